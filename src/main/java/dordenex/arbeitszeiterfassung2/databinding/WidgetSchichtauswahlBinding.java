/*
 * Turns the widget_schichtauswahl layout into one object that holds typed references to its views,
 * with the same flow as the configure binding: inflate builds the tree, may attach it, then calls
 * bind. bind looks up five children by id and builds the binding only if all are found.
 * SAHintergrund is not looked up and is the root itself, so the root has to be a LinearLayout for
 * both casts. A missing child leads to a logged resource name and a null result.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

public final class WidgetSchichtauswahlBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView SAFrage;

  @NonNull
  public final TextView SAHint;

  @NonNull
  public final TextView SAHintExtra;

  /**
   * Same object as rootView, because bind assigns both from the root it receives.
   */
  @NonNull
  public final LinearLayout SAHintergrund;

  @NonNull
  public final ListView SAListe;

  @NonNull
  public final SwitchCompat SASwitchExtra;

  public WidgetSchichtauswahlBinding(@NonNull LinearLayout rootView, @NonNull TextView SAFrage,
      @NonNull TextView SAHint, @NonNull TextView SAHintExtra,
      @NonNull LinearLayout SAHintergrund, @NonNull ListView SAListe,
      @NonNull SwitchCompat SASwitchExtra) {
    this.rootView = rootView;
    this.SAFrage = SAFrage;
    this.SAHint = SAHint;
    this.SAHintExtra = SAHintExtra;
    this.SAHintergrund = SAHintergrund;
    this.SAListe = SAListe;
    this.SASwitchExtra = SASwitchExtra;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSchichtauswahlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSchichtauswahlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the root to the parent when asked, so the returned
    // binding wraps the inflated root and not the parent. attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.widget_schichtauswahl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only SAFrage, SAHint, SAHintExtra, SAListe and SASwitchExtra are looked up by id.
   * SAHintergrund does not go through findChildViewById, so it can never cause the missing-id
   * path.
   */
  @NonNull
  public static WidgetSchichtauswahlBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.SA_frage;
      TextView SAFrage = ViewBindings.findChildViewById(rootView, id);
      if (SAFrage == null) {
        break missingId;
      }

      id = R.id.SA_hint;
      TextView SAHint = ViewBindings.findChildViewById(rootView, id);
      if (SAHint == null) {
        break missingId;
      }

      id = R.id.SA_hint_extra;
      TextView SAHintExtra = ViewBindings.findChildViewById(rootView, id);
      if (SAHintExtra == null) {
        break missingId;
      }

      // The root layout itself serves as the background container
      LinearLayout SAHintergrund = (LinearLayout) rootView;

      id = R.id.SA_liste;
      ListView SAListe = ViewBindings.findChildViewById(rootView, id);
      if (SAListe == null) {
        break missingId;
      }

      id = R.id.SA_switch_extra;
      SwitchCompat SASwitchExtra = ViewBindings.findChildViewById(rootView, id);
      if (SASwitchExtra == null) {
        break missingId;
      }

      // Reached only when all five lookups have found a view.
      return new WidgetSchichtauswahlBinding((LinearLayout) rootView, SAFrage, SAHint, SAHintExtra,
          SAHintergrund, SAListe, SASwitchExtra);
    }
    // Uses the id from the last lookup that was tried, which after a break is the one that failed.
    final String missingId =
        rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId)); return null;
  }
}
