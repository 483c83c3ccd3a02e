/*
 * Holds typed references to the views of the fragment_init_nfc layout, so callers reach them
 * through final fields instead of repeated lookups. Both inflate overloads inflate that layout and
 * pass the root to bind. bind looks up six child views by id in a fixed order and builds an
 * instance only when each one is found. On the first failed lookup, bind sends that view's
 * resource name to ErrorLogger.report and returns null.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

public final class FragmentInitNfcBinding implements ViewBinding {
  /**
   * This is the layout's top view, and getRoot returns it. bind casts its argument to
   * RelativeLayout, so a layout whose top element has another type fails there with a
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView IAddNfc;

  @NonNull
  public final TextView IHintNfc;

  @NonNull
  public final RecyclerView INfcListe;

  @NonNull
  public final TextView INfcListtitel;

  @NonNull
  public final TextView INfcTitel;

  @NonNull
  public final SwitchCompat ISwitchNfc;

  public FragmentInitNfcBinding(@NonNull RelativeLayout rootView, @NonNull ImageView IAddNfc,
                                @NonNull TextView IHintNfc, @NonNull RecyclerView INfcListe,
                                @NonNull TextView INfcListtitel, @NonNull TextView INfcTitel,
                                @NonNull SwitchCompat ISwitchNfc) {
    this.rootView = rootView;
    this.IAddNfc = IAddNfc;
    this.IHintNfc = IHintNfc;
    this.INfcListe = INfcListe;
    this.INfcListtitel = INfcListtitel;
    this.INfcTitel = INfcTitel;
    this.ISwitchNfc = ISwitchNfc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInitNfcBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so nothing is attached and the inflater has no container from
    // which to build layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInitNfcBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build fitting layout params for the root.
    // attachToRoot stays false and the view is added by hand, so both overloads end in the same
    // bind call.
    View root = inflater.inflate(R.layout.fragment_init_nfc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInitNfcBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id in "id".
    int id;
    missingId: {
      // The lookup order decides which id gets reported: if both I_add_nfc and I_hint_nfc are
      // absent, only I_add_nfc reaches the message.
      id = R.id.I_add_nfc;
      ImageView IAddNfc = ViewBindings.findChildViewById(rootView, id);
      if (IAddNfc == null) {
        break missingId;
      }

      id = R.id.I_hint_nfc;
      TextView IHintNfc = ViewBindings.findChildViewById(rootView, id);
      if (IHintNfc == null) {
        break missingId;
      }

      id = R.id.I_nfc_liste;
      RecyclerView INfcListe = ViewBindings.findChildViewById(rootView, id);
      if (INfcListe == null) {
        break missingId;
      }

      id = R.id.I_nfc_listtitel;
      TextView INfcListtitel = ViewBindings.findChildViewById(rootView, id);
      if (INfcListtitel == null) {
        break missingId;
      }

      id = R.id.I_nfc_titel;
      TextView INfcTitel = ViewBindings.findChildViewById(rootView, id);
      if (INfcTitel == null) {
        break missingId;
      }

      id = R.id.I_switch_nfc;
      SwitchCompat ISwitchNfc = ViewBindings.findChildViewById(rootView, id);
      if (ISwitchNfc == null) {
        break missingId;
      }

      return new FragmentInitNfcBinding((RelativeLayout) rootView, IAddNfc, IHintNfc, INfcListe,
          INfcListtitel, INfcTitel, ISwitchNfc);
    }
    // For a missing I_switch_nfc, id still holds R.id.I_switch_nfc, and getResourceName gives the
    // full name in package:id/I_switch_nfc form, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
