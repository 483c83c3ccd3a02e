/*
 * Lets the user choose a work year and which tables to include, then writes that year as a PDF or
 * CSV file and hands it to a mail or share app. onCreateView sets the start day kStarttag, loads
 * the table bitmask from the preference "ex_j_tab" into bTabellen and the file type from "ex_typ"
 * into exportDateityp, and makes this fragment the listener of every widget. The listeners keep
 * bTabellen, exportDateityp and the stored preferences in step, and onDialogNumberSet moves
 * kStarttag to a newly picked year. actionSave reads these fields, so it must only run after
 * onCreateView; actionSend and actionShare both start by calling it.
 */
package dordenex.arbeitszeiterfassung2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatRadioButton;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.codetroopers.betterpickers.numberpicker.NumberPickerBuilder;
import com.codetroopers.betterpickers.numberpicker.NumberPickerDialogFragment;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DateFormat;
import java.util.BitSet;
import java.util.Calendar;

/**
 * Fragment zum Exportieren eines Arbeitsjahres
 */
public class Export_Fragment_Jahr extends Fragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener,
        RadioGroup.OnCheckedChangeListener,
        NumberPickerDialogFragment.NumberPickerDialogHandlerV2 {

    //Erster Tag des Arbeitsjahres
    private Datum kStarttag;

    // Dateityp des Exports (0 = PDF, 1 = CSV)
    private int exportDateityp;

    //Enthält die Anzeige des Zeitraums des Jahres
    private TextView wJahrBereich;
    //Enthält die Anzeige des Arbeitsjahres
    private TextView wJahr;

    //Auswahl der Tabellen, Bit 0 = Querformat
    private BitSet bTabellen;

    //Bezeichnet wie die Daten innherhalb der Exporttabelle organisiert werden
    private RadioGroup rgLayout;
    //Bezeichnet den Dateityp des Exports (PDF oder CSV)
    private RadioGroup rgDateityp;

    //Enthält die Einstellung was in der Exporttabelle gespeichert werden soll
    private AppCompatCheckBox cbArbeitszeit;
    private AppCompatCheckBox cbArbeitstage;
    private AppCompatCheckBox cbAbwesenheiten;
    private AppCompatCheckBox cbSonstige;
    private AppCompatCheckBox cbUrlaub;
    private AppCompatCheckBox cbKrank;
    private AppCompatCheckBox cbUnfall;
    private AppCompatCheckBox cbEinsatzorte;
    private AppCompatCheckBox cbSchwellen;
    /**
     * Box holding the CSV separator row; it is visible only while CSV is the chosen type.
     */
    private LinearLayout bTrenner;

    /**
     * Shows the current CSV separator; tapping it opens the edit dialog in onClick.
     */
    private TextView     wTrenner;

    /**
     * Medium-length localized date format used for both ends of the range label.
     */
    private DateFormat fBereich = DateFormat.getDateInstance(DateFormat.MEDIUM);
    //Initialisierungs funktionen

    /**
     * Liest die gespeicherte Tabellenauswahl aus den Einstellungen
     */
    private void initSpaltenZeilen() {
        // Copies bits 0 to 9 of the saved mask into bTabellen. The default 511 is 2^9 − 1, so bits
        // 0 to 8 start set and bit 9 starts clear; for example a saved 15 selects only landscape
        // plus bits 1 to 3.
        int b = Einstellungen.mPreferenzen.getInt("ex_j_tab", 511);
        bTabellen.set(0, false);
        // gespeicherte Auswahl bitweise übernehmen
        for (int i = 0; i <= 9; i++)
            bTabellen.set(i, ((int) Math.pow(2, i) & b) != 0);
    }

    /**
     * Anlegen einer neuen Fragment-Instanz
     */
    public static Export_Fragment_Jahr newInstance(int jahr) {
        Export_Fragment_Jahr fragment = new Export_Fragment_Jahr();

        Bundle b = new Bundle();
        // onCreateView reads the year back under "jahr"; without arguments it falls back to the
        // year of Einstellungen.aktDatum.
        b.putInt("jahr",jahr);

        fragment.setArguments(b);

        return fragment;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_export_jahr, container, false);

        // Einstellungen is loaded first when no current job is set, because every step below reads
        // aktJob.
        if (Einstellungen.aktJob == null)
            Einstellungen.init(getContext());
        // Starttag des Arbeitsjahres setzen

        Bundle extras = getArguments();
        // Both branches build the start day from a year plus the job's month start and week start;
        // only the source of the year differs.
        if (extras != null) {
            kStarttag = new Datum(extras.getInt("jahr"), 1, Einstellungen.aktJob.getMonatsbeginn(), Einstellungen.aktJob.getWochenbeginn());
        } else
            kStarttag = new Datum(Einstellungen.aktDatum.get(Calendar.YEAR),
                    1,
                    Einstellungen.aktJob.getMonatsbeginn(),
                    Einstellungen.aktJob.getWochenbeginn());

        // The end day is the start plus the maximum DAY_OF_YEAR of the start's year minus one,
        // e.g. 365 gives start + 364 days; if recording ends before that, the job's end date
        // replaces it.
        Datum endtag = new Datum(kStarttag.getTimeInMillis(), Einstellungen.aktJob.getWochenbeginn());
        endtag.add(Calendar.DAY_OF_YEAR, kStarttag.getActuellMaximum(Calendar.DAY_OF_YEAR) - 1);

        if(Einstellungen.aktJob.isEndeAufzeichnung(endtag))
            endtag.set(Einstellungen.aktJob.getEndDatum().getTime());

        SharedPreferences.Editor editor = Einstellungen.mPreferenzen.edit();
        // A second copy of the saved mask: bits of tables disabled below are cleared in it and it
        // is stored back afterwards, so later checkbox toggles start from a mask without them.
        int b = Einstellungen.mPreferenzen.getInt("ex_j_tab", 511);

        // The 9 is only an initial size; a BitSet grows, so bit 9 still fits.
        bTabellen = new BitSet(9);

        exportDateityp = Einstellungen.mPreferenzen.getInt("ex_typ", 0);

        initSpaltenZeilen();

        exportDateityp = Einstellungen.mPreferenzen.getInt("ex_typ", 0);

        //Objektverknüpfung

        // Radiogruppe für das layout der Tabelle
        rgLayout = view.findViewById(R.id.EJ_gruppe_layout);
        // Bit 0 chooses landscape or portrait. The listener is attached after check, so the
        // initial selection writes nothing.
        rgLayout.check(bTabellen.get(0) ? R.id.EJ_button_quer : R.id.EJ_button_hoch);
        rgLayout.setOnCheckedChangeListener(this);

        wTrenner = view.findViewById(R.id.EJ_wert_trenner);
        // Falls back to ";" when no separator was saved.
        wTrenner.setText(Einstellungen.mPreferenzen.getString("ex_csvtrenner", ";"));
        wTrenner.setOnClickListener(this);

        bTrenner = view.findViewById(R.id.EJ_box_trenner);
        // Stays hidden until the type group reports CSV.
        bTrenner.setVisibility(View.GONE);

        // Textviews für den Anzeigebereich setzen und auf der Oberfläche Anzeigen
        wJahr = view.findViewById(R.id.EJ_wert_jahr);
        wJahr.setText(String.valueOf(kStarttag.get(Calendar.YEAR)));
        wJahr.setOnClickListener(this);

        // Range label of the form "( start - end )" in the medium date format.
        String bereich = "( " + fBereich.format(kStarttag.getTime()) + " - ";
        bereich += fBereich.format(endtag.getTime()) + " )";
        wJahrBereich = view.findViewById(R.id.EJ_bereich_jahr);
        wJahrBereich.setText(bereich);

        // Checkboxen zur Inhaltsauswahl initialisieren
        cbArbeitszeit = view.findViewById(R.id.EJ_button_stunden);
        // Each box takes its bit from bTabellen before its listener is attached, so loading the
        // state does not write preferences back.
        cbArbeitszeit.setChecked(bTabellen.get(1));
        cbArbeitszeit.setOnCheckedChangeListener(this);

        cbArbeitstage = view.findViewById(R.id.EJ_button_arbeitstage);
        cbArbeitstage.setChecked(bTabellen.get(2));
        cbArbeitstage.setOnCheckedChangeListener(this);

        cbAbwesenheiten = view.findViewById(R.id.EJ_button_abwesenheiten);
        cbAbwesenheiten.setChecked(bTabellen.get(3));
        cbAbwesenheiten.setOnCheckedChangeListener(this);

        cbSonstige = view.findViewById(R.id.EJ_button_sonstige);
        // The cbSonstige table (bit 4) is offered only if any of the job options 4, 16 or 2 is
        // set; otherwise the box is disabled, unchecked and bit 4 is cleared in bTabellen and in
        // b, e.g. 511 & ~16 = 495.
        if (Einstellungen.aktJob.isOptionSet(4) || Einstellungen.aktJob.isOptionSet(16) || Einstellungen.aktJob.isOptionSet(2)) {
            cbSonstige.setChecked(bTabellen.get(4));
            cbSonstige.setOnCheckedChangeListener(this);
        } else {
            cbSonstige.setEnabled(false);
            cbSonstige.setChecked(false);
            bTabellen.set(4, false);
            b &= ~ (int) Math.pow(2,4);
        }

        cbUrlaub = view.findViewById(R.id.EJ_button_urlaub);
        // Same pattern for absence categories: category 3 controls bit 5 (cbUrlaub), category 5
        // bit 7 (cbUnfall) and category 4 bit 6 (cbKrank).
        if (Einstellungen.aktJob.getAbwesenheiten().isKategorie(3)) {
            cbUrlaub.setChecked(bTabellen.get(5));
            cbUrlaub.setOnCheckedChangeListener(this);
        } else {
            cbUrlaub.setEnabled(false);
            cbUrlaub.setChecked(false);
            bTabellen.set(5, false);
            b &= ~ (int) Math.pow(2,5);
        }

        cbUnfall = view.findViewById(R.id.EJ_button_unfall);
        if (Einstellungen.aktJob.getAbwesenheiten().isKategorie(5)) {
            cbUnfall.setChecked(bTabellen.get(7));
            cbUnfall.setOnCheckedChangeListener(this);
        } else {
            cbUnfall.setEnabled(false);
            cbUnfall.setChecked(false);
            bTabellen.set(7, false);
            b &= ~ (int) Math.pow(2,7);
        }

        cbKrank = view.findViewById(R.id.EJ_button_krankheit);
        if (Einstellungen.aktJob.getAbwesenheiten().isKategorie(4)) {
            cbKrank.setChecked(bTabellen.get(6));
            cbKrank.setOnCheckedChangeListener(this);
        } else {
            cbKrank.setEnabled(false);
            cbKrank.setChecked(false);
            bTabellen.set(6, false);
            b &= ~ (int) Math.pow(2,6);
        }

        // cbSchwellen shows its saved bit 8 and gets a listener, but it is disabled below for
        // every job, so bit 8 keeps whatever value was saved and is not cleared from b here.
        cbSchwellen = view.findViewById(R.id.EJ_button_schwelle);
        cbSchwellen.setChecked(bTabellen.get(8));
        cbSchwellen.setOnCheckedChangeListener(this);

        cbEinsatzorte = view.findViewById(R.id.EJ_button_einsatzorte);
        // Bit 9 is offered only when job option 8 is set.
        if (Einstellungen.aktJob.isOptionSet(8)) {
            cbEinsatzorte.setChecked(bTabellen.get(9));
            cbEinsatzorte.setOnCheckedChangeListener(this);
        } else {
            cbEinsatzorte.setEnabled(false);
            cbEinsatzorte.setChecked(false);
            bTabellen.set(9, false);
            b &= ~ (int) Math.pow(2,9);
        }

        cbSchwellen.setEnabled(false);

        // Stores the pruned mask, e.g. 511 with categories 3 and 5 missing becomes 511 − 32 − 128
        // = 351.
        editor.putInt("ex_j_tab", b).apply();

        // Radiogruppe für einen CSV oder PDF Export
        rgDateityp = view.findViewById(R.id.EJ_gruppe_typ);
        // Here the listener is attached before check, so whenever selecting the saved type changes
        // the group's selection, onCheckedChanged runs, shows or hides the separator box and
        // layout group, and saves "ex_typ".
        rgDateityp.setOnCheckedChangeListener(this);
        rgDateityp.check(exportDateityp == 1 ? R.id.EJ_button_csv : R.id.EJ_button_pdf);

        // Button tinting with the job color is applied only above API level 22.
        if (Build.VERSION.SDK_INT > 22) {
            AppCompatRadioButton n1 = view.findViewById(R.id.EJ_button_quer);
            n1.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());

            n1 = view.findViewById(R.id.EJ_button_hoch);
            n1.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());

            n1 = view.findViewById(R.id.EJ_button_csv);
            n1.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());

            n1 = view.findViewById(R.id.EJ_button_pdf);
            n1.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());

            cbSchwellen.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
            cbKrank.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
            cbUnfall.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
            cbUrlaub.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
            cbSonstige.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
            cbAbwesenheiten.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
            cbArbeitstage.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
            cbArbeitszeit.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
            cbEinsatzorte.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
        }

        return view;
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();

        // Only taps on the year label and the separator label are handled; other views fall
        // through to default.
        switch (view.getId()) {
            // The picked year comes back through onDialogNumberSet. Lower bound example: a start
            // date on the 3rd with month start 15 gives the start year minus one, a start on the
            // 20th gives the start year itself; the upper bound is the year of
            // Einstellungen.letzterAnzeigeTag.
            case R.id.EJ_wert_jahr:
                // frühestes wählbares Jahr ist das Arbeitsjahr, in dem die Aufzeichnung beginnt
                int minimum = Einstellungen.aktJob.getStartDatum().get(Calendar.DAY_OF_MONTH) < Einstellungen.aktJob.getMonatsbeginn() ?
                    Einstellungen.aktJob.getStartDatum().get(Calendar.YEAR) - 1 :
                    Einstellungen.aktJob.getStartDatum().get(Calendar.YEAR);
                    (new NumberPickerBuilder())
                        .setFragmentManager(getFragmentManager())
                        .setStyleResId(Einstellungen.thPicker)
                        .setMinNumber(BigDecimal.valueOf(minimum))
                        .setMaxNumber(BigDecimal.valueOf(Einstellungen.letzterAnzeigeTag.get(Calendar.YEAR)))
                        .setLabelText(getString(R.string.jahr))
                        .setCurrentNumber(20)
                        .setPlusMinusVisibility(View.INVISIBLE)
                        .setDecimalVisibility(View.INVISIBLE)
                        .setReference(R.id.EJ_wert_jahr)
                        .setTargetFragment(this)
                        .show();
                break;
            // Edit dialog for the CSV separator, prefilled with the current one and the cursor at
            // its end; the keyboard is forced open after the dialog shows and hidden again by
            // either button.
            case R.id.EJ_wert_trenner:
                final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

                AlertDialog.Builder mTrenner = new AlertDialog.Builder(context);
                final EditText mInput = new EditText(getActivity());
                mInput.setText(wTrenner.getText());
                mInput.setSelection(wTrenner.getText().length());
                mInput.setMaxLines(1);
                mInput.setInputType(InputType.TYPE_CLASS_TEXT);

                mTrenner.setTitle(R.string.exp_titel_trenner);
                mTrenner.setView(mInput);

                mTrenner.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // OK copies the input to the label and to "ex_csvtrenner", which
                        // actionSave passes to the CSV export; the text is stored exactly as
                        // entered.
                        wTrenner.setText(mInput.getText());
                        Einstellungen.mPreferenzen.edit().putString("ex_csvtrenner",
                                wTrenner.getText().toString()).apply();
                        if (imm != null)
                            imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
                    }
                });
                mTrenner.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (imm != null)
                            imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
                    }
                });
                mTrenner.show();
                if (imm != null)
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        boolean pdf;

        SharedPreferences.Editor editor = Einstellungen.mPreferenzen.edit();

        switch (group.getId()) {
            case R.id.EJ_gruppe_layout:
                pdf = (checkedId == R.id.EJ_button_quer) ? true : false;
                bTabellen.set(0, pdf);
                // The whole mask is rebuilt from bits 0 to 9 and saved, e.g. bits 0, 1 and 3 set
                // give 1 + 2 + 8 = 11.
                int b = 0;
                for (int i = 0; i <= 9; i++)
                    b = b + (bTabellen.get(i) ? (int) Math.pow(2, i) : 0);

                editor.putInt("ex_j_tab", b).apply();
                break;
            case R.id.EJ_gruppe_typ:
                // Any choice other than CSV counts as PDF (type 0); the layout group is shown only
                // for PDF and the separator box only for CSV.
                if (checkedId != R.id.EJ_button_csv) {
                    exportDateityp = 0;
                    bTrenner.setVisibility(View.GONE);
                    rgLayout.setVisibility(View.VISIBLE);


                }
                else {
                    exportDateityp = 1;
                    exportDateityp = 1;
                    bTrenner.setVisibility(View.VISIBLE);
                    rgLayout.setVisibility(View.GONE);
                }
                // Saved so the next onCreateView restores the type.
                editor.putInt("ex_typ", exportDateityp).apply();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {

        int b, i = -1;

        // Maps each checkbox to its bit 1 to 9; any other id gives −1 and nothing is stored.
        switch (button.getId()) {
            case R.id.EJ_button_stunden:
                i = 1;
                break;
            case R.id.EJ_button_arbeitstage:
                i = 2;
                break;
            case R.id.EJ_button_abwesenheiten:
                i = 3;
                break;
            case R.id.EJ_button_sonstige:
                i = 4;
                break;
            case R.id.EJ_button_urlaub:
                i = 5;
                break;
            case R.id.EJ_button_krankheit:
                i = 6;
                break;
            case R.id.EJ_button_unfall:
                i = 7;
                break;
            case R.id.EJ_button_schwelle:
                i = 8;
                break;
            case R.id.EJ_button_einsatzorte:
                i = 9;
                break;
            default:
                i = -1;
                break;
        }

        if (i > 0) {
            SharedPreferences.Editor editor = Einstellungen.mPreferenzen.edit();
            // Starts from the saved mask rather than bTabellen, then sets or clears bit i; XOR
            // with 0xFFFFFFFF inverts the single bit, e.g. b = 511 with i = 4 unchecked gives 511
            // & ~16 = 495, and checking i = 9 gives 511 | 512 = 1023.
            b = Einstellungen.mPreferenzen.getInt("ex_j_tab", 511);

            b = (isChecked ? b | (int) Math.pow(2, i) : b & (0xFFFFFFFF ^ (int) Math.pow(2, i)));
            editor.putInt("ex_j_tab", b).apply();
            // bTabellen is kept in step so actionSave sees the change without reloading the
            // preference.
            bTabellen.set(i, isChecked);

        }
    }

    /**
     * Builds the export file for the year of kStarttag with the tables in bTabellen and returns
     * its path from getPfad, or null if the exporter's constructor throws. Any type other than 1
     * is reset to 0 here, so the MIME choice in actionSend and actionShare sees only 0 or 1.
     */
    protected String actionSave(Arbeitsplatz aktiverJob,String mandant) {
        if (exportDateityp != 1) {
            exportDateityp = 0;

            Export_PDF_Jahr mPDFConverter;

            try {
                mPDFConverter = new Export_PDF_Jahr(aktiverJob,
                        kStarttag.getTimeInMillis(),
                        mandant,
                        bTabellen, true);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return mPDFConverter.getPfad();

        } else {
            Export_CSV_Jahr mCSVConverter;
            try {
                // The CSV export takes the separator from the preference, defaulting to ";".
                mCSVConverter = new Export_CSV_Jahr(aktiverJob,
                        kStarttag.getTimeInMillis(),
                        mandant,
                        bTabellen,
                        Einstellungen.mPreferenzen.getString("ex_csvtrenner", ";"));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return mCSVConverter.getPfad();
        }
    }

    protected boolean actionSend(Context context, Arbeitsplatz aktiverJob,String mandant) {
        // Returns false only when no file was produced; once a file exists it returns true even if
        // no app accepts the intent and only a toast is shown.
        String pfad = actionSave(aktiverJob,mandant);

        if (pfad != null) {
            StringBuilder absender_recht = new StringBuilder();

            Intent sendIntent = new Intent(Intent.ACTION_SEND);

            // Lets the receiving app read the content URI of the file.
            sendIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // Subject: mail text, the saved user name, the work-year text and the year of
            // kStarttag, separated by spaces.
            absender_recht = absender_recht.append(getString(R.string.mail_arbeitszeit)).append(" ")
                    .append(Einstellungen.mPreferenzen.getString("user", "")).append(" ")
                    .append(Einstellungen.res.getString(R.string.mail_arbeitsjahr)).append(" ")
                    .append(String.valueOf(kStarttag.get(Calendar.YEAR)));

            // Splits on commas with optional following spaces, e.g. "a, b,c" gives the recipient a
            // and the BCC list b and c.
            String[] emails = aktiverJob.getEmail().split(",\\s*");

            // erste Adresse als Empfänger, alle weiteren als BCC
            if (emails.length > 0) {
                sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emails[0]});
                if (emails.length > 1) {
                    String[] bcc = new String[emails.length - 1];
                    for (int i = 1; i < emails.length; i++)
                        bcc[i - 1] = emails[i];
                    sendIntent.putExtra(Intent.EXTRA_BCC, bcc);
                }
            } else
                sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});

            sendIntent.putExtra(Intent.EXTRA_SUBJECT, absender_recht.toString());

            sendIntent.putExtra(Intent.EXTRA_TEXT,
                    Einstellungen.aktJob.getEmailText());

            // exportDateityp was normalized by actionSave, so 0 means PDF and 1 means CSV.
            sendIntent.setType(exportDateityp == 0 ? "application/pdf" : "text/csv");

            // The file path is turned into a content URI under the app's authority string.
            sendIntent.putExtra(Intent.EXTRA_STREAM, ContentUriProvider.getUriForFile(context, "dordenex.arbeitszeiterfassung2", pfad));

            // The intent is started only if some installed app resolves it.
            if (sendIntent.resolveActivity(context.getPackageManager()) != null) {
                startActivity(sendIntent);
            } else
                Toast.makeText(getContext(), R.string.no_app, Toast.LENGTH_SHORT).show();

            return true;
        }
        return false;
    }

    protected boolean actionShare(Context context, Arbeitsplatz aktiverJob,String mandant) {
        // Same flow as actionSend without recipients, subject or body: only the file as a stream,
        // with a MIME type chosen from exportDateityp.
        String pfad = actionSave(aktiverJob,mandant);

        if (pfad != null) {
            Intent share = new Intent();
            share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_STREAM, ContentUriProvider.getUriForFile(context, "dordenex.arbeitszeiterfassung2", pfad));

            if (exportDateityp == 0) {
                share.setType("application/pdf");
            } else {
                share.setType("text/csv");
            }

            if (share.resolveActivity(context.getPackageManager()) != null) {
                startActivity(share);
            } else
                Toast.makeText(getContext(), R.string.no_app, Toast.LENGTH_SHORT).show();

            return true;
        }
        return false;
    }

    @Override
    public void onDialogNumberSet(int reference, BigInteger number, double decimal, boolean isNegative, BigDecimal fullNumber) {
        // The reference is not checked, since the year label is the only picker. The start day
        // moves to the picked year, the end day is derived as in onCreateView and clipped to the
        // job's end date when one is set and lies before it; both labels are refreshed and the
        // next actionSave uses the new year.
        kStarttag.set(number.intValue(), 1, Einstellungen.aktJob.getMonatsbeginn());

        Datum endtag = new Datum(kStarttag.getTimeInMillis(), Einstellungen.aktJob.getWochenbeginn());
        endtag.add(Calendar.DAY_OF_YEAR, kStarttag.getActuellMaximum(Calendar.DAY_OF_YEAR) - 1);

        if(Einstellungen.aktJob.isSetEnde() && endtag.liegtNach(Einstellungen.aktJob.getEndDatum()))
            endtag.set(Einstellungen.aktJob.getEndDatum().getTime());

        String bereich = "( " + fBereich.format(kStarttag.getTime()) + " - ";
        bereich += fBereich.format(endtag.getTime()) + " )";
        wJahrBereich.setText(bereich);
        wJahr.setText(String.valueOf(kStarttag.get(Calendar.YEAR)));

    }
}
