/*
 * Binds the item_zusatzfeld_export layout, whose whole content is a single AppCompatCheckBox. Both
 * inflate methods inflate the layout and pass the checkbox to bind. bind does no ID lookups; it
 * uses the root itself for both fields.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

public final class ItemZusatzfeldExportBinding implements ViewBinding {
  @NonNull
  public final AppCompatCheckBox rootView;

  /**
   * Refers to the same checkbox as rootView, because the root is the option itself.
   */
  @NonNull
  public final AppCompatCheckBox ZEOption;

  public ItemZusatzfeldExportBinding(@NonNull AppCompatCheckBox rootView,
      @NonNull AppCompatCheckBox ZEOption) {
    this.rootView = rootView;
    this.ZEOption = ZEOption;
  }

  @Override
  @NonNull
  public AppCompatCheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZusatzfeldExportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZusatzfeldExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_zusatzfeld_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZusatzfeldExportBinding bind(@NonNull View rootView) {
    // This is the only failure case: a null view leads to a call to ErrorLogger.log and a null
    // return.
    if (rootView == null) {
      ErrorLogger.log("rootView");
      return null;
    }
    // A non-null view that is not an AppCompatCheckBox makes this cast throw.
    AppCompatCheckBox ZEOption = (AppCompatCheckBox) rootView;

    return new ItemZusatzfeldExportBinding((AppCompatCheckBox) rootView, ZEOption);
  }
}
