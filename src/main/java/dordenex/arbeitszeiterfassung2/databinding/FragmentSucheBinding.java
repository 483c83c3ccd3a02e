/*
 * Binds the fragment_suche layout, whose root must be a LinearLayout, to a single typed field for
 * its AppCompat SearchView. inflate inflates without attaching, optionally adds the root to a
 * parent, and calls bind, which finds the SearchView by ID and builds the instance, or logs the
 * missing ID's resource name and returns null.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

public final class FragmentSucheBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SearchView SUSuche;

  public FragmentSucheBinding(@NonNull final LinearLayout rootView,
      @NonNull final SearchView SUSuche) {
    this.rootView = rootView;
    this.SUSuche = SUSuche;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentSucheBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentSucheBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.fragment_suche, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentSucheBinding bind(@NonNull final View rootView) {
    // The child view is required; if it is missing, it is reported by its resource name.
    int id;
    missingId: {
      id = R.id.SU_suche;
      // The field type is androidx.appcompat.widget.SearchView, not the framework class, so a
      // framework SearchView at this ID would fail the implicit cast with ClassCastException.
      final SearchView SUSuche = ViewBindings.findChildViewById(rootView, id);
      if (SUSuche == null) {
        break missingId;
      }

      return new FragmentSucheBinding((LinearLayout) rootView, SUSuche);
    }
    final String missingId =
        rootView.getResources().getResourceName(id);
    // Callers of inflate and bind get null here and must check for it.
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
