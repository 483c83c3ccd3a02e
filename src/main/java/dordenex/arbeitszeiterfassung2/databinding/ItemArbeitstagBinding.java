/*
 * Wraps the views of the item_arbeitstag layout in one object with a typed field per view. inflate
 * creates the layout and forwards its root to bind. bind casts the root to RelativeLayout, looks
 * up ten child ids in a fixed order, and then calls the constructor, which only copies references.
 * If any id is missing, bind stops at that id, logs its resource name and returns null.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

public final class ItemArbeitstagBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Filled by bind with the root view itself rather than by an id lookup, so it is the same
   * RelativeLayout as rootView.
   */
  @NonNull
  public final RelativeLayout ATBoxBasis;

  @NonNull
  public final LinearLayout ATBoxIcons;

  @NonNull
  public final RelativeLayout ATBoxRahmen;

  @NonNull
  public final LinearLayout ATBoxTag;

  @NonNull
  public final LinearLayout ATBoxWerte;

  /**
   * The only ImageView of the item. It is stored like the text views, and no click handling is
   * attached here.
   */
  @NonNull
  public final ImageView ATButtonEdit;

  @NonNull
  public final TextView ATVerdienst;

  @NonNull
  public final TextView ATWertDatum;

  @NonNull
  public final TextView ATWertNetto;

  @NonNull
  public final TextView ATWertSaldo;

  @NonNull
  public final TextView ATWertTag;

  /**
   * Stores the given references unchanged. The non-null annotations are not checked at runtime, so
   * callers other than bind must supply all twelve views in field order.
   */
  public ItemArbeitstagBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout ATBoxBasis, @NonNull LinearLayout ATBoxIcons,
      @NonNull RelativeLayout ATBoxRahmen, @NonNull LinearLayout ATBoxTag,
      @NonNull LinearLayout ATBoxWerte, @NonNull ImageView ATButtonEdit,
      @NonNull TextView ATVerdienst, @NonNull TextView ATWertDatum, @NonNull TextView ATWertNetto,
      @NonNull TextView ATWertSaldo, @NonNull TextView ATWertTag) {
    this.rootView = rootView;
    this.ATBoxBasis = ATBoxBasis;
    this.ATBoxIcons = ATBoxIcons;
    this.ATBoxRahmen = ATBoxRahmen;
    this.ATBoxTag = ATBoxTag;
    this.ATBoxWerte = ATBoxWerte;
    this.ATButtonEdit = ATButtonEdit;
    this.ATVerdienst = ATVerdienst;
    this.ATWertDatum = ATWertDatum;
    this.ATWertNetto = ATWertNetto;
    this.ATWertSaldo = ATWertSaldo;
    this.ATWertTag = ATWertTag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArbeitstagBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflate with no parent and no attaching, so the root gets no layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArbeitstagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is handled after inflation, so the value passed to bind is always the item root.
    // Letting the inflater attach would make it return the parent.
    View root = inflater.inflate(R.layout.item_arbeitstag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a RelativeLayout root, otherwise the cast below throws ClassCastException. Every
   * lookup sets id first, so the code after the labelled block knows which view was absent.
   */
  @NonNull
  public static ItemArbeitstagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      // Ids are checked in this order. If AT_box_tag and AT_wert_saldo are both missing, the
      // checks end at AT_box_tag and only its name reaches the log.
      id = R.id.AT_box_icons;
      LinearLayout ATBoxIcons = ViewBindings.findChildViewById(rootView, id);
      if (ATBoxIcons == null) {
        break missingId;
      }

      id = R.id.AT_box_rahmen;
      RelativeLayout ATBoxRahmen = ViewBindings.findChildViewById(rootView, id);
      if (ATBoxRahmen == null) {
        break missingId;
      }

      id = R.id.AT_box_tag;
      LinearLayout ATBoxTag = ViewBindings.findChildViewById(rootView, id);
      if (ATBoxTag == null) {
        break missingId;
      }

      id = R.id.AT_box_werte;
      LinearLayout ATBoxWerte = ViewBindings.findChildViewById(rootView, id);
      if (ATBoxWerte == null) {
        break missingId;
      }

      id = R.id.AT_button_edit;
      ImageView ATButtonEdit = ViewBindings.findChildViewById(rootView, id);
      if (ATButtonEdit == null) {
        break missingId;
      }

      id = R.id.AT_verdienst;
      TextView ATVerdienst = ViewBindings.findChildViewById(rootView, id);
      if (ATVerdienst == null) {
        break missingId;
      }

      id = R.id.AT_wert_datum;
      TextView ATWertDatum = ViewBindings.findChildViewById(rootView, id);
      if (ATWertDatum == null) {
        break missingId;
      }

      id = R.id.AT_wert_netto;
      TextView ATWertNetto = ViewBindings.findChildViewById(rootView, id);
      if (ATWertNetto == null) {
        break missingId;
      }

      id = R.id.AT_wert_saldo;
      TextView ATWertSaldo = ViewBindings.findChildViewById(rootView, id);
      if (ATWertSaldo == null) {
        break missingId;
      }

      id = R.id.AT_wert_tag;
      TextView ATWertTag = ViewBindings.findChildViewById(rootView, id);
      if (ATWertTag == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeeded. The root is passed twice, as rootView and as
      // ATBoxBasis.
      return new ItemArbeitstagBinding((RelativeLayout) rootView, rootView_, ATBoxIcons, ATBoxRahmen,
          ATBoxTag, ATBoxWerte, ATButtonEdit, ATVerdienst, ATWertDatum, ATWertNetto, ATWertSaldo,
          ATWertTag);
    }
    // Builds the log text from the resource name of the failed id, such as AT_box_tag in the case
    // above.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.logError("Missing required view with ID: ".concat(missingId));
    // Callers of bind and of both inflate methods receive null on this path and must check for it.
    return null;
  }
}
