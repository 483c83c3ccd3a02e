/*
 * Binds the fragment_eort_auswahl layout to typed fields. inflate turns the layout resource into a
 * view tree and hands its root to bind. bind looks up six child views by id and packs them with
 * the LinearLayout root into a holder whose getRoot returns that root, but only when every one of
 * them exists. Otherwise it logs the missing id and returns null.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

/**
 * All fields are final and set once by the constructor, so a holder refers to the same views for
 * its whole life.
 */
public final class FragmentEortAuswahlBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SearchView eortFilter;

  @NonNull
  public final ExpandableListView eortListe;

  @NonNull
  public final AppCompatButton eortNobutton;

  @NonNull
  public final AppCompatButton eortPlusbutton;

  @NonNull
  public final ImageView eortSortAz;

  @NonNull
  public final ImageView eortSortBenutzt;

  public FragmentEortAuswahlBinding(@NonNull LinearLayout rootView,
      @NonNull SearchView eortFilter, @NonNull ExpandableListView eortListe,
      @NonNull AppCompatButton eortNobutton, @NonNull AppCompatButton eortPlusbutton,
      @NonNull ImageView eortSortAz, @NonNull ImageView eortSortBenutzt) {
    this.rootView = rootView;
    this.eortFilter = eortFilter;
    this.eortListe = eortListe;
    this.eortNobutton = eortNobutton;
    this.eortPlusbutton = eortPlusbutton;
    this.eortSortAz = eortSortAz;
    this.eortSortBenutzt = eortSortBenutzt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEortAuswahlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEortAuswahlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root can take layout params from it. Attaching is done by
    // the addView below instead, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_eort_auswahl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEortAuswahlBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labelled block past the return. Because id was set
    // just before the lookup, it still names the absent view. For example, if eort_filter is found
    // but eort_Liste is not, the message names eort_Liste.
    missingId: {
      id = R.id.eort_filter;
      SearchView eortFilter = ViewBindings.findChildViewById(rootView, id);
      if (eortFilter == null) {
        break missingId;
      }

      id = R.id.eort_Liste;
      ExpandableListView eortListe = ViewBindings.findChildViewById(rootView, id);
      if (eortListe == null) {
        break missingId;
      }

      id = R.id.eort_Nobutton;
      AppCompatButton eortNobutton = ViewBindings.findChildViewById(rootView, id);
      if (eortNobutton == null) {
        break missingId;
      }

      id = R.id.eort_Plusbutton;
      AppCompatButton eortPlusbutton = ViewBindings.findChildViewById(rootView, id);
      if (eortPlusbutton == null) {
        break missingId;
      }

      id = R.id.eort_sort_az;
      ImageView eortSortAz = ViewBindings.findChildViewById(rootView, id);
      if (eortSortAz == null) {
        break missingId;
      }

      id = R.id.eort_sort_benutzt;
      ImageView eortSortBenutzt = ViewBindings.findChildViewById(rootView, id);
      if (eortSortBenutzt == null) {
        break missingId;
      }

      // The cast needs the root itself to be a LinearLayout. Any other root class throws
      // ClassCastException here rather than reaching the logging path.
      return new FragmentEortAuswahlBinding((LinearLayout) rootView, eortFilter, eortListe,
          eortNobutton, eortPlusbutton, eortSortAz, eortSortBenutzt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
