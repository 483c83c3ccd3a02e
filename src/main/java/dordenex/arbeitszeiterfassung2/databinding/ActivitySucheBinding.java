/*
 * Binds the activity_suche layout, exposing its CoordinatorLayout root and the toolbar found by id
 * su_toolbar. bind either returns a binding holding both, or, when the toolbar is absent, logs the
 * id's resource name through ErrorLogger and returns null.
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

public final class ActivitySucheBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @Nullable
  public final Toolbar suToolbar;

  public ActivitySucheBinding(@NonNull CoordinatorLayout rootView, @Nullable Toolbar suToolbar) {
    this.root = rootView;
    this.suToolbar = suToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivitySucheBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySucheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching and added afterwards only on request; attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_suche, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySucheBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.su_toolbar;
      Toolbar suToolbar = ViewBindings.findChildViewById(rootView, id);
      if (suToolbar == null) {
        break missingId;
      }

      // The root view is cast to CoordinatorLayout, so the layout's root element must have that
      // type or this line throws.
      return new ActivitySucheBinding((CoordinatorLayout) rootView, suToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
