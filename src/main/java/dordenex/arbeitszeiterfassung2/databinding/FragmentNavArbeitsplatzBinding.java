/*
 * Gives typed access to the three views of the fragment_nav_arbeitsplatz layout: a LinearLayout
 * and two TextViews inside a FrameLayout root. Both inflate overloads inflate that layout and end
 * in bind. bind looks up the ids N_job_box_kopf, N_job_hint_name and N_job_name in that order and
 * creates the instance only when all three exist. Otherwise bind reports the first missing id by
 * resource name and returns null.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

public final class FragmentNavArbeitsplatzBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout NJobBoxKopf;

  @NonNull
  public final TextView NJobHintName;

  @NonNull
  public final TextView NJobName;

  /**
   * NJobHintName and NJobName are both TextViews and adjacent, so swapping them in a call compiles
   * without error. bind passes them in lookup order.
   */
  public FragmentNavArbeitsplatzBinding(@NonNull FrameLayout rootView,
                                        @NonNull LinearLayout NJobBoxKopf,
                                        @NonNull TextView NJobHintName,
                                        @NonNull TextView NJobName) {
    this.rootView = rootView;
    this.NJobBoxKopf = NJobBoxKopf;
    this.NJobHintName = NJobHintName;
    this.NJobName = NJobName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNavArbeitsplatzBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNavArbeitsplatzBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
    // With a parent, the root gets layout params built by that parent. With none, as from the
    // one-argument overload, it gets none.
    View root = inflater.inflate(R.layout.fragment_nav_arbeitsplatz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNavArbeitsplatzBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id in "id".
    int id;
    missingId: {
      id = R.id.N_job_box_kopf;
      LinearLayout NJobBoxKopf = ViewBindings.findChildViewById(rootView, id);
      if (NJobBoxKopf == null) {
        break missingId;
      }

      id = R.id.N_job_hint_name;
      TextView NJobHintName = ViewBindings.findChildViewById(rootView, id);
      if (NJobHintName == null) {
        break missingId;
      }

      id = R.id.N_job_name;
      TextView NJobName = ViewBindings.findChildViewById(rootView, id);
      if (NJobName == null) {
        break missingId;
      }

      return new FragmentNavArbeitsplatzBinding((FrameLayout) rootView, NJobBoxKopf, NJobHintName,
          NJobName);
    }
    // id still holds the value from the failed step, for example R.id.N_job_name when only the
    // last view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
