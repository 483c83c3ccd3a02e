/*
 * Maps the fragment_nav_woche layout to a binding object. Inflation produces a FrameLayout root
 * that bind searches for the header box, button, hint text and name text by ID; only when all four
 * are found does it construct the binding and return it. Otherwise it logs the missing ID's
 * resource name and returns null, which callers of inflate and bind have to handle.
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
 * View binding for the fragment_nav_woche layout.
 */
public final class FragmentNavWocheBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout NWocheBoxKopf;

  @NonNull
  public final ImageView NWocheButton;

  @NonNull
  public final TextView NWocheHintName;

  @NonNull
  public final TextView NWocheName;

  /**
   * The button parameter comes before the box, opposite to the field declarations; keep bind's
   * call in step when changing either.
   */
  public FragmentNavWocheBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView NWocheButton, @NonNull LinearLayout NWocheBoxKopf,
      @NonNull TextView NWocheHintName, @NonNull TextView NWocheName) {
    this.rootView = rootView;
    this.NWocheBoxKopf = NWocheBoxKopf;
    this.NWocheButton = NWocheButton;
    this.NWocheHintName = NWocheHintName;
    this.NWocheName = NWocheName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentNavWocheBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentNavWocheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the root is attached by addView below, and
    // parent only contributes layout parameters.
    View root = inflater.inflate(R.layout.fragment_nav_woche, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentNavWocheBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor while id keeps the ID of the first view
    // that was not found.
    missingId: {
      id = R.id.N_woche_box_kopf;
      LinearLayout NWocheBoxKopf = ViewBindings.findChildViewById(rootView, id);
      if (NWocheBoxKopf == null) {
        break missingId;
      }

      id = R.id.N_woche_button;
      ImageView NWocheButton = ViewBindings.findChildViewById(rootView, id);
      if (NWocheButton == null) {
        break missingId;
      }

      id = R.id.N_woche_hint_name;
      TextView NWocheHintName = ViewBindings.findChildViewById(rootView, id);
      if (NWocheHintName == null) {
        break missingId;
      }

      id = R.id.N_woche_name;
      TextView NWocheName = ViewBindings.findChildViewById(rootView, id);
      if (NWocheName == null) {
        break missingId;
      }

      return new FragmentNavWocheBinding((FrameLayout) rootView, NWocheButton, NWocheBoxKopf,
          NWocheHintName, NWocheName);
    }
    // The int ID is converted to its resource name so the log message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
