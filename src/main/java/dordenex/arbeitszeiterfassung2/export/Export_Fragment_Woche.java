/*
 * Holds the options for exporting one or more weeks and keeps each choice in
 * ASettings.mPreferenzen as soon as it changes. The start week is picked either by a calendar date
 * picker or by a week/year number picker, and the number of weeks by a number picker. Columns and
 * rows come from two dialogs, and the note and CSV separator from text dialogs. The listener
 * callbacks change startDatum, exportType and the BitSet fields in place, and actionSave reads
 * them to choose and feed the exporter. The views, startDatum and the pref keys must be set before
 * any handler runs, because the handlers use them without null checks. action hands the fragment
 * itself, the job and the storage helper to an ExportRunnable on a new thread.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.calendardatepicker.MonthAdapter;
import com.codetroopers.betterpickers.numberpicker.NumberPickerBuilder;
import com.codetroopers.betterpickers.numberpicker.NumberPickerDialogFragment;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.NumberPickerX2;
import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.StorageHelper;
import dordenex.arbeitszeiterfassung2.Zeitraum.Zeitraum_Woche;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.arbeitswoche.Arbeitswoche;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.BitSet;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Objects;

import unnamed.ArbeitszeitTask;
import unnamed.ExportRunnable;

/**
 * Options page for exporting one or more weeks as a PDF, CSV or calendar file. The chosen columns and rows
 * are kept as bit masks in the preferences, and every change is saved at once. actionSave builds
 * the file for one week. The views are bound by ArbeitszeitTask type 24.
 */
public class Export_Fragment_Woche extends Fragment implements IExport_Fragment, View.OnClickListener,
                                                                CalendarDatePickerDialogFragment.OnDateSetListener,
                                                               CompoundButton.OnCheckedChangeListener,
                                                              RadioGroup.OnCheckedChangeListener,
                                                             AdapterView.OnItemSelectedListener,
                                                             NumberPickerX2.NumberPickerX2Listener,
                                                             NumberPickerDialogFragment.NumberPickerDialogHandlerV2,
                                                             Fragment_Dialog_Spalten.EditSpaltenDialogListener,
                                                             Fragment_Dialog_Zeilen.EditZeilenDialogListener {

    /**
     * Static, so each newInstance call replaces it for all instances.
     */
    public static IExportFinishListener finishListener;

    /**
     * Tag passed to NumberPickerX2 and compared in onNumberSet to tell which picker answered; it
     * is the only tag used here.
     */
    private final int TAG_WOCHE=0;
    /**
     * Public view fields that the handlers below write into directly, so they must be bound before
     * the first click or check event arrives.
     */
    public TextView wochenBereichView, wochenNummerView, countView, summaryView, noteView, separatorView, hintDateityp;
    public LinearLayout csvBoxLayout, noteBoxLayout, pdfOptionsLayout;
    public RadioGroup sizeRadioGroup, layoutRadioGroup;
    public AppCompatCheckBox sortEortCheckBox;

    /**
     * Set again on every onResume from getContext. updateWoche uses it for the range text and
     * action uses it for the ProgressDialog, so both rely on onResume having run.
     */
    public Context context;
    /**
     * First day of the exported week, changed in place by onDateSet and onNumberSet. Only action
     * and onSaveInstanceState check it for null; updateWoche, getMaxAnzahl and onClick dereference
     * it directly.
     */
    public Datum startDatum;
    // die Anzahl der Wochen und damit der Dateien
    public int periodCount = 1;
    /**
     * 0 is PDF, 1 is CSV, 2 is calendar and 3 is ICS, stored under "ex_typ_w".
     */
    public int exportType;
    /**
     * Column bits: 0 Datum, 1 Schicht, 2 Einsatzort, 3 von, 4 bis, 5 Brutto, 6 Pause, 7 Netto,
     * 8 Soll per day, 9 Saldo per day, 10 Verdienst; secondColumnBits are the chosen extra
     * fields. Row bits: 0 day total, 1 week total, 2 Soll, 3 Saldo, 4 signature, 5 landscape,
     * 6 sorted by Einsatzort, 10 summary, 11 A3, 13 date by the signature. columnOptionBits and
     * tableBits mark what cannot be chosen. The sets are handed unchanged to the PDF and CSV
     * exporters, so the index meaning is shared with them.
     */
    public BitSet columnBits, columnOptionBits, rowBits, tableBits, secondColumnBits;
    /**
     * Preference keys for the column, row and extra-field masks. Every mask change writes
     * Export_Fragment_Monat.getMaske of the matching BitSet as an int under one of these keys.
     */
    public String columnPrefKey, rowPrefKey, secondColumnPrefKey;

    /**
     * The framework recreates fragments through this public no-argument constructor, so the week
     * has to travel in the arguments Bundle and not in a constructor parameter.
     */
    public Export_Fragment_Woche() {
        // required public empty constructor
    }
    /**
     * datum is a time in milliseconds, and it becomes the exported week when the views are bound.
     * onSaveInstanceState stores the week under the same key "datum".
     */
    public static Export_Fragment_Woche newInstance(IExportFinishListener listener, long datum) {
        // Stored before the fragment exists, and a fragment recreated by the framework without
        // newInstance keeps whatever listener was stored last.
        finishListener = listener;
        Export_Fragment_Woche fragment = new Export_Fragment_Woche();

        // The arguments Bundle is kept across recreation, and onSaveInstanceState later overwrites
        // the same "datum" entry.
        Bundle args = new Bundle();
        args.putLong("datum",datum);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater mInflater, ViewGroup mContainer, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = mInflater.inflate(R.layout.fragment_export_woche,mContainer,false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        context = getContext();
        // Settings must be loaded before aktJob and mPreferenzen are read in the bind.
        ASettings.init(context, new ArbeitszeitTask(this, (byte) 24));
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The chosen week goes into the arguments Bundle, not into outState, so "datum" then holds
        // the week picked last instead of the value passed to newInstance.
        super.onSaveInstanceState(outState);
        if(startDatum != null && getArguments() != null)
            getArguments().putLong("datum",startDatum.getTimeInMillis());
    }

    /**
     * schreibt die Anzahl der Wochen und den Text darunter; die Anzahl reicht höchstens bis zum
     * letzten angezeigten Tag
     */
    public void updatePeriodCount(int periods) {
        // Clamped to the range 1 to getMaxAnzahl, with the max applied last, so the result is at
        // least 1 even if getMaxAnzahl is smaller. For example, with a maximum of 3, a request of
        // 5 becomes 3 and a request of 0 becomes 1.
        periodCount = Math.max(1, Math.min(periods, getMaxAnzahl()));
        countView.setText(String.valueOf(periodCount));
        // The nachwort text takes the count plus singular or plural words for week and file, since
        // one file is written per week.
        summaryView.setText(getString(R.string.nachwort,
                periodCount,
                getString(periodCount == 1 ? R.string.woche : R.string.wochen),
                getString(periodCount == 1 ? R.string.datei : R.string.dateien)));
    }

    /**
     * Number of weeks starting at startDatum, 7 days apart, whose first day is not after
     * letzterAnzeigeTag. If tageBis returns 20, then 20 / 7 = 2 and plus 1 gives 3 weeks, starting
     * at days 0, 7 and 14. Integer division truncates toward zero, so a result of -3 still gives
     * 1.
     */
    private int getMaxAnzahl() {
        return startDatum.tageBis(ASettings.letzterAnzeigeTag) / 7 + 1;
    }

    private void updateWoche() {
        // A copy built with the job's first weekday, moved six days ahead to the last day of the
        // week and then cut back to letzterAnzeigeTag. If letzterAnzeigeTag lies 3 days after
        // startDatum, the shown range ends after 3 days instead of 6.
        Datum kEndtag = new Datum(startDatum.getTimeInMillis(),ASettings.aktJob.getWochenbeginn());
        kEndtag.add(GregorianCalendar.DAY_OF_MONTH,6);
        if (kEndtag.liegtNach(ASettings.letzterAnzeigeTag))
            kEndtag.set(ASettings.letzterAnzeigeTag.getCalendar());
        // The week number and year both come from startDatum, so they follow both pickers.
        wochenNummerView.setText(getString(R.string.export_woche_nummer,startDatum.get(GregorianCalendar.WEEK_OF_YEAR),startDatum.get(GregorianCalendar.YEAR)));
        // The range text runs from offset 0 to the number of days up to kEndtag, with day of month
        // as the step unit.
        wochenBereichView.setText(startDatum.getString_Datum_Bereich(context, 0, startDatum.tageBis(kEndtag), Calendar.DAY_OF_MONTH));
        // Re-clamps the current count because getMaxAnzahl depends on the new startDatum.
        updatePeriodCount(periodCount);
    }

    @Override
    public void onClick(View v){
        // The clicked view's context is used for the text dialogs and for the input method
        // service.
        final Context wContext = v.getContext();
        // getFragmentManager can return null when the fragment is detached. The first two cases
        // check for null before show.
        FragmentManager fm = getFragmentManager();
        switch (v.getId()){
            case R.id.EW_wert_wochebereich:
                // Datum months are reduced by 1 for the picker, and onDateSet adds 1 back, so both
                // directions use the same offset.
                CalendarDatePickerDialogFragment wochenDialog = new CalendarDatePickerDialogFragment()
                        .setOnDateSetListener(this)
                        .setFirstDayOfWeek(ASettings.aktJob.getWochenbeginn())
                        .setPreselectedDate(startDatum.get(GregorianCalendar.YEAR),
                                startDatum.get(GregorianCalendar.MONTH)-1,startDatum.get(GregorianCalendar.DAY_OF_MONTH));
                // If the job starts after ASettings.aktDatum, both ends of the range are the job's
                // start day and that day is preselected, so it is the only day that can be picked.
                if(ASettings.aktJob.getStartDatum().liegtNach(ASettings.aktDatum)){
                    wochenDialog.setDateRange(new MonthAdapter.CalendarDay(ASettings.aktJob.getStartDatum().get(GregorianCalendar.YEAR),
                                    ASettings.aktJob.getStartDatum().get(GregorianCalendar.MONTH)-1,ASettings.aktJob.getStartDatum().get(GregorianCalendar.DAY_OF_MONTH)),
                            new MonthAdapter.CalendarDay(ASettings.aktJob.getStartDatum().get(GregorianCalendar.YEAR),
                                    ASettings.aktJob.getStartDatum().get(GregorianCalendar.MONTH)-1,ASettings.aktJob.getStartDatum().get(GregorianCalendar.DAY_OF_MONTH)));
                    wochenDialog.setPreselectedDate(ASettings.aktJob.getStartDatum().get(GregorianCalendar.YEAR),
                            ASettings.aktJob.getStartDatum().get(GregorianCalendar.MONTH)-1,ASettings.aktJob.getStartDatum().get(GregorianCalendar.DAY_OF_MONTH));
                }else{
                    // Otherwise any day from the job's start to letzterAnzeigeTag can be picked,
                    // with the current startDatum preselected.
                    wochenDialog.setDateRange(new MonthAdapter.CalendarDay(ASettings.aktJob.getStartDatum().get(GregorianCalendar.YEAR),
                                    ASettings.aktJob.getStartDatum().get(GregorianCalendar.MONTH)-1,ASettings.aktJob.getStartDatum().get(GregorianCalendar.DAY_OF_MONTH)),
                            new MonthAdapter.CalendarDay(ASettings.letzterAnzeigeTag.get(GregorianCalendar.YEAR),
                                    ASettings.letzterAnzeigeTag.get(GregorianCalendar.MONTH)-1,ASettings.letzterAnzeigeTag.get(GregorianCalendar.DAY_OF_MONTH)));
                    wochenDialog.setPreselectedDate(startDatum.get(GregorianCalendar.YEAR),
                            startDatum.get(GregorianCalendar.MONTH)-1,startDatum.get(GregorianCalendar.DAY_OF_MONTH));
                }
                if(ASettings.isThemaDunkel){
                    wochenDialog.setThemeDark();
                } else {
                    wochenDialog.setThemeLight();
                }
                if (fm != null) {
                    // The tag string must match the one onDateSet compares; a dialog shown under
                    // another tag would be ignored there.
                    wochenDialog.show(fm,getString(R.string.woche));
                }
                break;
            case R.id.EW_wert_wochennummer:
                // TAG_WOCHE comes back as the tag argument of onNumberSet.
                NumberPickerX2 wDialog = NumberPickerX2.newInstance(getContext(),this,TAG_WOCHE);
                // The picker allows week 1 of the job's start year up to the last week of
                // startDatum's year in letzterAnzeigeTag's year. onNumberSet re-checks the
                // combination against the job dates.
                wDialog.setMin(1,ASettings.aktJob.getStartDatum().get(GregorianCalendar.YEAR));
                // The highest week number is startDatum's actual maximum WEEK_OF_YEAR for its
                // year, which can be 52 or 53.
                wDialog.setMax(startDatum.getAktuellMaximum(GregorianCalendar.WEEK_OF_YEAR),ASettings.letzterAnzeigeTag.get(GregorianCalendar.YEAR));
                wDialog.setWert(startDatum.get(GregorianCalendar.WEEK_OF_YEAR),startDatum.get(GregorianCalendar.YEAR));
                wDialog.setTrenner("/");
                wDialog.setTitel(getString(R.string.export_woche_wahl));
                if (fm != null) {
                    wDialog.show(fm,getString(R.string.export_woche_wahl));
                }
                break;
            case R.id.EW_wert_anzahl:
                // Whole positive count from 1 to getMaxAnzahl, with the sign and decimal keys
                // hidden. The reference R.id.EW_wert_anzahl is what onDialogNumberSet filters on,
                // and the target fragment receives the result.
                new NumberPickerBuilder()
                        .setFragmentManager(fm)
                        .setStyleResId(ASettings.themePicker)
                        .setMinNumber(BigDecimal.valueOf(1))
                        .setMaxNumber(BigDecimal.valueOf(getMaxAnzahl()))
                        .setLabelText(getString(R.string.wochen))
                        .setPlusMinusVisibility(View.INVISIBLE)
                        .setDecimalVisibility(View.INVISIBLE)
                        .setReference(R.id.EW_wert_anzahl)
                        .setTargetFragment(this)
                        .show();
                break;
            case R.id.EW_button_edit_spalten:
                // The dialog gets the current column sets and reports its result through
                // onEditSpaltenPositiveClick.
                new Fragment_Dialog_Spalten(columnBits, columnOptionBits, secondColumnBits, this)
                        .show(fm, "EditSpaltenDialog");
                break;
            case R.id.EW_button_edit_zeilen:
                // The rows dialog runs in MODUS_WOCHE with the current job and reports through
                // onEditZeilenPositiveClick, including both signature texts.
                new Fragment_Dialog_Zeilen(ASettings.aktJob, rowBits, tableBits, this, Fragment_Dialog_Zeilen.MODUS_WOCHE)
                        .show(fm, "EditZeilenDialog");
                break;
            case R.id.EW_wert_notiz:
                final InputMethodManager immNotiz = ((InputMethodManager) wContext.getSystemService(Context.INPUT_METHOD_SERVICE));

                AlertDialog.Builder htmlBuilderNotiz = new AlertDialog.Builder(wContext);
                // Prefilled with the current note and the cursor at its end, so the user edits the
                // existing text instead of replacing it.
                final EditText mInputNotiz = new EditText(getActivity());
                mInputNotiz.setText(noteView.getText());
                mInputNotiz.setSelection(noteView.getText().length());
                // Multi-line text with sentence capitalisation, unlike the separator dialog below,
                // which allows one line only.
                mInputNotiz.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                htmlBuilderNotiz.setTitle(R.string.exp_notiz_hint);
                htmlBuilderNotiz.setView(mInputNotiz);

                htmlBuilderNotiz.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        noteView.setText(mInputNotiz.getText());
                        // Saved under "ex_W_notiz", which actionSave reads when it builds a PDF.
                        ASettings.mPreferenzen.edit().putString("ex_W_notiz", noteView.getText().toString()).apply();
                        if(immNotiz != null)
                            immNotiz.hideSoftInputFromWindow(mInputNotiz.getWindowToken(), 0);
                    }
                });

                htmlBuilderNotiz.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(immNotiz != null)
                            immNotiz.hideSoftInputFromWindow(mInputNotiz.getWindowToken(), 0);
                    }
                });
                htmlBuilderNotiz.show();
                // The keyboard is forced open after the dialog is shown, and both buttons hide it
                // again using the EditText's window token.
                if(immNotiz != null) {
                    immNotiz.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
                break;
            case R.id.EW_wert_trenner:
                final InputMethodManager imm = ((InputMethodManager) wContext.getSystemService(Context.INPUT_METHOD_SERVICE));

                AlertDialog.Builder htmlBuilder = new AlertDialog.Builder(wContext);
                final EditText mInput = new EditText(getActivity());
                // Same pattern as the note dialog, but limited to a single line of plain text.
                mInput.setText(separatorView.getText());
                mInput.setSelection(separatorView.getText().length());
                mInput.setMaxLines(1);
                mInput.setInputType(InputType.TYPE_CLASS_TEXT);
                htmlBuilder.setTitle(R.string.exp_titel_trenner);
                htmlBuilder.setView(mInput);

                htmlBuilder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        separatorView.setText(mInput.getText());
                        // The separator is kept under "ex_csvtrenner" and shown in separatorView.
                        ASettings.mPreferenzen.edit().putString("ex_csvtrenner", separatorView.getText().toString()).apply();
                        if(imm != null)
                            imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
                    }
                });

                htmlBuilder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(imm != null)
                            imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
                    }
                });
                htmlBuilder.show();
                if(imm != null) {
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
                break;
        }
    }
    @Override
    public void onCheckedChanged(RadioGroup group, final int checkedId){
        // One editor collects the change from either branch, and the single apply at the end
        // writes it asynchronously.
        SharedPreferences.Editor edit = ASettings.mPreferenzen.edit();
        switch (group.getId()){
            case R.id.EW_gruppe_typ:
                // Any checked id other than the calendar, ICS and CSV buttons falls to the default
                // case and is treated as PDF.
                switch (checkedId) {
                    // Calendar export takes no options, because actionSave passes neither masks
                    // nor separator for types 2 and 3, so every option box is hidden.
                    case R.id.EW_button_cal:
                    case R.id.EW_button_ics:
                        // The calendar button maps to 2 and the ICS button to 3; actionSave passes
                        // this value on to Export_CAL_Woche.
                        exportType = (checkedId == R.id.EW_button_cal) ? 2 : 3;
                        csvBoxLayout.setVisibility(View.GONE);
                        pdfOptionsLayout.setVisibility(View.GONE);
                        noteBoxLayout.setVisibility(View.GONE);
                        hintDateityp.setText(exportType == 2 ? R.string.export_hint_csv_cal : R.string.export_hint_ics_cal);
                        break;
                    case R.id.EW_button_csv:
                        exportType = 1;
                        csvBoxLayout.setVisibility(View.VISIBLE);
                        pdfOptionsLayout.setVisibility(View.GONE);
                        noteBoxLayout.setVisibility(View.GONE);
                        hintDateityp.setText(R.string.export_hint_csv);
                        break;
                    default:
                        exportType = 0;
                        csvBoxLayout.setVisibility(View.GONE);
                        pdfOptionsLayout.setVisibility(View.VISIBLE);
                        noteBoxLayout.setVisibility(View.VISIBLE);
                        hintDateityp.setText(R.string.export_hint_pdf);
                        break;
                }
                // The signature row is disabled for CSV and calendar files.
                tableBits.set(4, exportType != 0);
                // The type is saved under "ex_typ_w" after tableBits is updated, for whichever
                // type was chosen.
                edit.putInt("ex_typ_w",exportType);
                break;
            case R.id.EW_gruppe_layout:
            case R.id.EW_gruppe_groesse:
                // Only row bit 5 (landscape) or 11 (A3) changes here. The whole row mask is
                // rebuilt so the other row bits are kept.
                if (group.getId() == R.id.EW_gruppe_layout)
                    rowBits.set(5,(checkedId==R.id.EW_button_quer));
                else
                    rowBits.set(11,(checkedId==R.id.EW_button_a3));
                // getMaske turns the whole row BitSet into the int stored under rowPrefKey.
                edit.putInt(rowPrefKey, Export_Fragment_Monat.getMaske(rowBits));
                break;
        }
        edit.apply();
    }
    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked){
        // Only bits 6 and 10 are toggled here. Any other button changes no bit but still rewrites
        // the mask.
        switch (button.getId()){
            case R.id.EW_button_sort_eort:
                rowBits.set(6, isChecked);
                break;
            case R.id.EW_button_zus:
                rowBits.set(10, isChecked);
                break;
        }
        ASettings.mPreferenzen.edit().putInt(rowPrefKey, Export_Fragment_Monat.getMaske(rowBits)).apply();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner position itself is stored as "ex_W_fontsize", not a font size value.
        ASettings.mPreferenzen.edit().putInt("ex_W_fontsize", position).apply();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onEditSpaltenPositiveClick(BitSet columns, BitSet extrafields) {
        // Cloning gives the fragment its own BitSets, so later changes to the dialog's sets do not
        // alter the fragment's masks.
        columnBits = (BitSet) columns.clone();
        secondColumnBits = (BitSet) extrafields.clone();
        ASettings.mPreferenzen.edit()
                .putInt(columnPrefKey, Export_Fragment_Monat.getMaske(columnBits))
                .putInt(secondColumnPrefKey, Export_Fragment_Monat.getMaske(secondColumnBits))
                .apply();
    }

    @Override
    public void onEditZeilenPositiveClick(BitSet rows, String unterschriftAG, String unterschriftAN) {
        // The row mask is saved, then both signature texts are set on the current job, and then
        // schreibeJob is called on it.
        rowBits = (BitSet) rows.clone();
        ASettings.mPreferenzen.edit().putInt(rowPrefKey, Export_Fragment_Monat.getMaske(rowBits)).apply();
        ASettings.aktJob.setUnterschrift_AG(unterschriftAG);
        ASettings.aktJob.setUnterschrift_AN(unterschriftAN);
        ASettings.aktJob.schreibeJob();
    }

    @Override
    public void onDialogNumberSet(int reference, BigInteger number, double decimal, boolean isNegative, BigDecimal fullNumber) {
        // Only the week-count picker answers here. The value still passes through
        // updatePeriodCount's clamp.
        if (reference == R.id.EW_wert_anzahl)
            updatePeriodCount(number.intValue());
    }

    @Override
    public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth){
        // Only the dialog shown under the woche tag in onClick updates the week.
        if(Objects.equals(dialog.getTag(), getString(R.string.woche))){
            // Adds 1 back to the month that onClick reduced by 1 for the picker.
            startDatum.set(year, monthOfYear+1, dayOfMonth);
            // setWocheBeginn gets the job's first weekday, as in onNumberSet, before the views are
            // refreshed.
            startDatum.setWocheBeginn(ASettings.aktJob.getWochenbeginn());
            updateWoche();
        }
    }

    @Override
    public void onNumberSet(int wahl,int anderWahl,int tag){
        // Weeks are compared as a single number, year * 52 + week. For example, year 3 week 10
        // gives 166, and year 3 week 5 gives 161. A choice below the job start's number shows a
        // toast and falls back to the job's start year and week; one above letzterAnzeigeTag's
        // number falls back to that year and week.
        int lMin,nMin,lMax,nMax;
        switch (tag){
            case TAG_WOCHE:
                lMin = ASettings.aktJob.getStartDatum().get(GregorianCalendar.YEAR)*52+
                        ASettings.aktJob.getStartDatum().get(GregorianCalendar.WEEK_OF_YEAR);
                // Upper limit from letzterAnzeigeTag's week.
                lMax = ASettings.letzterAnzeigeTag.get(GregorianCalendar.YEAR)*52 +
                        ASettings.letzterAnzeigeTag.get(GregorianCalendar.WEEK_OF_YEAR);
                // nMin and nMax hold the same value. The upper check runs only when the lower one
                // passes.
                nMin = anderWahl * 52 + wahl;
                if(nMin<lMin){
                    Toast.makeText(getContext(),R.string.datum_vor_beginn,Toast.LENGTH_LONG).show();
                    anderWahl = ASettings.aktJob.getStartDatum().get(GregorianCalendar.YEAR);
                    wahl = ASettings.aktJob.getStartDatum().get(GregorianCalendar.WEEK_OF_YEAR);

                }else{
                    nMax = anderWahl * 52 + wahl;
                    if(lMax < nMax){
                        Toast.makeText(getContext(),R.string.datum_nach_ende,Toast.LENGTH_LONG).show();
                        anderWahl = ASettings.letzterAnzeigeTag.get(GregorianCalendar.YEAR);
                        wahl = ASettings.letzterAnzeigeTag.get(GregorianCalendar.WEEK_OF_YEAR);
                    }
                }
                // The year is set before the week number; then the job's first weekday is applied
                // and the views are refreshed.
                startDatum.setJahr(anderWahl);
                startDatum.setWoche(wahl);
                startDatum.setWocheBeginn(ASettings.aktJob.getWochenbeginn());
                updateWoche();
                break;
        }
    }

    /**
     * Starts the export of periodCount weeks on its own thread behind a progress dialog.
     */
    @Override
    public void action(int index, Arbeitsplatz job, StorageHelper storage) {
        // Does nothing when no week is set yet.
        if (startDatum != null) {
            // The Handler is bound to the calling thread's looper, so the ExportRunnable can post
            // back to it from its own thread.
            Handler handler = new Handler();
            ProgressDialog progress = new ProgressDialog(context);
            progress.setIndeterminate(true);
            // An indeterminate dialog with a custom animated drawable. It cannot be cancelled, so
            // it stays until the code holding it dismisses it.
            progress.setIndeterminateDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.progress_dialog_anim, requireActivity().getTheme()));
            progress.setMessage(getString(R.string.progress_export));
            progress.setCancelable(false);
            progress.show();
            // The fragment passes itself, the job, the storage helper, the handler, the dialog and
            // the index to the runnable on a new thread.
            new Thread(new ExportRunnable(this, job, storage, handler, progress, index, (byte) 0)).start();
        }
    }

    public String getBetreff() {
        // The subject is built from the mail_arbeitszeit text, the "user" preference (an empty
        // string if unset), the mail_arbeitswoche text from ASettings.res, and then year/week from
        // startDatum. The week has no zero padding, so week 7 appears as 7.
        StringBuilder betreff = new StringBuilder();

        betreff.append(getString(R.string.mail_arbeitszeit)).append(" ")
                .append(ASettings.mPreferenzen.getString("user", "")).append(" ")
                .append(ASettings.res.getString(R.string.mail_arbeitswoche)).append(" ")
                .append(startDatum.get(GregorianCalendar.YEAR)).append("/")
                .append(startDatum.get(GregorianCalendar.WEEK_OF_YEAR));
        return betreff.toString();
    }

    /**
     * Writes the week that starts at beginn. 0 is PDF, 1 is CSV, 2 and 3 are calendar files.
     *
     * @return die geschriebene Datei
     */
    public Uri actionSave(Context context, Arbeitsplatz projekt, StorageHelper absender, Datum beginn) throws Exception {
        // Builds an Arbeitswoche from beginn's milliseconds and the project, and wraps it in the
        // period object the exporters take.
        Zeitraum_Woche woche = new Zeitraum_Woche(new Arbeitswoche(beginn.getTimeInMillis(), projekt));
        AExportBasis export;
        switch (exportType){
            case 1:// CSV-Datei
                // CSV gets the same three masks as PDF but no note.
                export = new Export_CSV_Woche(context, woche, rowBits, columnBits, secondColumnBits, absender);
                break;
            case 2: // Kalenderdateien
            case 3:
                // Calendar exports get exportType so the exporter can tell 2 from 3; no masks are
                // passed.
                export = new Export_CAL_Woche(context, woche, exportType, absender);
                break;
            default: // PDF-Datei
                // The note is read from the preferences at save time, so the last note confirmed
                // with OK is used.
                export = new Export_PDF_Woche(context, woche, rowBits, columnBits, secondColumnBits,
                        ASettings.mPreferenzen.getString("ex_W_notiz", ""), absender);
                break;
        }
        // Only dateiUri is read from the exporter after it is constructed.
        return export.dateiUri;
    }
}
