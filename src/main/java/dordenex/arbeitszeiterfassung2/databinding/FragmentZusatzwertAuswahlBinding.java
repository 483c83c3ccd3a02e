/*
 * Gives typed access to the seven views of the fragment_zusatzwert_auswahl layout, whose root must
 * be a LinearLayout. Both inflate overloads build the view tree and pass its root to bind. bind
 * looks up each required view by id in a fixed order and constructs the binding only if every
 * lookup succeeds. On the first missing view, bind logs that id's resource name through
 * ErrorLogger.logError and returns null. The inflate overloads pass that null on, so every caller
 * must check the result.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

public final class FragmentZusatzwertAuswahlBinding implements ViewBinding {
  /**
   * bind casts the view it is given to LinearLayout, so binding a layout whose root is another
   * type throws ClassCastException instead of returning null.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatButton auswahlButton;

  @NonNull
  public final SearchView auswahlFilter;

  @NonNull
  public final ListView auswahlListe;

  @NonNull
  public final AppCompatButton auswahlNobutton;

  @NonNull
  public final AppCompatButton auswahlPlusbutton;

  @NonNull
  public final ImageView auswahlSortAz;

  @NonNull
  public final ImageView auswahlSortBenutzt;

  public FragmentZusatzwertAuswahlBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton auswahlButton, @NonNull SearchView auswahlFilter,
      @NonNull ListView auswahlListe, @NonNull AppCompatButton auswahlNobutton,
      @NonNull AppCompatButton auswahlPlusbutton, @NonNull ImageView auswahlSortAz,
      @NonNull ImageView auswahlSortBenutzt) {
    this.rootView = rootView;
    this.auswahlButton = auswahlButton;
    this.auswahlFilter = auswahlFilter;
    this.auswahlListe = auswahlListe;
    this.auswahlNobutton = auswahlNobutton;
    this.auswahlPlusbutton = auswahlPlusbutton;
    this.auswahlSortAz = auswahlSortAz;
    this.auswahlSortBenutzt = auswahlSortBenutzt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentZusatzwertAuswahlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentZusatzwertAuswahlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from it while
    // still returning the layout root itself; with true it would return the parent, which bind
    // could not use.
    View root = inflater.inflate(R.layout.fragment_zusatzwert_auswahl, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentZusatzwertAuswahlBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the id just tried,
    // so only the first missing view in lookup order is reported.
    missingId: {
      id = R.id.auswahl_button;
      AppCompatButton auswahlButton = ViewBindings.findChildViewById(rootView, id);
      if (auswahlButton == null) {
        break missingId;
      }

      id = R.id.auswahl_filter;
      SearchView auswahlFilter = ViewBindings.findChildViewById(rootView, id);
      if (auswahlFilter == null) {
        break missingId;
      }

      id = R.id.auswahl_Liste;
      ListView auswahlListe = ViewBindings.findChildViewById(rootView, id);
      if (auswahlListe == null) {
        break missingId;
      }

      id = R.id.auswahl_Nobutton;
      AppCompatButton auswahlNobutton = ViewBindings.findChildViewById(rootView, id);
      if (auswahlNobutton == null) {
        break missingId;
      }

      id = R.id.auswahl_Plusbutton;
      AppCompatButton auswahlPlusbutton = ViewBindings.findChildViewById(rootView, id);
      if (auswahlPlusbutton == null) {
        break missingId;
      }

      id = R.id.auswahl_sort_az;
      ImageView auswahlSortAz = ViewBindings.findChildViewById(rootView, id);
      if (auswahlSortAz == null) {
        break missingId;
      }

      id = R.id.auswahl_sort_benutzt;
      ImageView auswahlSortBenutzt = ViewBindings.findChildViewById(rootView, id);
      if (auswahlSortBenutzt == null) {
        break missingId;
      }

      return new FragmentZusatzwertAuswahlBinding((LinearLayout) rootView, auswahlButton,
          auswahlFilter, auswahlListe, auswahlNobutton, auswahlPlusbutton, auswahlSortAz,
          auswahlSortBenutzt);
    }
    // Example: if auswahl_Liste is absent, the first two lookups succeed and id stays
    // R.id.auswahl_Liste. The logged text then ends in a resource name of the form
    // package:id/auswahl_Liste.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.logError("Missing required view with ID: ".concat(missingId));
    // When attachToParent was true, the inflated root is already added to parent even though null
    // is returned.
    return null;
  }
}
