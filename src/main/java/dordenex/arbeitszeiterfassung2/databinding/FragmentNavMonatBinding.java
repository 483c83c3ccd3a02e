/*
 * Gives typed access to the views of the fragment_nav_monat layout. The inflate overloads create
 * the view tree and hand its root to bind; bind finds the header box, button and two text views by
 * ID and keeps them, together with the root, in public final fields. A lookup failure yields a
 * logged message and a null return rather than an exception, so every caller must handle null.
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
 * View binding for the fragment_nav_monat layout.
 */
public final class FragmentNavMonatBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout NMonatBoxKopf;

  @NonNull
  public final ImageView NMonatButton;

  @NonNull
  public final TextView NMonatHintName;

  @NonNull
  public final TextView NMonatName;

  /**
   * Parameter order puts the button ahead of the box, which does not match the field order.
   */
  public FragmentNavMonatBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView NMonatButton, @NonNull LinearLayout NMonatBoxKopf,
      @NonNull TextView NMonatHintName, @NonNull TextView NMonatName) {
    this.rootView = rootView;
    this.NMonatBoxKopf = NMonatBoxKopf;
    this.NMonatButton = NMonatButton;
    this.NMonatHintName = NMonatHintName;
    this.NMonatName = NMonatName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentNavMonatBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the inflated root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  public static FragmentNavMonatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_nav_monat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentNavMonatBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup, break skips the constructor and id names the view reported, e.g. a
    // missing name TextView leaves id at R.id.N_monat_name.
    missingId: {
      id = R.id.N_monat_box_kopf;
      LinearLayout NMonatBoxKopf = ViewBindings.findChildViewById(rootView, id);
      if (NMonatBoxKopf == null) {
        break missingId;
      }

      id = R.id.N_monat_button;
      ImageView NMonatButton = ViewBindings.findChildViewById(rootView, id);
      if (NMonatButton == null) {
        break missingId;
      }

      id = R.id.N_monat_hint_name;
      TextView NMonatHintName = ViewBindings.findChildViewById(rootView, id);
      if (NMonatHintName == null) {
        break missingId;
      }

      id = R.id.N_monat_name;
      TextView NMonatName = ViewBindings.findChildViewById(rootView, id);
      if (NMonatName == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new FragmentNavMonatBinding((FrameLayout) rootView, NMonatButton, NMonatBoxKopf,
          NMonatHintName, NMonatName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
