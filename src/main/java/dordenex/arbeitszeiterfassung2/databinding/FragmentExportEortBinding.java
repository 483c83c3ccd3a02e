/*
 * Binds the fragment_export_eort layout, whose root is a ScrollView, to one final field for each
 * of forty required child views. These cover boxes, radio buttons and groups, a checkbox, image
 * buttons, switches, spinners, edit fields and text views. inflate builds the view tree from the
 * layout resource and passes its root to bind, which looks up each id in a fixed order and builds
 * the holder only when all are found. On the first absent id, bind logs that id's resource name
 * through ErrorLogger and returns null, so callers get either a complete holder or none.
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
import dordenex.arbeitszeiterfassung2.export.MultiSelectSpinner;

import unnamed.ErrorLogger;

/**
 * Views are held as public final fields set once by the constructor. The constructor checks
 * nothing, so the not-null guarantee on each field holds for holders built through bind, which
 * calls it only after every lookup has succeeded.
 */
public final class FragmentExportEortBinding implements ViewBinding {
  /**
   * The ScrollView that bind receives and casts; it is also what getRoot returns.
   */
  @NonNull
  public final ScrollView rootView;

  /**
   * Six LinearLayout containers found under the EO_box_ ids. bind checks these first, so a layout
   * lacking one of them is reported before any button or field is looked up.
   */
  @NonNull
  public final LinearLayout EOBoxAuswahl;

  @NonNull
  public final LinearLayout EOBoxFontgroesse;

  @NonNull
  public final LinearLayout EOBoxNotiz;

  @NonNull
  public final LinearLayout EOBoxSonstiges;

  @NonNull
  public final LinearLayout EOBoxSpalten;

  @NonNull
  public final LinearLayout EOBoxTrenner;

  @NonNull
  public final AppCompatRadioButton EOButtonA3;

  @NonNull
  public final AppCompatRadioButton EOButtonA4;

  @NonNull
  public final AppCompatRadioButton EOButtonCsv;

  @NonNull
  public final ImageButton EOButtonEditSpalten;

  @NonNull
  public final ImageButton EOButtonEditZeilen;

  @NonNull
  public final AppCompatRadioButton EOButtonHoch;

  @NonNull
  public final AppCompatRadioButton EOButtonPdf;

  @NonNull
  public final AppCompatRadioButton EOButtonQuer;

  @NonNull
  public final AppCompatCheckBox EOButtonZus;

  @NonNull
  public final TextView EOEinheitFontgroesse;

  @NonNull
  public final TextView EOFuer;

  @NonNull
  public final RadioGroup EOGruppeGroesse;

  @NonNull
  public final RadioGroup EOGruppeLayout;

  @NonNull
  public final RadioGroup EOGruppeTyp;

  @NonNull
  public final TextView EONachwort;

  @NonNull
  public final AppCompatSpinner EOSpinnerFontgroesse;

  @NonNull
  public final MultiSelectSpinner EOSpinnerOrte;

  @NonNull
  public final SwitchCompat EOSwitchAllJobs;

  @NonNull
  public final SwitchCompat EOSwitchNurOrte;

  @NonNull
  public final SwitchCompat EOSwitchSeiten;

  @NonNull
  public final TextView EOTextFontgroesse;

  @NonNull
  public final TextView EOTextOrte;

  @NonNull
  public final TextView EOTitel;

  @NonNull
  public final TextView EOTitelBis;

  @NonNull
  public final TextView EOTitelVom;

  @NonNull
  public final EditText EOWertAnzahl;

  @NonNull
  public final EditText EOWertBis;

  @NonNull
  public final EditText EOWertNotiz;

  @NonNull
  public final EditText EOWertTrenner;

  @NonNull
  public final EditText EOWertVon;

  /**
   * The numbered textView fields are bound under ids of the same names and are required like every
   * other view, so removing one from the layout makes bind fail.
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
   * Parameters arrive in the same order as the lookups in bind and the fields above. Each argument
   * is stored as given, with no null check.
   */
  public FragmentExportEortBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout EOBoxAuswahl, @NonNull LinearLayout EOBoxFontgroesse,
      @NonNull LinearLayout EOBoxNotiz, @NonNull LinearLayout EOBoxSonstiges,
      @NonNull LinearLayout EOBoxSpalten, @NonNull LinearLayout EOBoxTrenner,
      @NonNull AppCompatRadioButton EOButtonA3, @NonNull AppCompatRadioButton EOButtonA4,
      @NonNull AppCompatRadioButton EOButtonCsv, @NonNull ImageButton EOButtonEditSpalten,
      @NonNull ImageButton EOButtonEditZeilen, @NonNull AppCompatRadioButton EOButtonHoch,
      @NonNull AppCompatRadioButton EOButtonPdf, @NonNull AppCompatRadioButton EOButtonQuer,
      @NonNull AppCompatCheckBox EOButtonZus, @NonNull TextView EOEinheitFontgroesse,
      @NonNull TextView EOFuer, @NonNull RadioGroup EOGruppeGroesse,
      @NonNull RadioGroup EOGruppeLayout, @NonNull RadioGroup EOGruppeTyp,
      @NonNull TextView EONachwort, @NonNull AppCompatSpinner EOSpinnerFontgroesse,
      @NonNull MultiSelectSpinner EOSpinnerOrte, @NonNull SwitchCompat EOSwitchAllJobs,
      @NonNull SwitchCompat EOSwitchNurOrte, @NonNull SwitchCompat EOSwitchSeiten,
      @NonNull TextView EOTextFontgroesse, @NonNull TextView EOTextOrte, @NonNull TextView EOTitel,
      @NonNull TextView EOTitelBis, @NonNull TextView EOTitelVom, @NonNull EditText EOWertAnzahl,
      @NonNull EditText EOWertBis, @NonNull EditText EOWertNotiz, @NonNull EditText EOWertTrenner,
      @NonNull EditText EOWertVon, @NonNull TextView textView16, @NonNull TextView textView18,
      @NonNull TextView textView20, @NonNull TextView textView61) {
    // Every field is final, so this block is the only place any of them is set.
    this.rootView = rootView;
    this.EOBoxAuswahl = EOBoxAuswahl;
    this.EOBoxFontgroesse = EOBoxFontgroesse;
    this.EOBoxNotiz = EOBoxNotiz;
    this.EOBoxSonstiges = EOBoxSonstiges;
    this.EOBoxSpalten = EOBoxSpalten;
    this.EOBoxTrenner = EOBoxTrenner;
    this.EOButtonA3 = EOButtonA3;
    this.EOButtonA4 = EOButtonA4;
    this.EOButtonCsv = EOButtonCsv;
    this.EOButtonEditSpalten = EOButtonEditSpalten;
    this.EOButtonEditZeilen = EOButtonEditZeilen;
    this.EOButtonHoch = EOButtonHoch;
    this.EOButtonPdf = EOButtonPdf;
    this.EOButtonQuer = EOButtonQuer;
    this.EOButtonZus = EOButtonZus;
    this.EOEinheitFontgroesse = EOEinheitFontgroesse;
    this.EOFuer = EOFuer;
    this.EOGruppeGroesse = EOGruppeGroesse;
    this.EOGruppeLayout = EOGruppeLayout;
    this.EOGruppeTyp = EOGruppeTyp;
    this.EONachwort = EONachwort;
    this.EOSpinnerFontgroesse = EOSpinnerFontgroesse;
    this.EOSpinnerOrte = EOSpinnerOrte;
    this.EOSwitchAllJobs = EOSwitchAllJobs;
    this.EOSwitchNurOrte = EOSwitchNurOrte;
    this.EOSwitchSeiten = EOSwitchSeiten;
    this.EOTextFontgroesse = EOTextFontgroesse;
    this.EOTextOrte = EOTextOrte;
    this.EOTitel = EOTitel;
    this.EOTitelBis = EOTitelBis;
    this.EOTitelVom = EOTitelVom;
    this.EOWertAnzahl = EOWertAnzahl;
    this.EOWertBis = EOWertBis;
    this.EOWertNotiz = EOWertNotiz;
    this.EOWertTrenner = EOWertTrenner;
    this.EOWertVon = EOWertVon;
    this.textView16 = textView16;
    this.textView18 = textView18;
    this.textView20 = textView20;
    this.textView61 = textView61;
  }

  /**
   * Returns the ScrollView root passed to the constructor, narrowing the View return type that
   * ViewBinding.getRoot declares.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating without a parent: the root then gets no layout params from a parent
   * and is left unattached.
   */
  @NonNull
  public static FragmentExportEortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExportEortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on to inflate, because with true inflate returns the parent
    // instead of the inflated root. That would hand bind the wrong view; the optional attach
    // happens on the next lines instead.
    View root = inflater.inflate(R.layout.fragment_export_eort, parent, false);
    // When true, parent must not be null, since addView is called on it directly. The view is
    // added before bind runs, so it stays attached whatever bind then returns.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes a view tree inflated from fragment_export_eort, or any tree with the same ids, and
   * returns its holder, or null when a required id is absent.
   */
  @NonNull
  public static FragmentExportEortBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // Every lookup sets id first, then breaks out of this labelled block on null, so after the
    // block id holds exactly the id that was missing. For example, if all six boxes and
    // EO_button_a3 are found but EO_button_a4 is not, bind stops at the eighth lookup and the log
    // names EO_button_a4.
    missingId: {
      id = R.id.EO_box_auswahl;
      // findChildViewById searches below rootView and yields null for an absent id. The result is
      // cast to the declared type by this assignment, so a view of another class under the id
      // throws ClassCastException instead of taking the break.
      LinearLayout EOBoxAuswahl = ViewBindings.findChildViewById(rootView, id);
      if (EOBoxAuswahl == null) {
        break missingId;
      }

      id = R.id.EO_box_fontgroesse;
      LinearLayout EOBoxFontgroesse = ViewBindings.findChildViewById(rootView, id);
      if (EOBoxFontgroesse == null) {
        break missingId;
      }

      id = R.id.EO_box_notiz;
      LinearLayout EOBoxNotiz = ViewBindings.findChildViewById(rootView, id);
      if (EOBoxNotiz == null) {
        break missingId;
      }

      id = R.id.EO_box_sonstiges;
      LinearLayout EOBoxSonstiges = ViewBindings.findChildViewById(rootView, id);
      if (EOBoxSonstiges == null) {
        break missingId;
      }

      id = R.id.EO_box_spalten;
      LinearLayout EOBoxSpalten = ViewBindings.findChildViewById(rootView, id);
      if (EOBoxSpalten == null) {
        break missingId;
      }

      id = R.id.EO_box_trenner;
      LinearLayout EOBoxTrenner = ViewBindings.findChildViewById(rootView, id);
      if (EOBoxTrenner == null) {
        break missingId;
      }

      id = R.id.EO_button_a3;
      AppCompatRadioButton EOButtonA3 = ViewBindings.findChildViewById(rootView, id);
      if (EOButtonA3 == null) {
        break missingId;
      }

      id = R.id.EO_button_a4;
      AppCompatRadioButton EOButtonA4 = ViewBindings.findChildViewById(rootView, id);
      if (EOButtonA4 == null) {
        break missingId;
      }

      id = R.id.EO_button_csv;
      AppCompatRadioButton EOButtonCsv = ViewBindings.findChildViewById(rootView, id);
      if (EOButtonCsv == null) {
        break missingId;
      }

      id = R.id.EO_button_edit_spalten;
      ImageButton EOButtonEditSpalten = ViewBindings.findChildViewById(rootView, id);
      if (EOButtonEditSpalten == null) {
        break missingId;
      }

      id = R.id.EO_button_edit_zeilen;
      ImageButton EOButtonEditZeilen = ViewBindings.findChildViewById(rootView, id);
      if (EOButtonEditZeilen == null) {
        break missingId;
      }

      id = R.id.EO_button_hoch;
      AppCompatRadioButton EOButtonHoch = ViewBindings.findChildViewById(rootView, id);
      if (EOButtonHoch == null) {
        break missingId;
      }

      id = R.id.EO_button_pdf;
      AppCompatRadioButton EOButtonPdf = ViewBindings.findChildViewById(rootView, id);
      if (EOButtonPdf == null) {
        break missingId;
      }

      id = R.id.EO_button_quer;
      AppCompatRadioButton EOButtonQuer = ViewBindings.findChildViewById(rootView, id);
      if (EOButtonQuer == null) {
        break missingId;
      }

      id = R.id.EO_button_zus;
      AppCompatCheckBox EOButtonZus = ViewBindings.findChildViewById(rootView, id);
      if (EOButtonZus == null) {
        break missingId;
      }

      id = R.id.EO_einheit_fontgroesse;
      TextView EOEinheitFontgroesse = ViewBindings.findChildViewById(rootView, id);
      if (EOEinheitFontgroesse == null) {
        break missingId;
      }

      id = R.id.EO_fuer;
      TextView EOFuer = ViewBindings.findChildViewById(rootView, id);
      if (EOFuer == null) {
        break missingId;
      }

      // The RadioGroups are looked up after the individual buttons. Order only decides which
      // missing id is reported first, so reordering the lookups changes the log message but not
      // whether bind succeeds.
      id = R.id.EO_gruppe_groesse;
      RadioGroup EOGruppeGroesse = ViewBindings.findChildViewById(rootView, id);
      if (EOGruppeGroesse == null) {
        break missingId;
      }

      id = R.id.EO_gruppe_layout;
      RadioGroup EOGruppeLayout = ViewBindings.findChildViewById(rootView, id);
      if (EOGruppeLayout == null) {
        break missingId;
      }

      id = R.id.EO_gruppe_typ;
      RadioGroup EOGruppeTyp = ViewBindings.findChildViewById(rootView, id);
      if (EOGruppeTyp == null) {
        break missingId;
      }

      id = R.id.EO_nachwort;
      TextView EONachwort = ViewBindings.findChildViewById(rootView, id);
      if (EONachwort == null) {
        break missingId;
      }

      id = R.id.EO_spinner_fontgroesse;
      AppCompatSpinner EOSpinnerFontgroesse = ViewBindings.findChildViewById(rootView, id);
      if (EOSpinnerFontgroesse == null) {
        break missingId;
      }

      id = R.id.EO_spinner_orte;
      // This lookup targets a type from the app's own export package, so the layout must declare
      // the view under this id as that class for the assignment's cast to succeed.
      MultiSelectSpinner EOSpinnerOrte = ViewBindings.findChildViewById(rootView, id);
      if (EOSpinnerOrte == null) {
        break missingId;
      }

      id = R.id.EO_switch_all_jobs;
      SwitchCompat EOSwitchAllJobs = ViewBindings.findChildViewById(rootView, id);
      if (EOSwitchAllJobs == null) {
        break missingId;
      }

      id = R.id.EO_switch_nur_orte;
      SwitchCompat EOSwitchNurOrte = ViewBindings.findChildViewById(rootView, id);
      if (EOSwitchNurOrte == null) {
        break missingId;
      }

      id = R.id.EO_switch_seiten;
      SwitchCompat EOSwitchSeiten = ViewBindings.findChildViewById(rootView, id);
      if (EOSwitchSeiten == null) {
        break missingId;
      }

      id = R.id.EO_text_fontgroesse;
      TextView EOTextFontgroesse = ViewBindings.findChildViewById(rootView, id);
      if (EOTextFontgroesse == null) {
        break missingId;
      }

      id = R.id.EO_text_orte;
      TextView EOTextOrte = ViewBindings.findChildViewById(rootView, id);
      if (EOTextOrte == null) {
        break missingId;
      }

      id = R.id.EO_titel;
      TextView EOTitel = ViewBindings.findChildViewById(rootView, id);
      if (EOTitel == null) {
        break missingId;
      }

      id = R.id.EO_titel_bis;
      TextView EOTitelBis = ViewBindings.findChildViewById(rootView, id);
      if (EOTitelBis == null) {
        break missingId;
      }

      id = R.id.EO_titel_vom;
      TextView EOTitelVom = ViewBindings.findChildViewById(rootView, id);
      if (EOTitelVom == null) {
        break missingId;
      }

      id = R.id.EO_wert_anzahl;
      EditText EOWertAnzahl = ViewBindings.findChildViewById(rootView, id);
      if (EOWertAnzahl == null) {
        break missingId;
      }

      id = R.id.EO_wert_bis;
      EditText EOWertBis = ViewBindings.findChildViewById(rootView, id);
      if (EOWertBis == null) {
        break missingId;
      }

      id = R.id.EO_wert_notiz;
      EditText EOWertNotiz = ViewBindings.findChildViewById(rootView, id);
      if (EOWertNotiz == null) {
        break missingId;
      }

      id = R.id.EO_wert_trenner;
      EditText EOWertTrenner = ViewBindings.findChildViewById(rootView, id);
      if (EOWertTrenner == null) {
        break missingId;
      }

      id = R.id.EO_wert_von;
      EditText EOWertVon = ViewBindings.findChildViewById(rootView, id);
      if (EOWertVon == null) {
        break missingId;
      }

      // The last four lookups are required like the rest; a layout missing any of them fails here
      // even after all earlier views were found.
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

      // Reached only when all forty lookups returned views. The root is cast to ScrollView, which
      // throws ClassCastException if the tree's root is of another class.
      return new FragmentExportEortBinding((ScrollView) rootView, EOBoxAuswahl, EOBoxFontgroesse,
          EOBoxNotiz, EOBoxSonstiges, EOBoxSpalten, EOBoxTrenner, EOButtonA3, EOButtonA4,
          EOButtonCsv, EOButtonEditSpalten, EOButtonEditZeilen, EOButtonHoch, EOButtonPdf,
          EOButtonQuer, EOButtonZus, EOEinheitFontgroesse, EOFuer, EOGruppeGroesse, EOGruppeLayout,
          EOGruppeTyp, EONachwort, EOSpinnerFontgroesse, EOSpinnerOrte, EOSwitchAllJobs,
          EOSwitchNurOrte, EOSwitchSeiten, EOTextFontgroesse, EOTextOrte, EOTitel, EOTitelBis,
          EOTitelVom, EOWertAnzahl, EOWertBis, EOWertNotiz, EOWertTrenner, EOWertVon, textView16,
          textView18, textView20, textView61);
    }
    // Control arrives here only through a break; getResourceName turns the numeric id into its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.error("Missing required view with ID: ".concat(missingId));
    // null is the failure result, so callers must check it before using any field.
    return null;
  }
}
