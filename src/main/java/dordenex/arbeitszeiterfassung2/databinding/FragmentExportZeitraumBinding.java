/*
 * Connects the views of the fragment_export_zeitraum layout to typed final fields, one per
 * required view, so callers can reach them without lookups of their own. Either inflate overload
 * creates the layout and passes its root to bind. bind looks up each id in a fixed order and
 * builds the binding only when every view is present. The root must be a ScrollView, and bind
 * stores that one object both as rootView and as ZRScroll. When a lookup finds nothing, bind
 * reports the missing id's resource name through ErrorLogger and returns null instead of a
 * binding.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

/**
 * Every field is final and set once by the constructor, so a binding keeps pointing at the views
 * of the single layout instance it was built from; inflating again gives a new, separate binding.
 */
public final class FragmentExportZeitraumBinding implements ViewBinding {
  /**
   * Top of the inflated layout and the value getRoot returns; bind passes the same object here and
   * as ZRScroll.
   */
  @NonNull
  public final ScrollView rootView;

  /**
   * Filled in bind from R.id.ZR_box_auswahl. Each field below likewise comes from the id spelled
   * the same way with underscores dropped and segments capitalized, e.g. ZR_button_edit_spalten
   * gives ZRButtonEditSpalten.
   */
  @NonNull
  public final LinearLayout ZRBoxAuswahl;

  @NonNull
  public final LinearLayout ZRBoxFontgroesse;

  @NonNull
  public final LinearLayout ZRBoxNotiz;

  @NonNull
  public final LinearLayout ZRBoxSonstiges;

  @NonNull
  public final LinearLayout ZRBoxSpalten;

  @NonNull
  public final LinearLayout ZRBoxTrenner;

  @NonNull
  public final AppCompatRadioButton ZRButtonA3;

  @NonNull
  public final AppCompatRadioButton ZRButtonA4;

  @NonNull
  public final AppCompatRadioButton ZRButtonCal;

  @NonNull
  public final AppCompatRadioButton ZRButtonCsv;

  @NonNull
  public final ImageButton ZRButtonEditSpalten;

  @NonNull
  public final ImageButton ZRButtonEditZeilen;

  @NonNull
  public final AppCompatRadioButton ZRButtonHoch;

  @NonNull
  public final AppCompatRadioButton ZRButtonIcs;

  @NonNull
  public final AppCompatRadioButton ZRButtonPdf;

  @NonNull
  public final AppCompatRadioButton ZRButtonQuer;

  @NonNull
  public final AppCompatCheckBox ZRButtonSortEort;

  @NonNull
  public final AppCompatCheckBox ZRButtonZus;

  @NonNull
  public final TextView ZREinheitFontgroesse;

  @NonNull
  public final TextView ZRFuer;

  @NonNull
  public final RadioGroup ZRGruppeGroesse;

  @NonNull
  public final RadioGroup ZRGruppeLayout;

  @NonNull
  public final RadioGroup ZRGruppeTyp;

  @NonNull
  public final TextView ZRHintDateityp;

  @NonNull
  public final TextView ZRNachwort;

  @NonNull
  public final LinearLayout ZRPdfOtionen;

  /**
   * Not looked up by id: bind sets it to the root cast to ScrollView, so when built by bind it is
   * the same object as rootView.
   */
  @NonNull
  public final ScrollView ZRScroll;

  @NonNull
  public final AppCompatSpinner ZRSpinnerFontgroesse;

  @NonNull
  public final SwitchCompat ZRSwitchAllJobs;

  @NonNull
  public final TextView ZRTextFontgroesse;

  @NonNull
  public final TextView ZRTitel;

  @NonNull
  public final TextView ZRTitelBis;

  @NonNull
  public final TextView ZRTitelVom;

  @NonNull
  public final EditText ZRWertAnzahl;

  @NonNull
  public final EditText ZRWertBis;

  @NonNull
  public final EditText ZRWertNotiz;

  @NonNull
  public final EditText ZRWertTrenner;

  @NonNull
  public final EditText ZRWertVon;

  /**
   * Bound from R.id.textView16 like the named views and just as required, so taking it out of the
   * layout makes bind fail.
   */
  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView textView61;

  /**
   * Stores each argument unchanged, with no null checks. bind calls it only after every lookup
   * succeeded, so a direct caller must supply non-null views itself. Parameter order matches the
   * field order and the order in which bind passes the views.
   */
  public FragmentExportZeitraumBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout ZRBoxAuswahl, @NonNull LinearLayout ZRBoxFontgroesse,
      @NonNull LinearLayout ZRBoxNotiz, @NonNull LinearLayout ZRBoxSonstiges,
      @NonNull LinearLayout ZRBoxSpalten, @NonNull LinearLayout ZRBoxTrenner,
      @NonNull AppCompatRadioButton ZRButtonA3, @NonNull AppCompatRadioButton ZRButtonA4,
      @NonNull AppCompatRadioButton ZRButtonCal, @NonNull AppCompatRadioButton ZRButtonCsv,
      @NonNull ImageButton ZRButtonEditSpalten, @NonNull ImageButton ZRButtonEditZeilen,
      @NonNull AppCompatRadioButton ZRButtonHoch, @NonNull AppCompatRadioButton ZRButtonIcs,
      @NonNull AppCompatRadioButton ZRButtonPdf, @NonNull AppCompatRadioButton ZRButtonQuer,
      @NonNull AppCompatCheckBox ZRButtonSortEort, @NonNull AppCompatCheckBox ZRButtonZus,
      @NonNull TextView ZREinheitFontgroesse, @NonNull TextView ZRFuer,
      @NonNull RadioGroup ZRGruppeGroesse, @NonNull RadioGroup ZRGruppeLayout,
      @NonNull RadioGroup ZRGruppeTyp, @NonNull TextView ZRHintDateityp,
      @NonNull TextView ZRNachwort, @NonNull LinearLayout ZRPdfOtionen, @NonNull ScrollView ZRScroll,
      @NonNull AppCompatSpinner ZRSpinnerFontgroesse, @NonNull SwitchCompat ZRSwitchAllJobs,
      @NonNull TextView ZRTextFontgroesse, @NonNull TextView ZRTitel, @NonNull TextView ZRTitelBis,
      @NonNull TextView ZRTitelVom, @NonNull EditText ZRWertAnzahl, @NonNull EditText ZRWertBis,
      @NonNull EditText ZRWertNotiz, @NonNull EditText ZRWertTrenner,
      @NonNull EditText ZRWertVon, @NonNull TextView textView16, @NonNull TextView textView18,
      @NonNull TextView textView20, @NonNull TextView textView61) {
    this.rootView = rootView;
    this.ZRBoxAuswahl = ZRBoxAuswahl;
    this.ZRBoxFontgroesse = ZRBoxFontgroesse;
    this.ZRBoxNotiz = ZRBoxNotiz;
    this.ZRBoxSonstiges = ZRBoxSonstiges;
    this.ZRBoxSpalten = ZRBoxSpalten;
    this.ZRBoxTrenner = ZRBoxTrenner;
    this.ZRButtonA3 = ZRButtonA3;
    this.ZRButtonA4 = ZRButtonA4;
    this.ZRButtonCal = ZRButtonCal;
    this.ZRButtonCsv = ZRButtonCsv;
    this.ZRButtonEditSpalten = ZRButtonEditSpalten;
    this.ZRButtonEditZeilen = ZRButtonEditZeilen;
    this.ZRButtonHoch = ZRButtonHoch;
    this.ZRButtonIcs = ZRButtonIcs;
    this.ZRButtonPdf = ZRButtonPdf;
    this.ZRButtonQuer = ZRButtonQuer;
    this.ZRButtonSortEort = ZRButtonSortEort;
    this.ZRButtonZus = ZRButtonZus;
    this.ZREinheitFontgroesse = ZREinheitFontgroesse;
    this.ZRFuer = ZRFuer;
    this.ZRGruppeGroesse = ZRGruppeGroesse;
    this.ZRGruppeLayout = ZRGruppeLayout;
    this.ZRGruppeTyp = ZRGruppeTyp;
    this.ZRHintDateityp = ZRHintDateityp;
    this.ZRNachwort = ZRNachwort;
    this.ZRPdfOtionen = ZRPdfOtionen;
    this.ZRScroll = ZRScroll;
    this.ZRSpinnerFontgroesse = ZRSpinnerFontgroesse;
    this.ZRSwitchAllJobs = ZRSwitchAllJobs;
    this.ZRTextFontgroesse = ZRTextFontgroesse;
    this.ZRTitel = ZRTitel;
    this.ZRTitelBis = ZRTitelBis;
    this.ZRTitelVom = ZRTitelVom;
    this.ZRWertAnzahl = ZRWertAnzahl;
    this.ZRWertBis = ZRWertBis;
    this.ZRWertNotiz = ZRWertNotiz;
    this.ZRWertTrenner = ZRWertTrenner;
    this.ZRWertVon = ZRWertVon;
    this.textView16 = textView16;
    this.textView18 = textView18;
    this.textView20 = textView20;
    this.textView61 = textView61;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView, so callers can use scroll methods without a
   * cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching. Without a parent the inflater does not turn the
   * root's layout_ attributes into LayoutParams, so whoever adds the root later must supply them.
   */
  @NonNull
  public static FragmentExportZeitraumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because it is then used for
   * addView.
   */
  @NonNull
  public static FragmentExportZeitraumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // parent, while parent still yields fitting LayoutParams. With true, the returned view would
    // be parent, and bind would search parent and fail its root casts.
    View root = inflater.inflate(R.layout.fragment_export_zeitraum, parent, false);
    if (attachToParent) {
      // Attaching after inflation adds the root as the last child of parent.
      parent.addView(root);
    }
    // If any required child is missing, bind returns null, and this method passes it on unchanged.
    return bind(root);
  }

  /**
   * Works on any already inflated view tree; that tree must match fragment_export_zeitraum, with a
   * ScrollView at the top.
   */
  @NonNull
  public static FragmentExportZeitraumBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so after a break it names exactly the view that was
    // missing. It is declared outside the labeled block so the error path below can read it.
    int id;
    // Each failed lookup breaks out of this block, skipping the constructor call and reaching the
    // error report. Only the first missing id in lookup order is reported, even when several are
    // missing.
    missingId: {
      id = R.id.ZR_box_auswahl;
      // findChildViewById searches below rootView and returns null when no view there has the id.
      // The result is assigned to the declared widget type, so a view of a different class under
      // that id raises a ClassCastException rather than yielding null.
      LinearLayout ZRBoxAuswahl = ViewBindings.findChildViewById(rootView, id);
      if (ZRBoxAuswahl == null) {
        break missingId;
      }

      id = R.id.ZR_box_fontgroesse;
      LinearLayout ZRBoxFontgroesse = ViewBindings.findChildViewById(rootView, id);
      if (ZRBoxFontgroesse == null) {
        break missingId;
      }

      id = R.id.ZR_box_notiz;
      LinearLayout ZRBoxNotiz = ViewBindings.findChildViewById(rootView, id);
      if (ZRBoxNotiz == null) {
        break missingId;
      }

      id = R.id.ZR_box_sonstiges;
      LinearLayout ZRBoxSonstiges = ViewBindings.findChildViewById(rootView, id);
      if (ZRBoxSonstiges == null) {
        break missingId;
      }

      id = R.id.ZR_box_spalten;
      LinearLayout ZRBoxSpalten = ViewBindings.findChildViewById(rootView, id);
      if (ZRBoxSpalten == null) {
        break missingId;
      }

      id = R.id.ZR_box_trenner;
      LinearLayout ZRBoxTrenner = ViewBindings.findChildViewById(rootView, id);
      if (ZRBoxTrenner == null) {
        break missingId;
      }

      id = R.id.ZR_button_a3;
      AppCompatRadioButton ZRButtonA3 = ViewBindings.findChildViewById(rootView, id);
      if (ZRButtonA3 == null) {
        break missingId;
      }

      id = R.id.ZR_button_a4;
      AppCompatRadioButton ZRButtonA4 = ViewBindings.findChildViewById(rootView, id);
      if (ZRButtonA4 == null) {
        break missingId;
      }

      id = R.id.ZR_button_cal;
      AppCompatRadioButton ZRButtonCal = ViewBindings.findChildViewById(rootView, id);
      if (ZRButtonCal == null) {
        break missingId;
      }

      id = R.id.ZR_button_csv;
      AppCompatRadioButton ZRButtonCsv = ViewBindings.findChildViewById(rootView, id);
      if (ZRButtonCsv == null) {
        break missingId;
      }

      id = R.id.ZR_button_edit_spalten;
      ImageButton ZRButtonEditSpalten = ViewBindings.findChildViewById(rootView, id);
      if (ZRButtonEditSpalten == null) {
        break missingId;
      }

      id = R.id.ZR_button_edit_zeilen;
      ImageButton ZRButtonEditZeilen = ViewBindings.findChildViewById(rootView, id);
      if (ZRButtonEditZeilen == null) {
        break missingId;
      }

      id = R.id.ZR_button_hoch;
      AppCompatRadioButton ZRButtonHoch = ViewBindings.findChildViewById(rootView, id);
      if (ZRButtonHoch == null) {
        break missingId;
      }

      id = R.id.ZR_button_ics;
      AppCompatRadioButton ZRButtonIcs = ViewBindings.findChildViewById(rootView, id);
      if (ZRButtonIcs == null) {
        break missingId;
      }

      id = R.id.ZR_button_pdf;
      AppCompatRadioButton ZRButtonPdf = ViewBindings.findChildViewById(rootView, id);
      if (ZRButtonPdf == null) {
        break missingId;
      }

      id = R.id.ZR_button_quer;
      AppCompatRadioButton ZRButtonQuer = ViewBindings.findChildViewById(rootView, id);
      if (ZRButtonQuer == null) {
        break missingId;
      }

      id = R.id.ZR_button_sort_eort;
      AppCompatCheckBox ZRButtonSortEort = ViewBindings.findChildViewById(rootView, id);
      if (ZRButtonSortEort == null) {
        break missingId;
      }

      id = R.id.ZR_button_zus;
      AppCompatCheckBox ZRButtonZus = ViewBindings.findChildViewById(rootView, id);
      if (ZRButtonZus == null) {
        break missingId;
      }

      id = R.id.ZR_einheit_fontgroesse;
      TextView ZREinheitFontgroesse = ViewBindings.findChildViewById(rootView, id);
      if (ZREinheitFontgroesse == null) {
        break missingId;
      }

      id = R.id.ZR_fuer;
      TextView ZRFuer = ViewBindings.findChildViewById(rootView, id);
      if (ZRFuer == null) {
        break missingId;
      }

      id = R.id.ZR_gruppe_groesse;
      RadioGroup ZRGruppeGroesse = ViewBindings.findChildViewById(rootView, id);
      if (ZRGruppeGroesse == null) {
        break missingId;
      }

      id = R.id.ZR_gruppe_layout;
      RadioGroup ZRGruppeLayout = ViewBindings.findChildViewById(rootView, id);
      if (ZRGruppeLayout == null) {
        break missingId;
      }

      id = R.id.ZR_gruppe_typ;
      RadioGroup ZRGruppeTyp = ViewBindings.findChildViewById(rootView, id);
      if (ZRGruppeTyp == null) {
        break missingId;
      }

      id = R.id.ZR_hint_dateityp;
      TextView ZRHintDateityp = ViewBindings.findChildViewById(rootView, id);
      if (ZRHintDateityp == null) {
        break missingId;
      }

      id = R.id.ZR_nachwort;
      TextView ZRNachwort = ViewBindings.findChildViewById(rootView, id);
      if (ZRNachwort == null) {
        break missingId;
      }

      id = R.id.ZR_pdfOtionen;
      LinearLayout ZRPdfOtionen = ViewBindings.findChildViewById(rootView, id);
      if (ZRPdfOtionen == null) {
        break missingId;
      }

      // The scroll view is the root view itself
      ScrollView ZRScroll = (ScrollView) rootView;

      // A root that is not a ScrollView fails the cast just above with a ClassCastException,
      // before any later id is checked, and so is never reported through ErrorLogger.
      id = R.id.ZR_spinner_fontgroesse;
      AppCompatSpinner ZRSpinnerFontgroesse = ViewBindings.findChildViewById(rootView, id);
      if (ZRSpinnerFontgroesse == null) {
        break missingId;
      }

      id = R.id.ZR_switch_all_jobs;
      SwitchCompat ZRSwitchAllJobs = ViewBindings.findChildViewById(rootView, id);
      if (ZRSwitchAllJobs == null) {
        break missingId;
      }

      id = R.id.ZR_text_fontgroesse;
      TextView ZRTextFontgroesse = ViewBindings.findChildViewById(rootView, id);
      if (ZRTextFontgroesse == null) {
        break missingId;
      }

      id = R.id.ZR_titel;
      TextView ZRTitel = ViewBindings.findChildViewById(rootView, id);
      if (ZRTitel == null) {
        break missingId;
      }

      id = R.id.ZR_titel_bis;
      TextView ZRTitelBis = ViewBindings.findChildViewById(rootView, id);
      if (ZRTitelBis == null) {
        break missingId;
      }

      id = R.id.ZR_titel_vom;
      TextView ZRTitelVom = ViewBindings.findChildViewById(rootView, id);
      if (ZRTitelVom == null) {
        break missingId;
      }

      id = R.id.ZR_wert_anzahl;
      EditText ZRWertAnzahl = ViewBindings.findChildViewById(rootView, id);
      if (ZRWertAnzahl == null) {
        break missingId;
      }

      id = R.id.ZR_wert_bis;
      EditText ZRWertBis = ViewBindings.findChildViewById(rootView, id);
      if (ZRWertBis == null) {
        break missingId;
      }

      id = R.id.ZR_wert_notiz;
      EditText ZRWertNotiz = ViewBindings.findChildViewById(rootView, id);
      if (ZRWertNotiz == null) {
        break missingId;
      }

      id = R.id.ZR_wert_trenner;
      EditText ZRWertTrenner = ViewBindings.findChildViewById(rootView, id);
      if (ZRWertTrenner == null) {
        break missingId;
      }

      id = R.id.ZR_wert_von;
      EditText ZRWertVon = ViewBindings.findChildViewById(rootView, id);
      if (ZRWertVon == null) {
        break missingId;
      }

      // textView16 through textView61 are checked last, so one of them is reported only when every
      // earlier view was found.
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

      // Reached only when all lookups above returned views. The root is cast to ScrollView again
      // for rootView, so rootView and ZRScroll refer to one object.
      return new FragmentExportZeitraumBinding((ScrollView) rootView, ZRBoxAuswahl,
          ZRBoxFontgroesse, ZRBoxNotiz, ZRBoxSonstiges, ZRBoxSpalten, ZRBoxTrenner, ZRButtonA3,
          ZRButtonA4, ZRButtonCal, ZRButtonCsv, ZRButtonEditSpalten, ZRButtonEditZeilen,
          ZRButtonHoch, ZRButtonIcs, ZRButtonPdf, ZRButtonQuer, ZRButtonSortEort, ZRButtonZus,
          ZREinheitFontgroesse, ZRFuer, ZRGruppeGroesse, ZRGruppeLayout, ZRGruppeTyp,
          ZRHintDateityp, ZRNachwort, ZRPdfOtionen, ZRScroll, ZRSpinnerFontgroesse,
          ZRSwitchAllJobs, ZRTextFontgroesse, ZRTitel, ZRTitelBis, ZRTitelVom, ZRWertAnzahl,
          ZRWertBis, ZRWertNotiz, ZRWertTrenner, ZRWertVon, textView16, textView18, textView20,
          textView61);
    }
    // getResourceName gives the full package:type/entry form, e.g. a missing R.id.ZR_wert_von
    // yields a name ending in id/ZR_wert_von. It throws Resources.NotFoundException if the id is
    // unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Only a message is reported and nothing is thrown here, so the caller sees the failure only
    // as the null below.
    ErrorLogger.reportError( "Missing required view with ID: ".concat(missingId));
    // Callers of bind and of both inflate overloads can get null here and must check for it before
    // reading any field.
    return null;
}}
