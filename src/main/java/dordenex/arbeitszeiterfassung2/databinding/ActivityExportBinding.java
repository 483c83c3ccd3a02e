/*
 * Gives typed access to the views of the activity_export layout: app bar, view pager, tabs and
 * toolbar, plus the CoordinatorLayout root. inflate builds the layout and hands it to bind, which
 * finds each child by id in a fixed order. bind stops at the first missing child, logs that id's
 * resource name through ErrorLogger and returns null. On success every field refers to a view of
 * the same hierarchy.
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
import androidx.viewpager2.widget.ViewPager2;

import dordenex.arbeitszeiterfassung2.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import unnamed.ErrorLogger;

public final class ActivityExportBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @Nullable
  public final AppBarLayout EAppbar;

  @NonNull
  public final ViewPager2 EContainer;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it is the same object as
   * root.
   */
  @Nullable
  public final CoordinatorLayout EMainContent;

  @Nullable
  public final TabLayout ETabs;

  @Nullable
  public final Toolbar EToolbar;

  public ActivityExportBinding(@NonNull CoordinatorLayout rootView, @Nullable AppBarLayout EAppbar,
      @NonNull ViewPager2 EContainer, @Nullable CoordinatorLayout EMainContent,
      @Nullable TabLayout ETabs, @Nullable Toolbar EToolbar) {
    this.root = rootView;
    this.EAppbar = EAppbar;
    this.EContainer = EContainer;
    this.EMainContent = EMainContent;
    this.ETabs = ETabs;
    this.EToolbar = EToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityExportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, then added by hand if requested. With attachToParent
    // true, the parent must not be null.
    View root = inflater.inflate(R.layout.activity_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is declared outside the block so that after a break it still names the view that failed,
    // which is what gets logged below.
    missingId: {
      id = R.id.E_appbar;
      AppBarLayout EAppbar = ViewBindings.findChildViewById(rootView, id);
      if (EAppbar == null) {
        break missingId;
      }

      id = R.id.E_container;
      ViewPager2 EContainer = ViewBindings.findChildViewById(rootView, id);
      if (EContainer == null) {
        break missingId;
      }

      CoordinatorLayout EMainContent = (CoordinatorLayout) rootView;

      id = R.id.E_tabs;
      TabLayout ETabs = ViewBindings.findChildViewById(rootView, id);
      if (ETabs == null) {
        break missingId;
      }

      id = R.id.E_toolbar;
      Toolbar EToolbar = ViewBindings.findChildViewById(rootView, id);
      if (EToolbar == null) {
        break missingId;
      }

      // Both root and EMainContent receive the cast rootView, and the cast throws if the layout's
      // root is not a CoordinatorLayout.
      return new ActivityExportBinding((CoordinatorLayout) rootView, EAppbar, EContainer,
          EMainContent, ETabs, EToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
