/*
 * Binds the fragment_pager layout, whose LinearLayout root holds a header box, a job spinner, a
 * month text view and a ViewPager2. inflate creates the views and passes the root to bind, which
 * requires all four children and then fills the public final fields. If one is missing, bind logs
 * its resource name and returns null, so the caller must check before using any field.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

/**
 * View binding for the fragment_pager layout.
 */
public final class FragmentPagerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout PBoxKopf;

  @NonNull
  public final AppCompatSpinner PWertJob;

  @NonNull
  public final AppCompatTextView PWertMonat;

  @NonNull
  public final ViewPager2 pager;

  /**
   * Parameters follow the field declaration order, and bind passes them the same way.
   */
  public FragmentPagerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout PBoxKopf,
      @NonNull AppCompatSpinner PWertJob, @NonNull AppCompatTextView PWertMonat,
      @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.PBoxKopf = PBoxKopf;
    this.PWertJob = PWertJob;
    this.PWertMonat = PWertMonat;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pager, parent, false);
    // With attachToParent true, parent must be non-null; the inflater itself never attaches, so
    // the root is added exactly once.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentPagerBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id set to that view, e.g. a layout lacking the pager
    // leaves id at R.id.pager after three successful lookups.
    missingId: {
      id = R.id.P_box_kopf;
      LinearLayout PBoxKopf = ViewBindings.findChildViewById(rootView, id);
      if (PBoxKopf == null) {
        break missingId;
      }

      id = R.id.P_wert_job;
      AppCompatSpinner PWertJob = ViewBindings.findChildViewById(rootView, id);
      if (PWertJob == null) {
        break missingId;
      }

      id = R.id.P_wert_monat;
      AppCompatTextView PWertMonat = ViewBindings.findChildViewById(rootView, id);
      if (PWertMonat == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new FragmentPagerBinding((LinearLayout) rootView, PBoxKopf, PWertJob, PWertMonat,
          pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
