/*
 * Binds the fragment_main_nav_drawer layout, whose top view is itself a ListView, so no child
 * lookups are done. bind casts the given root once and stores it in both fields.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

public final class FragmentMainNavDrawerBinding implements ViewBinding {
  @NonNull
  public final ListView rootView;

  /**
   * Same object as rootView, so both names reach the one list.
   */
  @NonNull
  public final ListView NListeEintraege;

  public FragmentMainNavDrawerBinding(@NonNull ListView rootView,
                                      @NonNull ListView NListeEintraege) {
    this.rootView = rootView;
    this.NListeEintraege = NListeEintraege;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainNavDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainNavDrawerBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main_nav_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainNavDrawerBinding bind(@NonNull View rootView) {
    // A null root is reported with the bare text rootView, and bind returns null instead of
    // building an instance.
    if (rootView == null) {
      ErrorLogger.report("rootView");
      return null;
    }
    // No id is checked: any ListView passes, and any other view type throws ClassCastException at
    // this cast.
    return new FragmentMainNavDrawerBinding((ListView) rootView, (ListView) rootView);
  }
}
