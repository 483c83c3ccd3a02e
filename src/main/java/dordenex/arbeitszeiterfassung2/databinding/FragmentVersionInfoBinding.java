/*
 * Binds the fragment_version_info layout, whose root must be a LinearLayout, to a typed field for
 * its ListView. inflate inflates without attaching, adds the root to the parent only when asked,
 * and calls bind, which looks up the list by ID and either constructs the instance or logs the
 * missing ID's resource name and returns null.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

public final class FragmentVersionInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ListView versionListe;

  public FragmentVersionInfoBinding(@NonNull final LinearLayout rootView,
      @NonNull final ListView versionListe) {
    this.rootView = rootView;
    this.versionListe = versionListe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentVersionInfoBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentVersionInfoBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Always inflates with attach false, so the separate addView step below is the only place the
    // root joins the parent; passing attachToParent as true requires a non-null parent for that
    // step.
    final View root = inflater.inflate(R.layout.fragment_version_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentVersionInfoBinding bind(@NonNull final View rootView) {
    // The child view is required; if it is missing, it is reported by its resource name.
    int id;
    missingId: {
      id = R.id.versionListe;
      final ListView versionListe = ViewBindings.findChildViewById(rootView, id);
      if (versionListe == null) {
        break missingId;
      }

      // The cast of rootView to LinearLayout happens only after the lookup has succeeded.
      return new FragmentVersionInfoBinding((LinearLayout) rootView, versionListe);
    }
    final String missingId =
        rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
