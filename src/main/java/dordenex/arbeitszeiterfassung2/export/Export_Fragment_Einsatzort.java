/*
 * Fragment screen that collects the settings for a time-data export grouped by Einsatzort: a date
 * range, a number of consecutive periods, the selected places, the output format and the column
 * and row options. onResume passes the fragment to ASettings.init as part of an ArbeitszeitTask.
 * The listener callbacks below then edit the shared BitSets and save them as packed ints in
 * ASettings.mPreferenzen. action starts the export on a background thread. The handlers assume the
 * views, dates, bit sets and preference keys are already set, because only action (startDatum) and
 * the CSV branch (tableBits) check for null.
 */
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.StorageHelper;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.einsatzort.Einsatzort;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.calendardatepicker.MonthAdapter;
import com.codetroopers.betterpickers.numberpicker.NumberPickerBuilder;
import com.codetroopers.betterpickers.numberpicker.NumberPickerDialogFragment;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Calendar;
import java.util.Objects;

import unnamed.EinsatzortExportRunnable;
import unnamed.EditTextOkListener;
import unnamed.ArbeitszeitTask;
import unnamed.CancelNamePickerListener;

public class Export_Fragment_Einsatzort extends Fragment implements IExport_Fragment,
        View.OnClickListener,
        CalendarDatePickerDialogFragment.OnDateSetListener,
        CompoundButton.OnCheckedChangeListener,
        RadioGroup.OnCheckedChangeListener,
        Fragment_Dialog_Spalten.EditSpaltenDialogListener,
        Fragment_Dialog_Zeilen.EditZeilenDialogListener,
        AdapterView.OnItemSelectedListener,
        NumberPickerDialogFragment.NumberPickerDialogHandlerV2,
        MultiSelectSpinner.OnMultiSelectedListener {

    /**
     * Static, so it is shared by every instance: each call to newInstance replaces it, and the
     * last call wins.
     */
    public static IExportFinishListener exportFinishListener;
    /**
     * Raw list of the MultiSelectItem entries chosen in the spinner; onMultiSelection sets it to
     * null rather than to an empty list.
     */
    public ArrayList selectedItems;
    public Context context;

    public RadioGroup sizeRadioGroup;
    public RadioGroup layoutRadioGroup;

    /**
     * Each of these BitSets is paired with a preference key and is saved as an int in which bit i
     * adds 1 << i.
     */
    public BitSet columnBits;
    public String columnPrefKey;

    /**
     * It is passed to the column dialog, but onEditSpaltenPositiveClick neither writes it back nor
     * saves it.
     */
    public BitSet columnOptionBits;

    public BitSet secondColumnBits;
    public String secondColumnPrefKey;

    /**
     * Row and option flags, with the indices set in this file: 5 layout (EO_button_quer), 7 all
     * jobs, 8 places only, 9 seiten, 10 zus, 11 size A3.
     */
    public BitSet rowBits;
    public String rowPrefKey;

    /**
     * Bit 4 follows the export type: true for CSV, false otherwise; it may be null, which the type
     * handler checks.
     */
    public BitSet tableBits;
    /**
     * 1 for CSV and 0 for any other choice; saved under "ex_typ_eo".
     */
    public int exportType;

    public MultiSelectSpinner einsatzortSpinner;
    public LinearLayout rowsLayout;
    public LinearLayout optionsLayout;
    public LinearLayout csvOptionsLayout;
    public TextView startDateView;
    public TextView endDateView;
    /**
     * Start and end of one export period; onDateSet changes these objects in place rather than
     * replacing them.
     */
    public Datum startDatum;
    public Datum endDatum;
    /**
     * Inclusive length of one period; the count picker in onClick divides by it, so
     * updatePeriodCount must have run before it opens, or the value is still 0.
     */
    public int periodDays;
    public TextView countView;
    public TextView summaryView;
    public TextView noteView;
    public TextView separatorView;
    public SwitchCompat optionSwitch;
    public TextView labelView;

    /**
     * Number of consecutive periods to export; updatePeriodCount clamps it to the periods that fit
     * before ASettings.letzterAnzeigeTag.
     */
    public int periodCount = 1;

    public AppCompatCheckBox optionCheckBox;
    /**
     * Public no-argument constructor, which Android needs to recreate the fragment; setup goes
     * through newInstance.
     */
    public Export_Fragment_Einsatzort() {
    }

    /**
     * Stores the listener in the static field and passes the time value to the arguments Bundle
     * under "datum".
     */
    public static Export_Fragment_Einsatzort newInstance(IExportFinishListener listener, long zeit) {
        Export_Fragment_Einsatzort fragment = new Export_Fragment_Einsatzort();
        exportFinishListener = listener;
        Bundle args = new Bundle();
        args.putLong("datum", zeit);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Holt den aktuellen Context
        context = getContext();
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_export_eort, container, false);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen starts the ASettings initialisation
        // again, with this fragment handed to the task.
        ASettings.init(context, new ArbeitszeitTask(this, (byte) 21));
    }

    /**
     * Einsatzort-Liste für die Multi-Auswahl erstellen
     *
     * @param alleArbeitplatze Soll die Liste mit allen Einsatzorten aller Arbeitsplätze gefüllt werden
     * @return Multi-Select Items für die Selectier-Liste
     */
    public final ArrayList buildEinsatzortItems(Boolean alleArbeitplatze) {

        // Every item starts unselected; each entry carries the place id, its job id and its name.
        ArrayList liste = new ArrayList<MultiSelectItem>();
        // The Boolean is unboxed here, so a null argument throws a NullPointerException.
        if (alleArbeitplatze) {

            for (Arbeitsplatz job : ASettings.jobListe.getListe()) {

                for (Einsatzort einsatzort : job.getEinsatzortListe().getAlle()) {
                    liste.add(new MultiSelectItem(einsatzort.getId(), job.getId(), einsatzort.getName(), false));
                }
            }
        } else {
            for (Einsatzort einsatzort : ASettings.aktJob.getEinsatzortListe().getAlle()) {
                liste.add(new MultiSelectItem(einsatzort.getId(), ASettings.aktJob.getId(), einsatzort.getName(), false));
            }
        }
        // One extra entry with place id 0 and job id 0 is always added last, so the list is never
        // empty even when no job has places.
        liste.add(new MultiSelectItem(0L, 0L, "<" + getString(R.string.kein_einsatzort) + ">", false));


        return liste;
    }

    /**
     * Recomputes periodDays from the two dates, then sets periodCount to the smaller of max and
     * the number of whole periods from startDatum to letzterAnzeigeTag, and shows both the count
     * and a summary sentence.
     */
    public final void updatePeriodCount(int max) {
            // The +1 counts both ends: if tageBis returns 6, a period covers 7 days.
            periodDays = startDatum.tageBis(endDatum) + 1;
            // Integer division drops the partial period at the end; for example, 30 available days
            // with 7-day periods gives 4, so max 5 yields 4 while max 2 yields 2.
            periodCount = Math.min(max, (startDatum.tageBis(ASettings.letzterAnzeigeTag) + 1) / periodDays);
            countView.setText(String.valueOf(periodCount));
            summaryView.setText(getString(R.string.nachwort, periodCount,
                    getString(periodCount == 1 ? R.string.zeitraum : R.string.zeitraeume),
                    getString(periodCount == 1 ? R.string.datei : R.string.dateien)));

    }

    /**
     * Daten für den Export erfassen,
     * Nun geht es los
     * Exportformat wird durch "exportHaupt" bestimmt, refferenz wird übergeben
     *
     * @param exportHaupt was für ein Export
     */
    // Exportliste erstellen
    @Override
    public void action(int exportHaupt, Arbeitsplatz jobAuswahl, final StorageHelper connection) {

        // Without a start date the call does nothing: no dialog and no thread.
        if (startDatum != null) {

            // new Handler() binds to the Looper of the calling thread; the Handler goes to the
            // runnable with the dialog.
            final Handler mHandler = new Handler();
            final ProgressDialog dialog = new ProgressDialog(context);
            dialog.setIndeterminate(true);
            dialog.setIndeterminateDrawable(
                    ResourcesCompat.getDrawable(
                            getResources(),
                            R.drawable.progress_dialog_anim,
                            requireActivity().getTheme()
                    )
            );
            dialog.setMessage(getString(R.string.progress_export));
            dialog.setCancelable(false);
            // The dialog cannot be cancelled and stays open, because this method does not dismiss
            // it; only the runnable receives it.
            dialog.show();
            // The export runs off the calling thread, so action returns at once, before any export
            // work is done.
            new Thread(
                    new EinsatzortExportRunnable(this, jobAuswahl, connection, mHandler, dialog, exportHaupt, (byte) 0)
            ).start();


        }
    }


    /**
     * Handles clicks by view id: two text-input dialogs, the start and end date pickers, the
     * period-count picker and the column and row dialogs. getParentFragmentManager throws
     * IllegalStateException when the fragment is not attached, and the outer catch ignores that
     * exception.
     */
    @Override
    public void onClick(View view) {
        try {
            FragmentManager fm = getParentFragmentManager();
            if (view.getId() == R.id.EO_wert_notiz) {
                // The note editor is prefilled with the current text, puts the cursor at its end
                // and allows up to 8 lines; the OK and cancel listeners get the same EditText and
                // input manager.
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                final EditText input = new EditText(getActivity());
                input.setText(noteView.getText());
                input.setSelection(noteView.getText().length());

                input.setFocusableInTouchMode(true);
                input.requestFocus();
                input.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                input.setMaxLines(8);
                dialog.setTitle(R.string.exp_notiz_hint);
                dialog.setView(input);
                dialog.setPositiveButton(getString(android.R.string.ok), new EditTextOkListener(this,
                        input, imm, (byte) 0));
                dialog.setNegativeButton(getString(android.R.string.cancel), new CancelNamePickerListener(imm, input, (byte) 3));
                dialog.show();
                // The soft keyboard is forced open after show(), so typing can start without an
                // extra tap; imm is checked because getSystemService may return null.
                if (imm != null)
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } else if (view.getId() == R.id.EO_wert_trenner) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                final EditText input = new EditText(getActivity());
                input.setText(separatorView.getText());
                input.setSelection(separatorView.getText().length());
                input.setMaxLines(1);
                input.setInputType(InputType.TYPE_CLASS_TEXT);
                input.setFocusableInTouchMode(true);
                input.requestFocus();
                dialog.setTitle(R.string.exp_titel_trenner);
                dialog.setView(input);
                dialog.setPositiveButton(getString(android.R.string.ok), new EditTextOkListener(this,
                        input, imm, (byte) 1));
                dialog.setNegativeButton(getString(android.R.string.cancel), new CancelNamePickerListener(imm, input, (byte) 4));
                dialog.show();
                if (imm != null)
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } else if (view.getId() == R.id.EO_wert_von) {
                // The picker uses zero-based months while Datum values are read and set one-based
                // here, so each month is reduced by 1 on the way in and onDateSet adds 1 on the
                // way back.
                CalendarDatePickerDialogFragment cdp = new CalendarDatePickerDialogFragment()
                        .setOnDateSetListener(this)
                        .setFirstDayOfWeek(ASettings.aktJob.getWochenbeginn())
                        .setPreselectedDate(startDatum.get(Calendar.YEAR), startDatum.get(Calendar.MONTH) - 1, startDatum.get(Calendar.DAY_OF_MONTH));
                // When the job's start date lies after aktDatum, the range shrinks to that single
                // day and it is preselected, so it is the only start that can be picked.
                if (ASettings.aktJob.getStartDatum().liegtNach(ASettings.aktDatum)) {
                    cdp.setDateRange(
                            new MonthAdapter.CalendarDay(
                                    ASettings.aktJob.getStartDatum().get(Calendar.YEAR),
                                    ASettings.aktJob.getStartDatum().get(Calendar.MONTH) - 1,
                                    ASettings.aktJob.getStartDatum().get(Calendar.DAY_OF_MONTH)
                            ), new MonthAdapter.CalendarDay(
                                    ASettings.aktJob.getStartDatum().get(Calendar.YEAR),
                                    ASettings.aktJob.getStartDatum().get(Calendar.MONTH) - 1,
                                    ASettings.aktJob.getStartDatum().get(Calendar.DAY_OF_MONTH)
                            )
                    );
                    cdp.setPreselectedDate(
                            ASettings.aktJob.getStartDatum().get(Calendar.YEAR),
                            ASettings.aktJob.getStartDatum().get(Calendar.MONTH) - 1,
                            ASettings.aktJob.getStartDatum().get(Calendar.DAY_OF_MONTH));
                } else {
                    // Otherwise the start may run from the job's start date up to the day before
                    // letzterAnzeigeTag, which leaves at least one later day for the end date.
                    Datum maxDatum = new Datum(ASettings.letzterAnzeigeTag);
                    maxDatum.add(Calendar.DATE, -1);
                    cdp.setDateRange(
                            new MonthAdapter.CalendarDay(
                                    ASettings.aktJob.getStartDatum().get(Calendar.YEAR),
                                    ASettings.aktJob.getStartDatum().get(Calendar.MONTH) - 1,
                                    ASettings.aktJob.getStartDatum().get(Calendar.DAY_OF_MONTH)
                            ), new MonthAdapter.CalendarDay(
                                    maxDatum.get(Calendar.YEAR),
                                    maxDatum.get(Calendar.MONTH) - 1,
                                    maxDatum.get(Calendar.DAY_OF_MONTH)
                            )
                    );
                    cdp.setPreselectedDate(startDatum.get(Calendar.YEAR), startDatum.get(Calendar.MONTH) - 1, startDatum.get(Calendar.DAY_OF_MONTH));
                }

                if (ASettings.isThemaDunkel)
                    cdp.setThemeDark();
                else
                    cdp.setThemeLight();

                // The tag is the string R.string.von, which onDateSet compares to tell the start
                // picker from the end picker.
                cdp.show(fm, getString(R.string.von));

            } else if (view.getId() == R.id.EO_wert_bis) {
                CalendarDatePickerDialogFragment cdp = new CalendarDatePickerDialogFragment()
                        .setOnDateSetListener(this)
                        .setFirstDayOfWeek(ASettings.aktJob.getWochenbeginn())
                        .setPreselectedDate(startDatum.get(Calendar.YEAR), startDatum.get(Calendar.MONTH) - 1, startDatum.get(Calendar.DAY_OF_MONTH));
                // The end can range from the day after startDatum through letzterAnzeigeTag, so an
                // end picked here always lies after the start.
                Datum minDate = new Datum(startDatum);
                minDate.add(Calendar.DATE, +1);
                cdp.setDateRange(
                        new MonthAdapter.CalendarDay(
                                minDate.get(Calendar.YEAR),
                                minDate.get(Calendar.MONTH) - 1,
                                minDate.get(Calendar.DAY_OF_MONTH)
                        ), new MonthAdapter.CalendarDay(
                                ASettings.letzterAnzeigeTag.get(Calendar.YEAR),
                                ASettings.letzterAnzeigeTag.get(Calendar.MONTH) - 1,
                                ASettings.letzterAnzeigeTag.get(Calendar.DAY_OF_MONTH)
                        )
                );
                // This replaces the startDatum preselection set in the builder chain, so the
                // picker opens on the current end date.
                cdp.setPreselectedDate(endDatum.get(Calendar.YEAR), endDatum.get(Calendar.MONTH) - 1, endDatum.get(Calendar.DAY_OF_MONTH));

                if (ASettings.isThemaDunkel)
                    cdp.setThemeDark();
                else
                    cdp.setThemeLight();

                cdp.show(fm, getString(R.string.bis));

            } else if (view.getId() == R.id.EO_wert_anzahl) {
                try {
                    FragmentManager fragm = getParentFragmentManager();
                    // Uses the same formula as updatePeriodCount, so the picker's maximum matches
                    // the clamp applied after a number is chosen.
                    BigDecimal maxNumber = BigDecimal.valueOf((startDatum.tageBis(ASettings.letzterAnzeigeTag) + 1) / periodDays);

                    new NumberPickerBuilder()
                            .setFragmentManager(fragm)
                            .setStyleResId(ASettings.themePicker)
                            .setMinNumber(BigDecimal.valueOf(1))
                            .setMaxNumber(maxNumber)
                            .setLabelText(getString(R.string.zeitraeume))

                            .setPlusMinusVisibility(View.INVISIBLE)
                            .setDecimalVisibility(View.INVISIBLE)
                            .setReference(view.getId())
                            .setTargetFragment(this)
                            .show();
                } catch (IllegalStateException e) {
                    // IllegalStateException from building or showing the picker is only printed,
                    // and the click has no further effect.
                    e.printStackTrace();
                }

            } else if (view.getId() == R.id.EO_button_edit_spalten) {
                // Dialog erzeugen
                new Fragment_Dialog_Spalten(columnBits, columnOptionBits, secondColumnBits, this)
                        .show(fm, "EditSpaltenDialog");
            } else if (view.getId() == R.id.EO_button_edit_zeilen) {
                // Dialog erzeugen
                new Fragment_Dialog_Zeilen(ASettings.aktJob, rowBits, tableBits, this, 3).show(fm, "EditZeilenDialog");

            }
        } catch (IllegalStateException e) {
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // The editor is created for every switch, and the packed row value at the end is written
        // even for a button id that matched no branch.
        SharedPreferences.Editor prefs = ASettings.mPreferenzen.edit();
        // Bit 8 hides the option switch, rows layout, label and place spinner and disables both
        // date fields; unchecking restores all of them.
        if (buttonView.getId() == R.id.EO_switch_nur_orte) {
            rowBits.set(8, isChecked);

            if (isChecked) {
                optionSwitch.setVisibility(View.GONE);
                rowsLayout.setVisibility(View.GONE);
                labelView.setVisibility(View.GONE);
                einsatzortSpinner.setVisibility(View.GONE);
                startDateView.setEnabled(false);
                endDateView.setEnabled(false);
            } else {
                optionSwitch.setVisibility(View.VISIBLE);
                rowsLayout.setVisibility(View.VISIBLE);

                labelView.setVisibility(View.VISIBLE);
                einsatzortSpinner.setVisibility(View.VISIBLE);
                startDateView.setEnabled(true);
                endDateView.setEnabled(true);
            }

        } else if (buttonView.getId() == R.id.EO_switch_all_jobs) {
            // Einbeziehung der Daten aller Arbeitsplätze
            rowBits.set(7, isChecked);
            // Rebuilding the items for all jobs or only the current one replaces the spinner's
            // list of choices.
            einsatzortSpinner.setItems(buildEinsatzortItems(isChecked));
        } else if (buttonView.getId() == R.id.EO_switch_seiten) {
            rowBits.set(9, isChecked);
        } else if (buttonView.getId() == R.id.EO_button_zus) {
            rowBits.set(10, isChecked);
        }

        // Packs bits 0 to 13 into an int, with bit i worth 1 << i; for example, bits 5 and 8 set
        // give 32 + 256 = 288.
        int value = 0;
        for (int i = 0; i <= 13; i++) {
            value += rowBits.get(i) ? (1 << i) : 0;
        }
        prefs.putInt(rowPrefKey, value);
        prefs.apply();
    }

    /**
     * Size and layout each set one bit in rowBits and save the packed value; the type group
     * switches which option views are visible and saves exportType. A single apply() at the end
     * commits whichever branch ran.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        SharedPreferences.Editor prefs = ASettings.mPreferenzen.edit();
        if (group.getId() == R.id.EO_gruppe_groesse) {
            rowBits.set(11, checkedId == R.id.EO_button_a3);
            int value = 0;
            for (int i = 0; i <= 13; i++) {
                value += rowBits.get(i) ? (1 << i) : 0;
            }
            prefs.putInt(rowPrefKey, value);
        } else if (group.getId() == R.id.EO_gruppe_layout) {
            rowBits.set(5, checkedId == R.id.EO_button_quer);
            int value = 0;
            for (int i = 0; i <= 13; i++) {
                value += rowBits.get(i) ? (1 << i) : 0;
            }
            prefs.putInt(rowPrefKey, value);
        } else if (group.getId() == R.id.EO_gruppe_typ) {
            // CSV hides the page-size, layout and option controls and shows the CSV options; any
            // other choice reverses this.
            if (checkedId == R.id.EO_button_csv) {
                exportType = 1;
                csvOptionsLayout.setVisibility(View.VISIBLE);
                sizeRadioGroup.setVisibility(View.GONE);
                layoutRadioGroup.setVisibility(View.GONE);
                optionsLayout.setVisibility(View.GONE);
                optionSwitch.setVisibility(View.GONE);
                optionCheckBox.setVisibility(View.GONE);
                if (tableBits != null)
                    tableBits.set(4, true);
            } else {
                exportType = 0;
                csvOptionsLayout.setVisibility(View.GONE);
                sizeRadioGroup.setVisibility(View.VISIBLE);
                layoutRadioGroup.setVisibility(View.VISIBLE);
                optionsLayout.setVisibility(View.VISIBLE);
                optionSwitch.setVisibility(View.VISIBLE);
                optionCheckBox.setVisibility(View.VISIBLE);
                if (tableBits != null)
                    tableBits.set(4, false);
            }
            // Only the type is saved in this branch; rowBits is not repacked here.
            prefs.putInt("ex_typ_eo", exportType);
        }
        prefs.apply();
    }

    /**
     * Uses the dialog tag to decide which date to update: only the R.string.von tag counts as the
     * start, and any other tag updates the end.
     */
    @Override
    public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {

        if (Objects.equals(dialog.getTag(), getString(R.string.von))) {
            startDatum.set(year, monthOfYear + 1, dayOfMonth);
            startDateView.setText(startDatum.getString_Datum(context));
            // When the new start is not before the end, the end is moved forward and kept within
            // letzterAnzeigeTag, so the range never runs backwards.
            if (!startDatum.liegtVor(endDatum)) {
                endDatum.set(startDatum.getCalendar());
                // Adds getAktuellMaximum(DAY_OF_MONTH) - 1 days to the start; if that returns 31,
                // a start of 10 March gives an end of 9 April, unless that date is not before
                // letzterAnzeigeTag, in which case the end becomes letzterAnzeigeTag.
                endDatum.add(Calendar.DATE, endDatum.getAktuellMaximum(Calendar.DAY_OF_MONTH) - 1);
                if (!endDatum.liegtVor(ASettings.letzterAnzeigeTag)) {
                    endDatum.set(ASettings.letzterAnzeigeTag.getCalendar());
                }

                endDateView.setText(endDatum.getString_Datum(context));
            }
        } else {
            // No order check is made here, because the end picker's range already begins the day
            // after startDatum.
            endDatum.set(year , monthOfYear + 1, dayOfMonth);
            endDateView.setText(endDatum.getString_Datum(context));
        }
        // Passing the current count keeps the user's choice where possible and only lowers it when
        // the new range fits fewer periods.
        updatePeriodCount(periodCount);
    }

    /**
     * Only the count picker is handled, recognised by the view id passed as its reference;
     * updatePeriodCount clamps the chosen number again.
     */
    @Override
    public void onDialogNumberSet(int reference, BigInteger number, double decimal, boolean isNegative, BigDecimal fullNumber) {
        if (reference == R.id.EO_wert_anzahl) {
            updatePeriodCount(number.intValue());
        }
    }

    @Override
    public void onEditSpaltenPositiveClick(BitSet editBits, BitSet editBits2) {

        if (!columnBits.equals(editBits)) {
            // Clones the dialog's set, so later edits to the dialog's object do not change the
            // stored columns; preferences are written only when the selection changed.
            columnBits = (BitSet) editBits.clone();
            // Gegebenenfalls neve Spalteauswahl in Preferences speichern
            int value = 0;
            // BitSet.size() is the allocated capacity rather than the highest set bit, so this
            // loop covers every allocated bit and not just 0 to 13.
            for (int i = 0; i < columnBits.size(); i++) {
                value += columnBits.get(i) ? (1 << i) : 0;
            }
            ASettings.mPreferenzen.edit().putInt(columnPrefKey, value).apply();
        }
        if (!secondColumnBits.equals(editBits2)) {
            secondColumnBits = (BitSet) editBits2.clone();
            // Gegebenenfalls neve Spalteauswahl in Preferences speichern
            int value = 0;
            for (int i = 0; i < secondColumnBits.size(); i++) {
                value += secondColumnBits.get(i) ? (1 << i) : 0;
            }
            ASettings.mPreferenzen.edit().putInt(secondColumnPrefKey, value).apply();
        }
    }

    @Override
    public void onEditZeilenPositiveClick(BitSet editBits, String unterschrift_AG, String unterschrift_AN) {
        // Same clone-and-save rule as for the columns, with the row set saved under rowPrefKey.
        if (!editBits.equals(rowBits)) {
            rowBits = (BitSet) editBits.clone();
            // Gegebenenfalls neue Zeilenauswahl in Preferences speichern
            int value = 0;
            for (int i = 0; i < rowBits.size(); i++) {
                value += rowBits.get(i) ? (1 << i) : 0;
            }
            ASettings.mPreferenzen.edit().putInt(rowPrefKey, value).apply();
        }

        // The two signature texts are written to the current job and saved every time, even when
        // the row bits did not change.
        ASettings.aktJob.setUnterschrift_AG(unterschrift_AG);
        ASettings.aktJob.setUnterschrift_AN(unterschrift_AN);
        ASettings.aktJob.schreibeJob();

    }

    /**
     * Saves the selected list position i under "ex_eo_fontsize", not a size value, so restoring it
     * depends on the order of the spinner's entries.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        ASettings.mPreferenzen.edit().putInt("ex_eo_fontsize", i).apply();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * An empty selection is stored as null, so code reading selectedItems must treat null as
     * "nothing chosen"; a non-empty list is kept as the same object that was passed in.
     */
    @Override
    public void onMultiSelection(ArrayList<MultiSelectItem> selectedItems) {
        if (selectedItems.size() > 0) {
            this.selectedItems = selectedItems;
        } else
            this.selectedItems = null;
    }
}
