/*
 * Wraps the views of the fragment_export_woche layout in one object so callers can use typed
 * fields instead of looking views up by id themselves. The inflate overloads create the view tree
 * from the layout and then pass its root to bind. bind looks up each required child by id and, if
 * all are present, builds the binding through the constructor. If any lookup fails, bind does not
 * throw: it passes the missing view's resource name to ErrorLogger.report and returns null.
 * Callers of inflate and bind must therefore check for null before using the fields.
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
 * Each instance belongs to one inflated view tree. Every field is final and is set once in the
 * constructor, so the binding always points at the same view objects and never re-reads the
 * layout.
 */
public final class FragmentExportWocheBinding implements ViewBinding {
  /**
   * Top-level view of the layout, returned by getRoot. Every other field is a descendant of this
   * view found by its id in bind.
   */
  @NonNull
  public final ScrollView rootView;

  /**
   * The LinearLayout fields are plain containers held by reference, so callers can change things
   * such as their visibility or children through them.
   */
  @NonNull
  public final LinearLayout EWBoxFontgroesse;

  @NonNull
  public final LinearLayout EWBoxNotiz;

  @NonNull
  public final LinearLayout EWBoxOptionen;

  @NonNull
  public final LinearLayout EWBoxTrenner;

  /**
   * The radio buttons and the RadioGroup fields below are held as separate references. The binding
   * itself does not tie any button to a group; that depends on the layout.
   */
  @NonNull
  public final AppCompatRadioButton EWButtonA3;

  @NonNull
  public final AppCompatRadioButton EWButtonA4;

  @NonNull
  public final AppCompatRadioButton EWButtonCal;

  @NonNull
  public final AppCompatRadioButton EWButtonCsv;

  /**
   * The two ImageButtons are only exposed here. Any click handling has to be attached by the code
   * that uses the binding.
   */
  @NonNull
  public final ImageButton EWButtonEditSpalten;

  @NonNull
  public final ImageButton EWButtonEditZeilen;

  @NonNull
  public final AppCompatRadioButton EWButtonHoch;

  @NonNull
  public final AppCompatRadioButton EWButtonIcs;

  @NonNull
  public final AppCompatRadioButton EWButtonPdf;

  @NonNull
  public final AppCompatRadioButton EWButtonQuer;

  /**
   * Check boxes typed as AppCompatCheckBox, so callers get that class's API without a cast.
   */
  @NonNull
  public final AppCompatCheckBox EWButtonSortEort;

  @NonNull
  public final AppCompatCheckBox EWButtonZus;

  @NonNull
  public final TextView EWEinheitFontgroesse;

  @NonNull
  public final TextView EWFuer;

  @NonNull
  public final RadioGroup EWGruppeGroesse;

  @NonNull
  public final RadioGroup EWGruppeLayout;

  @NonNull
  public final RadioGroup EWGruppeTyp;

  @NonNull
  public final TextView EWHintDateityp;

  @NonNull
  public final TextView EWNachwort;

  @NonNull
  public final LinearLayout EWPdfOptionen;

  @NonNull
  public final AppCompatSpinner EWSpinnerFontgroesse;

  @NonNull
  public final TextView EWTextFontgroesse;

  @NonNull
  public final TextView EWTitel;

  @NonNull
  public final TextView EWVorwort;

  /**
   * The EditText fields give live access to the input views. Their text is never read or cached
   * here, so callers always see the current contents.
   */
  @NonNull
  public final EditText EWWertAnzahl;

  @NonNull
  public final EditText EWWertNotiz;

  @NonNull
  public final EditText EWWertTrenner;

  @NonNull
  public final EditText EWWertWochebereich;

  @NonNull
  public final EditText EWWertWochennummer;

  /**
   * These TextViews keep the names generated from their layout ids and are bound the same way as
   * the named views.
   */
  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView62;

  public FragmentExportWocheBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout EWBoxFontgroesse, @NonNull LinearLayout EWBoxNotiz,
      @NonNull LinearLayout EWBoxOptionen, @NonNull LinearLayout EWBoxTrenner,
      @NonNull AppCompatRadioButton EWButtonA3, @NonNull AppCompatRadioButton EWButtonA4,
      @NonNull AppCompatRadioButton EWButtonCal, @NonNull AppCompatRadioButton EWButtonCsv,
      @NonNull ImageButton EWButtonEditSpalten, @NonNull ImageButton EWButtonEditZeilen,
      @NonNull AppCompatRadioButton EWButtonHoch, @NonNull AppCompatRadioButton EWButtonIcs,
      @NonNull AppCompatRadioButton EWButtonPdf, @NonNull AppCompatRadioButton EWButtonQuer,
      @NonNull AppCompatCheckBox EWButtonSortEort, @NonNull AppCompatCheckBox EWButtonZus,
      @NonNull TextView EWEinheitFontgroesse, @NonNull TextView EWFuer,
      @NonNull RadioGroup EWGruppeGroesse, @NonNull RadioGroup EWGruppeLayout,
      @NonNull RadioGroup EWGruppeTyp, @NonNull TextView EWHintDateityp,
      @NonNull TextView EWNachwort, @NonNull LinearLayout EWPdfOptionen,
      @NonNull AppCompatSpinner EWSpinnerFontgroesse, @NonNull TextView EWTextFontgroesse,
      @NonNull TextView EWTitel, @NonNull TextView EWVorwort, @NonNull EditText EWWertAnzahl,
      @NonNull EditText EWWertNotiz, @NonNull EditText EWWertTrenner,
      @NonNull EditText EWWertWochebereich, @NonNull EditText EWWertWochennummer,
      @NonNull TextView textView18, @NonNull TextView textView20, @NonNull TextView textView6,
      @NonNull TextView textView62) {
    this.rootView = rootView;
    this.EWBoxFontgroesse = EWBoxFontgroesse;
    this.EWBoxNotiz = EWBoxNotiz;
    this.EWBoxOptionen = EWBoxOptionen;
    this.EWBoxTrenner = EWBoxTrenner;
    this.EWButtonA3 = EWButtonA3;
    this.EWButtonA4 = EWButtonA4;
    this.EWButtonCal = EWButtonCal;
    this.EWButtonCsv = EWButtonCsv;
    this.EWButtonEditSpalten = EWButtonEditSpalten;
    this.EWButtonEditZeilen = EWButtonEditZeilen;
    this.EWButtonHoch = EWButtonHoch;
    this.EWButtonIcs = EWButtonIcs;
    this.EWButtonPdf = EWButtonPdf;
    this.EWButtonQuer = EWButtonQuer;
    this.EWButtonSortEort = EWButtonSortEort;
    this.EWButtonZus = EWButtonZus;
    this.EWEinheitFontgroesse = EWEinheitFontgroesse;
    this.EWFuer = EWFuer;
    this.EWGruppeGroesse = EWGruppeGroesse;
    this.EWGruppeLayout = EWGruppeLayout;
    this.EWGruppeTyp = EWGruppeTyp;
    this.EWHintDateityp = EWHintDateityp;
    this.EWNachwort = EWNachwort;
    this.EWPdfOptionen = EWPdfOptionen;
    this.EWSpinnerFontgroesse = EWSpinnerFontgroesse;
    this.EWTextFontgroesse = EWTextFontgroesse;
    this.EWTitel = EWTitel;
    this.EWVorwort = EWVorwort;
    this.EWWertAnzahl = EWWertAnzahl;
    this.EWWertNotiz = EWWertNotiz;
    this.EWWertTrenner = EWWertTrenner;
    this.EWWertWochebereich = EWWertWochebereich;
    this.EWWertWochennummer = EWWertWochennummer;
    this.textView18 = textView18;
    this.textView20 = textView20;
    this.textView6 = textView6;
    this.textView62 = textView62;
  }

  /**
   * Implements the ViewBinding contract and returns the same ScrollView on every call, typed more
   * narrowly than View.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The root therefore gets no layout parameters
   * from a container until someone adds it to one.
   */
  @NonNull
  public static FragmentExportWocheBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExportWocheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the inflated root rather than the
    // parent. When a parent is given it is still passed here, so the root gets layout parameters
    // that fit that parent.
    View root = inflater.inflate(R.layout.fragment_export_woche, parent, false);
    // Attaching happens by hand before the lookups. This does not affect bind, because bind only
    // searches below the root.
    if (attachToParent) {
      parent.addView(root);
    }
    // May return null when a required child is missing, so the null case reaches inflate's callers
    // unchanged.
    return bind(root);
  }

  /**
   * Precondition: rootView must be a ScrollView, or the cast when the binding is built throws
   * ClassCastException. It must also contain every id below, or the method reports the first
   * missing one and returns null.
   */
  public static FragmentExportWocheBinding bind(@NonNull View rootView) {
    // Look up every required child view; the first missing one is reported by its ID.
    int id;
    // The labeled block works as a one-way exit. Each failed lookup breaks out past the return to
    // the error path below. Because id is declared outside the block, it still holds the id that
    // failed. Example: if EW_box_fontgroesse is found but EW_box_notiz is not, id was set to
    // EW_box_notiz just before the break, so the report names that view.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss. If several views are missing,
      // only the one checked first is reported.
      id = R.id.EW_box_fontgroesse;
      LinearLayout EWBoxFontgroesse = ViewBindings.findChildViewById(rootView, id);
      if (EWBoxFontgroesse == null) {
        break missingId;
      }

      id = R.id.EW_box_notiz;
      LinearLayout EWBoxNotiz = ViewBindings.findChildViewById(rootView, id);
      if (EWBoxNotiz == null) {
        break missingId;
      }

      id = R.id.EW_box_optionen;
      LinearLayout EWBoxOptionen = ViewBindings.findChildViewById(rootView, id);
      if (EWBoxOptionen == null) {
        break missingId;
      }

      id = R.id.EW_box_trenner;
      LinearLayout EWBoxTrenner = ViewBindings.findChildViewById(rootView, id);
      if (EWBoxTrenner == null) {
        break missingId;
      }

      id = R.id.EW_button_a3;
      AppCompatRadioButton EWButtonA3 = ViewBindings.findChildViewById(rootView, id);
      if (EWButtonA3 == null) {
        break missingId;
      }

      id = R.id.EW_button_a4;
      AppCompatRadioButton EWButtonA4 = ViewBindings.findChildViewById(rootView, id);
      if (EWButtonA4 == null) {
        break missingId;
      }

      id = R.id.EW_button_cal;
      AppCompatRadioButton EWButtonCal = ViewBindings.findChildViewById(rootView, id);
      if (EWButtonCal == null) {
        break missingId;
      }

      id = R.id.EW_button_csv;
      AppCompatRadioButton EWButtonCsv = ViewBindings.findChildViewById(rootView, id);
      if (EWButtonCsv == null) {
        break missingId;
      }

      id = R.id.EW_button_edit_spalten;
      ImageButton EWButtonEditSpalten = ViewBindings.findChildViewById(rootView, id);
      if (EWButtonEditSpalten == null) {
        break missingId;
      }

      id = R.id.EW_button_edit_zeilen;
      ImageButton EWButtonEditZeilen = ViewBindings.findChildViewById(rootView, id);
      if (EWButtonEditZeilen == null) {
        break missingId;
      }

      id = R.id.EW_button_hoch;
      AppCompatRadioButton EWButtonHoch = ViewBindings.findChildViewById(rootView, id);
      if (EWButtonHoch == null) {
        break missingId;
      }

      id = R.id.EW_button_ics;
      AppCompatRadioButton EWButtonIcs = ViewBindings.findChildViewById(rootView, id);
      if (EWButtonIcs == null) {
        break missingId;
      }

      id = R.id.EW_button_pdf;
      AppCompatRadioButton EWButtonPdf = ViewBindings.findChildViewById(rootView, id);
      if (EWButtonPdf == null) {
        break missingId;
      }

      id = R.id.EW_button_quer;
      AppCompatRadioButton EWButtonQuer = ViewBindings.findChildViewById(rootView, id);
      if (EWButtonQuer == null) {
        break missingId;
      }

      id = R.id.EW_button_sort_eort;
      AppCompatCheckBox EWButtonSortEort = ViewBindings.findChildViewById(rootView, id);
      if (EWButtonSortEort == null) {
        break missingId;
      }

      id = R.id.EW_button_zus;
      AppCompatCheckBox EWButtonZus = ViewBindings.findChildViewById(rootView, id);
      if (EWButtonZus == null) {
        break missingId;
      }

      id = R.id.EW_einheit_fontgroesse;
      TextView EWEinheitFontgroesse = ViewBindings.findChildViewById(rootView, id);
      if (EWEinheitFontgroesse == null) {
        break missingId;
      }

      id = R.id.EW_fuer;
      TextView EWFuer = ViewBindings.findChildViewById(rootView, id);
      if (EWFuer == null) {
        break missingId;
      }

      id = R.id.EW_gruppe_groesse;
      RadioGroup EWGruppeGroesse = ViewBindings.findChildViewById(rootView, id);
      if (EWGruppeGroesse == null) {
        break missingId;
      }

      id = R.id.EW_gruppe_layout;
      RadioGroup EWGruppeLayout = ViewBindings.findChildViewById(rootView, id);
      if (EWGruppeLayout == null) {
        break missingId;
      }

      id = R.id.EW_gruppe_typ;
      RadioGroup EWGruppeTyp = ViewBindings.findChildViewById(rootView, id);
      if (EWGruppeTyp == null) {
        break missingId;
      }

      id = R.id.EW_hint_dateityp;
      TextView EWHintDateityp = ViewBindings.findChildViewById(rootView, id);
      if (EWHintDateityp == null) {
        break missingId;
      }

      id = R.id.EW_nachwort;
      TextView EWNachwort = ViewBindings.findChildViewById(rootView, id);
      if (EWNachwort == null) {
        break missingId;
      }

      // The id's letter case carries over into the field name, giving EWPdfOptionen.
      id = R.id.EW_pdfOptionen;
      LinearLayout EWPdfOptionen = ViewBindings.findChildViewById(rootView, id);
      if (EWPdfOptionen == null) {
        break missingId;
      }

      id = R.id.EW_spinner_fontgroesse;
      AppCompatSpinner EWSpinnerFontgroesse = ViewBindings.findChildViewById(rootView, id);
      if (EWSpinnerFontgroesse == null) {
        break missingId;
      }

      id = R.id.EW_text_fontgroesse;
      TextView EWTextFontgroesse = ViewBindings.findChildViewById(rootView, id);
      if (EWTextFontgroesse == null) {
        break missingId;
      }

      id = R.id.EW_titel;
      TextView EWTitel = ViewBindings.findChildViewById(rootView, id);
      if (EWTitel == null) {
        break missingId;
      }

      id = R.id.EW_vorwort;
      TextView EWVorwort = ViewBindings.findChildViewById(rootView, id);
      if (EWVorwort == null) {
        break missingId;
      }

      id = R.id.EW_wert_anzahl;
      EditText EWWertAnzahl = ViewBindings.findChildViewById(rootView, id);
      if (EWWertAnzahl == null) {
        break missingId;
      }

      id = R.id.EW_wert_notiz;
      EditText EWWertNotiz = ViewBindings.findChildViewById(rootView, id);
      if (EWWertNotiz == null) {
        break missingId;
      }

      id = R.id.EW_wert_trenner;
      EditText EWWertTrenner = ViewBindings.findChildViewById(rootView, id);
      if (EWWertTrenner == null) {
        break missingId;
      }

      id = R.id.EW_wert_wochebereich;
      EditText EWWertWochebereich = ViewBindings.findChildViewById(rootView, id);
      if (EWWertWochebereich == null) {
        break missingId;
      }

      id = R.id.EW_wert_wochennummer;
      EditText EWWertWochennummer = ViewBindings.findChildViewById(rootView, id);
      if (EWWertWochennummer == null) {
        break missingId;
      }

      // The generic ids are checked with the same rule as the named ones. A layout without them
      // fails binding just as if a named view were missing.
      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView62;
      TextView textView62 = ViewBindings.findChildViewById(rootView, id);
      if (textView62 == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view, so every argument is non-null. The
      // cast is safe only under the ScrollView precondition stated above.
      return new FragmentExportWocheBinding((ScrollView) rootView, EWBoxFontgroesse, EWBoxNotiz,
          EWBoxOptionen, EWBoxTrenner, EWButtonA3, EWButtonA4, EWButtonCal, EWButtonCsv,
          EWButtonEditSpalten, EWButtonEditZeilen, EWButtonHoch, EWButtonIcs, EWButtonPdf,
          EWButtonQuer, EWButtonSortEort, EWButtonZus, EWEinheitFontgroesse, EWFuer,
          EWGruppeGroesse, EWGruppeLayout, EWGruppeTyp, EWHintDateityp, EWNachwort, EWPdfOptionen,
          EWSpinnerFontgroesse, EWTextFontgroesse, EWTitel, EWVorwort, EWWertAnzahl, EWWertNotiz,
          EWWertTrenner, EWWertWochebereich, EWWertWochennummer, textView18, textView20, textView6,
          textView62);
    }
    // Turns the numeric id left from the failed lookup into its resource name, so the report names
    // the view instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported and the method returns normally instead of throwing. Code that then
    // uses the result without a null check fails later, away from this point.
    ErrorLogger.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
