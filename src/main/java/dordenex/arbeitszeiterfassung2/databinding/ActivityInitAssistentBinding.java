/*
 * Binds the activity_init_assistent layout, whose RelativeLayout root holds forward and back
 * buttons, a navigation bar and a FrameLayout with id fragment. bind resolves these four children
 * by id in order. The first one not found ends the search: its resource name is logged through
 * ErrorLogger and null is returned, so callers have to handle a null binding.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

public final class ActivityInitAssistentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @Nullable
  public final AppCompatButton IKnopfVor;

  @NonNull
  public final AppCompatButton IKnopfZurueck;

  @Nullable
  public final LinearLayout SNavigation;

  /**
   * Named after its id; it holds a FrameLayout container, not a Fragment instance.
   */
  @Nullable
  public final FrameLayout fragment;

  public ActivityInitAssistentBinding(@NonNull RelativeLayout rootView,
      @Nullable AppCompatButton IKnopfVor, @NonNull AppCompatButton IKnopfZurueck,
      @Nullable LinearLayout SNavigation, @Nullable FrameLayout fragment) {
    this.root = rootView;
    this.IKnopfVor = IKnopfVor;
    this.IKnopfZurueck = IKnopfZurueck;
    this.SNavigation = SNavigation;
    this.fragment = fragment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityInitAssistentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInitAssistentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; adding to the parent happens afterwards only when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_init_assistent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInitAssistentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup sets id first, so a break leaves id on the missing view for the error message
    // below.
    missingId: {
      id = R.id.I_knopf_vor;
      AppCompatButton IKnopfVor = ViewBindings.findChildViewById(rootView, id);
      if (IKnopfVor == null) {
        break missingId;
      }

      id = R.id.I_knopf_zurueck;
      AppCompatButton IKnopfZurueck = ViewBindings.findChildViewById(rootView, id);
      if (IKnopfZurueck == null) {
        break missingId;
      }

      id = R.id.S_navigation;
      LinearLayout SNavigation = ViewBindings.findChildViewById(rootView, id);
      if (SNavigation == null) {
        break missingId;
      }

      id = R.id.fragment;
      FrameLayout fragment = ViewBindings.findChildViewById(rootView, id);
      if (fragment == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a different root element type in the layout throws
      // here.
      return new ActivityInitAssistentBinding((RelativeLayout) rootView, IKnopfVor, IKnopfZurueck,
          SNavigation, fragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
