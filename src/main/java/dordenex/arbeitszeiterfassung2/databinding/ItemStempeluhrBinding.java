/*
 * Keeps direct references to the widgets of the item_stempeluhr layout, so callers reach them
 * without repeated ID lookups. Both inflate methods build the view tree and then hand its root to
 * bind; a caller holding an already inflated view can call bind directly. bind resolves each child
 * by ID in a fixed order and passes all of them to the constructor, which only stores them in
 * public final fields. getRoot exposes the top LinearLayout. If any looked-up ID is absent, bind
 * builds no binding.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

public final class ItemStempeluhrBinding implements ViewBinding {
  /**
   * Top view of the layout; bind casts the supplied view to LinearLayout, so that view must really
   * be one, and getRoot returns this same object.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView SUArrow;

  /**
   * bind does not look this up: it assigns the root view itself, so this field always refers to
   * the same object as rootView.
   */
  @NonNull
  public final LinearLayout SUBoxAll;

  @NonNull
  public final LinearLayout SUBoxBis;

  @NonNull
  public final LinearLayout SUBoxEort;

  @NonNull
  public final LinearLayout SUBoxPause;

  @NonNull
  public final LinearLayout SUBoxSonstiges;

  @NonNull
  public final LinearLayout SUBoxTitel;

  @NonNull
  public final LinearLayout SUBoxVon;

  @NonNull
  public final RelativeLayout SUBoxWerte;

  @NonNull
  public final LinearLayout SUBoxZeiten;

  @NonNull
  public final ImageView SUButtonStartPause;

  @NonNull
  public final ImageView SUButtonStop;

  @NonNull
  public final RecyclerView SUGridWerte;

  @NonNull
  public final ImageView SUIconStempelzeit;

  @NonNull
  public final RelativeLayout SUKopfFrame;

  @NonNull
  public final TextView SUNameKopf;

  @NonNull
  public final Spinner SUSpinnerAbwesenheit;

  @NonNull
  public final Spinner SUSpinnerSchicht;

  @NonNull
  public final TextView SUTitelBis;

  @NonNull
  public final TextView SUTitelEort;

  @NonNull
  public final TextView SUTitelPause;

  @NonNull
  public final TextView SUTitelVon;

  @NonNull
  public final EditText SUWertBis;

  @NonNull
  public final EditText SUWertEort;

  @NonNull
  public final TextView SUWertFolgetag;

  @NonNull
  public final EditText SUWertPause;

  @NonNull
  public final TextView SUWertPausezeit;

  @NonNull
  public final TextView SUWertSchicht;

  @NonNull
  public final TextView SUWertStempelzeit;

  @NonNull
  public final EditText SUWertVon;

  @NonNull
  public final ImageView imageView3;

  /**
   * Stores each argument as given and checks none of them. The arguments are expected to be
   * non-null, which bind ensures by leaving early for any missing view.
   */
  public ItemStempeluhrBinding(@NonNull LinearLayout rootView, @NonNull ImageView SUArrow,
      @NonNull LinearLayout SUBoxAll, @NonNull LinearLayout SUBoxBis,
      @NonNull LinearLayout SUBoxEort, @NonNull LinearLayout SUBoxPause,
      @NonNull LinearLayout SUBoxSonstiges, @NonNull LinearLayout SUBoxTitel,
      @NonNull LinearLayout SUBoxVon, @NonNull RelativeLayout SUBoxWerte,
      @NonNull LinearLayout SUBoxZeiten, @NonNull ImageView SUButtonStartPause,
      @NonNull ImageView SUButtonStop, @NonNull RecyclerView SUGridWerte,
      @NonNull ImageView SUIconStempelzeit, @NonNull RelativeLayout SUKopfFrame,
      @NonNull TextView SUNameKopf, @NonNull Spinner SUSpinnerAbwesenheit,
      @NonNull Spinner SUSpinnerSchicht, @NonNull TextView SUTitelBis,
      @NonNull TextView SUTitelEort, @NonNull TextView SUTitelPause, @NonNull TextView SUTitelVon,
      @NonNull EditText SUWertBis, @NonNull EditText SUWertEort, @NonNull TextView SUWertFolgetag,
      @NonNull EditText SUWertPause, @NonNull TextView SUWertPausezeit,
      @NonNull TextView SUWertSchicht, @NonNull TextView SUWertStempelzeit,
      @NonNull EditText SUWertVon, @NonNull ImageView imageView3) {
    this.rootView = rootView;
    this.SUArrow = SUArrow;
    this.SUBoxAll = SUBoxAll;
    this.SUBoxBis = SUBoxBis;
    this.SUBoxEort = SUBoxEort;
    this.SUBoxPause = SUBoxPause;
    this.SUBoxSonstiges = SUBoxSonstiges;
    this.SUBoxTitel = SUBoxTitel;
    this.SUBoxVon = SUBoxVon;
    this.SUBoxWerte = SUBoxWerte;
    this.SUBoxZeiten = SUBoxZeiten;
    this.SUButtonStartPause = SUButtonStartPause;
    this.SUButtonStop = SUButtonStop;
    this.SUGridWerte = SUGridWerte;
    this.SUIconStempelzeit = SUIconStempelzeit;
    this.SUKopfFrame = SUKopfFrame;
    this.SUNameKopf = SUNameKopf;
    this.SUSpinnerAbwesenheit = SUSpinnerAbwesenheit;
    this.SUSpinnerSchicht = SUSpinnerSchicht;
    this.SUTitelBis = SUTitelBis;
    this.SUTitelEort = SUTitelEort;
    this.SUTitelPause = SUTitelPause;
    this.SUTitelVon = SUTitelVon;
    this.SUWertBis = SUWertBis;
    this.SUWertEort = SUWertEort;
    this.SUWertFolgetag = SUWertFolgetag;
    this.SUWertPause = SUWertPause;
    this.SUWertPausezeit = SUWertPausezeit;
    this.SUWertSchicht = SUWertSchicht;
    this.SUWertStempelzeit = SUWertStempelzeit;
    this.SUWertVon = SUWertVon;
    this.imageView3 = imageView3;
  }

  /**
   * Returns the same object bind received, typed as LinearLayout instead of View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout parameters from XML get no container to apply to and
   * the view is not attached anywhere; the caller places it in a hierarchy.
   */
  @NonNull
  public static ItemStempeluhrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStempeluhrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the inflated root instead of parent; a
    // non-null parent only supplies layout parameters. Adding the view afterwards keeps root as
    // the view that bind receives.
    View root = inflater.inflate(R.layout.item_stempeluhr, parent, false);
    // A true flag requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the views in declaration order and stops at the first one not found. On success every
   * stored reference is non-null. Otherwise it passes a message naming the missing ID to
   * ErrorLogger.log and returns null.
   */
  @NonNull
  public static ItemStempeluhrBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // id is reassigned before every lookup, so after a break it still holds the ID that failed.
      // For example, if SU_arrow is found but SU_box_bis is not, id ends as R.id.SU_box_bis.
      id = R.id.SU_arrow;
      ImageView SUArrow = ViewBindings.findChildViewById(rootView, id);
      if (SUArrow == null) {
        break missingId;
      }

      // The child lookup searches only below the root, so this box is taken from the root by cast
      // and can never be the missing one.
      LinearLayout SUBoxAll = (LinearLayout) rootView;

      id = R.id.SU_box_bis;
      LinearLayout SUBoxBis = ViewBindings.findChildViewById(rootView, id);
      if (SUBoxBis == null) {
        break missingId;
      }

      id = R.id.SU_box_eort;
      LinearLayout SUBoxEort = ViewBindings.findChildViewById(rootView, id);
      if (SUBoxEort == null) {
        break missingId;
      }

      id = R.id.SU_box_pause;
      LinearLayout SUBoxPause = ViewBindings.findChildViewById(rootView, id);
      if (SUBoxPause == null) {
        break missingId;
      }

      id = R.id.SU_box_sonstiges;
      LinearLayout SUBoxSonstiges = ViewBindings.findChildViewById(rootView, id);
      if (SUBoxSonstiges == null) {
        break missingId;
      }

      id = R.id.SU_box_titel;
      LinearLayout SUBoxTitel = ViewBindings.findChildViewById(rootView, id);
      if (SUBoxTitel == null) {
        break missingId;
      }

      id = R.id.SU_box_von;
      LinearLayout SUBoxVon = ViewBindings.findChildViewById(rootView, id);
      if (SUBoxVon == null) {
        break missingId;
      }

      id = R.id.SU_box_werte;
      RelativeLayout SUBoxWerte = ViewBindings.findChildViewById(rootView, id);
      if (SUBoxWerte == null) {
        break missingId;
      }

      id = R.id.SU_box_zeiten;
      LinearLayout SUBoxZeiten = ViewBindings.findChildViewById(rootView, id);
      if (SUBoxZeiten == null) {
        break missingId;
      }

      id = R.id.SU_button_start_pause;
      ImageView SUButtonStartPause = ViewBindings.findChildViewById(rootView, id);
      if (SUButtonStartPause == null) {
        break missingId;
      }

      id = R.id.SU_button_stop;
      ImageView SUButtonStop = ViewBindings.findChildViewById(rootView, id);
      if (SUButtonStop == null) {
        break missingId;
      }

      id = R.id.SU_grid_werte;
      RecyclerView SUGridWerte = ViewBindings.findChildViewById(rootView, id);
      if (SUGridWerte == null) {
        break missingId;
      }

      id = R.id.SU_icon_stempelzeit;
      ImageView SUIconStempelzeit = ViewBindings.findChildViewById(rootView, id);
      if (SUIconStempelzeit == null) {
        break missingId;
      }

      id = R.id.SU_kopf_frame;
      RelativeLayout SUKopfFrame = ViewBindings.findChildViewById(rootView, id);
      if (SUKopfFrame == null) {
        break missingId;
      }

      id = R.id.SU_name_kopf;
      TextView SUNameKopf = ViewBindings.findChildViewById(rootView, id);
      if (SUNameKopf == null) {
        break missingId;
      }

      id = R.id.SU_spinner_abwesenheit;
      Spinner SUSpinnerAbwesenheit = ViewBindings.findChildViewById(rootView, id);
      if (SUSpinnerAbwesenheit == null) {
        break missingId;
      }

      id = R.id.SU_spinner_schicht;
      Spinner SUSpinnerSchicht = ViewBindings.findChildViewById(rootView, id);
      if (SUSpinnerSchicht == null) {
        break missingId;
      }

      id = R.id.SU_titel_bis;
      TextView SUTitelBis = ViewBindings.findChildViewById(rootView, id);
      if (SUTitelBis == null) {
        break missingId;
      }

      id = R.id.SU_titel_eort;
      TextView SUTitelEort = ViewBindings.findChildViewById(rootView, id);
      if (SUTitelEort == null) {
        break missingId;
      }

      id = R.id.SU_titel_pause;
      TextView SUTitelPause = ViewBindings.findChildViewById(rootView, id);
      if (SUTitelPause == null) {
        break missingId;
      }

      id = R.id.SU_titel_von;
      TextView SUTitelVon = ViewBindings.findChildViewById(rootView, id);
      if (SUTitelVon == null) {
        break missingId;
      }

      id = R.id.SU_wert_bis;
      EditText SUWertBis = ViewBindings.findChildViewById(rootView, id);
      if (SUWertBis == null) {
        break missingId;
      }

      id = R.id.SU_wert_eort;
      EditText SUWertEort = ViewBindings.findChildViewById(rootView, id);
      if (SUWertEort == null) {
        break missingId;
      }

      id = R.id.SU_wert_folgetag;
      TextView SUWertFolgetag = ViewBindings.findChildViewById(rootView, id);
      if (SUWertFolgetag == null) {
        break missingId;
      }

      id = R.id.SU_wert_pause;
      EditText SUWertPause = ViewBindings.findChildViewById(rootView, id);
      if (SUWertPause == null) {
        break missingId;
      }

      id = R.id.SU_wert_pausezeit;
      TextView SUWertPausezeit = ViewBindings.findChildViewById(rootView, id);
      if (SUWertPausezeit == null) {
        break missingId;
      }

      id = R.id.SU_wert_schicht;
      TextView SUWertSchicht = ViewBindings.findChildViewById(rootView, id);
      if (SUWertSchicht == null) {
        break missingId;
      }

      id = R.id.SU_wert_stempelzeit;
      TextView SUWertStempelzeit = ViewBindings.findChildViewById(rootView, id);
      if (SUWertStempelzeit == null) {
        break missingId;
      }

      id = R.id.SU_wert_von;
      EditText SUWertVon = ViewBindings.findChildViewById(rootView, id);
      if (SUWertVon == null) {
        break missingId;
      }

      // This is the last of 30 lookups; once it passes, every field value is known.
      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      // rootView is passed both as the root and, through SUBoxAll, as a box, so two fields hold
      // the same view.
      return new ItemStempeluhrBinding((LinearLayout) rootView, SUArrow, SUBoxAll, SUBoxBis,
          SUBoxEort, SUBoxPause, SUBoxSonstiges, SUBoxTitel, SUBoxVon, SUBoxWerte, SUBoxZeiten,
          SUButtonStartPause, SUButtonStop, SUGridWerte, SUIconStempelzeit, SUKopfFrame, SUNameKopf,
          SUSpinnerAbwesenheit, SUSpinnerSchicht, SUTitelBis, SUTitelEort, SUTitelPause, SUTitelVon,
          SUWertBis, SUWertEort, SUWertFolgetag, SUWertPause, SUWertPausezeit, SUWertSchicht,
          SUWertStempelzeit, SUWertVon, imageView3);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full name, such
    // as package:id/SU_box_bis, for the message.
    ErrorLogger.log("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
    // Callers of bind and of both inflate methods receive this null when the layout lacks a view.
    return null;
  }
}
