/*
 * Connects the fragment_nav_plan layout to code through one object holding its root and four
 * required child views. Control flows from either inflate overload into bind, which resolves each
 * child by ID in a fixed order before calling the constructor. When a child cannot be found, bind
 * reports the missing resource name through ErrorLogger and returns null, so the result of inflate
 * or bind may be null.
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
 * View binding for the fragment_nav_plan layout.
 */
public final class FragmentNavPlanBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout NPlanBoxKopf;

  @NonNull
  public final ImageView NPlanButton;

  @NonNull
  public final TextView NPlanHintName;

  @NonNull
  public final TextView NPlanName;

  /**
   * Expects arguments as root, button, box, hint text, name text, which is not the order the
   * fields are declared in.
   */
  public FragmentNavPlanBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView NPlanButton, @NonNull LinearLayout NPlanBoxKopf,
      @NonNull TextView NPlanHintName, @NonNull TextView NPlanName) {
    this.rootView = rootView;
    this.NPlanBoxKopf = NPlanBoxKopf;
    this.NPlanButton = NPlanButton;
    this.NPlanHintName = NPlanHintName;
    this.NPlanName = NPlanName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentNavPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentNavPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView attaches the root once, while a supplied
    // parent still provides layout parameters.
    View root = inflater.inflate(R.layout.fragment_nav_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentNavPlanBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves the block with id pointing at that view, so the log names only the
    // first gap.
    missingId: {
      id = R.id.N_plan_box_kopf;
      LinearLayout NPlanBoxKopf = ViewBindings.findChildViewById(rootView, id);
      if (NPlanBoxKopf == null) {
        break missingId;
      }

      id = R.id.N_plan_button;
      ImageView NPlanButton = ViewBindings.findChildViewById(rootView, id);
      if (NPlanButton == null) {
        break missingId;
      }

      id = R.id.N_plan_hint_name;
      TextView NPlanHintName = ViewBindings.findChildViewById(rootView, id);
      if (NPlanHintName == null) {
        break missingId;
      }

      id = R.id.N_plan_name;
      TextView NPlanName = ViewBindings.findChildViewById(rootView, id);
      if (NPlanName == null) {
        break missingId;
      }

      return new FragmentNavPlanBinding((FrameLayout) rootView, NPlanButton, NPlanBoxKopf,
          NPlanHintName, NPlanName);
    }
    // Resolves the int ID to its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
