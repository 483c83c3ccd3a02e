/*
 * Wraps the activity_main layout: a DrawerLayout root with a FrameLayout container and a
 * FragmentContainerView for the navigation drawer. bind checks the two children by id. If either
 * is absent, its resource name is logged through ErrorLogger and null comes back instead of a
 * binding.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final DrawerLayout root;

  @Nullable
  public final FrameLayout container;

  /**
   * Same object as root, because bind assigns the cast root view rather than searching for an id.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @Nullable
  public final FragmentContainerView navigationDrawer;

  public ActivityMainBinding(@NonNull DrawerLayout rootView, @Nullable FrameLayout container,
      @NonNull DrawerLayout drawerLayout, @Nullable FragmentContainerView navigationDrawer) {
    this.root = rootView;
    this.container = container;
    this.drawerLayout = drawerLayout;
    this.navigationDrawer = navigationDrawer;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the explicit addView below runs only for attachToParent true and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // container is checked before navigation_drawer, so when both are missing only container's id
    // is reported.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.navigation_drawer;
      FragmentContainerView navigationDrawer = ViewBindings.findChildViewById(rootView, id);
      if (navigationDrawer == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a DrawerLayout, otherwise it throws.
      return new ActivityMainBinding((DrawerLayout) rootView, container, drawerLayout,
          navigationDrawer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
