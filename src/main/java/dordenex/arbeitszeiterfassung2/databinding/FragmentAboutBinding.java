/*
 * Gives typed access to the eleven views of the fragment_about layout, all below a LinearLayout
 * root. Callers either inflate the layout through one of the inflate overloads or pass an already
 * inflated root to bind. Both routes end in bind, which checks every view in the declared order
 * before calling the constructor. A lookup that returns null ends the search at once, logs that
 * view's resource name through ErrorLogger and makes bind return null, so bind never builds a
 * binding with a null field.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView abaoutAppname;

  @NonNull
  public final TextView aboutText;

  @NonNull
  public final TextView aboutVersion;

  @NonNull
  public final TextView lizenzCondition;

  @NonNull
  public final TextView lizenzCondition1;

  @NonNull
  public final TextView lizenzCondition2;

  @NonNull
  public final TextView lizenzCopy;

  @NonNull
  public final TextView lizenzDisclaimer;

  @NonNull
  public final TextView lizenzHead;

  /**
   * The only child looked up that is not a TextView. findChildViewById returns it through its
   * generic return type, so if the ID sits on a different kind of view, the assignment in bind
   * fails with ClassCastException.
   */
  @NonNull
  public final ScrollView lizenzScrollview;

  @NonNull
  public final TextView textView35;

  public FragmentAboutBinding(@NonNull LinearLayout rootView, @NonNull TextView abaoutAppname,
      @NonNull TextView aboutText, @NonNull TextView aboutVersion,
      @NonNull TextView lizenzCondition, @NonNull TextView lizenzCondition1,
      @NonNull TextView lizenzCondition2, @NonNull TextView lizenzCopy,
      @NonNull TextView lizenzDisclaimer, @NonNull TextView lizenzHead,
      @NonNull ScrollView lizenzScrollview, @NonNull TextView textView35) {
    this.rootView = rootView;
    this.abaoutAppname = abaoutAppname;
    this.aboutText = aboutText;
    this.aboutVersion = aboutVersion;
    this.lizenzCondition = lizenzCondition;
    this.lizenzCondition1 = lizenzCondition1;
    this.lizenzCondition2 = lizenzCondition2;
    this.lizenzCopy = lizenzCopy;
    this.lizenzDisclaimer = lizenzDisclaimer;
    this.lizenzHead = lizenzHead;
    this.lizenzScrollview = lizenzScrollview;
    this.textView35 = textView35;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and false, which keeps the attach branch from dereferencing the
   * null parent.
   */
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, and when attachToParent is true the view is added by
    // hand. This way the root passed to bind is the inflated layout itself, not the parent that
    // inflate would return if it attached.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the code after it can read the ID of the lookup that
    // failed.
    int id;
    // Each failed lookup breaks out of this block, skipping the remaining lookups and the
    // constructor call; the return inside is reached only when all eleven views were found.
    missingId: {
      id = R.id.abaoutAppname;
      TextView abaoutAppname = ViewBindings.findChildViewById(rootView, id);
      if (abaoutAppname == null) {
        break missingId;
      }

      id = R.id.aboutText;
      TextView aboutText = ViewBindings.findChildViewById(rootView, id);
      if (aboutText == null) {
        break missingId;
      }

      id = R.id.aboutVersion;
      TextView aboutVersion = ViewBindings.findChildViewById(rootView, id);
      if (aboutVersion == null) {
        break missingId;
      }

      id = R.id.lizenzCondition;
      TextView lizenzCondition = ViewBindings.findChildViewById(rootView, id);
      if (lizenzCondition == null) {
        break missingId;
      }

      id = R.id.lizenzCondition1;
      TextView lizenzCondition1 = ViewBindings.findChildViewById(rootView, id);
      if (lizenzCondition1 == null) {
        break missingId;
      }

      id = R.id.lizenzCondition2;
      TextView lizenzCondition2 = ViewBindings.findChildViewById(rootView, id);
      if (lizenzCondition2 == null) {
        break missingId;
      }

      id = R.id.lizenzCopy;
      TextView lizenzCopy = ViewBindings.findChildViewById(rootView, id);
      if (lizenzCopy == null) {
        break missingId;
      }

      id = R.id.lizenzDisclaimer;
      TextView lizenzDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (lizenzDisclaimer == null) {
        break missingId;
      }

      id = R.id.lizenzHead;
      TextView lizenzHead = ViewBindings.findChildViewById(rootView, id);
      if (lizenzHead == null) {
        break missingId;
      }

      id = R.id.lizenzScrollview;
      ScrollView lizenzScrollview = ViewBindings.findChildViewById(rootView, id);
      if (lizenzScrollview == null) {
        break missingId;
      }

      id = R.id.textView35;
      TextView textView35 = ViewBindings.findChildViewById(rootView, id);
      if (textView35 == null) {
        break missingId;
      }

      return new FragmentAboutBinding((LinearLayout) rootView, abaoutAppname, aboutText,
          aboutVersion, lizenzCondition, lizenzCondition1, lizenzCondition2, lizenzCopy,
          lizenzDisclaimer, lizenzHead, lizenzScrollview, textView35);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the log message,
    // for instance one ending in id/lizenzHead if that view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
