/*
 * Binds the fragment_stempeluhr layout, whose root must be a RelativeLayout, to typed fields for
 * its RecyclerView and two text views. inflate inflates the layout without attaching, optionally
 * adds the root to a parent, and delegates to bind; bind looks up the three children in order and
 * either builds the instance or logs the first missing ID's resource name and returns null.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

public final class FragmentStempeluhrBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView SUListe;

  @NonNull
  public final TextView textView63;

  @NonNull
  public final TextView textView66;

  /**
   * Stores the references as given with no checks; only bind makes sure they are non-null.
   */
  public FragmentStempeluhrBinding(@NonNull final RelativeLayout rootView,
      @NonNull final RecyclerView SUListe, @NonNull final TextView textView63,
      @NonNull final TextView textView66) {
    this.rootView = rootView;
    this.SUListe = SUListe;
    this.textView63 = textView63;
    this.textView66 = textView66;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentStempeluhrBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentStempeluhrBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching, when requested, is done by
    // addView below and needs a non-null parent.
    final View root = inflater.inflate(R.layout.fragment_stempeluhr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentStempeluhrBinding bind(@NonNull final View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.SU_liste;
      final RecyclerView SUListe = ViewBindings.findChildViewById(rootView, id);
      if (SUListe == null) {
        break missingId;
      }

      id = R.id.textView63;
      final TextView textView63 = ViewBindings.findChildViewById(rootView, id);
      if (textView63 == null) {
        break missingId;
      }

      id = R.id.textView66;
      final TextView textView66 = ViewBindings.findChildViewById(rootView, id);
      if (textView66 == null) {
        break missingId;
      }

      // The RelativeLayout cast is checked here, after all lookups, so a root of another type
      // throws ClassCastException instead of returning null.
      return new FragmentStempeluhrBinding((RelativeLayout) rootView, SUListe, textView63,
          textView66);
    }
    final String missingId =
        rootView.getResources().getResourceName(id);
    // Returns null after logging rather than throwing, so callers must check the result.
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
