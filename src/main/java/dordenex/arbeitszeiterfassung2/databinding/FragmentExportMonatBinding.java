/*
 * Holds typed references to the views in the fragment_export_monat layout, whose root is a
 * ScrollView, so fragment code can read and set the export options without repeated findViewById
 * calls. A binding is normally built through inflate, which inflates the layout and optionally
 * attaches it to a parent, and then bind, which looks up each required ID under the root and
 * passes the results to the constructor. If any lookup fails, bind logs the resource name of the
 * first missing ID through ErrorLogger and returns null instead of a binding. Apart from these
 * final view references the class keeps no state.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

/**
 * Every field is final and assigned once in the constructor. Each view field has a matching lookup
 * block in bind and a constructor parameter in the same position. Adding a view therefore means
 * adding a field, a parameter, an assignment and a lookup block, all in matching order.
 */
public final class FragmentExportMonatBinding implements ViewBinding {
 /**
  * Root of the inflated layout; bind casts the passed view to ScrollView, so the layout's top
  * element must be a ScrollView or bind throws ClassCastException.
  */
 @NonNull
 public final ScrollView rootView;

 @NonNull
 public final LinearLayout EMBoxAuswahl;

 @NonNull
 public final LinearLayout EMBoxFontgroesse;

 @NonNull
 public final LinearLayout EMBoxSpalten;

 @NonNull
 public final LinearLayout EMBoxTrenner;

 @NonNull
 public final LinearLayout EMBoxVarianten;

 @NonNull
 public final LinearLayout EMBoxZeilenAusf;

 @NonNull
 public final AppCompatRadioButton EMButtonA3;

 @NonNull
 public final AppCompatRadioButton EMButtonA4;

 @NonNull
 public final AppCompatRadioButton EMButtonAusf;

 @NonNull
 public final AppCompatRadioButton EMButtonCal;

 @NonNull
 public final AppCompatRadioButton EMButtonCsv;

 @NonNull
 public final ImageButton EMButtonEditSpalten;

 @NonNull
 public final ImageButton EMButtonEditZeilen;

 @NonNull
 public final AppCompatRadioButton EMButtonHoch;

 @NonNull
 public final AppCompatRadioButton EMButtonIcs;

 @NonNull
 public final AppCompatRadioButton EMButtonKurz;

 @NonNull
 public final AppCompatRadioButton EMButtonLgav;

 @NonNull
 public final AppCompatRadioButton EMButtonPdf;

 @NonNull
 public final AppCompatRadioButton EMButtonQuer;

 @NonNull
 public final AppCompatCheckBox EMButtonSortEort;

 @NonNull
 public final AppCompatCheckBox EMButtonZus;

 @NonNull
 public final TextView EMEinheitFontgroesse;

 @NonNull
 public final TextView EMFuer;

 @NonNull
 public final RadioGroup EMGruppeGroesse;

 @NonNull
 public final RadioGroup EMGruppeLayout;

 @NonNull
 public final RadioGroup EMGruppeTyp;

 @NonNull
 public final RadioGroup EMGruppeVarianten;

 @NonNull
 public final TextView EMHintDateityp;

 @NonNull
 public final TextView EMHintVarianten;

 @NonNull
 public final TextView EMNachwort;

 @NonNull
 public final LinearLayout EMPdfOptionen;

 @NonNull
 public final AppCompatSpinner EMSpinnerFontgroesse;

 @NonNull
 public final TextView EMTextFontgroesse;

 @NonNull
 public final TextView EMTitel;

 @NonNull
 public final TextView EMTitelSpalten;

 @NonNull
 public final TextView EMVorwort;

 @NonNull
 public final EditText EMWertAnzahl;

 @NonNull
 public final EditText EMWertMonat;

 @NonNull
 public final EditText EMWertNotiz;

 @NonNull
 public final EditText EMWertTrenner;

 /**
  * Layout IDs without the EM_ prefix still get fields, named directly after the ID, e.g.
  * R.id.textView16 is looked up into textView16; bind requires them just like the EM_ views.
  */
 @NonNull
 public final LinearLayout linearLayout;

 @NonNull
 public final TextView textView16;

 @NonNull
 public final TextView textView20;

 @NonNull
 public final TextView textView61;

 public FragmentExportMonatBinding(@NonNull ScrollView rootView,
     @NonNull LinearLayout EMBoxAuswahl, @NonNull LinearLayout EMBoxFontgroesse,
     @NonNull LinearLayout EMBoxSpalten, @NonNull LinearLayout EMBoxTrenner,
     @NonNull LinearLayout EMBoxVarianten, @NonNull LinearLayout EMBoxZeilenAusf,
     @NonNull AppCompatRadioButton EMButtonA3, @NonNull AppCompatRadioButton EMButtonA4,
     @NonNull AppCompatRadioButton EMButtonAusf, @NonNull AppCompatRadioButton EMButtonCal,
     @NonNull AppCompatRadioButton EMButtonCsv, @NonNull ImageButton EMButtonEditSpalten,
     @NonNull ImageButton EMButtonEditZeilen, @NonNull AppCompatRadioButton EMButtonHoch,
     @NonNull AppCompatRadioButton EMButtonIcs, @NonNull AppCompatRadioButton EMButtonKurz,
     @NonNull AppCompatRadioButton EMButtonLgav, @NonNull AppCompatRadioButton EMButtonPdf,
     @NonNull AppCompatRadioButton EMButtonQuer, @NonNull AppCompatCheckBox EMButtonSortEort,
     @NonNull AppCompatCheckBox EMButtonZus, @NonNull TextView EMEinheitFontgroesse,
     @NonNull TextView EMFuer, @NonNull RadioGroup EMGruppeGroesse,
     @NonNull RadioGroup EMGruppeLayout, @NonNull RadioGroup EMGruppeTyp,
     @NonNull RadioGroup EMGruppeVarianten, @NonNull TextView EMHintDateityp,
     @NonNull TextView EMHintVarianten, @NonNull TextView EMNachwort,
     @NonNull LinearLayout EMPdfOptionen, @NonNull AppCompatSpinner EMSpinnerFontgroesse,
     @NonNull TextView EMTextFontgroesse, @NonNull TextView EMTitel,
     @NonNull TextView EMTitelSpalten, @NonNull TextView EMVorwort,
     @NonNull EditText EMWertAnzahl, @NonNull EditText EMWertMonat, @NonNull EditText EMWertNotiz,
     @NonNull EditText EMWertTrenner, @NonNull LinearLayout linearLayout,
     @NonNull TextView textView16, @NonNull TextView textView20, @NonNull TextView textView61) {
   this.rootView = rootView;
   this.EMBoxAuswahl = EMBoxAuswahl;
   this.EMBoxFontgroesse = EMBoxFontgroesse;
   this.EMBoxSpalten = EMBoxSpalten;
   this.EMBoxTrenner = EMBoxTrenner;
   this.EMBoxVarianten = EMBoxVarianten;
   this.EMBoxZeilenAusf = EMBoxZeilenAusf;
   this.EMButtonA3 = EMButtonA3;
   this.EMButtonA4 = EMButtonA4;
   this.EMButtonAusf = EMButtonAusf;
   this.EMButtonCal = EMButtonCal;
   this.EMButtonCsv = EMButtonCsv;
   this.EMButtonEditSpalten = EMButtonEditSpalten;
   this.EMButtonEditZeilen = EMButtonEditZeilen;
   this.EMButtonHoch = EMButtonHoch;
   this.EMButtonIcs = EMButtonIcs;
   this.EMButtonKurz = EMButtonKurz;
   this.EMButtonLgav = EMButtonLgav;
   this.EMButtonPdf = EMButtonPdf;
   this.EMButtonQuer = EMButtonQuer;
   this.EMButtonSortEort = EMButtonSortEort;
   this.EMButtonZus = EMButtonZus;
   this.EMEinheitFontgroesse = EMEinheitFontgroesse;
   this.EMFuer = EMFuer;
   this.EMGruppeGroesse = EMGruppeGroesse;
   this.EMGruppeLayout = EMGruppeLayout;
   this.EMGruppeTyp = EMGruppeTyp;
   this.EMGruppeVarianten = EMGruppeVarianten;
   this.EMHintDateityp = EMHintDateityp;
   this.EMHintVarianten = EMHintVarianten;
   this.EMNachwort = EMNachwort;
   this.EMPdfOptionen = EMPdfOptionen;
   this.EMSpinnerFontgroesse = EMSpinnerFontgroesse;
   this.EMTextFontgroesse = EMTextFontgroesse;
   this.EMTitel = EMTitel;
   this.EMTitelSpalten = EMTitelSpalten;
   this.EMVorwort = EMVorwort;
   this.EMWertAnzahl = EMWertAnzahl;
   this.EMWertMonat = EMWertMonat;
   this.EMWertNotiz = EMWertNotiz;
   this.EMWertTrenner = EMWertTrenner;
   this.linearLayout = linearLayout;
   this.textView16 = textView16;
   this.textView20 = textView20;
   this.textView61 = textView61;
 }

 @Override
 @NonNull
 public ScrollView getRoot() {
   return rootView;
 }

 /**
  * Inflates without a parent and without attaching, by delegating to inflate(inflater, null,
  * false); with no parent, LayoutInflater cannot build layout params for the root from the XML.
  */
 @NonNull
 public static FragmentExportMonatBinding inflate(@NonNull LayoutInflater inflater) {
   return inflate(inflater, null, false);
 }

 @NonNull
 public static FragmentExportMonatBinding inflate(@NonNull LayoutInflater inflater,
     @Nullable ViewGroup parent, boolean attachToParent) {
   // The inflater is never asked to attach, even when attachToParent is true. Passing parent still
   // lets it create matching layout params for the root. Attaching separately below keeps root as
   // the inflated layout itself, whereas inflating with attachToRoot true would return the parent.
   View root = inflater.inflate(R.layout.fragment_export_monat, parent, false);
   // If attachToParent is true, parent must be non-null, otherwise addView throws
   // NullPointerException.
   if (attachToParent) {
     parent.addView(root);
   }
   // bind returns null when a required ID is missing, so this inflate can return null as well.
   return bind(root);
 }

 @NonNull
 public static FragmentExportMonatBinding bind(@NonNull View rootView) {
   // Declared outside the labeled block so that after a break it still holds the ID whose lookup
   // failed, which the error message below reports.
   int id;
   // The labeled block is a single failure exit: a lookup that finds nothing breaks out, skipping
   // the remaining lookups and the constructor call. Lookups run in the constructor's parameter
   // order, so only the first missing ID is reported. For example, if EM_box_auswahl is found but
   // EM_box_fontgroesse is not, the checks stop at the second block with id equal to
   // R.id.EM_box_fontgroesse.
   missingId: {
     id = R.id.EM_box_auswahl;
     // findChildViewById searches the views below rootView and returns a generic type that is cast
     // on assignment to the typed local. If the layout has a view with this ID but of an
     // incompatible class, the assignment throws ClassCastException instead of yielding null.
     LinearLayout EMBoxAuswahl = ViewBindings.findChildViewById(rootView, id);
     if (EMBoxAuswahl == null) {
       break missingId;
     }

     id = R.id.EM_box_fontgroesse;
     LinearLayout EMBoxFontgroesse = ViewBindings.findChildViewById(rootView, id);
     if (EMBoxFontgroesse == null) {
       break missingId;
     }

     id = R.id.EM_box_spalten;
     LinearLayout EMBoxSpalten = ViewBindings.findChildViewById(rootView, id);
     if (EMBoxSpalten == null) {
       break missingId;
     }

     id = R.id.EM_box_trenner;
     LinearLayout EMBoxTrenner = ViewBindings.findChildViewById(rootView, id);
     if (EMBoxTrenner == null) {
       break missingId;
     }

     id = R.id.EM_box_varianten;
     LinearLayout EMBoxVarianten = ViewBindings.findChildViewById(rootView, id);
     if (EMBoxVarianten == null) {
       break missingId;
     }

     id = R.id.EM_box_zeilen_ausf;
     LinearLayout EMBoxZeilenAusf = ViewBindings.findChildViewById(rootView, id);
     if (EMBoxZeilenAusf == null) {
       break missingId;
     }

     id = R.id.EM_button_a3;
     AppCompatRadioButton EMButtonA3 = ViewBindings.findChildViewById(rootView, id);
     if (EMButtonA3 == null) {
       break missingId;
     }

     id = R.id.EM_button_a4;
     AppCompatRadioButton EMButtonA4 = ViewBindings.findChildViewById(rootView, id);
     if (EMButtonA4 == null) {
       break missingId;
     }

     id = R.id.EM_button_ausf;
     AppCompatRadioButton EMButtonAusf = ViewBindings.findChildViewById(rootView, id);
     if (EMButtonAusf == null) {
       break missingId;
     }

     id = R.id.EM_button_cal;
     AppCompatRadioButton EMButtonCal = ViewBindings.findChildViewById(rootView, id);
     if (EMButtonCal == null) {
       break missingId;
     }

     id = R.id.EM_button_csv;
     AppCompatRadioButton EMButtonCsv = ViewBindings.findChildViewById(rootView, id);
     if (EMButtonCsv == null) {
       break missingId;
     }

     id = R.id.EM_button_edit_spalten;
     ImageButton EMButtonEditSpalten = ViewBindings.findChildViewById(rootView, id);
     if (EMButtonEditSpalten == null) {
       break missingId;
     }

     id = R.id.EM_button_edit_zeilen;
     ImageButton EMButtonEditZeilen = ViewBindings.findChildViewById(rootView, id);
     if (EMButtonEditZeilen == null) {
       break missingId;
     }

     id = R.id.EM_button_hoch;
     AppCompatRadioButton EMButtonHoch = ViewBindings.findChildViewById(rootView, id);
     if (EMButtonHoch == null) {
       break missingId;
     }

     id = R.id.EM_button_ics;
     AppCompatRadioButton EMButtonIcs = ViewBindings.findChildViewById(rootView, id);
     if (EMButtonIcs == null) {
       break missingId;
     }

     id = R.id.EM_button_kurz;
     AppCompatRadioButton EMButtonKurz = ViewBindings.findChildViewById(rootView, id);
     if (EMButtonKurz == null) {
       break missingId;
     }

     id = R.id.EM_button_lgav;
     AppCompatRadioButton EMButtonLgav = ViewBindings.findChildViewById(rootView, id);
     if (EMButtonLgav == null) {
       break missingId;
     }

     id = R.id.EM_button_pdf;
     AppCompatRadioButton EMButtonPdf = ViewBindings.findChildViewById(rootView, id);
     if (EMButtonPdf == null) {
       break missingId;
     }

     id = R.id.EM_button_quer;
     AppCompatRadioButton EMButtonQuer = ViewBindings.findChildViewById(rootView, id);
     if (EMButtonQuer == null) {
       break missingId;
     }

     id = R.id.EM_button_sort_eort;
     AppCompatCheckBox EMButtonSortEort = ViewBindings.findChildViewById(rootView, id);
     if (EMButtonSortEort == null) {
       break missingId;
     }

     id = R.id.EM_button_zus;
     AppCompatCheckBox EMButtonZus = ViewBindings.findChildViewById(rootView, id);
     if (EMButtonZus == null) {
       break missingId;
     }

     id = R.id.EM_einheit_fontgroesse;
     TextView EMEinheitFontgroesse = ViewBindings.findChildViewById(rootView, id);
     if (EMEinheitFontgroesse == null) {
       break missingId;
     }

     id = R.id.EM_fuer;
     TextView EMFuer = ViewBindings.findChildViewById(rootView, id);
     if (EMFuer == null) {
       break missingId;
     }

     id = R.id.EM_gruppe_groesse;
     RadioGroup EMGruppeGroesse = ViewBindings.findChildViewById(rootView, id);
     if (EMGruppeGroesse == null) {
       break missingId;
     }

     id = R.id.EM_gruppe_layout;
     RadioGroup EMGruppeLayout = ViewBindings.findChildViewById(rootView, id);
     if (EMGruppeLayout == null) {
       break missingId;
     }

     id = R.id.EM_gruppe_typ;
     RadioGroup EMGruppeTyp = ViewBindings.findChildViewById(rootView, id);
     if (EMGruppeTyp == null) {
       break missingId;
     }

     id = R.id.EM_gruppe_varianten;
     RadioGroup EMGruppeVarianten = ViewBindings.findChildViewById(rootView, id);
     if (EMGruppeVarianten == null) {
       break missingId;
     }

     id = R.id.EM_hint_dateityp;
     TextView EMHintDateityp = ViewBindings.findChildViewById(rootView, id);
     if (EMHintDateityp == null) {
       break missingId;
     }

     id = R.id.EM_hint_varianten;
     TextView EMHintVarianten = ViewBindings.findChildViewById(rootView, id);
     if (EMHintVarianten == null) {
       break missingId;
     }

     id = R.id.EM_nachwort;
     TextView EMNachwort = ViewBindings.findChildViewById(rootView, id);
     if (EMNachwort == null) {
       break missingId;
     }

     // R.id constants must match the layout's IDs exactly, including case; this one uses camel
     // case (EM_pdfOptionen) where its neighbours use underscores.
     id = R.id.EM_pdfOptionen;
     LinearLayout EMPdfOptionen = ViewBindings.findChildViewById(rootView, id);
     if (EMPdfOptionen == null) {
       break missingId;
     }

     id = R.id.EM_spinner_fontgroesse;
     AppCompatSpinner EMSpinnerFontgroesse = ViewBindings.findChildViewById(rootView, id);
     if (EMSpinnerFontgroesse == null) {
       break missingId;
     }

     id = R.id.EM_text_fontgroesse;
     TextView EMTextFontgroesse = ViewBindings.findChildViewById(rootView, id);
     if (EMTextFontgroesse == null) {
       break missingId;
     }

     id = R.id.EM_titel;
     TextView EMTitel = ViewBindings.findChildViewById(rootView, id);
     if (EMTitel == null) {
       break missingId;
     }

     id = R.id.EM_titel_spalten;
     TextView EMTitelSpalten = ViewBindings.findChildViewById(rootView, id);
     if (EMTitelSpalten == null) {
       break missingId;
     }

     id = R.id.EM_vorwort;
     TextView EMVorwort = ViewBindings.findChildViewById(rootView, id);
     if (EMVorwort == null) {
       break missingId;
     }

     id = R.id.EM_wert_anzahl;
     EditText EMWertAnzahl = ViewBindings.findChildViewById(rootView, id);
     if (EMWertAnzahl == null) {
       break missingId;
     }

     id = R.id.EM_wert_monat;
     EditText EMWertMonat = ViewBindings.findChildViewById(rootView, id);
     if (EMWertMonat == null) {
       break missingId;
     }

     id = R.id.EM_wert_notiz;
     EditText EMWertNotiz = ViewBindings.findChildViewById(rootView, id);
     if (EMWertNotiz == null) {
       break missingId;
     }

     id = R.id.EM_wert_trenner;
     EditText EMWertTrenner = ViewBindings.findChildViewById(rootView, id);
     if (EMWertTrenner == null) {
       break missingId;
     }

     // The last lookups cover the views without the EM_ prefix; removing any of them from the
     // layout makes bind fail the same way as a missing EM_ view.
     id = R.id.linearLayout;
     LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
     if (linearLayout == null) {
       break missingId;
     }

     id = R.id.textView16;
     TextView textView16 = ViewBindings.findChildViewById(rootView, id);
     if (textView16 == null) {
       break missingId;
     }

     id = R.id.textView20;
     TextView textView20 = ViewBindings.findChildViewById(rootView, id);
     if (textView20 == null) {
       break missingId;
     }

     id = R.id.textView61;
     TextView textView61 = ViewBindings.findChildViewById(rootView, id);
     if (textView61 == null) {
       break missingId;
     }

     // Reached only when every lookup succeeded. The cast fixes the root type that getRoot
     // returns, and the argument order must match the constructor's parameter order exactly.
     // Because most arguments share a type such as TextView or LinearLayout, the compiler would
     // not catch two of them being swapped.
     return new FragmentExportMonatBinding((ScrollView) rootView, EMBoxAuswahl, EMBoxFontgroesse,
         EMBoxSpalten, EMBoxTrenner, EMBoxVarianten, EMBoxZeilenAusf, EMButtonA3, EMButtonA4,
         EMButtonAusf, EMButtonCal, EMButtonCsv, EMButtonEditSpalten, EMButtonEditZeilen,
         EMButtonHoch, EMButtonIcs, EMButtonKurz, EMButtonLgav, EMButtonPdf, EMButtonQuer,
         EMButtonSortEort, EMButtonZus, EMEinheitFontgroesse, EMFuer, EMGruppeGroesse,
         EMGruppeLayout, EMGruppeTyp, EMGruppeVarianten, EMHintDateityp, EMHintVarianten,
         EMNachwort, EMPdfOptionen, EMSpinnerFontgroesse, EMTextFontgroesse, EMTitel,
         EMTitelSpalten, EMVorwort, EMWertAnzahl, EMWertMonat, EMWertNotiz, EMWertTrenner,
         linearLayout, textView16, textView20, textView61);
   }
   // Reached only through a break. getResourceName turns the numeric ID into its
   // package:type/entry name, so the log names the missing view, e.g. EM_box_fontgroesse in the
   // case above. The message is logged and null is returned rather than an exception being thrown,
   // so callers of bind and inflate must handle null.
   ErrorLogger.logError("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   return null;
 }
}
