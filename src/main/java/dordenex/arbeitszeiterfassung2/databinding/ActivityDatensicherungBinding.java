/*
 * Holds a typed reference to the toolbar of the activity_datensicherung layout, next to its
 * CoordinatorLayout root. Both inflate variants inflate that layout and pass it to bind, which
 * looks up the toolbar by id. If the toolbar is absent, the id's resource name is logged through
 * ErrorLogger and null is returned instead of a binding.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

public final class ActivityDatensicherungBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @Nullable
  public final Toolbar DToolbar;

  public ActivityDatensicherungBinding(@NonNull CoordinatorLayout rootView,
      @Nullable Toolbar DToolbar) {
    this.root = rootView;
    this.DToolbar = DToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityDatensicherungBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDatensicherungBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added to the parent afterwards only when asked, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_datensicherung, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDatensicherungBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.D_toolbar;
      Toolbar DToolbar = ViewBindings.findChildViewById(rootView, id);
      if (DToolbar == null) {
        break missingId;
      }

      // The root view is cast to CoordinatorLayout, so the layout's root element must be of that
      // type or the cast throws.
      return new ActivityDatensicherungBinding((CoordinatorLayout) rootView, DToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.error( "Missing required view with ID: ".concat(missingId));
    return null;
  }
}
