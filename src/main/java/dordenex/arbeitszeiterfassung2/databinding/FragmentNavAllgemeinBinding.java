/*
 * Wraps the fragment_nav_allgemein layout in an object with a final field per view: a FrameLayout
 * with two text views, a LinearLayout and an image view. inflate builds the hierarchy and hands
 * its root to bind. bind looks up the four ids and either reports the first absent one by resource
 * name and returns null, or builds the instance. The constructor takes its view arguments in a
 * different order from both the fields and the lookups.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

public final class FragmentNavAllgemeinBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView NAllgemeinHintName;

  @NonNull
  public final TextView NAllgemeinName;

  @NonNull
  public final LinearLayout NChartBoxKopf;

  @NonNull
  public final ImageView NChartButton;

  /**
   * Order here is NChartButton, NChartBoxKopf, NAllgemeinHintName, NAllgemeinName. The two
   * TextView parameters are adjacent, so a call that swaps them still compiles and leaves each
   * field holding the other view.
   */
  public FragmentNavAllgemeinBinding(@NonNull FrameLayout rootView,
                                     @NonNull ImageView NChartButton,
                                     @NonNull LinearLayout NChartBoxKopf,
                                     @NonNull TextView NAllgemeinHintName,
                                     @NonNull TextView NAllgemeinName) {
    this.rootView = rootView;
    this.NAllgemeinHintName = NAllgemeinHintName;
    this.NAllgemeinName = NAllgemeinName;
    this.NChartBoxKopf = NChartBoxKopf;
    this.NChartButton = NChartButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNavAllgemeinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNavAllgemeinBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here. addView below is the sole
    // place the root is attached.
    View root = inflater.inflate(R.layout.fragment_nav_allgemein, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNavAllgemeinBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id in "id".
    int id;
    missingId: {
      // Lookups run hint name, name, box, button. If N_allgemein_name and N_chart_button are both
      // absent, only N_allgemein_name is reported.
      id = R.id.N_allgemein_hint_name;
      TextView NAllgemeinHintName = ViewBindings.findChildViewById(rootView, id);
      if (NAllgemeinHintName == null) {
        break missingId;
      }

      id = R.id.N_allgemein_name;
      TextView NAllgemeinName = ViewBindings.findChildViewById(rootView, id);
      if (NAllgemeinName == null) {
        break missingId;
      }

      id = R.id.N_chart_box_kopf;
      LinearLayout NChartBoxKopf = ViewBindings.findChildViewById(rootView, id);
      if (NChartBoxKopf == null) {
        break missingId;
      }

      id = R.id.N_chart_button;
      ImageView NChartButton = ViewBindings.findChildViewById(rootView, id);
      if (NChartButton == null) {
        break missingId;
      }

      // The locals are rearranged here to fit the constructor's parameter order, not the lookup
      // order above.
      return new FragmentNavAllgemeinBinding((FrameLayout) rootView, NChartButton, NChartBoxKopf,
          NAllgemeinHintName, NAllgemeinName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
