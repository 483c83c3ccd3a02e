/*
 * Binds the views of the item_nfc_tag layout, whose root is a RelativeLayout, to typed final
 * fields. inflate turns the layout into a view tree and passes its root to bind. bind searches for
 * each id in turn and stops at the first one that is absent. On success the constructor stores the
 * root and every view found; on a miss the resource name of the missing id goes to ErrorLogger and
 * bind returns null.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

public final class ItemNfcTagBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView NFCArrow;

  @NonNull
  public final ImageView NFCButtonKopf;

  @NonNull
  public final RelativeLayout NFCFrameDetail;

  @NonNull
  public final TextView NFCHintAction;

  @NonNull
  public final RelativeLayout NFCKopfFrame;

  @NonNull
  public final TextView NFCNameKopf;

  @NonNull
  public final Spinner NFCSpinnerAktion;

  @NonNull
  public final TextView NFCTitelAktion;

  @NonNull
  public final TextView NFCTitelTagname;

  @NonNull
  public final ImageView NFCWertIcon;

  @NonNull
  public final EditText NFCWertTagname;

  /**
   * Typed as plain View, so bind accepts a view of any class under this id, and callers get only
   * View methods on it.
   */
  @NonNull
  public final View divider4;

  /**
   * Stores the views unchecked; the order must match the constructor call in bind, where several
   * ImageView, TextView and RelativeLayout parameters sit side by side.
   */
  public ItemNfcTagBinding(@NonNull RelativeLayout rootView, @NonNull ImageView NFCArrow,
      @NonNull ImageView NFCButtonKopf, @NonNull RelativeLayout NFCFrameDetail,
      @NonNull TextView NFCHintAction, @NonNull RelativeLayout NFCKopfFrame,
      @NonNull TextView NFCNameKopf, @NonNull Spinner NFCSpinnerAktion,
      @NonNull TextView NFCTitelAktion, @NonNull TextView NFCTitelTagname,
      @NonNull ImageView NFCWertIcon, @NonNull EditText NFCWertTagname, @NonNull View divider4) {
    this.rootView = rootView;
    this.NFCArrow = NFCArrow;
    this.NFCButtonKopf = NFCButtonKopf;
    this.NFCFrameDetail = NFCFrameDetail;
    this.NFCHintAction = NFCHintAction;
    this.NFCKopfFrame = NFCKopfFrame;
    this.NFCNameKopf = NFCNameKopf;
    this.NFCSpinnerAktion = NFCSpinnerAktion;
    this.NFCTitelAktion = NFCTitelAktion;
    this.NFCTitelTagname = NFCTitelTagname;
    this.NFCWertIcon = NFCWertIcon;
    this.NFCWertTagname = NFCWertTagname;
    this.divider4 = divider4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNfcTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNfcTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater uses parent only for layout params; the view is
    // attached below only when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.item_nfc_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * NFCFrameDetail and NFCKopfFrame are RelativeLayouts found by id inside the tree, not the root
   * itself; all twelve lookups must succeed for a binding to be built.
   */
  @NonNull
  public static ItemNfcTagBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.NFC_arrow;
      ImageView NFCArrow = ViewBindings.findChildViewById(rootView, id);
      if (NFCArrow == null) {
        break missingId;
      }

      id = R.id.NFC_button_kopf;
      ImageView NFCButtonKopf = ViewBindings.findChildViewById(rootView, id);
      if (NFCButtonKopf == null) {
        break missingId;
      }

      id = R.id.NFC_frame_detail;
      RelativeLayout NFCFrameDetail = ViewBindings.findChildViewById(rootView, id);
      if (NFCFrameDetail == null) {
        break missingId;
      }

      id = R.id.NFC_hint_action;
      TextView NFCHintAction = ViewBindings.findChildViewById(rootView, id);
      if (NFCHintAction == null) {
        break missingId;
      }

      id = R.id.NFC_kopf_frame;
      RelativeLayout NFCKopfFrame = ViewBindings.findChildViewById(rootView, id);
      if (NFCKopfFrame == null) {
        break missingId;
      }

      id = R.id.NFC_name_kopf;
      TextView NFCNameKopf = ViewBindings.findChildViewById(rootView, id);
      if (NFCNameKopf == null) {
        break missingId;
      }

      id = R.id.NFC_spinner_aktion;
      Spinner NFCSpinnerAktion = ViewBindings.findChildViewById(rootView, id);
      if (NFCSpinnerAktion == null) {
        break missingId;
      }

      id = R.id.NFC_titel_aktion;
      TextView NFCTitelAktion = ViewBindings.findChildViewById(rootView, id);
      if (NFCTitelAktion == null) {
        break missingId;
      }

      id = R.id.NFC_titel_tagname;
      TextView NFCTitelTagname = ViewBindings.findChildViewById(rootView, id);
      if (NFCTitelTagname == null) {
        break missingId;
      }

      id = R.id.NFC_wert_icon;
      ImageView NFCWertIcon = ViewBindings.findChildViewById(rootView, id);
      if (NFCWertIcon == null) {
        break missingId;
      }

      id = R.id.NFC_wert_tagname;
      EditText NFCWertTagname = ViewBindings.findChildViewById(rootView, id);
      if (NFCWertTagname == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      // The root is cast only here, after all twelve lookups; a root that is not a RelativeLayout
      // throws ClassCastException.
      return new ItemNfcTagBinding((RelativeLayout) rootView, NFCArrow, NFCButtonKopf,
          NFCFrameDetail, NFCHintAction, NFCKopfFrame, NFCNameKopf, NFCSpinnerAktion, NFCTitelAktion,
          NFCTitelTagname, NFCWertIcon, NFCWertTagname, divider4);
    }
    // id holds the id of the lookup that just failed, so the log names that view; for example,
    // R.id.NFC_spinner_aktion when the spinner is absent.
    ErrorLogger.logError("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		// The null goes back to whoever called bind or inflate, and that caller has to handle it.
		return null;
  }
}
