/*
 * Drives the screen that exports one or more accounting months as PDF, CSV or calendar files.
 * After ASettings.init in onResume, the views are bound from outside and the radio groups fire;
 * the variant branch of the radio handler picks the preference keys, and updateSelection then
 * loads the column, row and extra-field masks from them. Every later user change is written back
 * through getMaske under those same keys. action starts an ExportRunnable on a worker thread, and
 * actionSave builds the file for a single month starting at a given date. That file comes from the
 * exporter chosen by exportType and variante.
 */
package dordenex.arbeitszeiterfassung2.export;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.codetroopers.betterpickers.expirationpicker.ExpirationPickerBuilder;
import com.codetroopers.betterpickers.expirationpicker.ExpirationPickerDialogFragment;
import com.codetroopers.betterpickers.numberpicker.NumberPickerBuilder;
import com.codetroopers.betterpickers.numberpicker.NumberPickerDialogFragment;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.StorageHelper;
import dordenex.arbeitszeiterfassung2.Zeitraum.Zeitraum_Monat;
import dordenex.arbeitszeiterfassung2.arbeitsmonat.Arbeitsmonat;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.BitSet;
import java.util.Calendar;
import java.util.Locale;

import unnamed.ArbeitszeitTask;
import unnamed.ExportRunnable;

/**
 * Export page for one or more accounting months. It keeps the file type, layout variant and column/row
 * masks per variant in the preferences and runs the matching exporter.
 * The views are bound by ArbeitszeitTask type 23.
 */
public class Export_Fragment_Monat extends Fragment implements IExport_Fragment, View.OnClickListener,
                                CompoundButton.OnCheckedChangeListener,
                                RadioGroup.OnCheckedChangeListener,
                                AdapterView.OnItemSelectedListener,
                                ExpirationPickerDialogFragment.ExpirationPickerDialogHandler,
                                NumberPickerDialogFragment.NumberPickerDialogHandlerV2,
                                Fragment_Dialog_Spalten.EditSpaltenDialogListener,
                                Fragment_Dialog_Zeilen.EditZeilenDialogListener {

    /**
     * Static, so each newInstance call replaces it for all instances.
     */
    public static IExportFinishListener finishListener;

    //Layout Elemente
    public TextView separatorView;
    /**
     * Whether csvLayout, pdfOptionsLayout, auswahlLayout and variantenLayout are visible is
     * switched by the file type and variant branches of the radio group handler.
     */
    public LinearLayout csvLayout;
    public TextView monatView;
    public TextView noteView;
    public TextView countView;
    public TextView summaryView;
    public TextView hintDateityp;
    public TextView hintVarianten;
    public AppCompatCheckBox sortEortCheckBox;
    public RadioGroup sizeRadioGroup;
    public RadioGroup layoutRadioGroup;
    public LinearLayout pdfOptionsLayout;
    public LinearLayout variantenLayout;
    public LinearLayout auswahlLayout;

    /**
     * Set on every onResume and used by action for the progress dialog, so it is null until the
     * fragment has resumed once.
     */
    public Context context;
    // der erste Tag des ersten exportierten Abrechnungsmonats
    public Datum date;
    // die Anzahl der Monate und damit der Dateien
    public int anzahl = 1;

    /**
     * Column bits: 0 Datum, 1 Schicht, 2 Einsatzort, 3 von, 4 bis, 5 Brutto, 6 Pause, 7 Netto,
     * 8 Soll per day, 9 Saldo per day, 10 Verdienst. columnOptionBits marks the columns that
     * cannot be chosen, secondColumnBits the chosen extra fields.
     */
    public BitSet columnBits, columnOptionBits, secondColumnBits;
    /**
     * Row bits: 0 day total, 1 month total, 2 Soll per month, 3 Saldo per month, 4 signature, 5
     * landscape orientation.
     * 6 sorted by Einsatzort, 10 summary, 11 A3, 12 week totals, 13 date by the signature.
     * tableBits marks the rows that cannot be chosen.
     */
    public BitSet rowBits, tableBits;

    // Dateityp 0=PDF 1=CSV 2=Kalender 3=ICS
    public int exportType;
    // Exportvariante 1=ausführlich 2=kompakt 3=LGAV
    public int variante;
    /**
     * These keys are set only in the variant branch of the radio handler, each built from a base
     * key and the current job id. That gives every job and every variant its own stored masks.
     * updateSelection and all save handlers need that branch to have run first.
     */
    public String columnPrefKey;
    public String rowPrefKey;
    public String secondColumnPrefKey;

    /**
     * Full month name and year in the device locale, used for the text of monatView.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());

    /**
     * Android recreates fragments through this no-argument constructor, so the start date travels
     * in the arguments bundle set by newInstance.
     */
    public Export_Fragment_Monat(){}

    /* initialisiert alle Variablen für Spalten und Zeilen:
     *
     * liest die Konfiguration aus dem passenden columnPrefKey/rowPrefKey
     * aus den Preferenzen und blendet Spalten aus, deren Option im
     * aktuellen Arbeitsplatz nicht gesetzt ist
     * */
    public void updateSelection(){
        // The LGAV variant never reads a stored column mask and always starts with all columns.
        // Ausführlich and kompakt fall back to the same default when nothing is stored.
        int maske = (variante == 3) ? 0x7ff : ASettings.mPreferenzen.getInt(columnPrefKey, 0x7ff);
        // Clearing first keeps bits from the previous mask out of the result. With the default
        // 0x7ff, bits 0 to 10 end up set and bits 11 and 12 clear.
        columnBits.set(0, 13, false);
        for (int i = 0; i <= 12; i++)
            columnBits.set(i, (maske & (1 << i)) != 0);
        // The default turns on rows 0 to 4 and 12.
        maske = ASettings.mPreferenzen.getInt(rowPrefKey, 4127);
        rowBits.set(0, 14, false);
        for (int i = 0; i <= 13; i++)
            rowBits.set(i, (maske & (1 << i)) != 0);
        //==========================
        columnOptionBits.set(0, 13, false);
        // Both blocked masks are rebuilt from empty each time. A column or row blocked under an
        // earlier variant or job becomes selectable again unless one of the rules below blocks it
        // again.
        tableBits.set(0, 14, false);

        // Without job option 8 there is no Einsatzort column and no sorting by Einsatzort.
        if (!ASettings.aktJob.isOptionSet(8)) {
            // Clearing the bit removes the stored choice. Setting the option bit also keeps the
            // columns dialog from turning it back on.
            columnBits.set(2, false);
            columnOptionBits.set(2, true);
            sortEortCheckBox.setVisibility(View.GONE);
        }
        // The earnings column is kept only when the job has a positive hourly wage and earnings
        // are enabled in the settings.
        if (ASettings.aktJob.getStundenlohn() <= 0 || !ASettings.isVerdienst) {
            columnBits.set(10, false);
            columnOptionBits.set(10, true);
        }
        // Kompakt forbids the Einsatzort column and the day totals.
        if (variante == 2) {
            // These rules run after the stored masks are loaded, so they override whatever was
            // saved for kompakt.
            columnBits.set(2, false);
            columnOptionBits.set(2, true);
            rowBits.set(0, false);
            tableBits.set(0, true);
        }
        // CSV and calendar files have no signature.
        if (exportType != 0)
            tableBits.set(4, true);

        // The extra-field mask has one bit per entry of the job's extra field list and defaults to
        // none. Bits past the list size are dropped: mask 5 with two fields leaves only bit 0 set.
        maske = ASettings.mPreferenzen.getInt(secondColumnPrefKey, 0);
        secondColumnBits.clear();
        for (int i = 0; i < ASettings.aktJob.getZusatzfeldListe().size(); i++)
            secondColumnBits.set(i, (maske & (1 << i)) != 0);
    }

    /**
     * The listener goes into the shared static field rather than the arguments. The start date is
     * stored as a long under the key "datum".
     */
    static public Export_Fragment_Monat newInstance(IExportFinishListener listener, long datum) {
        finishListener = listener;
        Export_Fragment_Monat fragment = new Export_Fragment_Monat();
        Bundle arguments = new Bundle();
        arguments.putLong("datum", datum);
        fragment.setArguments(arguments);
        return fragment;
    }

    //
    //      Maske erzeugen
    //
    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout. The public view fields stay unset until the binding task
        // started in onResume runs.
        View view = inflater.inflate(R.layout.fragment_export_monat, container, false);

        return view;
    }

    @Override
    public void onResume() {
        // context is refreshed on each resume before the settings load, so the binding task sees
        // the current one.
        super.onResume();
        context = getContext();
        // Static settings may not be loaded yet; the views are bound once they are.
        ASettings.init(context, new ArbeitszeitTask(this, (byte) 23));
    }

    /**
     * schreibt die Anzahl der Monate und den Text darunter; die Anzahl reicht höchstens bis zum
     * letzten angezeigten Tag
     */
    public void updatePeriodCount(int periods) {
        // Clamps the requested count to the range from 1 to the maximum, with the lower bound
        // applied last. With a maximum of 3, a request of 5 gives 3 and a request of 0 gives 1; a
        // maximum below 1 still yields 1.
        int max = getMaxAnzahl();
        anzahl = Math.max(1, Math.min(periods, max));
        countView.setText(String.valueOf(anzahl));
        // Singular or plural strings are chosen for both months and files, because each month
        // becomes its own file.
        summaryView.setText(getString(R.string.nachwort,
                anzahl,
                getString(anzahl == 1 ? R.string.monat : R.string.monate),
                getString(anzahl == 1 ? R.string.datei : R.string.dateien)));
    }

    private int getMaxAnzahl() {
        // The result of monateBis up to the last displayed day, plus one so the start month itself
        // counts.
        return date.monateBis(ASettings.letzterAnzeigeTag) + 1;
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        switch(view.getId()){
            // The minimum year is one before the job's start year. The first accounting month can
            // begin in the previous calendar month, and that month lies in the prior year when the
            // job starts in January.
            case R.id.EM_wert_monat:
                // Dialog
                new ExpirationPickerBuilder()
                        .setFragmentManager(getFragmentManager())
                        .setStyleResId(ASettings.themePicker)
                        .setMinYear(ASettings.aktJob.getStartDatum().get(Calendar.YEAR) -1)
                        .setReference(R.id.EM_wert_monat)
                        .setTargetFragment(this)
                        .show();
                break;
            case R.id.EM_wert_anzahl:
                // The picker limits input to 1 through the current maximum. The result comes back
                // in onDialogNumberSet, where updatePeriodCount clamps it again.
                new NumberPickerBuilder()
                        .setFragmentManager(getParentFragmentManager())
                        .setStyleResId(ASettings.themePicker)
                        .setMinNumber(BigDecimal.valueOf(1))
                        .setMaxNumber(BigDecimal.valueOf(getMaxAnzahl()))
                        .setLabelText(getString(R.string.monate))
                        .setPlusMinusVisibility(View.INVISIBLE)
                        .setDecimalVisibility(View.INVISIBLE)
                        .setReference(R.id.EM_wert_anzahl)
                        .setTargetFragment(this)
                        .show();
                break;
            case R.id.EM_button_edit_spalten:
                // The dialog gets the current column, blocked and extra-field sets. Confirmed
                // choices return as new sets in onEditSpaltenPositiveClick.
                new Fragment_Dialog_Spalten(columnBits, columnOptionBits, secondColumnBits, this)
                        .show(getParentFragmentManager(), "EditSpaltenDialog");
                break;
            case R.id.EM_button_edit_zeilen:
                // Confirmed rows and the two signature names return in onEditZeilenPositiveClick.
                new Fragment_Dialog_Zeilen(ASettings.aktJob, rowBits, tableBits, this, Fragment_Dialog_Zeilen.MODUS_MONAT)
                        .show(getParentFragmentManager(), "EditZeilenDialog");
                break;
            //
            case R.id.EM_wert_notiz:
                // The note editor opens prefilled with the cursor at the end. OK stores the text
                // under "ex_M_notiz", which actionSave passes to every PDF exporter.
                final InputMethodManager immNotiz = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                final AlertDialog.Builder builder4 = new AlertDialog.Builder(context);
                final EditText mInputNotiz = new EditText(getActivity());

                mInputNotiz.setText(noteView.getText());
                mInputNotiz.setSelection(noteView.getText().length());
                mInputNotiz.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                builder4.setTitle(R.string.exp_notiz_hint);

                builder4.setView(mInputNotiz);

                builder4.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        noteView.setText(mInputNotiz.getText());
                        ASettings.mPreferenzen.edit().putString("ex_M_notiz", noteView.getText().toString()).apply();
                        if (immNotiz != null)
                            immNotiz.hideSoftInputFromWindow(mInputNotiz.getWindowToken(), 0);
                    }
                });

                builder4.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (immNotiz != null)
                            immNotiz.hideSoftInputFromWindow(mInputNotiz.getWindowToken(), 0);
                    }
                });

                builder4.show();
                // The keyboard is forced open right after the dialog shows, and each button hides
                // it again through the edit field's window token.
                if (immNotiz != null)
                    immNotiz.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                break;
            // Same dialog pattern as the note, but limited to one line; the separator is stored
            // under "ex_csvtrenner".
            case R.id.EM_wert_trenner:
                final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                final AlertDialog.Builder builder3 = new AlertDialog.Builder(context);
                final EditText mInput = new EditText(getActivity());

                mInput.setText(separatorView.getText());
                mInput.setSelection(separatorView.getText().length());
                mInput.setMaxLines(1);
                mInput.setInputType(InputType.TYPE_CLASS_TEXT);
                builder3.setTitle(R.string.exp_titel_trenner);

                builder3.setView(mInput);

                builder3.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        separatorView.setText(mInput.getText());
                        ASettings.mPreferenzen.edit().putString("ex_csvtrenner", separatorView.getText().toString()).apply();
                        if (imm != null)
                            imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
                    }
                });

                builder3.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (imm != null)
                            imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
                    }
                });

                builder3.show();
                if (imm != null)
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                break;
        }
    }

    /**
     * Handles the radio groups. Each branch queues its preference changes, and they are
     * written together by the single apply at the end.
     * The groups are checked while binding, before the bit sets exist.
     */
    @Override
    public void onCheckedChanged (RadioGroup group,int checkedId){
        SharedPreferences.Editor edit = ASettings.mPreferenzen.edit();
        switch (group.getId()) {
            case R.id.EM_gruppe_layout:
            case R.id.EM_gruppe_groesse:
                if (rowBits != null) {
                    // The page orientation is stored as row bit 5 (1 = landscape), the size as row
                    // bit 11 (1 = A3). The whole row mask is re-encoded and written for the current
                    // variant.
                    if (group.getId() == R.id.EM_gruppe_layout)
                        rowBits.set(5, (checkedId == R.id.EM_button_quer));
                    else
                        rowBits.set(11, (checkedId == R.id.EM_button_a3));
                    // getMaske re-encodes the whole row set. The default 4127 with landscape
                    // chosen becomes 4127 + 32 = 4159.
                    edit.putInt(rowPrefKey, getMaske(rowBits));
                }
                break;

            case R.id.EM_gruppe_typ:
                switch (checkedId) {
                    // CSV shows the separator block and the row/column selection, and hides the
                    // PDF options and variants.
                    case R.id.EM_button_csv:
                        exportType = 1;
                        csvLayout.setVisibility(View.VISIBLE);
                        pdfOptionsLayout.setVisibility(View.GONE);
                        auswahlLayout.setVisibility(View.VISIBLE);
                        variantenLayout.setVisibility(View.GONE);
                        hintDateityp.setText(R.string.export_hint_csv);
                        break;
                    case R.id.EM_button_cal:
                    case R.id.EM_button_ics:
                        // Calendar and ICS hide every option block. Both types go to the same
                        // calendar exporter in actionSave, which receives exportType to tell them
                        // apart.
                        exportType = (checkedId == R.id.EM_button_cal) ? 2 : 3;
                        csvLayout.setVisibility(View.GONE);
                        pdfOptionsLayout.setVisibility(View.GONE);
                        auswahlLayout.setVisibility(View.GONE);
                        variantenLayout.setVisibility(View.GONE);
                        hintDateityp.setText(exportType == 2 ? R.string.export_hint_csv_cal : R.string.export_hint_ics_cal);
                        break;
                    // Any other button, including the PDF one, falls back to type 0 and shows all
                    // PDF-related blocks.
                    default:
                        exportType = 0;
                        csvLayout.setVisibility(View.GONE);
                        pdfOptionsLayout.setVisibility(View.VISIBLE);
                        auswahlLayout.setVisibility(View.VISIBLE);
                        variantenLayout.setVisibility(View.VISIBLE);
                        hintDateityp.setText(R.string.export_hint_pdf);
                }
                // CSV and calendar files have no signature rows.
                if (tableBits != null)
                    tableBits.set(4, exportType != 0);
                // Queued into the same editor as the signature flag change, so both land in the
                // one apply at the end.
                edit.putInt("ex_typ_m", exportType);
                break;
            case R.id.EM_gruppe_varianten:
                // The job id is part of every key, so switching job or variant reads a different
                // stored mask set.
                long jobId = ASettings.aktJob.getId();
                switch(checkedId){
                    case R.id.EM_button_kurz:
                        variante = 2;
                        hintVarianten.setText(getString(R.string.exp_hint_kurz));
                        columnPrefKey = unnamed.FormatStrings.prefKey("ex_M_spa_k", jobId);
                        rowPrefKey = unnamed.FormatStrings.prefKey("ex_M_zei_k", jobId);
                        secondColumnPrefKey = unnamed.FormatStrings.prefKey("ex_M_zu_k", jobId);
                        // The selection block stays hidden for calendar types. LGAV always hides
                        // it, because actionSave fixes its columns and main rows.
                        auswahlLayout.setVisibility(exportType == 2 || exportType == 3 ? View.GONE : View.VISIBLE);
                        break;
                    case R.id.EM_button_lgav:
                        variante = 3;
                        hintVarianten.setText(getString(R.string.exp_hint_lgav));
                        columnPrefKey = unnamed.FormatStrings.prefKey("ex_M_spa_l", jobId);
                        rowPrefKey = unnamed.FormatStrings.prefKey("ex_M_zei_l", jobId);
                        secondColumnPrefKey = unnamed.FormatStrings.prefKey("ex_M_zu_l", jobId);
                        auswahlLayout.setVisibility(View.GONE);
                        break;
                    default:
                        variante = 1;
                        hintVarianten.setText(getString(R.string.exp_hint_ausf));
                        columnPrefKey = unnamed.FormatStrings.prefKey("ex_M_spa_a", jobId);
                        rowPrefKey = unnamed.FormatStrings.prefKey("ex_M_zei_a", jobId);
                        secondColumnPrefKey = unnamed.FormatStrings.prefKey("ex_M_zu_a", jobId);
                        auswahlLayout.setVisibility(exportType == 2 || exportType == 3 ? View.GONE : View.VISIBLE);
                }
                // After the new keys are set, updateSelection reloads all masks from them, but
                // only once the bit sets exist.
                edit.putInt("ex_M_vari", variante);
                // Arrays zur Auswahl der anzuzeigenen Zeilen und spalten einlesen
                if (columnBits != null)
                    updateSelection();
        }
        // One apply writes everything queued by whichever branch ran.
        edit.apply();
    }

    /**
     * Maps the two checkboxes to their row bits, then stores the row mask under the key of the
     * current variant.
     */
    @Override
    public void onCheckedChanged (CompoundButton buttonView,boolean isChecked){
        // Bit 6 is sorting by Einsatzort and bit 10 the summary. rowBits must already be loaded
        // when a checkbox fires.
        switch(buttonView.getId()){
            case R.id.EM_button_sort_eort:
                rowBits.set(6, isChecked);
                break;
            case R.id.EM_button_zus:
                rowBits.set(10, isChecked);
                break;
        }
        ASettings.mPreferenzen.edit().putInt(rowPrefKey, getMaske(rowBits)).apply();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only the spinner position is stored, not the size it stands for.
        ASettings.mPreferenzen.edit().putInt("ex_M_fontsize", position).apply();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onEditSpaltenPositiveClick(BitSet columns, BitSet extrafields) {
        // Clones are kept, so later changes to the dialog's sets do not reach this fragment.
        columnBits = (BitSet) columns.clone();
        secondColumnBits = (BitSet) extrafields.clone();
        // Both masks are written under the current variant's keys in one edit.
        ASettings.mPreferenzen.edit()
                .putInt(columnPrefKey, getMaske(columnBits))
                .putInt(secondColumnPrefKey, getMaske(secondColumnBits))
                .apply();
    }

    @Override
    public void onEditZeilenPositiveClick(BitSet rows, String unterschriftAG, String unterschriftAN) {
        // Besides the rows, the signature names are stored on the job and written with
        // schreibeJob.
        rowBits = (BitSet) rows.clone();
        ASettings.mPreferenzen.edit().putInt(rowPrefKey, getMaske(rowBits)).apply();
        ASettings.aktJob.setUnterschrift_AG(unterschriftAG);
        ASettings.aktJob.setUnterschrift_AN(unterschriftAN);
        ASettings.aktJob.schreibeJob();
    }

    /**
     * Adds 2 to the power i for each set index from 0 to 30, so bits 31 and above are ignored. For
     * example, {0, 2, 5} gives 1 + 4 + 32 = 37.
     */
    static int getMaske(BitSet bits) {
        int maske = 0;
        for (int i = 0; i < 31; i++)
            maske += (bits.get(i)) ? 1 << i : 0;
        return maske;
    }

    @Override
    public void onDialogNumberSet(int reference, BigInteger number, double decimal, boolean isNegative, BigDecimal fullNumber) {
        // Only the count picker reports here.
        if (reference == R.id.EM_wert_anzahl)
            updatePeriodCount(number.intValue());
    }

    @Override
    public void onDialogExpirationSet(int reference, int year, int monthOfYear) {
        // Months are compared as year * 12 + zero-based month, so year boundaries need no special
        // case.
        int monatMin, monatMax, monatWahl;
        if(reference == R.id.EM_wert_monat){

            Datum buffer = new Datum(ASettings.aktJob.getStartDatum());

            // When the job starts before its monthly start day, that start belongs to the
            // accounting month that began in the previous calendar month. With a monthly start of
            // 15 and a start on the 10th of March, the minimum becomes February.
            if(buffer.get(Calendar.DAY_OF_MONTH) < ASettings.aktJob.getMonatsbeginn())
                buffer.add(Calendar.MONTH,-1);

            // Calendar.MONTH is zero-based, so March of year Y becomes Y * 12 + 2.
            monatMin = buffer.get(Calendar.YEAR) * 12 + buffer.get(Calendar.MONTH);

            // The upper bound is the calendar month of the last displayed day.
            monatMax = ASettings.letzterAnzeigeTag.get(Calendar.YEAR)  * 12 + ASettings.letzterAnzeigeTag.get(Calendar.MONTH);

            monatWahl = year * 12 + monthOfYear;

            // A month outside the range is replaced by the nearest allowed month, and a toast
            // explains why.
            if(monatWahl < monatMin){

                Toast.makeText(getContext(),R.string.datum_vor_beginn,Toast.LENGTH_LONG).show();
                year = buffer.get(Calendar.YEAR);
                monthOfYear = buffer.get(Calendar.MONTH);
            }else if(monatMax < monatWahl) {

                Toast.makeText(getContext(), R.string.datum_nach_ende, Toast.LENGTH_LONG).show();
                year = ASettings.letzterAnzeigeTag.get(Calendar.YEAR);
                monthOfYear = ASettings.letzterAnzeigeTag.get(Calendar.MONTH);
            }

            // Only year and month change. The day stays at the job's monthly start day.
            date.setTag(1);
            // The day is set to 1 before year and month change, so a day like 31 is never combined
            // with a shorter month in between. The job's start day is applied last.
            date.setJahr(year);
            date.setMonat(monthOfYear);
            date.setTag(ASettings.aktJob.getMonatsbeginn());

            monatView.setText(dateFormat.format(date.getDate()));
            // A new start month changes the maximum, so the current count is clamped again.
            updatePeriodCount(anzahl);
        }
    }

    /**
     * Starts the export of anzahl months on its own thread behind a progress dialog.
     */
    @Override
    public void action(int index, Arbeitsplatz job, StorageHelper storage) {
        // Without a start date nothing is exported and no dialog appears.
        if (date != null) {
            // The no-argument Handler binds to the calling thread's looper, giving the worker
            // thread a way back to the UI thread.
            Handler handler = new Handler();
            ProgressDialog progress = new ProgressDialog(context);
            progress.setIndeterminate(true);
            progress.setIndeterminateDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.progress_dialog_anim, requireActivity().getTheme()));
            progress.setMessage(getString(R.string.progress_export));
            // The dialog cannot be dismissed by the user while the worker runs.
            progress.setCancelable(false);
            progress.show();
            // This fragment, the handler and the dialog go to the runnable together, so it can
            // reach the fragment's settings and actionSave.
            new Thread(new ExportRunnable(this, job, storage, handler, progress, index, (byte) 2)).start();
        }
    }

    public String getBetreff() {
        // The subject ends with the start month as a four-digit year, a slash and a two-digit
        // month.
        SimpleDateFormat pfadFormat = new SimpleDateFormat("yyyy/MM");
        String osvFormat = pfadFormat.format(date.getDate());
        StringBuilder mailbetreff = new StringBuilder();
        // The order is the work time text, the user name stored under "user" (empty if unset), the
        // month label, then the year and month.
        mailbetreff.append(getString(R.string.mail_arbeitszeit)).append(" ")
                .append(ASettings.mPreferenzen.getString("user", "")).append(" ")
                .append(ASettings.res.getString(R.string.mail_arbeitsmonat)).append(" ")
                .append(osvFormat);
        return mailbetreff.toString();
    }

    /**
     * Each exporter builds its file in its constructor. Type 1 is CSV, types 2 and 3 are
     * calendar, and everything else is PDF chosen by variant.
     *
     * @param beginn erster Tag des Abrechnungsmonats
     * @return die geschriebene Datei
     */
    public Uri actionSave(Context context, Arbeitsplatz aktJob, StorageHelper zielPfad, Datum beginn) throws Exception {
        // The month is built from the year and zero-based month of beginn.
        Zeitraum_Monat monat = new Zeitraum_Monat(new Arbeitsmonat(aktJob,
                beginn.get(Calendar.YEAR), beginn.get(Calendar.MONTH), true, false));
        AExportBasis export;
        switch(exportType){
            case 1:
                // CSV gets the row, column and extra-field selections.
                export = new Export_CSV_Monat(context, monat, rowBits, columnBits, secondColumnBits, zielPfad);
                break;
            case 2:
            case 3:
                // Both calendar types share one exporter, which receives exportType to tell them
                // apart.
                export = new Export_CAL_Monat(context, monat, exportType, zielPfad);
                break;
            default: // PDF
                switch(variante){
                    case 2:
                        // Kompakt uses its own PDF exporter with the same selections and the
                        // stored note.
                        export = new Export_PDF_Monat_Kurz(context, monat, rowBits, columnBits, secondColumnBits,
                                ASettings.mPreferenzen.getString("ex_M_notiz", ""), zielPfad);
                        break;
                    case 3:
                        // LGAV: the detailed table with all columns and a fixed set of rows
                        BitSet alleSpalten = new BitSet();
                        alleSpalten.set(0, 11);
                        alleSpalten.andNot(columnOptionBits);
                        // The clone keeps the fragment's rowBits unchanged. set(0, 4) forces rows
                        // 0 to 3 on, while other row bits such as orientation and signature keep
                        // their stored values.
                        BitSet zeilen = (BitSet) rowBits.clone();
                        zeilen.set(0, 4);
                        export = new Export_PDF_Woche(context, monat, zeilen, alleSpalten, secondColumnBits,
                                ASettings.mPreferenzen.getString("ex_M_notiz", ""), zielPfad);
                        break;
                    default:
                        export = new Export_PDF_Woche(context, monat, rowBits, columnBits, secondColumnBits,
                                ASettings.mPreferenzen.getString("ex_M_notiz", ""), zielPfad);
                }
        }
        // Each exporter has already written its file in its constructor, so only the resulting URI
        // is returned.
        return export.dateiUri;
    }
}
