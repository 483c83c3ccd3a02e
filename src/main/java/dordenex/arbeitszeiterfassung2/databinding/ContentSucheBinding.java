/*
 * Binds the two views of the content_suche layout, an ExpandableListView and a SearchView under a
 * LinearLayout root, into one object. inflate builds the layout and delegates to bind, which looks
 * the two views up in that order. The first one that is missing is logged by its resource name
 * through ErrorLogger, and bind then returns null, so callers must check the result.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

public final class ContentSucheBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ExpandableListView SUErgebnis;

  @NonNull
  public final SearchView SUFilter;

  public ContentSucheBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableListView SUErgebnis, @NonNull SearchView SUFilter) {
    this.rootView = rootView;
    this.SUErgebnis = SUErgebnis;
    this.SUFilter = SUFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ContentSucheBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ContentSucheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_suche, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ContentSucheBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.SU_ergebnis;
      ExpandableListView SUErgebnis = ViewBindings.findChildViewById(rootView, id);
      if (SUErgebnis == null) {
        break missingId;
      }

      id = R.id.SU_filter;
      SearchView SUFilter = ViewBindings.findChildViewById(rootView, id);
      if (SUFilter == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout; it is reached
      // only after both lookups succeed.
      return new ContentSucheBinding((LinearLayout) rootView, SUErgebnis, SUFilter);
    }
    // id still holds the lookup that failed, for example SU_filter when SU_ergebnis was found but
    // the filter was not.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
