/*
 * Binds the item_suche_schicht layout, a LinearLayout root with three TextViews for date, detail
 * and time. Both inflate methods build the view and pass its root to bind. bind finds the three
 * views in that order and hands them to the constructor, which only stores them. If any is
 * missing, bind returns null after passing the missing ID's name to ErrorLogger.log.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

public final class ItemSucheSchichtBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView SUSchichtDatum;

  @NonNull
  public final TextView SUSchichtDetail;

  @NonNull
  public final TextView SUSchichtZeit;

  public ItemSucheSchichtBinding(@NonNull LinearLayout rootView, @NonNull TextView SUSchichtDatum,
      @NonNull TextView SUSchichtDetail, @NonNull TextView SUSchichtZeit) {
    this.rootView = rootView;
    this.SUSchichtDatum = SUSchichtDatum;
    this.SUSchichtDetail = SUSchichtDetail;
    this.SUSchichtZeit = SUSchichtZeit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSucheSchichtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSucheSchichtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_suche_schicht, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in a fixed order and stop at the first miss, so only one missing ID is
   * reported even when several are absent.
   */
  @NonNull
  public static ItemSucheSchichtBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // For example, if the date view exists but the detail view does not, the break happens with
      // id equal to R.id.SU_schicht_detail, and the time view is never searched.
      id = R.id.SU_schicht_datum;
      TextView SUSchichtDatum = ViewBindings.findChildViewById(rootView, id);
      if (SUSchichtDatum == null) {
        break missingId;
      }

      id = R.id.SU_schicht_detail;
      TextView SUSchichtDetail = ViewBindings.findChildViewById(rootView, id);
      if (SUSchichtDetail == null) {
        break missingId;
      }

      id = R.id.SU_schicht_zeit;
      TextView SUSchichtZeit = ViewBindings.findChildViewById(rootView, id);
      if (SUSchichtZeit == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws.
      return new ItemSucheSchichtBinding((LinearLayout) rootView, SUSchichtDatum, SUSchichtDetail,
          SUSchichtZeit);
    }
    ErrorLogger.log("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
