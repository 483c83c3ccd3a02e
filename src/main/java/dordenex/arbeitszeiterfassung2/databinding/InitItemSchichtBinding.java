/*
 * Gives typed access to the 24 views below the root of the init_item_schicht layout, whose root
 * must be a RelativeLayout. Both inflate overloads inflate the layout and hand its root to bind.
 * bind resolves the views one by one and calls the constructor only after all of them were found.
 * If any lookup fails, bind logs the resource name of that id through ErrorLogger.logError and
 * returns null, which the inflate overloads return unchanged. Nothing here sets the views'
 * contents, listeners or the adapter of IViewZusatzwerte.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

public final class InitItemSchichtBinding implements ViewBinding {
  /**
   * Cast from the view passed to bind, so a root that is not a RelativeLayout makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView IArrow;

  @NonNull
  public final LinearLayout IBoxBis;

  @NonNull
  public final LinearLayout IBoxEort;

  @NonNull
  public final LinearLayout IBoxPause;

  @NonNull
  public final LinearLayout IBoxSchichtname;

  @NonNull
  public final LinearLayout IBoxSonstige;

  @NonNull
  public final LinearLayout IBoxVon;

  @NonNull
  public final LinearLayout IBoxWerte;

  @NonNull
  public final RelativeLayout IFrameSchicht;

  @NonNull
  public final ImageView IKopfButton;

  @NonNull
  public final RelativeLayout IKopfFrame;

  @NonNull
  public final TextView IKopfName;

  @NonNull
  public final TextView ITitelBis;

  @NonNull
  public final TextView ITitelEort;

  @NonNull
  public final TextView ITitelPause;

  @NonNull
  public final TextView ITitelSchichtname;

  @NonNull
  public final TextView ITitelVon;

  /**
   * Only the RecyclerView reference is held; bind gives it no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView IViewZusatzwerte;

  @NonNull
  public final EditText IWertBis;

  @NonNull
  public final EditText IWertEort;

  @NonNull
  public final EditText IWertPause;

  @NonNull
  public final EditText IWertSchichtname;

  @NonNull
  public final EditText IWertVon;

  /**
   * Declared as plain View, so the lookup for divider2 accepts any view class with that id.
   */
  @NonNull
  public final View divider2;

  /**
   * Several parameters share a type (seven LinearLayout, six TextView, five EditText). Two swapped
   * arguments of the same type would still compile but store views in the wrong fields, so the
   * call in bind must follow this parameter order exactly.
   */
  public InitItemSchichtBinding(@NonNull RelativeLayout rootView, @NonNull ImageView IArrow,
      @NonNull LinearLayout IBoxBis, @NonNull LinearLayout IBoxEort,
      @NonNull LinearLayout IBoxPause, @NonNull LinearLayout IBoxSchichtname,
      @NonNull LinearLayout IBoxSonstige, @NonNull LinearLayout IBoxVon,
      @NonNull LinearLayout IBoxWerte, @NonNull RelativeLayout IFrameSchicht,
      @NonNull ImageView IKopfButton, @NonNull RelativeLayout IKopfFrame,
      @NonNull TextView IKopfName, @NonNull TextView ITitelBis, @NonNull TextView ITitelEort,
      @NonNull TextView ITitelPause, @NonNull TextView ITitelSchichtname,
      @NonNull TextView ITitelVon, @NonNull RecyclerView IViewZusatzwerte,
      @NonNull EditText IWertBis, @NonNull EditText IWertEort, @NonNull EditText IWertPause,
      @NonNull EditText IWertSchichtname, @NonNull EditText IWertVon, @NonNull View divider2) {
    this.rootView = rootView;
    this.IArrow = IArrow;
    this.IBoxBis = IBoxBis;
    this.IBoxEort = IBoxEort;
    this.IBoxPause = IBoxPause;
    this.IBoxSchichtname = IBoxSchichtname;
    this.IBoxSonstige = IBoxSonstige;
    this.IBoxVon = IBoxVon;
    this.IBoxWerte = IBoxWerte;
    this.IFrameSchicht = IFrameSchicht;
    this.IKopfButton = IKopfButton;
    this.IKopfFrame = IKopfFrame;
    this.IKopfName = IKopfName;
    this.ITitelBis = ITitelBis;
    this.ITitelEort = ITitelEort;
    this.ITitelPause = ITitelPause;
    this.ITitelSchichtname = ITitelSchichtname;
    this.ITitelVon = ITitelVon;
    this.IViewZusatzwerte = IViewZusatzwerte;
    this.IWertBis = IWertBis;
    this.IWertEort = IWertEort;
    this.IWertPause = IWertPause;
    this.IWertSchichtname = IWertSchichtname;
    this.IWertVon = IWertVon;
    this.divider2 = divider2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static InitItemSchichtBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater has no container to derive layout params from, and the root
    // stays detached.
    return inflate(inflater, null, false);
  }

  public static InitItemSchichtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout root, which bind needs. parent
    // still supplies layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.init_item_schicht, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  public static InitItemSchichtBinding bind(@NonNull View rootView) {
    int id;
    // Any lookup that returns null breaks out of this block with id left at the id just tried,
    // skipping all later lookups.
    missingId: {
      id = R.id.I_arrow;
      // findChildViewById is generic in its result, so a view with this id but of an incompatible
      // class fails the implicit cast with ClassCastException rather than taking the null path.
      ImageView IArrow = ViewBindings.findChildViewById(rootView, id);
      if (IArrow == null) {
        break missingId;
      }

      id = R.id.I_box_bis;
      LinearLayout IBoxBis = ViewBindings.findChildViewById(rootView, id);
      if (IBoxBis == null) {
        break missingId;
      }

      id = R.id.I_box_eort;
      LinearLayout IBoxEort = ViewBindings.findChildViewById(rootView, id);
      if (IBoxEort == null) {
        break missingId;
      }

      id = R.id.I_box_pause;
      LinearLayout IBoxPause = ViewBindings.findChildViewById(rootView, id);
      if (IBoxPause == null) {
        break missingId;
      }

      id = R.id.I_box_schichtname;
      LinearLayout IBoxSchichtname = ViewBindings.findChildViewById(rootView, id);
      if (IBoxSchichtname == null) {
        break missingId;
      }

      id = R.id.I_box_sonstige;
      LinearLayout IBoxSonstige = ViewBindings.findChildViewById(rootView, id);
      if (IBoxSonstige == null) {
        break missingId;
      }

      id = R.id.I_box_von;
      LinearLayout IBoxVon = ViewBindings.findChildViewById(rootView, id);
      if (IBoxVon == null) {
        break missingId;
      }

      id = R.id.I_box_werte;
      LinearLayout IBoxWerte = ViewBindings.findChildViewById(rootView, id);
      if (IBoxWerte == null) {
        break missingId;
      }

      id = R.id.I_frame_schicht;
      RelativeLayout IFrameSchicht = ViewBindings.findChildViewById(rootView, id);
      if (IFrameSchicht == null) {
        break missingId;
      }

      id = R.id.I_kopf_button;
      ImageView IKopfButton = ViewBindings.findChildViewById(rootView, id);
      if (IKopfButton == null) {
        break missingId;
      }

      id = R.id.I_kopf_frame;
      RelativeLayout IKopfFrame = ViewBindings.findChildViewById(rootView, id);
      if (IKopfFrame == null) {
        break missingId;
      }

      id = R.id.I_kopf_name;
      TextView IKopfName = ViewBindings.findChildViewById(rootView, id);
      if (IKopfName == null) {
        break missingId;
      }

      id = R.id.I_titel_bis;
      TextView ITitelBis = ViewBindings.findChildViewById(rootView, id);
      if (ITitelBis == null) {
        break missingId;
      }

      id = R.id.I_titel_eort;
      TextView ITitelEort = ViewBindings.findChildViewById(rootView, id);
      if (ITitelEort == null) {
        break missingId;
      }

      id = R.id.I_titel_pause;
      TextView ITitelPause = ViewBindings.findChildViewById(rootView, id);
      if (ITitelPause == null) {
        break missingId;
      }

      id = R.id.I_titel_schichtname;
      TextView ITitelSchichtname = ViewBindings.findChildViewById(rootView, id);
      if (ITitelSchichtname == null) {
        break missingId;
      }

      id = R.id.I_titel_von;
      TextView ITitelVon = ViewBindings.findChildViewById(rootView, id);
      if (ITitelVon == null) {
        break missingId;
      }

      id = R.id.I_view_zusatzwerte;
      RecyclerView IViewZusatzwerte = ViewBindings.findChildViewById(rootView, id);
      if (IViewZusatzwerte == null) {
        break missingId;
      }

      id = R.id.I_wert_bis;
      EditText IWertBis = ViewBindings.findChildViewById(rootView, id);
      if (IWertBis == null) {
        break missingId;
      }

      id = R.id.I_wert_eort;
      EditText IWertEort = ViewBindings.findChildViewById(rootView, id);
      if (IWertEort == null) {
        break missingId;
      }

      id = R.id.I_wert_pause;
      EditText IWertPause = ViewBindings.findChildViewById(rootView, id);
      if (IWertPause == null) {
        break missingId;
      }

      id = R.id.I_wert_schichtname;
      EditText IWertSchichtname = ViewBindings.findChildViewById(rootView, id);
      if (IWertSchichtname == null) {
        break missingId;
      }

      id = R.id.I_wert_von;
      EditText IWertVon = ViewBindings.findChildViewById(rootView, id);
      if (IWertVon == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      // Reached only when all 24 lookups returned a view.
      return new InitItemSchichtBinding((RelativeLayout) rootView, IArrow, IBoxBis, IBoxEort,
          IBoxPause, IBoxSchichtname, IBoxSonstige, IBoxVon, IBoxWerte, IFrameSchicht, IKopfButton,
          IKopfFrame, IKopfName, ITitelBis, ITitelEort, ITitelPause, ITitelSchichtname, ITitelVon,
          IViewZusatzwerte, IWertBis, IWertEort, IWertPause, IWertSchichtname, IWertVon, divider2);
    }
    // Example: if I_wert_pause is missing, the 20 earlier lookups succeed and id holds
    // R.id.I_wert_pause. getResourceName then yields a name of the form package:id/I_wert_pause
    // for the log text.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.logError("Missing required view with ID: ".concat(missingId));
    // When attachToParent was true, the inflated root remains in parent although the caller
    // receives null.
    return null;
  }
}
