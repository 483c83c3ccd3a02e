/*
 * Binds the item_zusatzfeld_definition layout: a RelativeLayout root holding a delete icon, name
 * and value TextViews, and two divider views. The inflate methods create the view tree and pass
 * its root to bind. bind looks up the children by ID in a fixed order and hands them to the
 * constructor, which only stores them. If a lookup fails, no binding is built.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

public final class ItemZusatzfeldDefinitionBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView IZButtonDelete;

  /**
   * Always the same object as rootView, because bind assigns the root to it instead of searching.
   */
  @NonNull
  public final RelativeLayout IZContainer;

  @NonNull
  public final TextView IZName;

  @NonNull
  public final TextView IZWert;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider6;

  public ItemZusatzfeldDefinitionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView IZButtonDelete, @NonNull RelativeLayout IZContainer,
      @NonNull TextView IZName, @NonNull TextView IZWert, @NonNull View divider3,
      @NonNull View divider6) {
    this.rootView = rootView;
    this.IZButtonDelete = IZButtonDelete;
    this.IZContainer = IZContainer;
    this.IZName = IZName;
    this.IZWert = IZWert;
    this.divider3 = divider3;
    this.divider6 = divider6;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZusatzfeldDefinitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZusatzfeldDefinitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_zusatzfeld_definition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup sets id first, so a break leaves the ID of the view that failed, such as
   * R.id.IZ_wert when the icon and the name are found but the value is not.
   */
  @NonNull
  public static ItemZusatzfeldDefinitionBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.IZ_button_delete;
      ImageView IZButtonDelete = ViewBindings.findChildViewById(rootView, id);
      if (IZButtonDelete == null) {
        break missingId;
      }

      // The child search looks only below the root, so the container is taken from the root by
      // cast and can never be the missing view.
      RelativeLayout IZContainer = (RelativeLayout) rootView;

      id = R.id.IZ_name;
      TextView IZName = ViewBindings.findChildViewById(rootView, id);
      if (IZName == null) {
        break missingId;
      }

      id = R.id.IZ_wert;
      TextView IZWert = ViewBindings.findChildViewById(rootView, id);
      if (IZWert == null) {
        break missingId;
      }

      // The dividers are typed as plain View, so any widget with these IDs is accepted.
      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider6;
      View divider6 = ViewBindings.findChildViewById(rootView, id);
      if (divider6 == null) {
        break missingId;
      }

      // The root is cast again and passed both as the root and as IZContainer, so both fields hold
      // one view.
      return new ItemZusatzfeldDefinitionBinding((RelativeLayout) rootView, IZButtonDelete,
          IZContainer, IZName, IZWert, divider3, divider6);
    }
    // Reached only through a break; the numeric id is turned into its resource name for the
    // message, and null is returned instead of a binding.
    ErrorLogger.log("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
