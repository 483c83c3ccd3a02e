package dordenex.arbeitszeiterfassung2.export;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.StorageHelper;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.calendardatepicker.MonthAdapter;
import com.codetroopers.betterpickers.numberpicker.NumberPickerBuilder;
import com.codetroopers.betterpickers.numberpicker.NumberPickerDialogFragment;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.BitSet;
import java.util.Calendar;

import unnamed.ArbeitszeitTask;
import unnamed.CancelNamePickerListener;
import unnamed.ExportRunnable;
import unnamed.TextEditOkListener;

/**
 * Die Einstellungen für einen Export in Zeiträumen mit den Parametern:</p>
 * - Typ des Exports - PDF, CSV, Kalender
 * - zeitlicher Exportbereich
 * - Anzahl und Größe der Zeiträume
 * - Größe und Art der PDF bzw. der Inhalt der CSVs
 *
 */
public class Export_Fragment_Zeitraum extends Fragment implements IExport_Fragment,  View.OnClickListener, CalendarDatePickerDialogFragment.OnDateSetListener, NumberPickerDialogFragment.NumberPickerDialogHandlerV2,
        CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener,Fragment_Dialog_Spalten.EditSpaltenDialogListener,
        Fragment_Dialog_Zeilen.EditZeilenDialogListener, AdapterView.OnItemSelectedListener {

    /**
     * Assigned in onResume from getContext().
     */
    public Context             context;

    // Flags für die Auswahl der Spalten und Zeilen die exportiert werden sollen
    public BitSet              columnFlags,          // ausgewählte Spalten
                                columnDisabledFlags,  //  Spalten die ausgegraut sind und sich nicht auswählen lassen
                                rowFlags,             // ausgewählte Zeilen
                                rowDisabledFlags,     // Zeilen die ausgegraut sind
                                extraFieldFlags;      // ausgewählte Zusatzfelder
    public String              columnsPrefKey;       // Bezeichner der Einstellungen für die ausgewählten Spalten
                                public String rowsPrefKey,           // Bezeichner der Einstellungen für die ausgewählten Zeilen
                                extraFieldsPrefKey;   // Bezeichner der Einstellungen für die ausgewählten Zusatzfelder
    // Typ des Exports unter anderem PDF oder CSV
                                public int exportType;
    // der Beginn des zu exportierenden Zeitraums
                                public Datum startDate,
    // das Ende des zu exportierenden Zeitraums
                                              endDate;
    //                          die Anzahl der Zeiträume, in die der Gesamtzeitraum aufgeteilt wird
                                public int periodCount = 1,
    //                          die Anzahl der Tage in einem Zeitraum
                                           days_per_period;

    // Bereich -----------------------------------------------------------------------------------
    public TextView            startDateText,
                                endDateText,
                                periodCountText,
                                hintText,
                                noteText,
                                separatorText,
                                summaryText;
    public RadioGroup          pageSizeGroup,
                                pageLayoutGroup;
    public LinearLayout        csvLayout,
                                fileOptionsLayout,
                                pdfLayout;
    public AppCompatCheckBox   sortEortCheckBox,
                                pdfOptionCheckBox;

    //              ein Listener, der mitteilt, dass die Exporte abgeschlossen sind
    public static IExportFinishListener finishListener;

    /**
     * Legt ein neues Fragment an
     *
     * @param finishListener ein Listener, dem mitgeteilt wird, dass die Exporte abgeschlossen sind
     * @param datum          ein Datum in Millisekunden
     */
    public static Export_Fragment_Zeitraum newInstance(IExportFinishListener finishListener, long datum) {
        //           den Listener merken
        Export_Fragment_Zeitraum.finishListener = finishListener;
        //         und das Objekt mit der Datumsübergabe erzeugen
        Export_Fragment_Zeitraum f = new Export_Fragment_Zeitraum();
        //         das Datum dem Argument anfügen
        Bundle datumsArgument = new Bundle();
        // The date in milliseconds travels to the fragment under the key "datum". finishListener
        // is static, so the last newInstance call sets the listener for all instances.
        datumsArgument.putLong("datum", datum);
        //         und als Argument dem Fragment übergeben
        f.setArguments(datumsArgument);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_export_zeitraum, container, false);
    }

    @Override
    public void onCheckedChanged(RadioGroup gruppe, int position) {
        int i;
        SharedPreferences.Editor editPrefs = ASettings.mPreferenzen.edit();
        // All groups share one editor, applied once after the switch. An unknown group id still
        // commits an empty edit.
        switch (gruppe.getId()) {
            // Größe der Datei -------------------------------------------------------------------
            case R.id.ZR_gruppe_groesse:
                // das Rows-Flag für die Seitengröße anpassen
                rowFlags.set(11, position == R.id.ZR_button_a3);
                // die Änderung in die Preferences
                i = 0;
                // Packs row bits 0..13 into one int, bit j worth 1 << j, and loadSettings reads
                // the same 14 bits back. Example: bits 0..4 and 12 set give 31 + 4096 = 4127, the
                // default.
                for (byte j = 0; j <= 13; j++)
                    i = i + (rowFlags.get(j) ? 1 << j : 0);
                editPrefs.putInt(rowsPrefKey, i);
                break;

            // Layout der Datei ------------------------------------------------------------------
            case R.id.ZR_gruppe_layout:
                // dem Rows-Flag für die Seitenausrichtung anzupassen
                rowFlags.set(5, position == R.id.ZR_button_quer);
                // die Änderung in die Preferences
                i = 0;
                // Same 14-bit packing as for the page size. Each group writes the whole row word,
                // not just its own bit.
                for (byte j = 0; j <= 13; j++)
                    i = i + (rowFlags.get(j) ? 1 << j : 0);
                editPrefs.putInt(rowsPrefKey, i);
                break;

            // Typ der Exportdatei ---------------------------------------------------------------
            case R.id.ZR_gruppe_typ:
                // welcher Exporttyp wurde gewählt
                switch (position) {
                    // Export types are 0 PDF, 1 CSV, 2 calendar CSV and 3 ICS. The ICS and
                    // calendar cases leave csvLayout, the PDF views and row bit 4 as they were.
                    case R.id.ZR_button_ics:
                        exportType = 3;
                        //             die Optionen für CSV-Dateien usw. unsichtbar machen
                        fileOptionsLayout.setVisibility(View.GONE);
                        //             und den passenden Hinweistext anzeigen
                        hintText.setText(R.string.export_hint_ics_cal);
                        break;

                    case R.id.ZR_button_cal:
                        exportType = 2;
                        //             die Optionen für CSV-Dateien usw. unsichtbar machen
                        fileOptionsLayout.setVisibility(View.GONE);
                        //             und den passenden Hinweistext anzeigen
                        hintText.setText(R.string.export_hint_csv_cal);
                        break;

                    case R.id.ZR_button_csv:
                        exportType = 1;
                        // Row bit 4 is greyed for CSV here. loadSettings greys it for every type
                        // other than 0.
                        csvLayout.setVisibility(View.VISIBLE);
                        //             die Optionen für CSV-Dateien usw. nach Wunsch anzeigen
                        pageSizeGroup.setVisibility(View.GONE);
                        pageLayoutGroup.setVisibility(View.GONE);
                        fileOptionsLayout.setVisibility(View.VISIBLE);
                        pdfLayout.setVisibility(View.GONE);
                        pdfOptionCheckBox.setVisibility(View.GONE);
                        sortEortCheckBox.setVisibility(View.GONE);
                        //             und den passenden Hinweistext anzeigen
                        hintText.setText(R.string.export_hint_csv);
                        //              die Zeilenoption ausgrauen
                        if (rowDisabledFlags != null)
                            rowDisabledFlags.set(4, true);
                        break;

                    // Any other button, including the PDF one, sets type 0 and releases row bit 4
                    // again. If rowDisabledFlags is still null, only the visibility changes take
                    // effect.
                    default:
                        exportType = 0;
                        //             die Optionen für CSV-Dateien usw. unsichtbar machen
                        csvLayout.setVisibility(View.GONE);
                        pageSizeGroup.setVisibility(View.VISIBLE);
                        pageLayoutGroup.setVisibility(View.VISIBLE);
                        fileOptionsLayout.setVisibility(View.VISIBLE);
                        pdfLayout.setVisibility(View.VISIBLE);
                        pdfOptionCheckBox.setVisibility(View.VISIBLE);
                        sortEortCheckBox.setVisibility(View.VISIBLE);
                        //             und den passenden Hinweistext anzeigen
                        hintText.setText(R.string.export_hint_pdf);
                        //              die Zeilenoption wieder "freigeben"
                        if (rowDisabledFlags != null)
                            rowDisabledFlags.set(4, false);
                        break;
                }
                // Every type change is stored under "ex_typ_zr", including a repeat of the current
                // type.
                editPrefs.putInt("ex_typ_zr", exportType);
                break;
        }
        editPrefs.apply();
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        int i;
        SharedPreferences.Editor editPrefs = ASettings.mPreferenzen.edit();
        switch (button.getId()) {
            // Übersicht für alle Jobs
            case R.id.ZR_switch_all_jobs:
                rowFlags.set(7, isChecked);
                break;

            case R.id.ZR_button_sort_eort:
                // das Rows-Flag für die Sortierung anpassen
                rowFlags.set(6, isChecked);
                break;

            case R.id.ZR_button_zus:
                // dem Rows-Flag für die Anzeige der Zuschläge anzupassen
                rowFlags.set(10, isChecked);
                break;
        }
        // die Änderung in die Preferences
        i = 0;
        // Runs for every checkbox, including one the switch does not handle, and always stores the
        // full 14-bit row word under rowsPrefKey.
        for (byte j = 0; j <= 13; j++)
            i = i + (rowFlags.get(j) ? 1 << j : 0);
        editPrefs.putInt(rowsPrefKey, i);
        editPrefs.apply();
    }

    @Override
    public void onClick(View view) {
        try {
            // getParentFragmentManager throws IllegalStateException when the fragment is not
            // attached. The outer catch then drops the click without a trace.
            FragmentManager fragmentManager = getParentFragmentManager();

            switch (view.getId()) {

                case R.id.ZR_wert_notiz:
                    InputMethodManager keyboard = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                    EditText input = new EditText(getActivity());
                    // lege die bisherige Notiz ein
                    input.setText(noteText.getText());
                    // und setze den Cursor ans Ende
                    input.setSelection(noteText.getText().length());
                    // setze den Fokus auf das Eingabefeld
                    input.setFocusableInTouchMode(true);
                    input.requestFocus();
                    input.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                    input.setMaxLines(8);
                    dialog.setTitle(R.string.exp_notiz_hint);
                    dialog.setView(input);
                    // The note and separator dialogs share both listener classes and differ only
                    // in the byte code passed to them.
                    dialog.setPositiveButton(getString(android.R.string.ok), new TextEditOkListener(this, input, keyboard, (byte) 0));
                    dialog.setNegativeButton(getString(android.R.string.cancel), new CancelNamePickerListener(keyboard, input, (byte) 12));
                    dialog.show();
                    // öffne die Tastatur
                    if (keyboard != null)
                        keyboard.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    break;

                case R.id.ZR_wert_trenner:
                    keyboard = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    dialog = new AlertDialog.Builder(context);
                    input = new EditText(getActivity());
                    // lege den bisherigen Trenner ein
                    input.setText(separatorText.getText());
                    // und setze den Cursor ans Ende
                    input.setSelection(separatorText.getText().length());
                    // setze den Fokus auf das Eingabefeld
                    input.setMaxLines(1);
                    input.setFocusableInTouchMode(true);
                    input.requestFocus();
                    dialog.setTitle(R.string.exp_titel_trenner);
                    dialog.setView(input);
                    dialog.setPositiveButton(getString(android.R.string.ok), new TextEditOkListener(this, input, keyboard, (byte) 1));
                    dialog.setNegativeButton(getString(android.R.string.cancel), new CancelNamePickerListener(keyboard, input, (byte) 13));
                    dialog.show();
                    // öffne die Tastatur
                    if (keyboard != null)
                        keyboard.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    break;

                case R.id.ZR_wert_von:
                    CalendarDatePickerDialogFragment startDatePicker = new CalendarDatePickerDialogFragment()
                            .setOnDateSetListener(this)
                            .setFirstDayOfWeek(ASettings.aktJob.getWochenbeginn())
                            .setPreselectedDate(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH) - 1, startDate.get(Calendar.DAY_OF_MONTH));
                    // A job that starts after the current date leaves only its own start day
                    // selectable, and that day is preselected instead of startDate.
                    if (ASettings.aktJob.getStartDatum().liegtNach(ASettings.aktDatum)) {
                        startDatePicker.setDateRange(new MonthAdapter.CalendarDay(
                                        ASettings.aktJob.getStartDatum().get(Calendar.YEAR),
                                        ASettings.aktJob.getStartDatum().get(Calendar.MONTH) - 1,
                                        ASettings.aktJob.getStartDatum().get(Calendar.DAY_OF_MONTH)),
                                new MonthAdapter.CalendarDay(
                                        ASettings.aktJob.getStartDatum().get(Calendar.YEAR),
                                        ASettings.aktJob.getStartDatum().get(Calendar.MONTH) - 1,
                                        ASettings.aktJob.getStartDatum().get(Calendar.DAY_OF_MONTH)));
                        startDatePicker.setPreselectedDate(ASettings.aktJob.getStartDatum().get(Calendar.YEAR),
                                ASettings.aktJob.getStartDatum().get(Calendar.MONTH) - 1,
                                ASettings.aktJob.getStartDatum().get(Calendar.DAY_OF_MONTH));
                    } else {
                        // Otherwise the range runs from the job's start to the last shown day.
                        Datum heute = new Datum(ASettings.letzterAnzeigeTag);
                        startDatePicker.setDateRange(new MonthAdapter.CalendarDay(
                                        ASettings.aktJob.getStartDatum().get(Calendar.YEAR),
                                        ASettings.aktJob.getStartDatum().get(Calendar.MONTH) - 1,
                                        ASettings.aktJob.getStartDatum().get(Calendar.DAY_OF_MONTH)),
                                new MonthAdapter.CalendarDay(
                                        heute.get(Calendar.YEAR),
                                        heute.get(Calendar.MONTH) - 1,
                                        heute.get(Calendar.DAY_OF_MONTH)));
                        startDatePicker.setPreselectedDate(startDate.get(Calendar.YEAR),
                                startDate.get(Calendar.MONTH) - 1,
                                startDate.get(Calendar.DAY_OF_MONTH));
                    }
                    if (ASettings.isThemaDunkel)
                        startDatePicker.setThemeDark();
                    else
                        startDatePicker.setThemeLight();

                    // This tag is what onDateSet uses to recognise the start date.
                    startDatePicker.show(fragmentManager, getString(R.string.von));
                    break;

                case R.id.ZR_wert_bis:
                    // The startDate preselection is replaced below by endDate.
                    CalendarDatePickerDialogFragment endDatePicker = new CalendarDatePickerDialogFragment()
                            .setOnDateSetListener(this)
                            .setFirstDayOfWeek(ASettings.aktJob.getWochenbeginn())
                            .setPreselectedDate(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH) - 1, startDate.get(Calendar.DAY_OF_MONTH));
                    // The end can only be picked between startDate and the last shown day, so it
                    // never lies before the start.
                    endDatePicker.setDateRange(new MonthAdapter.CalendarDay(
                                    startDate.get(Calendar.YEAR),
                                    startDate.get(Calendar.MONTH) - 1,
                                    startDate.get(Calendar.DAY_OF_MONTH)),
                            new MonthAdapter.CalendarDay(
                                    ASettings.letzterAnzeigeTag.get(Calendar.YEAR),
                                    ASettings.letzterAnzeigeTag.get(Calendar.MONTH) - 1,
                                    ASettings.letzterAnzeigeTag.get(Calendar.DAY_OF_MONTH)));
                    endDatePicker.setPreselectedDate(endDate.get(Calendar.YEAR),
                            endDate.get(Calendar.MONTH) - 1,
                            endDate.get(Calendar.DAY_OF_MONTH));
                    if (ASettings.isThemaDunkel)
                        endDatePicker.setThemeDark();
                    else
                        endDatePicker.setThemeLight();

                    // Any tag not containing the "von" string is handled as the end date in
                    // onDateSet.
                    endDatePicker.show(fragmentManager, getString(R.string.bis));
                    break;

                case R.id.ZR_wert_anzahl:
                    try {
                        // From here on an IllegalStateException is logged by the inner catch
                        // instead of being dropped by the outer one.
                        fragmentManager = getParentFragmentManager();
                        // ermittle die maximale Anzahl der Zeiträume
                        int zeitraeume_max = (startDate.tageBis(ASettings.letzterAnzeigeTag) + 1) / days_per_period;
                        new NumberPickerBuilder()
                                .setFragmentManager(fragmentManager)
                                .setStyleResId(ASettings.themePicker)
                                .setMinNumber(BigDecimal.valueOf(1))
                                .setMaxNumber(BigDecimal.valueOf(zeitraeume_max))
                                .setLabelText(getString(R.string.zeitraeume))
                                .setPlusMinusVisibility(View.INVISIBLE)
                                .setDecimalVisibility(View.INVISIBLE)
                                .setReference(R.id.ZR_wert_anzahl)
                                .setTargetFragment(this)
                                .show();

                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.ZR_button_edit_spalten:
                    (new Fragment_Dialog_Spalten(columnFlags, columnDisabledFlags, extraFieldFlags,this)).show(fragmentManager, "EditSpaltenDialog");
                    break;

                case R.id.ZR_button_edit_zeilen:
                    (new Fragment_Dialog_Zeilen(ASettings.aktJob, rowFlags, rowDisabledFlags, this, 4)).show(fragmentManager, "EditZeilenDialog");
                    break;
            }
        } catch (IllegalStateException ignore){}
    }

    /**
     * Only sets that differ are copied and persisted. Because they are copies, later changes to
     * the dialog's sets do not reach this fragment.
     */
    @Override
    public void onEditSpaltenPositiveClick(BitSet columns, BitSet extrafields) {
        // auf die die Spaltenauswahl hin prüfen
        if (!columnFlags.equals(columns)) {
            // dem Exportfragment anpassen
            columnFlags = (BitSet) columns.clone();
            // die Voreinstellungen ändern
            int j = 0;
            // size() is the BitSet's bit capacity, not its highest set bit, so every bit up to
            // that capacity is folded in at weight 1 << i. loadSettings reads only bits 0..12
            // back.
            for (int i = 0; i < columnFlags.size(); i++)
                j = j + (columnFlags.get(i) ? 1 << i : 0);
            ASettings.mPreferenzen.edit().putInt(columnsPrefKey, j).apply();
        }
        // auf die die Auswahl der Zusatzfelder hin prüfen
        if (!extraFieldFlags.equals(extrafields)) {
            // dem Exportfragment anpassen
            extraFieldFlags = (BitSet) extrafields.clone();
            // die Voreinstellungen ändern
            int j = 0;
            for (int i = 0; i < extraFieldFlags.size(); i++)
                j = j + (extraFieldFlags.get(i) ? 1 << i : 0);
            ASettings.mPreferenzen.edit().putInt(extraFieldsPrefKey, j).apply();
        }
    }

    /**
     * The row word is saved only when it changes, but both signatures are written to the job and
     * the job is stored on every confirm.
     */
    @Override
    public void onEditZeilenPositiveClick(BitSet rows, String unterschriftAG, String unterschriftAN) {
        // auf die die Zeilenauswahl hin prüfen
        if (!rows.equals(rowFlags)) {
            // dem Exportfragment anpassen
            rowFlags = (BitSet) rows.clone();
            // die Voreinstellungen ändern
            int j = 0;
            for (int i = 0; i < rowFlags.size(); i++)
                j = j + (rowFlags.get(i) ? 1 << i : 0);
            ASettings.mPreferenzen.edit().putInt(rowsPrefKey, j).apply();
        }
        ASettings.aktJob.setUnterschrift_AG(unterschriftAG);
        ASettings.aktJob.setUnterschrift_AN(unterschriftAN);
        ASettings.aktJob.schreibeJob();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner position itself is stored as the font-size setting.
        ASettings.mPreferenzen.edit().putInt("ex_zr_fontsize",position).apply();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
        String datums_typ = dialog.getTag();

        try {
            // Both date pickers report here and the tag given to show() tells them apart. A tag
            // containing the "von" string means the start date; anything else, including null,
            // means the end date.
            if (datums_typ != null && datums_typ.contains(getString(R.string.von))) {
                // Datum months are one-based while the picker delivers zero-based months, hence +1
                // here and -1 wherever a Datum is handed to a picker.
                startDate.set(year, monthOfYear + 1, dayOfMonth);
                startDateText.setText(startDate.getString_Datum(context));
                // prüfe ob das Startdatum nicht vor dem Enddatum liegt
                if (!startDate.liegtVor(endDate)) {
                    // wenn ja setze das Ende auf das Startdatum
                    endDate.set(startDate.getCalendar());
                    //         stelle das Standardende auf das Monatsende vom Startdatum
                    endDate.add(Calendar.DAY_OF_MONTH, endDate.getAktuellMaximum(Calendar.DAY_OF_MONTH) - 1);
                    // aber nicht über den letzten Anzeigetag hinaus
                    if (!endDate.liegtVor(ASettings.letzterAnzeigeTag))
                        endDate.set(ASettings.letzterAnzeigeTag.getCalendar());
                    // Reached only when the new start was not before the end. The end then became
                    // start plus the month length minus one and was capped at the last shown day.
                    // Example: 1 Jan gives 31 Jan, 10 Jan gives 9 Feb.
                    endDateText.setText(endDate.getString_Datum(context));
                }
            } else {
                // setze das Ende und ..
                endDate.set(year, monthOfYear + 1, dayOfMonth);
                endDateText.setText(endDate.getString_Datum(context));
            }
            // berechne alle Werte neu
            updatePeriods(periodCount);
        }
        catch (IllegalStateException e){
            e.printStackTrace();
        }
    }

    /**
     * wird nach der Eingabe einer Anzahl von Zeiträumen aufgerufen.</p>
     * Die übernommene Anzahl wird auf die im Zeitbereich mögliche
     * Anzahl begrenzt.
     *
     * @param reference      Referenz des Auswahldialogs
     * @param number         die eingegebene Ganzzahl
     * @param decimal        wird nicht genutzt
     * @param isNegative     wird nicht genutzt
     * @param fullNumber     wird nicht genutzt
     */
    @Override
    public void onDialogNumberSet(int reference, BigInteger number, double decimal, boolean isNegative,
                                  BigDecimal fullNumber) {
        if (reference == R.id.ZR_wert_anzahl) {
            updatePeriods(number.intValue());
        }
    }
    // Public Methoden
    // ##################################################################################################
    @Override
    public void action(int index, Arbeitsplatz job, StorageHelper storage) {
        // Without a start date nothing is exported and no progress dialog appears.
        if (startDate != null) {
            // Created on the calling thread and handed to the worker together with the progress
            // dialog.
            Handler handler = new Handler();
            ProgressDialog progress = new ProgressDialog(context);
            progress.setIndeterminate(true);
            progress.setIndeterminateDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.progress_dialog_anim, requireActivity().getTheme()));
            progress.setMessage(getString(R.string.progress_export));
            // The user cannot dismiss the dialog; it is passed on to the runnable.
            progress.setCancelable(false);
            progress.show();

            new Thread(new ExportRunnable(this,
                    job,
                    storage,
                    handler,
                    progress,
                    index,
                    (byte) 3)
            ).start();
        }
    }

    /**
     * lädt die Einstellungen und passt die Steuerelement den Einstellungen an
     */
    public final void loadSettings()
    {
        // The stored bits are read first, so the job-based overrides below win over the
        // preference. BitSet.set(from, to, false) excludes "to", so only columns 0..11 and rows
        // 0..12 are reset.
        int k;
        // lade die Einstellungen für die Spaltenauswahl
        k = ASettings.mPreferenzen.getInt(this.columnsPrefKey, 2047);
        for (byte i = 0; i <= 12; i++)
            columnFlags.set(i, (k & (1 << i)) != 0);

        // Reset der ausgegraute Spalten
        columnDisabledFlags.set(0, 12, false);

        // Reset der ausgegraute Zeilen
        rowDisabledFlags.set(0, 13, false);
        
        // wenn es sich um einen unbezahlten Job handelt, die Spalte nicht auswählbar machen
        if (ASettings.aktJob.getStundenlohn() <= 0f){
            // An hourly wage of zero or less greys column 10 and deselects it, whatever was
            // stored.
            columnDisabledFlags.set(10,true);
            columnFlags.set(10,false);
        }

        // wenn die Job-Option nicht gesetzt ist, die Auswahl ausblenden
        if (!ASettings.aktJob.isOptionSet(8)){
            // Without job option 8 the checkbox is hidden and column 2 is forced off and greyed.
            sortEortCheckBox.setVisibility(View.GONE);
            columnFlags.set(2,false);
            columnDisabledFlags.set(2,true);
        }

        // lade die Einstellungen für die Zeilenauswahl
        k = ASettings.mPreferenzen.getInt(rowsPrefKey, 4127);
        // The default 4127 = 4096 + 31 selects rows 0..4 and 12.
        for (byte i = 0; i <= 13; i++)
            rowFlags.set(i, (k & (1 << i)) != 0);
        // Zeilenoption ausgrauen, wenn es sich nicht um eine PDF-Datei handelt
        if (exportType != 0)
            rowDisabledFlags.set(4,true);

        // lese die ausgewählten Zusatzfelder
        k = ASettings.mPreferenzen.getInt(extraFieldsPrefKey, 0);
        // Reads one bit per extra field of the current job. Bits beyond the list length keep their
        // previous value.
        for (int i=0; i<ASettings.aktJob.getZusatzfeldListe().size() ; i++)
            extraFieldFlags.set(i,(k & (1 << i)) != 0);
    }

    /**
     * berechnet alle Werte der Steuerlemente neu
     * @param periods    gewünschte Anzahl der Zeiträume
     */
    public final void updatePeriods(int periods)
    {
        // ermittle die Anzahl der Tage pro Exportzeitraum
        days_per_period = startDate.tageBis(endDate) + 1;
        // ermittele die Anzahl der Zeiträume
        periodCount =
                Math.min(periods,
                    (startDate.tageBis(ASettings.letzterAnzeigeTag) + 1) / days_per_period);
        // schreibe die Anzahl in den Bildschirmknopf
        periodCountText.setText(String.valueOf(periodCount));
        // schreibe den untenstehenden Text mit der Anzahl der Zeiträume und Dateien
        summaryText.setText(getString(R.string.nachwort,
                periodCount,
                getString(periodCount == 1 ? R.string.zeitraum : R.string.zeitraeume),
                getString(periodCount == 1 ? R.string.datei : R.string.dateien)
        ));
    }
    // Lebenszyklus Methoden
    // #########################################################################################
    @Override
    public void onResume() {
        super.onResume();

        // Refreshed on every resume. The click, dialog and export code all use this field.
        context = getContext();
        // Init Settings
        ASettings.init(context, new ArbeitszeitTask(this,
                                                    (byte) 25));
    }
}
