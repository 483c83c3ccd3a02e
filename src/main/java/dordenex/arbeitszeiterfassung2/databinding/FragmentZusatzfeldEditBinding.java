/*
 * Binds the fragment_zusatzfeld_edit layout, whose root must be a ScrollView, to typed fields for
 * two Spinners, three EditTexts, five TextViews and a RelativeLayout. inflate inflates the layout
 * without attaching, adds it to a parent only on request, and passes the root to bind. bind looks
 * up the eleven children in a fixed order; when all are present it builds the instance, otherwise
 * it logs the resource name of the first missing ID and returns null. The instance holds final
 * references to one inflated tree and neither reads nor writes their contents.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

public final class FragmentZusatzfeldEditBinding implements ViewBinding {
  /**
   * Root of the layout; getRoot returns it typed as ScrollView, and the cast in bind requires the
   * layout's top element to be one.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final RelativeLayout ZEBoxOptional;

  @NonNull
  public final Spinner ZESpinnerTyp;

  @NonNull
  public final Spinner ZESpinnerWirkung;

  @NonNull
  public final TextView ZETitelEinheit;

  @NonNull
  public final TextView ZETitelName;

  @NonNull
  public final TextView ZETitelSpalten;

  @NonNull
  public final TextView ZETitelTyp;

  @NonNull
  public final TextView ZETitelWirkung;

  @NonNull
  public final EditText ZEWertEinheit;

  @NonNull
  public final EditText ZEWertName;

  @NonNull
  public final EditText ZEWertSpalten;

  public FragmentZusatzfeldEditBinding(@NonNull final ScrollView rootView,
      @NonNull final RelativeLayout ZEBoxOptional, @NonNull final Spinner ZESpinnerTyp,
      @NonNull final Spinner ZESpinnerWirkung, @NonNull final TextView ZETitelEinheit,
      @NonNull final TextView ZETitelName, @NonNull final TextView ZETitelSpalten,
      @NonNull final TextView ZETitelTyp, @NonNull final TextView ZETitelWirkung,
      @NonNull final EditText ZEWertEinheit, @NonNull final EditText ZEWertName,
      @NonNull final EditText ZEWertSpalten) {
    this.rootView = rootView;
    this.ZEBoxOptional = ZEBoxOptional;
    this.ZESpinnerTyp = ZESpinnerTyp;
    this.ZESpinnerWirkung = ZESpinnerWirkung;
    this.ZETitelEinheit = ZETitelEinheit;
    this.ZETitelName = ZETitelName;
    this.ZETitelSpalten = ZETitelSpalten;
    this.ZETitelTyp = ZETitelTyp;
    this.ZETitelWirkung = ZETitelWirkung;
    this.ZEWertEinheit = ZEWertEinheit;
    this.ZEWertName = ZEWertName;
    this.ZEWertSpalten = ZEWertSpalten;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching; the result may be null.
   */
  public static FragmentZusatzfeldEditBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentZusatzfeldEditBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.fragment_zusatzfeld_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentZusatzfeldEditBinding bind(@NonNull final View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in the order written, and id is updated before each one, so a break leaves id
      // at the failing view; if ZE_spinner_typ and ZE_wert_name are both absent, only
      // ZE_spinner_typ is reported.
      id = R.id.ZE_box_optional;
      final RelativeLayout ZEBoxOptional = ViewBindings.findChildViewById(rootView, id);
      if (ZEBoxOptional == null) {
        break missingId;
      }

      id = R.id.ZE_spinner_typ;
      final Spinner ZESpinnerTyp = ViewBindings.findChildViewById(rootView, id);
      if (ZESpinnerTyp == null) {
        break missingId;
      }

      id = R.id.ZE_spinner_wirkung;
      final Spinner ZESpinnerWirkung = ViewBindings.findChildViewById(rootView, id);
      if (ZESpinnerWirkung == null) {
        break missingId;
      }

      id = R.id.ZE_titel_einheit;
      final TextView ZETitelEinheit = ViewBindings.findChildViewById(rootView, id);
      if (ZETitelEinheit == null) {
        break missingId;
      }

      id = R.id.ZE_titel_name;
      final TextView ZETitelName = ViewBindings.findChildViewById(rootView, id);
      if (ZETitelName == null) {
        break missingId;
      }

      id = R.id.ZE_titel_spalten;
      final TextView ZETitelSpalten = ViewBindings.findChildViewById(rootView, id);
      if (ZETitelSpalten == null) {
        break missingId;
      }

      id = R.id.ZE_titel_typ;
      final TextView ZETitelTyp = ViewBindings.findChildViewById(rootView, id);
      if (ZETitelTyp == null) {
        break missingId;
      }

      id = R.id.ZE_titel_wirkung;
      final TextView ZETitelWirkung = ViewBindings.findChildViewById(rootView, id);
      if (ZETitelWirkung == null) {
        break missingId;
      }

      id = R.id.ZE_wert_einheit;
      // The EditText fields reject a plain TextView at these IDs: the implicit cast from
      // findChildViewById throws ClassCastException rather than giving null.
      final EditText ZEWertEinheit = ViewBindings.findChildViewById(rootView, id);
      if (ZEWertEinheit == null) {
        break missingId;
      }

      id = R.id.ZE_wert_name;
      final EditText ZEWertName = ViewBindings.findChildViewById(rootView, id);
      if (ZEWertName == null) {
        break missingId;
      }

      id = R.id.ZE_wert_spalten;
      final EditText ZEWertSpalten = ViewBindings.findChildViewById(rootView, id);
      if (ZEWertSpalten == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; a root that is not a ScrollView throws
      // ClassCastException at this cast.
      return new FragmentZusatzfeldEditBinding((ScrollView) rootView, ZEBoxOptional, ZESpinnerTyp,
          ZESpinnerWirkung, ZETitelEinheit, ZETitelName, ZETitelSpalten, ZETitelTyp,
          ZETitelWirkung, ZEWertEinheit, ZEWertName, ZEWertSpalten);
    }
    // getResourceName converts the numeric ID into its package:type/entry form for the log
    // message.
    final String missingId =
        rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
