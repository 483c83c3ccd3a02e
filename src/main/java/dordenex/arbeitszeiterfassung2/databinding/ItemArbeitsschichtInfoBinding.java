/*
 * Gives typed access to the views of the item_arbeitsschicht_info layout, whose root is a
 * RelativeLayout. Both inflate methods inflate that layout and pass the root to bind. bind looks
 * up seven child ids in order and either builds the binding or, at the first missing id, logs that
 * id's resource name and returns null.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ItemArbeitsschichtInfoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Not found by id. bind passes the root itself, so SIBoxAll and rootView are the same
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout SIBoxAll;

  @NonNull
  public final LinearLayout SIBoxZusatzwerte;

  /**
   * Nested list holder. This class sets no adapter on it, so the caller has to provide one before
   * any rows show.
   */
  @NonNull
  public final RecyclerView SIGridZusatzwerte;

  @NonNull
  public final ImageView SIIconAbwesenheit;

  @NonNull
  public final TextView SIWertEort;

  @NonNull
  public final TextView SIWertName;

  @NonNull
  public final TextView SIWertNetto;

  @NonNull
  public final TextView SIWertZeiten;

  public ItemArbeitsschichtInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout SIBoxAll, @NonNull LinearLayout SIBoxZusatzwerte,
      @NonNull RecyclerView SIGridZusatzwerte, @NonNull ImageView SIIconAbwesenheit,
      @NonNull TextView SIWertEort, @NonNull TextView SIWertName, @NonNull TextView SIWertNetto,
      @NonNull TextView SIWertZeiten) {
    this.rootView = rootView;
    this.SIBoxAll = SIBoxAll;
    this.SIBoxZusatzwerte = SIBoxZusatzwerte;
    this.SIGridZusatzwerte = SIGridZusatzwerte;
    this.SIIconAbwesenheit = SIIconAbwesenheit;
    this.SIWertEort = SIWertEort;
    this.SIWertName = SIWertName;
    this.SIWertNetto = SIWertNetto;
    this.SIWertZeiten = SIWertZeiten;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArbeitsschichtInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArbeitsschichtInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value. With true, the inflater would
    // return the parent, and bind would receive the wrong view.
    View root = inflater.inflate(R.layout.item_arbeitsschicht_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout, otherwise the first cast throws ClassCastException. Lookups
   * run in the listed order and stop at the first id not found, so only that one is logged, and
   * callers must handle the null result.
   */
  @NonNull
  public static ItemArbeitsschichtInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so after a break the code below the block logs exactly
    // the view that failed.
    missingId: {
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.SI_box_zusatzwerte;
      LinearLayout SIBoxZusatzwerte = ViewBindings.findChildViewById(rootView, id);
      if (SIBoxZusatzwerte == null) {
        break missingId;
      }

      id = R.id.SI_grid_zusatzwerte;
      RecyclerView SIGridZusatzwerte = ViewBindings.findChildViewById(rootView, id);
      if (SIGridZusatzwerte == null) {
        break missingId;
      }

      id = R.id.SI_icon_abwesenheit;
      ImageView SIIconAbwesenheit = ViewBindings.findChildViewById(rootView, id);
      if (SIIconAbwesenheit == null) {
        break missingId;
      }

      id = R.id.SI_wert_eort;
      TextView SIWertEort = ViewBindings.findChildViewById(rootView, id);
      if (SIWertEort == null) {
        break missingId;
      }

      id = R.id.SI_wert_name;
      TextView SIWertName = ViewBindings.findChildViewById(rootView, id);
      if (SIWertName == null) {
        break missingId;
      }

      id = R.id.SI_wert_netto;
      TextView SIWertNetto = ViewBindings.findChildViewById(rootView, id);
      if (SIWertNetto == null) {
        break missingId;
      }

      id = R.id.SI_wert_zeiten;
      TextView SIWertZeiten = ViewBindings.findChildViewById(rootView, id);
      if (SIWertZeiten == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned views. The root fills both rootView and
      // SIBoxAll.
      return new ItemArbeitsschichtInfoBinding((RelativeLayout) rootView, rootView_,
          SIBoxZusatzwerte, SIGridZusatzwerte, SIIconAbwesenheit, SIWertEort, SIWertName,
          SIWertNetto, SIWertZeiten);
    }
    // Converts the failed numeric id into its resource name, so the logged message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.logError("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
