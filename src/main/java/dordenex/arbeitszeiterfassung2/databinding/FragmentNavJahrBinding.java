/*
 * Wraps the fragment_nav_jahr layout in typed references: inflate builds the view tree and passes
 * its root to bind, which looks up four required child views by ID and stores them with the root
 * in public final fields. If any required view is absent, bind logs its resource name and returns
 * null instead of a binding, so callers of both inflate and bind must check the result.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

/**
 * View binding for the fragment_nav_jahr layout.
 */
public final class FragmentNavJahrBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout NJahrBoxKopf;

  @NonNull
  public final ImageView NJahrButton;

  @NonNull
  public final TextView NJahrHintName;

  @NonNull
  public final TextView NJahrName;

  /**
   * Takes the button before the header box, unlike the field order; bind passes its arguments in
   * this constructor order.
   */
  public FragmentNavJahrBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView NJahrButton, @NonNull LinearLayout NJahrBoxKopf,
      @NonNull TextView NJahrHintName, @NonNull TextView NJahrName) {
    this.rootView = rootView;
    this.NJahrBoxKopf = NJahrBoxKopf;
    this.NJahrButton = NJahrButton;
    this.NJahrHintName = NJahrHintName;
    this.NJahrName = NJahrName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentNavJahrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentNavJahrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps parent only as a source of layout parameters; attaching
    // happens explicitly below.
    View root = inflater.inflate(R.layout.fragment_nav_jahr, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentNavJahrBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order and the first null breaks out with id still set, so only the first
    // missing view is reported.
    missingId: {
      id = R.id.N_jahr_box_kopf;
      LinearLayout NJahrBoxKopf = ViewBindings.findChildViewById(rootView, id);
      if (NJahrBoxKopf == null) {
        break missingId;
      }

      id = R.id.N_jahr_button;
      ImageView NJahrButton = ViewBindings.findChildViewById(rootView, id);
      if (NJahrButton == null) {
        break missingId;
      }

      id = R.id.N_jahr_hint_name;
      TextView NJahrHintName = ViewBindings.findChildViewById(rootView, id);
      if (NJahrHintName == null) {
        break missingId;
      }

      id = R.id.N_jahr_name;
      TextView NJahrName = ViewBindings.findChildViewById(rootView, id);
      if (NJahrName == null) {
        break missingId;
      }

      return new FragmentNavJahrBinding((FrameLayout) rootView, NJahrButton, NJahrBoxKopf,
          NJahrHintName, NJahrName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
