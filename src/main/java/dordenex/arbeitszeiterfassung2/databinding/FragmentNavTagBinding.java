/*
 * Provides a binding for the fragment_nav_tag layout whose fields expose the root FrameLayout, the
 * header LinearLayout, an ImageView and two TextViews. inflate turns the layout resource into
 * views and delegates to bind, which checks every required child before building the object. Any
 * missing child ends in a logged error and a null return, so a non-null result always carries all
 * four views.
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
 * View binding for the fragment_nav_tag layout.
 */
public final class FragmentNavTagBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout NTagBoxKopf;

  @NonNull
  public final ImageView NTagButton;

  @NonNull
  public final TextView NTagHintName;

  @NonNull
  public final TextView NTagName;

  /**
   * Arguments follow root, button, box, hint, name, which bind matches; the fields are declared in
   * a different order.
   */
  public FragmentNavTagBinding(@NonNull FrameLayout rootView, @NonNull ImageView NTagButton,
      @NonNull LinearLayout NTagBoxKopf, @NonNull TextView NTagHintName,
      @NonNull TextView NTagName) {
    this.rootView = rootView;
    this.NTagBoxKopf = NTagBoxKopf;
    this.NTagButton = NTagButton;
    this.NTagHintName = NTagHintName;
    this.NTagName = NTagName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentNavTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that neither attaches nor supplies a parent for layout parameters.
    return inflate(inflater, null, false);
  }

  public static FragmentNavTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_nav_tag, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentNavTagBinding bind(@NonNull View rootView) {
    int id;
    // Lookups are sequential; for example, if only the hint TextView is missing, the first two
    // succeed and the break leaves id at R.id.N_tag_hint_name.
    missingId: {
      id = R.id.N_tag_box_kopf;
      LinearLayout NTagBoxKopf = ViewBindings.findChildViewById(rootView, id);
      if (NTagBoxKopf == null) {
        break missingId;
      }

      id = R.id.N_tag_button;
      ImageView NTagButton = ViewBindings.findChildViewById(rootView, id);
      if (NTagButton == null) {
        break missingId;
      }

      id = R.id.N_tag_hint_name;
      TextView NTagHintName = ViewBindings.findChildViewById(rootView, id);
      if (NTagHintName == null) {
        break missingId;
      }

      id = R.id.N_tag_name;
      TextView NTagName = ViewBindings.findChildViewById(rootView, id);
      if (NTagName == null) {
        break missingId;
      }

      return new FragmentNavTagBinding((FrameLayout) rootView, NTagButton, NTagBoxKopf, NTagHintName,
          NTagName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
