/*
 * Binds the views of the item_auswahl_zeile layout: two ImageViews, a check box, a text view, and
 * the root, which also serves as auswahlContainer. bind finds four child ids in a fixed order. At
 * the first missing id it logs the resource name and returns null; otherwise it builds the
 * binding.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

public final class ItemAuswahlZeileBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView auswahlButtonL;

  @NonNull
  public final ImageView auswahlButtonR;

  @NonNull
  public final AppCompatCheckBox auswahlCheckBox;

  /**
   * Same object as rootView. bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout auswahlContainer;

  @NonNull
  public final TextView auswahlText;

  public ItemAuswahlZeileBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView auswahlButtonL, @NonNull ImageView auswahlButtonR,
      @NonNull AppCompatCheckBox auswahlCheckBox, @NonNull RelativeLayout auswahlContainer,
      @NonNull TextView auswahlText) {
    // Copies references only. auswahlContainer arrives as the same object as rootView, so layout
    // changes through either field affect the whole row.
    this.rootView = rootView;
    this.auswahlButtonL = auswahlButtonL;
    this.auswahlButtonR = auswahlButtonR;
    this.auswahlCheckBox = auswahlCheckBox;
    this.auswahlContainer = auswahlContainer;
    this.auswahlText = auswahlText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuswahlZeileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuswahlZeileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_auswahl_zeile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout. Here the cast runs only after the first three lookups, so a
   * missing button or check box is reported before a root of the wrong type would throw.
   */
  @NonNull
  public static ItemAuswahlZeileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go in this order, left button, right button, check box, text. If both buttons are
      // missing, only auswahl_buttonL is logged.
      id = R.id.auswahl_buttonL;
      ImageView auswahlButtonL = ViewBindings.findChildViewById(rootView, id);
      if (auswahlButtonL == null) {
        break missingId;
      }

      id = R.id.auswahl_buttonR;
      ImageView auswahlButtonR = ViewBindings.findChildViewById(rootView, id);
      if (auswahlButtonR == null) {
        break missingId;
      }

      id = R.id.auswahl_checkBox;
      AppCompatCheckBox auswahlCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (auswahlCheckBox == null) {
        break missingId;
      }

      // The root is cast here, between the lookups. A root of another type throws
      // ClassCastException at this point, after three ids have already been found.
      RelativeLayout auswahlContainer = (RelativeLayout) rootView;

      id = R.id.auswahl_Text;
      TextView auswahlText = ViewBindings.findChildViewById(rootView, id);
      if (auswahlText == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as auswahlContainer.
      return new ItemAuswahlZeileBinding((RelativeLayout) rootView, auswahlButtonL, auswahlButtonR,
          auswahlCheckBox, auswahlContainer, auswahlText);
    }
    // Resolves the name of the failed id, which is the last value assigned to id before the break.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.logError("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
