/*
 * Binds the item_plan layout to typed fields: the root RelativeLayout, a DienstplanBalkenView and
 * a TextView. inflate passes the inflated root to bind. bind looks up the two children by id; if
 * either is absent, it logs that id's name and returns null.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.dienstplan.DienstplanBalkenView;

import unnamed.ErrorLogger;

public final class ItemPlanBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout iBoxStunde;

  @NonNull
  public final DienstplanBalkenView iPlanGrafik;

  @NonNull
  public final TextView iPlanTag;

  public ItemPlanBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout iBoxStunde,
      @NonNull DienstplanBalkenView iPlanGrafik, @NonNull TextView iPlanTag) {
    this.rootView = rootView;
    this.iBoxStunde = iBoxStunde;
    this.iPlanGrafik = iPlanGrafik;
    this.iPlanTag = iPlanTag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // The root itself is stored as iBoxStunde, so rootView and iBoxStunde always refer to the
      // same object and need no lookup; this cast runs before any lookup and throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout iBoxStunde = (RelativeLayout) rootView;

      id = R.id.i_plan_grafik;
      // The generic result is cast by the assignment, so a view under this id that is not a
      // DienstplanBalkenView throws ClassCastException.
      DienstplanBalkenView iPlanGrafik = ViewBindings.findChildViewById(rootView, id);
      if (iPlanGrafik == null) {
        break missingId;
      }

      id = R.id.i_plan_tag;
      TextView iPlanTag = ViewBindings.findChildViewById(rootView, id);
      if (iPlanTag == null) {
        break missingId;
      }

      return new ItemPlanBinding((RelativeLayout) rootView, iBoxStunde, iPlanGrafik, iPlanTag);
    }
    // Reached only when one of the two lookups fails; id then names either i_plan_grafik or
    // i_plan_tag.
    ErrorLogger.logError("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		return null;
  }
}
