/*
 * Binds the fragment_charts layout, a LinearLayout root holding a header box, a combined chart, a
 * pie chart and two value texts, to typed fields. inflate creates the layout unattached and passes
 * its root to bind. All five lookups are checked, so a returned binding has no null fields; a
 * missing view is logged by resource name, and bind then returns null.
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

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.PieChart;

import unnamed.ErrorLogger;

public final class FragmentChartsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout CBoxKopf;

  @NonNull
  public final CombinedChart CCombined;

  @NonNull
  public final PieChart CPie;

  @NonNull
  public final TextView CWertLinks;

  @NonNull
  public final TextView CWertRechts;

  public FragmentChartsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout CBoxKopf,
      @NonNull CombinedChart CCombined, @NonNull PieChart CPie, @NonNull TextView CWertLinks,
      @NonNull TextView CWertRechts) {
    this.rootView = rootView;
    this.CBoxKopf = CBoxKopf;
    this.CCombined = CCombined;
    this.CPie = CPie;
    this.CWertLinks = CWertLinks;
    this.CWertRechts = CWertRechts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChartsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChartsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so root is always the layout root. Passing true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_charts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChartsBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one leaves the block with its id.
    int id;
    // id tracks the current lookup, so a break leaves the first missing view's id for the logging
    // code below.
    missingId: {
      id = R.id.C_box_kopf;
      LinearLayout CBoxKopf = ViewBindings.findChildViewById(rootView, id);
      if (CBoxKopf == null) {
        break missingId;
      }

      id = R.id.C_combined;
      // The cast to the charting library's CombinedChart happens at this assignment; a different
      // view class under this id throws ClassCastException rather than being logged.
      CombinedChart CCombined = ViewBindings.findChildViewById(rootView, id);
      if (CCombined == null) {
        break missingId;
      }

      id = R.id.C_pie;
      PieChart CPie = ViewBindings.findChildViewById(rootView, id);
      if (CPie == null) {
        break missingId;
      }

      id = R.id.C_wert_links;
      TextView CWertLinks = ViewBindings.findChildViewById(rootView, id);
      if (CWertLinks == null) {
        break missingId;
      }

      id = R.id.C_wert_rechts;
      TextView CWertRechts = ViewBindings.findChildViewById(rootView, id);
      if (CWertRechts == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws even though every lookup succeeded.
      return new FragmentChartsBinding((LinearLayout) rootView, CBoxKopf, CCombined, CPie,
          CWertLinks, CWertRechts);
    }
    // For example, with C_box_kopf and C_combined present but C_pie absent, id is R.id.C_pie and
    // that name is logged.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    // Callers get null here in spite of the NonNull annotation and must check for it.
    return null;
  }
}
