/*
 * Settings screen for exporting working-time data per year. It keeps three option bitmasks and one
 * layout bitmask, and saves each one to ASettings.mPreferenzen as a single int whenever a radio
 * group, switch or option button changes it. Number-picker dialogs choose the first year and the
 * number of yearly files, and text dialogs edit the separator, employer and employee header texts.
 * action then runs the export on a background thread behind a non-cancelable progress dialog,
 * passing this fragment so the runnable can read its settings.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.StorageHelper;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.ZusatzWertListe;
import com.codetroopers.betterpickers.numberpicker.NumberPickerBuilder;
import com.codetroopers.betterpickers.numberpicker.NumberPickerDialogFragment;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DateFormat;
import java.util.BitSet;
import java.util.Calendar;
import java.util.Objects;

import unnamed.ExportRunnable;
import unnamed.TextInputOkListener;
import unnamed.ArbeitszeitTask;
import unnamed.CancelNamePickerListener;

public class Export_Fragment_Jahr extends Fragment implements IExport_Fragment, View.OnClickListener
        , RadioGroup.OnCheckedChangeListener, NumberPickerDialogFragment.NumberPickerDialogHandlerV2
        , TabellenExportViewAdapter.ButtonClickListener, AdapterView.OnItemSelectedListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Static, so each newInstance call replaces the listener for every instance of this fragment.
     */
    public static IExportFinishListener finishListener;
    public Context context;
    public Datum startDatum;
    /**
     * Number of yearly files to export; onDialogNumberSet clamps it to the years still displayable
     * from startDatum.
     */
    public int fileCount = 1;


    // Dateityp: 1 = CSV, 0 = sonst
    public int exportType;
    // Optionen als Bitmasken, gespeichert unter dem jeweiligen Schlüssel
    public BitSet optionFlags;
    /**
     * Preference key under which optionFlags is stored as an int; extraOptionPrefKey and
     * layoutPrefKey play the same role for their bitsets.
     */
    public String optionPrefKey;
    public BitSet columnFlags;
    public BitSet extraOptionFlags;
    public String extraOptionPrefKey;
    /**
     * Bit 4 means signature block on, bit 5 means landscape and bit 11 means A3; only bits 0 to 13
     * are written back to preferences.
     */
    public BitSet layoutFlags;
    public String layoutPrefKey;

    public TextView yearView;
    public TextView countView;
    public TextView summaryView;
    public TextView separatorView;
    public SwitchCompat signatureSwitch;
    public TextView employerView;
    public RadioGroup sizeRadioGroup;
    public RadioGroup layoutRadioGroup;
    public LinearLayout signatureLayout;
    public LinearLayout csvOptionsLayout;
    public TextView headerView;
    public ZusatzWertListe zusatzWertListe;

    public Export_Fragment_Jahr() {
        DateFormat.getDateInstance(DateFormat.MEDIUM);
    }

    /**
     * Stores the year under "jahr" in the arguments and sets the shared static finishListener
     * before returning the new fragment.
     */
    public static Export_Fragment_Jahr newInstance(IExportFinishListener listener, int jahr) {
        finishListener = listener;
        Export_Fragment_Jahr fragment = new Export_Fragment_Jahr();
        Bundle args = new Bundle();
        args.putInt("jahr", jahr);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void action(int destination, final Arbeitsplatz job, final StorageHelper sH) {
        // Nothing is exported while no start date has been chosen, so a call made too early does
        // nothing at all.
        if (startDatum != null) {
            final Handler handle = new Handler();
            final ProgressDialog exportProgress = new ProgressDialog(context);
            exportProgress.setIndeterminate(true);
            exportProgress.setIndeterminateDrawable(ResourcesCompat.getDrawable(getResources(),
                    R.drawable.progress_dialog_anim
                    , requireActivity().getTheme()));
            exportProgress.setMessage(getString(R.string.progress_export));
            exportProgress.setCancelable(false);
            // The dialog is shown before the worker thread starts; the Handler created here on the
            // calling thread is handed to ExportRunnable together with the dialog and destination,
            // so results can be posted back to this thread.
            exportProgress.show();
            (new Thread(new ExportRunnable(this,job,sH,handle,exportProgress,destination,(byte)1))).start();
        }
    }

    // Eine Angabe in den Optionen wurde geändert
    @Override
    public void onButtonClick(int id, boolean c) {
        // Ids below 20 address optionFlags, and ids from 20 up address extraOptionFlags shifted
        // down by 20. For example, id 23 sets bit 3 of the extra options.
        int value;
        BitSet flags;
        String key;
        if (id < 20) {
            flags = optionFlags;
            key = optionPrefKey;
        } else {
            id -= 20;
            flags = extraOptionFlags;
            key = extraOptionPrefKey;
        }
        // Preferences are only rewritten when the bit actually changes, so repeated clicks with
        // the same state cost nothing.
        if (flags.get(id) != c) {
            flags.set(id, c);
            value = 0;
            // Rebuilds the int as the sum of 2^i over the set bits. For example, with bits 0 and 3
            // set the value is 1 + 8 = 9.
            for (int i = 0; i < flags.size(); i++) {
                if (flags.get(i)) {
                    value += 1 << i;
                }
            }
            ASettings.mPreferenzen.edit().putInt(key, value).apply();
        }
    }

    // Papiergröße, Ausrichtung oder Dateityp wurde umgestellt
    @Override
    public void onCheckedChanged(RadioGroup group, int id) {
        // A single editor and value serve all cases; only one case runs per call, so value always
        // starts from 0.
        int value = 0;
       final  SharedPreferences.Editor edit = ASettings.mPreferenzen.edit();

        switch (group.getId()) {
            case R.id.EJ_gruppe_groesse:
                // A3 is stored as bit 11; any other size button clears it.
                layoutFlags.set(11, (id == R.id.EJ_button_a3));

                // Encodes bits 0 to 13 of layoutFlags. For example, landscape (bit 5) plus A3 (bit
                // 11) gives 32 + 2048 = 2080.
                for (int i = 0; i <= 13; i++)
                    if (layoutFlags.get(i)) {
                        value += 1 << i;
                    }
                edit.putInt(layoutPrefKey, value).apply();
                break;
            case R.id.EJ_gruppe_layout:
                // Landscape is stored as bit 5; any other orientation button clears it.
                layoutFlags.set(5, (id == R.id.EJ_button_quer));

                for (int i = 0; i <= 13; i++)
                    if (layoutFlags.get(i)) {
                        value += 1 << i;
                    }
                edit.putInt(layoutPrefKey, value).apply();
                break;
            case R.id.EJ_gruppe_typ:

                // CSV has no paper size or orientation, so those groups are hidden and the CSV
                // options are shown instead; any other type reverses this.
                if (id == R.id.EJ_button_csv) {
                    exportType = 1;
                    csvOptionsLayout.setVisibility(View.VISIBLE);
                    sizeRadioGroup.setVisibility(View.GONE);
                    layoutRadioGroup.setVisibility(View.GONE);

                } else {
                    exportType = 0;
                    csvOptionsLayout.setVisibility(View.GONE);
                    sizeRadioGroup.setVisibility(View.VISIBLE);
                    layoutRadioGroup.setVisibility(View.VISIBLE);

                }
                // The type is saved as a plain int (1 for CSV, 0 otherwise), not inside a bitmask.
                edit.putInt("ex_typ_j", exportType).apply();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        FragmentManager fm;

        switch (v.getId()) {
            case R.id.EJ_wert_trenner: {

                final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                final AlertDialog.Builder setNamenDialog = new AlertDialog.Builder(context);
                final EditText editText = new EditText(getActivity());

                // Prefills the current separator and puts the cursor at its end.
                editText.setText(separatorView.getText());
                editText.setSelection(separatorView.getText().length());

                editText.setMaxLines(1);

                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                // This later call overrides the max-lines value of 1 set above, leaving 8.
                editText.setMaxLines(8);
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                setNamenDialog.setTitle(R.string.exp_titel_trenner);
                setNamenDialog.setView(editText);

                // The OK and cancel listeners share the EditText and input manager. Codes 0 and 5
                // tell them this is the separator dialog; the employer dialog uses 1 and 6, the
                // employee dialog 2 and 7.
                setNamenDialog.setPositiveButton(getString(android.R.string.ok), new TextInputOkListener(
                       this,editText,imm,(byte)0));
               setNamenDialog.setNegativeButton(getString(android.R.string.cancel)
                        , new CancelNamePickerListener(imm,editText,(byte)5));
                setNamenDialog.show();

                // Forces the soft keyboard open so the user can type right away; the listeners
                // receive the same manager, presumably to close it again.
                if (imm != null) {
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
               break;
            }

            case R.id.EJ_wert_jahr:                          // Dialog zum eingeben der Jahreszahl
                try {
                    fm = getParentFragmentManager();
                   final  int jahr;

                    // If the job starts before its monthly start day, that start falls into the
                    // previous year's period. For example, a start on the 3rd with a month start
                    // of 15 makes the lowest selectable year one less than the start year.
                    if (ASettings.aktJob.getStartDatum().get(Calendar.DAY_OF_MONTH) < ASettings.aktJob.getMonatsbeginn())
                        jahr = ASettings.aktJob.getStartDatum().get(Calendar.YEAR) - 1;
                    else
                        jahr = ASettings.aktJob.getStartDatum().get(Calendar.YEAR);
                    // Bounded from that first year up to the year of ASettings.letzterAnzeigeTag.
                    // The reference id lets onDialogNumberSet tell this picker apart from the
                    // count picker.
                    new NumberPickerBuilder()
                            .setFragmentManager(fm)
                            .setStyleResId(ASettings.themePicker)
                            .setMinNumber(BigDecimal.valueOf(jahr))
                            .setMaxNumber(BigDecimal.valueOf(ASettings.letzterAnzeigeTag.get(Calendar.YEAR)))
                            .setLabelText(getString(R.string.jahr))
                            .setCurrentNumber(20)
                            .setPlusMinusVisibility(View.INVISIBLE)
                            .setDecimalVisibility(View.INVISIBLE)
                            .setReference(R.id.EJ_wert_jahr)
                            .setTargetFragment(this)
                            .show();

                } catch (IllegalStateException ed) {
                    // getParentFragmentManager throws IllegalStateException when the fragment is
                    // not attached; the picker is then simply not shown.
                    ed.printStackTrace();
                }
                break;
            case R.id.EJ_wert_anzahl:                          // Dialog zum eingeben der Anzahl der Jahre
                try {
                    fm = getParentFragmentManager();
                    final  int summLetzterAnzeigeTag;

                    // Years available from startDatum through the last displayable year, counted
                    // inclusively. For example, start year Y and last year Y+3 allow at most 4.
                    summLetzterAnzeigeTag = ASettings.getLetzterAnzeigeTag(ASettings.aktJob).getJahr() + 1 - startDatum.getJahr();
                    new NumberPickerBuilder()
                            .setFragmentManager(fm)
                            .setStyleResId(ASettings.themePicker)
                            .setMinNumber(BigDecimal.valueOf(1))
                            .setMaxNumber(BigDecimal.valueOf(summLetzterAnzeigeTag))
                            .setLabelText(getString(R.string.jahre))
                            .setPlusMinusVisibility(View.INVISIBLE)
                            .setDecimalVisibility(View.INVISIBLE)
                            .setReference(R.id.EJ_wert_anzahl)
                            .setTargetFragment(this)
                            .show();
                } catch (IllegalStateException ed) {
                    ed.printStackTrace();
                }
                break;
            // Same dialog pattern as for the separator, but edits employerView with sentence
            // capitalisation and code 1.
            case R.id.EJ_text_arbeitgeber:
                final  InputMethodManager imm;
                final  AlertDialog.Builder dialog;
                final  EditText eT;

                imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                dialog = new AlertDialog.Builder(context);
                eT = new EditText(getActivity());

                eT.setText(employerView.getText());
                eT.setSelection(employerView.getText().length());
                eT.setFocusableInTouchMode(true);
                eT.requestFocus();
                eT.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                dialog.setTitle(R.string.visum_titel);
                dialog.setView(eT);

                dialog.setPositiveButton(getString(android.R.string.ok), new TextInputOkListener(
                        this,eT,imm,(byte)1));
                dialog.setNegativeButton(getString(android.R.string.cancel)
                        , new  CancelNamePickerListener  (imm,eT,(byte)6));
                dialog.show();

                if (imm != null) {
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
                break;
            // Same dialog again, this time for headerView with code 2.
            case R.id.EJ_text_arbeitneher:
                imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                dialog = new AlertDialog.Builder(context);
                eT = new EditText(getActivity());

                eT.setText(headerView.getText());
                eT.setSelection(headerView.getText().length());
                eT.setFocusableInTouchMode(true);
                eT.requestFocus();
                eT.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                dialog.setTitle(R.string.visum_titel);
                dialog.setView(eT);

                dialog.setPositiveButton(getString(android.R.string.ok), new TextInputOkListener(
                       this,eT,imm,(byte)2));
               dialog.setNegativeButton(getString(android.R.string.cancel)
                        , new CancelNamePickerListener(imm,eT,(byte)7));
                dialog.show();

                if (imm != null) {
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
                break;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Caches the context, which the click handlers and action use for dialogs and system
        // services.
        context = getContext();

        return Objects.requireNonNull(inflater).inflate(R.layout.fragment_export_jahr, container, false);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, handing ASettings an ArbeitszeitTask that wraps this fragment with
        // code 22.
        ASettings.init(context, new ArbeitszeitTask(this, (byte) 22));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int value;
        switch (buttonView.getId()) {
            case R.id.EJ_switch_unterschrift:
                // Bit 4 holds the signature switch; the mask is saved only when the switch really
                // differs from the stored bit.
                if (isChecked != layoutFlags.get(4)) {
                    layoutFlags.set(4, isChecked);
                    value = 0;
                    for (int i = 0; i <= 13; i++) {
                        if (layoutFlags.get(i)) {
                            value += 1 << i;
                        }
                    }
                    ASettings.mPreferenzen.edit().putInt(layoutPrefKey, value).apply();
                }
                // Visibility is updated even when the bit is unchanged, so the signature fields
                // always follow the switch.
                signatureLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                break;
        }
    }

    @Override
    public void onDialogNumberSet(int reference, BigInteger number, double decimal, boolean isNegative, BigDecimal fullNumber) {
        int summLetzterAnzeigeTag;
        if (reference == R.id.EJ_wert_jahr) {
            // Moves startDatum to the chosen year, using the job's monthly start day as the day.
            startDatum.set(number.intValue()
                    , 1, ASettings.aktJob.getMonatsbeginn());
            Datum temp = new Datum(startDatum.getTimeInMillis(), ASettings.aktJob.getWochenbeginn());
            // Adds the year's day count minus one, so temp becomes the last day of the one-year
            // span starting at startDatum.
            temp.add(Calendar.DAY_OF_YEAR, startDatum.getAktuellMaximum(Calendar.DAY_OF_YEAR)-1);
            // If the job has an end date that lies earlier, the span is cut off at that end date.
            if (ASettings.aktJob.isSetEnde() && temp.liegtNach(ASettings.aktJob.getEndDatum()))
                temp.set(ASettings.aktJob.getEndDatum().getDate());
            yearView.setText(String.valueOf(startDatum.get(Calendar.YEAR)));
        } else
            fileCount = number.intValue();

        // Recomputed after either picker, so a new start year can shrink the number of files
        // allowed.
        summLetzterAnzeigeTag = ASettings.getLetzterAnzeigeTag(ASettings.aktJob).getJahr() + 1 - startDatum.getJahr();

        // For example, last displayable year Y+2 and start year Y allow 3 files, so a previous
        // count of 5 becomes 3.
        fileCount = Math.min(fileCount, summLetzterAnzeigeTag);

        countView.setText(String.valueOf(fileCount));
        // The summary picks the singular resources for exactly one file and the plural ones
        // otherwise.
        summaryView.setText(getString(R.string.nachwort
                , fileCount
                , getString((fileCount == 1) ? R.string.jahr : R.string.jahre)
                , getString((fileCount == 1) ? R.string.datei : R.string.dateien)));
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Saves the spinner position itself, not a font size value, under "ex_J_fontsize".
        ASettings.mPreferenzen.edit().putInt("ex_J_fontsize", pos).apply();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


}
