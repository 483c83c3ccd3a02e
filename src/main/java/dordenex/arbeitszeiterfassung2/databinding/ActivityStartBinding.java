/*
 * Binds the activity_start layout, a RelativeLayout root holding an image view and a text view.
 * bind finds the image view and then the text view by id. A missing one is reported by resource
 * name through ErrorLogger, and the method returns null instead of a binding.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

public final class ActivityStartBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @Nullable
  public final AppCompatImageView SAnimation;

  @Nullable
  public final TextView textView8;

  public ActivityStartBinding(@NonNull RelativeLayout rootView,
      @Nullable AppCompatImageView SAnimation, @Nullable TextView textView8) {
    this.root = rootView;
    this.SAnimation = SAnimation;
    this.textView8 = textView8;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the view is added to parent only when attachToParent is true, so that
    // case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The image view is checked first, so if both views are missing only its id is logged.
    missingId: {
      id = R.id.S_animation;
      AppCompatImageView SAnimation = ViewBindings.findChildViewById(rootView, id);
      if (SAnimation == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws.
      return new ActivityStartBinding((RelativeLayout) rootView, SAnimation, textView8);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
