/*
 * Binds the fragment_feiertage layout: a RelativeLayout root with two ImageViews, an
 * ExpandableListView, a LinearLayout and a TextView, each kept in a final field. The inflate
 * overloads create the layout and delegate to bind, which checks the ids in a fixed order and
 * returns a binding only when all five are found. On the first missing id, bind reports that id's
 * resource name through ErrorLogger and returns null, which inflate passes on unchanged.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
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

public final class FragmentFeiertageBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView FAdd;

  @NonNull
  public final ImageView FImport;

  @NonNull
  public final ExpandableListView FListe;

  @NonNull
  public final LinearLayout FNavigation;

  @NonNull
  public final TextView FTitel;

  /**
   * Assigns each view as given without null checks; bind only passes views it has found, so a
   * direct caller must likewise pass non-null views.
   */
  public FragmentFeiertageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView FAdd,
      @NonNull ImageView FImport, @NonNull ExpandableListView FListe,
      @NonNull LinearLayout FNavigation, @NonNull TextView FTitel) {
    this.rootView = rootView;
    this.FAdd = FAdd;
    this.FImport = FImport;
    this.FListe = FListe;
    this.FNavigation = FNavigation;
    this.FTitel = FTitel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeiertageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from its XML attributes until whoever adds it
    // supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeiertageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root rather than parent because attachToRoot is false. With
    // attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_feiertage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeiertageBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides what is reported: if both F_add and F_titel are missing, only F_add is
    // named.
    missingId: {
      id = R.id.F_add;
      ImageView FAdd = ViewBindings.findChildViewById(rootView, id);
      if (FAdd == null) {
        break missingId;
      }

      id = R.id.F_import;
      ImageView FImport = ViewBindings.findChildViewById(rootView, id);
      if (FImport == null) {
        break missingId;
      }

      id = R.id.F_liste;
      ExpandableListView FListe = ViewBindings.findChildViewById(rootView, id);
      if (FListe == null) {
        break missingId;
      }

      id = R.id.F_navigation;
      LinearLayout FNavigation = ViewBindings.findChildViewById(rootView, id);
      if (FNavigation == null) {
        break missingId;
      }

      id = R.id.F_titel;
      TextView FTitel = ViewBindings.findChildViewById(rootView, id);
      if (FTitel == null) {
        break missingId;
      }

      // The root cast happens only after all five lookups succeed, so a wrong root type surfaces
      // as a ClassCastException and not through ErrorLogger.
      return new FragmentFeiertageBinding((RelativeLayout) rootView, FAdd, FImport, FListe,
          FNavigation, FTitel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.reportError( "Missing required view with ID: ".concat(missingId));
    return null;
}}
