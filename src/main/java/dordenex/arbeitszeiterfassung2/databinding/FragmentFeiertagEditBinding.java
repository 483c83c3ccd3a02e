/*
 * Binds the four views of the fragment_feiertag_edit layout, two TextViews and two EditTexts under
 * a RelativeLayout root, to final fields. inflate creates the layout and hands its root to bind,
 * which looks up the ids in order and constructs the binding only if all are found. Otherwise bind
 * reports the first missing id's resource name via ErrorLogger and returns null.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

public final class FragmentFeiertagEditBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView FETitelDatum;

  @NonNull
  public final TextView FETitelName;

  @NonNull
  public final EditText FEWertDatum;

  @NonNull
  public final EditText FEWertName;

  /**
   * Stores the views unchanged without checks; bind calls it only once all four lookups have
   * succeeded.
   */
  public FragmentFeiertagEditBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView FETitelDatum, @NonNull TextView FETitelName, @NonNull EditText FEWertDatum,
      @NonNull EditText FEWertName) {
    this.rootView = rootView;
    this.FETitelDatum = FETitelDatum;
    this.FETitelName = FETitelName;
    this.FEWertDatum = FEWertDatum;
    this.FEWertName = FEWertName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeiertagEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeiertagEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the result is the layout root, not parent. parent, which must
    // be non-null when attachToParent is true, only supplies LayoutParams until the addView below.
    View root = inflater.inflate(R.layout.fragment_feiertag_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeiertagEditBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to that view's id. For example, a missing
    // FE_wert_datum skips the FE_wert_name check and is the one reported.
    missingId: {
      id = R.id.FE_titel_datum;
      TextView FETitelDatum = ViewBindings.findChildViewById(rootView, id);
      if (FETitelDatum == null) {
        break missingId;
      }

      id = R.id.FE_titel_name;
      TextView FETitelName = ViewBindings.findChildViewById(rootView, id);
      if (FETitelName == null) {
        break missingId;
      }

      id = R.id.FE_wert_datum;
      EditText FEWertDatum = ViewBindings.findChildViewById(rootView, id);
      if (FEWertDatum == null) {
        break missingId;
      }

      id = R.id.FE_wert_name;
      EditText FEWertName = ViewBindings.findChildViewById(rootView, id);
      if (FEWertName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout; because it comes
      // after the lookups, that case is not reported through ErrorLogger.
      return new FragmentFeiertagEditBinding((RelativeLayout) rootView, FETitelDatum, FETitelName,
          FEWertDatum, FEWertName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.reportError( "Missing required view with ID: ".concat(missingId));
    return null;
}}
