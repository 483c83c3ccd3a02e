/*
 * Binds the views of the fragment_export_jahr layout to typed final fields, so callers reach each
 * view without their own id lookups. Callers either inflate the layout through one of the inflate
 * overloads, which hand the new root to bind, or pass an already inflated root straight to bind.
 * bind looks up each required child by resource id in a fixed order and stops at the first one
 * that is absent. It builds a binding only when every lookup succeeds. Otherwise it logs the
 * missing id's name and returns null.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

/**
 * Holds one final field per bound view. The root ScrollView is stored both as rootView and as
 * EJScroll, so those two fields point to the same object.
 */
public final class FragmentExportJahrBinding implements ViewBinding {
   /**
    * Returned by getRoot. bind fills it by casting the view it was given, so the layout's top
    * element must be a ScrollView.
    */
   @NonNull
   public final ScrollView rootView;

   /**
    * Each LinearLayout field refers to a container found by id inside the root, never the root
    * itself.
    */
   @NonNull
   public final LinearLayout EJBoxAuswahl;

   @NonNull
   public final LinearLayout EJBoxFontgroesse;

   @NonNull
   public final LinearLayout EJBoxTrenner;

   @NonNull
   public final LinearLayout EJBoxUnterschrift;

   /**
    * The radio buttons are bound apart from their RadioGroup fields, so callers can read or set
    * each button directly.
    */
   @NonNull
   public final AppCompatRadioButton EJButtonA3;

   @NonNull
   public final AppCompatRadioButton EJButtonA4;

   @NonNull
   public final AppCompatRadioButton EJButtonCsv;

   @NonNull
   public final AppCompatRadioButton EJButtonHoch;

   @NonNull
   public final AppCompatRadioButton EJButtonPdf;

   @NonNull
   public final AppCompatRadioButton EJButtonQuer;

   @NonNull
   public final TextView EJEinheitFontgroesse;

   @NonNull
   public final TextView EJFuer;

   @NonNull
   public final RadioGroup EJGruppeGroesse;

   @NonNull
   public final RadioGroup EJGruppeLayout;

   @NonNull
   public final RadioGroup EJGruppeTyp;

   @NonNull
   public final RecyclerView EJListeZusatzwerte;

   @NonNull
   public final TextView EJNachwort;

   /**
    * Same instance as rootView, not a separate child. bind assigns it from the cast root rather
    * than through an id lookup.
    */
   @NonNull
   public final ScrollView EJScroll;

   @NonNull
   public final AppCompatSpinner EJSpinnerFontgroesse;

   @NonNull
   public final SwitchCompat EJSwitchUnterschrift;

   @NonNull
   public final EditText EJTextArbeitgeber;

   @NonNull
   public final EditText EJTextArbeitneher;

   @NonNull
   public final TextView EJTextFontgroesse;

   @NonNull
   public final TextView EJTitel;

   @NonNull
   public final TextView EJVorwort;

   @NonNull
   public final EditText EJWertAnzahl;

   @NonNull
   public final EditText EJWertJahr;

   @NonNull
   public final AppCompatEditText EJWertTrenner;

   /**
    * Looked up by R.id.textView16 like every other child, so a layout without that id makes bind
    * return null.
    */
   @NonNull
   public final TextView textView16;

   @NonNull
   public final TextView textView18;

   /**
    * Only stores the references it is given. Argument order must match the field order, because
    * bind passes thirty-one views by position and many share a type, so two swapped TextViews
    * would still compile.
    */
   public FragmentExportJahrBinding(
      @NonNull ScrollView rootView,
      @NonNull LinearLayout EJBoxAuswahl,
      @NonNull LinearLayout EJBoxFontgroesse,
      @NonNull LinearLayout EJBoxTrenner,
      @NonNull LinearLayout EJBoxUnterschrift,
      @NonNull AppCompatRadioButton EJButtonA3,
      @NonNull AppCompatRadioButton EJButtonA4,
      @NonNull AppCompatRadioButton EJButtonCsv,
      @NonNull AppCompatRadioButton EJButtonHoch,
      @NonNull AppCompatRadioButton EJButtonPdf,
      @NonNull AppCompatRadioButton EJButtonQuer,
      @NonNull TextView EJEinheitFontgroesse,
      @NonNull TextView EJFuer,
      @NonNull RadioGroup EJGruppeGroesse,
      @NonNull RadioGroup EJGruppeLayout,
      @NonNull RadioGroup EJGruppeTyp,
      @NonNull RecyclerView EJListeZusatzwerte,
      @NonNull TextView EJNachwort,
      @NonNull ScrollView EJScroll,
      @NonNull AppCompatSpinner EJSpinnerFontgroesse,
      @NonNull SwitchCompat EJSwitchUnterschrift,
      @NonNull EditText EJTextArbeitgeber,
      @NonNull EditText EJTextArbeitneher,
      @NonNull TextView EJTextFontgroesse,
      @NonNull TextView EJTitel,
      @NonNull TextView EJVorwort,
      @NonNull EditText EJWertAnzahl,
      @NonNull EditText EJWertJahr,
      @NonNull AppCompatEditText EJWertTrenner,
      @NonNull TextView textView16,
      @NonNull TextView textView18) {
    this.rootView = rootView;
    this.EJBoxAuswahl = EJBoxAuswahl;
    this.EJBoxFontgroesse = EJBoxFontgroesse;
    this.EJBoxTrenner = EJBoxTrenner;
    this.EJBoxUnterschrift = EJBoxUnterschrift;
    this.EJButtonA3 = EJButtonA3;
    this.EJButtonA4 = EJButtonA4;
    this.EJButtonCsv = EJButtonCsv;
    this.EJButtonHoch = EJButtonHoch;
    this.EJButtonPdf = EJButtonPdf;
    this.EJButtonQuer = EJButtonQuer;
    this.EJEinheitFontgroesse = EJEinheitFontgroesse;
    this.EJFuer = EJFuer;
    this.EJGruppeGroesse = EJGruppeGroesse;
    this.EJGruppeLayout = EJGruppeLayout;
    this.EJGruppeTyp = EJGruppeTyp;
    this.EJListeZusatzwerte = EJListeZusatzwerte;
    this.EJNachwort = EJNachwort;
    this.EJScroll = EJScroll;
    this.EJSpinnerFontgroesse = EJSpinnerFontgroesse;
    this.EJSwitchUnterschrift = EJSwitchUnterschrift;
    this.EJTextArbeitgeber = EJTextArbeitgeber;
    this.EJTextArbeitneher = EJTextArbeitneher;
    this.EJTextFontgroesse = EJTextFontgroesse;
    this.EJTitel = EJTitel;
    this.EJVorwort = EJVorwort;
    this.EJWertAnzahl = EJWertAnzahl;
    this.EJWertJahr = EJWertJahr;
    this.EJWertTrenner = EJWertTrenner;
    this.textView16 = textView16;
    this.textView18 = textView18;
  }

  /**
   * Returns the same object as EJScroll. This is the view to attach or return in order to show the
   * layout.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExportJahrBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExportJahrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attachToParent is true, so the parent only
    // supplies layout params. Attaching happens separately below, which keeps root as the inflated
    // layout rather than the parent that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.fragment_export_jahr, parent, false);
    // Adding the view after inflation keeps the binding rooted at the layout. parent must be
    // non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExportJahrBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the child that was not
    // found.
    int id;
    // Labeled block used as a single failure exit: every failed lookup breaks out to the logging
    // path below it. Only a pass through every check reaches the return inside.
    missingId: {
      id = R.id.EJ_box_auswahl;
      // findChildViewById searches the descendants of rootView. The result is assigned to the
      // declared type, so a view with this id but an incompatible class throws ClassCastException
      // instead of breaking out.
      LinearLayout EJBoxAuswahl = ViewBindings.findChildViewById(rootView, id);
      // Lookups run in field order. For example, if the first two are found but EJ_box_trenner is
      // absent, id still holds R.id.EJ_box_trenner when the block is left, and later ids are never
      // checked.
      if (EJBoxAuswahl == null) {
        break missingId;
      }

      id = R.id.EJ_box_fontgroesse;
      LinearLayout EJBoxFontgroesse = ViewBindings.findChildViewById(rootView, id);
      if (EJBoxFontgroesse == null) {
        break missingId;
      }

      id = R.id.EJ_box_trenner;
      LinearLayout EJBoxTrenner = ViewBindings.findChildViewById(rootView, id);
      if (EJBoxTrenner == null) {
        break missingId;
      }

      id = R.id.EJ_box_unterschrift;
      LinearLayout EJBoxUnterschrift = ViewBindings.findChildViewById(rootView, id);
      if (EJBoxUnterschrift == null) {
        break missingId;
      }

      id = R.id.EJ_button_a3;
      AppCompatRadioButton EJButtonA3 = ViewBindings.findChildViewById(rootView, id);
      if (EJButtonA3 == null) {
        break missingId;
      }

      id = R.id.EJ_button_a4;
      AppCompatRadioButton EJButtonA4 = ViewBindings.findChildViewById(rootView, id);
      if (EJButtonA4 == null) {
        break missingId;
      }

      id = R.id.EJ_button_csv;
      AppCompatRadioButton EJButtonCsv = ViewBindings.findChildViewById(rootView, id);
      if (EJButtonCsv == null) {
        break missingId;
      }

      id = R.id.EJ_button_hoch;
      AppCompatRadioButton EJButtonHoch = ViewBindings.findChildViewById(rootView, id);
      if (EJButtonHoch == null) {
        break missingId;
      }

      id = R.id.EJ_button_pdf;
      AppCompatRadioButton EJButtonPdf = ViewBindings.findChildViewById(rootView, id);
      if (EJButtonPdf == null) {
        break missingId;
      }

      id = R.id.EJ_button_quer;
      AppCompatRadioButton EJButtonQuer = ViewBindings.findChildViewById(rootView, id);
      if (EJButtonQuer == null) {
        break missingId;
      }

      id = R.id.EJ_einheit_fontgroesse;
      TextView EJEinheitFontgroesse = ViewBindings.findChildViewById(rootView, id);
      if (EJEinheitFontgroesse == null) {
        break missingId;
      }

      id = R.id.EJ_fuer;
      TextView EJFuer = ViewBindings.findChildViewById(rootView, id);
      if (EJFuer == null) {
        break missingId;
      }

      id = R.id.EJ_gruppe_groesse;
      RadioGroup EJGruppeGroesse = ViewBindings.findChildViewById(rootView, id);
      if (EJGruppeGroesse == null) {
        break missingId;
      }

      id = R.id.EJ_gruppe_layout;
      RadioGroup EJGruppeLayout = ViewBindings.findChildViewById(rootView, id);
      if (EJGruppeLayout == null) {
        break missingId;
      }

      id = R.id.EJ_gruppe_typ;
      RadioGroup EJGruppeTyp = ViewBindings.findChildViewById(rootView, id);
      if (EJGruppeTyp == null) {
        break missingId;
      }

      id = R.id.EJ_liste_zusatzwerte;
      RecyclerView EJListeZusatzwerte = ViewBindings.findChildViewById(rootView, id);
      if (EJListeZusatzwerte == null) {
        break missingId;
      }

      id = R.id.EJ_nachwort;
      TextView EJNachwort = ViewBindings.findChildViewById(rootView, id);
      if (EJNachwort == null) {
        break missingId;
      }

      // Not looked up by id, because the root itself fills this field. The cast throws
      // ClassCastException if rootView is not a ScrollView, before any of the remaining lookups
      // run.
      ScrollView EJScroll = (ScrollView) rootView;

      // Lookups resume here in field order, after the root assignment that sits in EJScroll's
      // place.
      id = R.id.EJ_spinner_fontgroesse;
      AppCompatSpinner EJSpinnerFontgroesse = ViewBindings.findChildViewById(rootView, id);
      if (EJSpinnerFontgroesse == null) {
        break missingId;
      }

      id = R.id.EJ_switch_unterschrift;
      SwitchCompat EJSwitchUnterschrift = ViewBindings.findChildViewById(rootView, id);
      if (EJSwitchUnterschrift == null) {
        break missingId;
      }

      id = R.id.EJ_text_arbeitgeber;
      EditText EJTextArbeitgeber = ViewBindings.findChildViewById(rootView, id);
      if (EJTextArbeitgeber == null) {
        break missingId;
      }

      id = R.id.EJ_text_arbeitneher;
      EditText EJTextArbeitneher = ViewBindings.findChildViewById(rootView, id);
      if (EJTextArbeitneher == null) {
        break missingId;
      }

      id = R.id.EJ_text_fontgroesse;
      TextView EJTextFontgroesse = ViewBindings.findChildViewById(rootView, id);
      if (EJTextFontgroesse == null) {
        break missingId;
      }

      id = R.id.EJ_titel;
      TextView EJTitel = ViewBindings.findChildViewById(rootView, id);
      if (EJTitel == null) {
        break missingId;
      }

      id = R.id.EJ_vorwort;
      TextView EJVorwort = ViewBindings.findChildViewById(rootView, id);
      if (EJVorwort == null) {
        break missingId;
      }

      id = R.id.EJ_wert_anzahl;
      EditText EJWertAnzahl = ViewBindings.findChildViewById(rootView, id);
      if (EJWertAnzahl == null) {
        break missingId;
      }

      id = R.id.EJ_wert_jahr;
      EditText EJWertJahr = ViewBindings.findChildViewById(rootView, id);
      if (EJWertJahr == null) {
        break missingId;
      }

      id = R.id.EJ_wert_trenner;
      AppCompatEditText EJWertTrenner = ViewBindings.findChildViewById(rootView, id);
      if (EJWertTrenner == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      // Reached only when all twenty-nine id lookups found a view. The root is cast once more for
      // the rootView parameter, so it and EJScroll end up the same object.
      return new FragmentExportJahrBinding((ScrollView) rootView, EJBoxAuswahl, EJBoxFontgroesse,
          EJBoxTrenner, EJBoxUnterschrift, EJButtonA3, EJButtonA4, EJButtonCsv, EJButtonHoch,
          EJButtonPdf, EJButtonQuer, EJEinheitFontgroesse, EJFuer, EJGruppeGroesse, EJGruppeLayout,
          EJGruppeTyp, EJListeZusatzwerte, EJNachwort, EJScroll, EJSpinnerFontgroesse,
          EJSwitchUnterschrift, EJTextArbeitgeber, EJTextArbeitneher, EJTextFontgroesse, EJTitel,
          EJVorwort, EJWertAnzahl, EJWertJahr, EJWertTrenner, textView16, textView18);
    }
    // getResourceName turns the numeric id left over from the failed lookup into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported through ErrorLogger.log rather than thrown, so execution continues
    // to the return below.
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
      // Callers get null here instead of a binding. Code that uses inflate or bind must therefore
      // handle a null result when the layout lacks any of the required ids.
      return null;
  }
}
