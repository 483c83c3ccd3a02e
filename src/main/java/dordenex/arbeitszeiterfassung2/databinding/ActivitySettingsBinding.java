/*
 * Collects typed references to the activity_settings layout: app bar, view pager, forward and back
 * buttons, navigation bar, tabs and toolbar, under a CoordinatorLayout root. Inflating always ends
 * in bind, which resolves the seven children one after another. It gives up at the first missing
 * one, logs its resource name through ErrorLogger and returns null. SMainContent is not searched
 * for; it is the root itself.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import dordenex.arbeitszeiterfassung2.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import unnamed.ErrorLogger;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @Nullable
  public final AppBarLayout SAppbar;

  @NonNull
  public final ViewPager2 SContainer;

  @Nullable
  public final AppCompatButton SKnopfVor;

  @NonNull
  public final AppCompatButton SKnopfZurueck;

  /**
   * Set from the root view in bind, so it and root are the same CoordinatorLayout.
   */
  @Nullable
  public final CoordinatorLayout SMainContent;

  @Nullable
  public final LinearLayout SNavigation;

  @Nullable
  public final TabLayout STabs;

  @Nullable
  public final Toolbar SToolbar;

  public ActivitySettingsBinding(@NonNull CoordinatorLayout rootView,
      @Nullable AppBarLayout SAppbar, @NonNull ViewPager2 SContainer,
      @Nullable AppCompatButton SKnopfVor, @NonNull AppCompatButton SKnopfZurueck,
      @Nullable CoordinatorLayout SMainContent, @Nullable LinearLayout SNavigation,
      @Nullable TabLayout STabs, @Nullable Toolbar SToolbar) {
    this.root = rootView;
    this.SAppbar = SAppbar;
    this.SContainer = SContainer;
    this.SKnopfVor = SKnopfVor;
    this.SKnopfZurueck = SKnopfZurueck;
    this.SMainContent = SMainContent;
    this.SNavigation = SNavigation;
    this.STabs = STabs;
    this.SToolbar = SToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added only when attachToParent is true, in which case
    // parent must be non-null.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookup order is app bar, container, forward, back, navigation, tabs, toolbar. Only the first
    // missing id is logged, even if later ones are absent too.
    missingId: {
      id = R.id.S_appbar;
      AppBarLayout SAppbar = ViewBindings.findChildViewById(rootView, id);
      if (SAppbar == null) {
        break missingId;
      }

      id = R.id.S_container;
      ViewPager2 SContainer = ViewBindings.findChildViewById(rootView, id);
      if (SContainer == null) {
        break missingId;
      }

      id = R.id.S_knopf_vor;
      AppCompatButton SKnopfVor = ViewBindings.findChildViewById(rootView, id);
      if (SKnopfVor == null) {
        break missingId;
      }

      id = R.id.S_knopf_zurueck;
      AppCompatButton SKnopfZurueck = ViewBindings.findChildViewById(rootView, id);
      if (SKnopfZurueck == null) {
        break missingId;
      }

      CoordinatorLayout SMainContent = (CoordinatorLayout) rootView;

      id = R.id.S_navigation;
      LinearLayout SNavigation = ViewBindings.findChildViewById(rootView, id);
      if (SNavigation == null) {
        break missingId;
      }

      id = R.id.S_tabs;
      TabLayout STabs = ViewBindings.findChildViewById(rootView, id);
      if (STabs == null) {
        break missingId;
      }

      id = R.id.S_toolbar;
      Toolbar SToolbar = ViewBindings.findChildViewById(rootView, id);
      if (SToolbar == null) {
        break missingId;
      }

      // The cast throws unless the layout's root element is a CoordinatorLayout.
      return new ActivitySettingsBinding((CoordinatorLayout) rootView, SAppbar, SContainer,
          SKnopfVor, SKnopfZurueck, SMainContent, SNavigation, STabs, SToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
