/*
 * Edits a workplace's working-time settings inside the setup assistant: the hours model, the
 * weekly or monthly target hours, the working days per month, a work spinner and daily target per
 * weekday, and whether breaks are paid. Views are looked up in onCreateView but only wired to
 * listeners in onResume once setup has supplied an Arbeitsplatz, after which updateTagesliste
 * copies the workplace state into them. Spinner, click and switch callbacks write changes straight
 * into the Arbeitsplatz. Clicks open number or time pickers whose results return through
 * onDialogNumberSet and onDialogTimeSet. Daily targets and the weekly total are kept in step by
 * setTageswerte and setWochenstunden.
 */
package dordenex.arbeitszeiterfassung2.setup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.codetroopers.betterpickers.numberpicker.NumberPickerBuilder;
import com.codetroopers.betterpickers.numberpicker.NumberPickerDialogFragment;
import com.codetroopers.betterpickers.timepicker.TimePickerBuilder;
import com.codetroopers.betterpickers.timepicker.TimePickerDialogFragment;

import java.math.BigDecimal;
import java.math.BigInteger;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.Uhrzeit;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;

/**
 * Anzeige und Bearbeitung aller Arbeitszeiteinstellungen des Arbeitsplatzes
 */
public class InitAssistentFragmentArbeitszeit extends Fragment implements View.OnClickListener,
        AdapterView.OnItemSelectedListener,
        CompoundButton.OnCheckedChangeListener,
        NumberPickerDialogFragment.NumberPickerDialogHandlerV2, TimePickerDialogFragment.TimePickerDialogHandler {

    // Elemente des Layouts
    private TextView tTitel;
    private SwitchCompat wBezPause;
    private TextView hBezPause;
    private  Spinner sModell;
    private TextView tSollzeit;
    private TextView wSollzeit;
    private LinearLayout bArbeitfrei;
    /**
     * Weekday controls are indexed 1 to 7, with 1 as Sunday and 2 to 7 as Monday to Saturday, so
     * one index serves the Arbeitsplatz day methods and the picker reference alike.
     */
    private Spinner[] sWochentage;
    private TextView[] wWochentage;
    private LinearLayout bMonatstage;
    private TextView wMonatstage;

    int wSollstunden;
    int[] wSollTag;
    int wTageMonat;

    /**
     * Holds the instance last created by newInstance, and setup returns this static reference
     * rather than the receiver.
     */
    @SuppressLint("StaticFieldLeak")
    static InitAssistentFragmentArbeitszeit fragment;
    private Context mContext;
    final private int REF_NUMBERPICKER_TAG = 666;
    private Arbeitsplatz mArbeitsplatz;

    /**
     * Erzeugt eine neue Instanz des Fragments
     */
    public static InitAssistentFragmentArbeitszeit newInstance() {
        // Storing the new instance here lets the chained call newInstance().setup(a) hand it back,
        // so setup must follow newInstance.
        fragment = new InitAssistentFragmentArbeitszeit();
        return fragment;
    }

    // Änderungen, die eine Neuberechnung erfordern, merkt sich der Arbeitsplatz selbst
    public InitAssistentFragmentArbeitszeit setup(Arbeitsplatz a) {
        // Must be set before the fragment resumes, because onResume binds listeners and fills the
        // views only when a workplace is present; all later edits go into this object in place.
        mArbeitsplatz = a;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_init_arbeitszeit, container, false);
        // Kept so the picker callbacks can later inflate the question dialog that asks between a
        // decimal and an hours:minutes reading.
        mContext = getContext();

        tTitel = (TextView) rootView.findViewById(R.id.I_arbeitszeit_titel);
        sModell = (Spinner) rootView.findViewById(R.id.I_spinner_modell);
        tSollzeit = (TextView) rootView.findViewById(R.id.I_titel_sollstunden);
        wSollzeit = (TextView) rootView.findViewById(R.id.I_wert_sollstunden);
        bMonatstage = (LinearLayout) rootView.findViewById(R.id.I_box_monatstage);
        wMonatstage = (TextView) rootView.findViewById(R.id.I_wert_monatstage);
        bArbeitfrei = (LinearLayout) rootView.findViewById(R.id.I_box_arbeitfrei);
        wBezPause = (SwitchCompat) rootView.findViewById(R.id.I_switch_pause_bez);
        hBezPause = (TextView) rootView.findViewById(R.id.I_hint_pause_bez);
        // Both arrays get eight slots so the weekday number can be used directly as an index; slot
        // 0 is never filled or read.
        sWochentage= new Spinner[8];
        sWochentage[2] = (Spinner) rootView.findViewById(R.id.I_spinner_montag);
        sWochentage[3] = (Spinner) rootView.findViewById(R.id.I_spinner_dienstag);
        sWochentage[4] = (Spinner) rootView.findViewById(R.id.I_spinner_mittwoch);
        sWochentage[5] = (Spinner) rootView.findViewById(R.id.I_spinner_donnerstag);
        sWochentage[6] = (Spinner) rootView.findViewById(R.id.I_spinner_freitag);
        sWochentage[7] = (Spinner) rootView.findViewById(R.id.I_spinner_samstag);
        sWochentage[1] = (Spinner) rootView.findViewById(R.id.I_spinner_sonntag);
        wWochentage= new TextView[8];
        wWochentage[2] = (TextView) rootView.findViewById(R.id.I_soll_montag);
        wWochentage[3] = (TextView) rootView.findViewById(R.id.I_soll_dienstag);
        wWochentage[4] = (TextView) rootView.findViewById(R.id.I_soll_mittwoch);
        wWochentage[5] = (TextView) rootView.findViewById(R.id.I_soll_donnerstag);
        wWochentage[6] = (TextView) rootView.findViewById(R.id.I_soll_freitag);
        wWochentage[7] = (TextView) rootView.findViewById(R.id.I_soll_samstag);
        wWochentage[1] = (TextView) rootView.findViewById(R.id.I_soll_sonntag);

        return rootView;
    }

    /**
     * Callback bei Aktivierung des Fragments
     */
    @Override
    public void onResume() {
        super.onResume();

        // Once the preference key "init_fin" exists, the assistant title is hidden.
        if(ASetup.mPreferenzen.contains("init_fin")){
            tTitel.setVisibility(View.GONE);
        }

        if (mArbeitsplatz != null) {
            // Option 256 drives this switch. It is set before the listener is attached, so this
            // setChecked does not write the option back.
            wBezPause.setChecked(mArbeitsplatz.isOptionSet(256));
            wBezPause.setOnCheckedChangeListener(this);
            // Called by hand once so the thumb and track tint is applied for the initial state,
            // since attaching the listener does not fire it.
            onCheckedChanged(wBezPause, wBezPause.isChecked());
            hBezPause.setText(mArbeitsplatz.isOptionSet(256) ? R.string.hint_on_pause_bezahlt : R.string.hint_off_pause_bezahlt);

            sModell.setOnItemSelectedListener(this);
            for (int i = 1; i <= 7; i++) {
                sWochentage[i].setOnItemSelectedListener(this);
                wWochentage[i].setOnClickListener(this);
            }

            wSollzeit.setOnClickListener(this);
            wMonatstage.setOnClickListener(this);
            // Filling the spinners with setSelection fires onItemSelected, which changes nothing
            // because the selected position already matches the workplace value.
            updateTagesliste();
        }
    }

    /**
     * Recomputes the weekly target as the sum of the seven daily targets and stores it with the
     * flag false, but only for models other than 0, which updateTagesliste labels as monthly. The
     * label is rewritten only when the sum differs from the stored weekly value, e.g. five days of
     * 480 give 2400.
     */
    private void setWochenstunden() {
        if (mArbeitsplatz.getModell() != 0) {
            int wochenStunden = 0;
            for (int i = 1; i <= 7; i++) {
                wochenStunden += mArbeitsplatz.getSollstundenTag(i);
            }
            if (wochenStunden != mArbeitsplatz.getWochenSollstunden()) {
                mArbeitsplatz.setSollstundenWoche(wochenStunden, false);
                wSollzeit.setText((new Uhrzeit(wochenStunden).getStundenString(false, isDezimal())));
            }
        }
    }

    private void setTageswerte() {
        for (int i = 1; i <= 7; i++) {
            // Doubling and rounding the day value gives the spinner position: 0 means day off and
            // target 0, 0.5 gives 1 and half the flat daily target, 1 gives 2 and the full flat
            // target. Any larger value also lands in the default branch.
            switch (Math.round(mArbeitsplatz.getArbeitstag(i) * 2F)) {
                case 0:
                    mArbeitsplatz.setSollTag(i, 0);
                    break;
                case 1:
                    mArbeitsplatz.setSollTag(i,(mArbeitsplatz.getSollstundenTagPauschal() / 2));
                    break;
                default:
                    mArbeitsplatz.setSollTag(i,(mArbeitsplatz.getSollstundenTagPauschal()));
                    break;
            }
        }
        // Redraws every control afterwards, because all seven day targets may have changed.
        updateTagesliste();
    }


    /**
     * Steuerelemente gemäß den Einstellungen aktualisieren
     */
    private void updateTagesliste() {
        // One Uhrzeit is reused to format each day's target in the loop below.
        Uhrzeit mTag = new Uhrzeit();

        // The spinner position equals the model number, so the entry order of this spinner must
        // follow the model numbering.
        sModell.setSelection(mArbeitsplatz.getModell());
        wSollzeit.setText(new Uhrzeit(mArbeitsplatz.getSollstundenWoche()).getStundenString(true, isDezimal()));

        // Model 1 hides both the weekday box and the days-per-month box. Model 0 shows both under
        // the monthly title, and any other model shows only the weekdays under the weekly title.
        if (mArbeitsplatz.getModell() == 1) {
            bArbeitfrei.setVisibility(View.GONE);
            bMonatstage.setVisibility(View.GONE);

        }else {
            bArbeitfrei.setVisibility(View.VISIBLE);

            if (mArbeitsplatz.getModell() == 0) {
                tSollzeit.setText(R.string.soll_monat);
                bMonatstage.setVisibility(View.VISIBLE);
                wMonatstage.setText(ASetup.zahlenformat.format(mArbeitsplatz.getArbeitstage_Monat()));

            }else {
                tSollzeit.setText(R.string.soll_woche);
                bMonatstage.setVisibility(View.GONE);

            }
            for (int i = 1; i <= 7; i++) {
                sWochentage[i].setSelection(Math.round(mArbeitsplatz.getArbeitstag(i) * 2F));
                mTag.set(mArbeitsplatz.getSollstundenTag(i));
                wWochentage[i].setText(mTag.getStundenString(true, isDezimal()));
                // A day's target label is clickable only when the day counts as at least partly
                // worked.
                wWochentage[i].setEnabled(mArbeitsplatz.getArbeitstag(i) > 0f);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int mWTag = 0;
        // Both totals open the same decimal number picker. The view id is passed as reference so
        // onDialogNumberSet can tell them apart from the weekday references 1 to 7.
        switch (v.getId()) {
            case R.id.I_wert_monatstage:
                new NumberPickerBuilder()
                        .setFragmentManager(getFragmentManager())
                        .setStyleResId(ASetup.thPicker)
                        .setPlusMinusVisibility(View.INVISIBLE)
                        .setDecimalVisibility(View.VISIBLE)
                        .setTargetFragment(this)
                        .setReference(v.getId())
                        .show();
                break;

            case R.id.I_wert_sollstunden:
                new NumberPickerBuilder()
                        .setFragmentManager(getFragmentManager())
                        .setStyleResId(ASetup.thPicker)
                        .setPlusMinusVisibility(View.INVISIBLE)
                        .setDecimalVisibility(View.VISIBLE)
                        .setTargetFragment(this)
                        .setReference(v.getId())
                        .show();
                break;

            default:
                //Welcher Tag ist gewählt?
                for (int i = 1; i <= 7; i++) {
                    // Finds which weekday label was tapped; setting i to 7 ends the loop after the
                    // match, and mWTag stays 0 for any other view.
                    if (v.getId() == wWochentage[i].getId()){
                        mWTag = i;
                        i = 7;
                    }
                }
                if (mWTag > 0) {
                    // In decimal display a number picker with an hour label and minimum 0 is used,
                    // otherwise a time picker. Both carry the weekday number as reference and
                    // report back to this fragment.
                    if (isDezimal()) {
                        new NumberPickerBuilder()
                                .setFragmentManager(getFragmentManager())
                                .setStyleResId(ASetup.thPicker)
                                .setMinNumber(BigDecimal.valueOf(0))
                                .setLabelText(getString(R.string.k_stunde))
                                .setPlusMinusVisibility(View.INVISIBLE)
                                .setDecimalVisibility(View.VISIBLE)
                                .setReference(mWTag)
                                .setTargetFragment(this)
                                .show();
                    } else {
                        new TimePickerBuilder()
                                .setFragmentManager(getFragmentManager())
                                .setTargetFragment(this)
                                .setReference(mWTag)
                                .setStyleResId(ASetup.thPicker)
                                .addTimePickerDialogHandler(this)
                                .show();
                    }
                }
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long row) {
        // A new model is passed to setStundenmodell with 10965 for model 0 and 2550 otherwise,
        // then all controls are redrawn. The position check stops the programmatic setSelection in
        // updateTagesliste from resetting the model.
        if(parent.getId() == R.id.I_spinner_modell) {
            if (position != mArbeitsplatz.getModell() ) {
                mArbeitsplatz.setStundenmodell(position, (position == 0) ? 10965 : 2550);
                updateTagesliste();
            }
        } else {
            int mWTag = 0;
            // Same lookup as in onClick, matching the spinner id instead of the label id.
            for (int i = 1; i <= 7; i++) {
                if (parent.getId() == sWochentage[i].getId()) {
                    mWTag = i;
                    i = 7;
                }
            }
            if (mWTag > 0) {
                // Compared with the same rounded value that updateTagesliste selects, so the echo
                // of setSelection, or reselecting the current state, changes nothing.
                if (position != Math.round(mArbeitsplatz.getArbeitstag(mWTag) * 2F)) {
                    Uhrzeit mTag;

                    // Each day is stored as two flags, index d for the first half and d + 7 for
                    // the second. Position 1 sets only the first (half the flat target), 2 sets
                    // both (full flat target), and anything else clears both and gives target 0.
                    switch (position) {
                        case 1:
                            mArbeitsplatz.setArbeitstag(mWTag, true);
                            mArbeitsplatz.setArbeitstag(mWTag + 7, false);
                            mTag = new Uhrzeit(mArbeitsplatz.getSollstundenTagPauschal() / 2);
                            break;

                        case 2:
                            mArbeitsplatz.setArbeitstag(mWTag, true);
                            mArbeitsplatz.setArbeitstag(mWTag + 7, true);
                            mTag = new Uhrzeit(mArbeitsplatz.getSollstundenTagPauschal());
                            break;

                        default:
                            mArbeitsplatz.setArbeitstag(mWTag, false);
                            mArbeitsplatz.setArbeitstag(mWTag + 7, false);
                            mTag = new Uhrzeit(0);
                            break;
                    }
                    wWochentage[mWTag].setText(mTag.getStundenString(true, isDezimal()));
                    // A zero target disables the label, in line with the enabled rule in
                    // updateTagesliste.
                    wWochentage[mWTag].setEnabled(mTag.getAlsMinuten() != (long) 0);

                    // The day target is written before setWochenstunden so that the new weekly sum
                    // already includes it.
                    mArbeitsplatz.setSollTag(mWTag, mTag.getAlsMinuten());
                    setWochenstunden();
                }
            }

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Callback wenn eine Uhrzeit eingegeben wurde
     * @param dialogId int Referenz des TimePickers (Wochentag)
     * @param hours int            Stunden von der Zeiteingabe
     * @param minutes int          Minuten von der Zeiteingabe
     */
    @Override
    public void onDialogTimeSet(int dialogId, int hours, int minutes) {
        // Time picker results carry the weekday number 1 to 7 as id. Hours and minutes become that
        // day's target, and then the weekly sum is recomputed.
        if (dialogId > 0) {
            final Uhrzeit mUhrzeit = new Uhrzeit(hours,minutes);
            mArbeitsplatz.setSollTag(dialogId,mUhrzeit.getAlsMinuten());
            wWochentage[dialogId].setText(mUhrzeit.getStundenString(true, isDezimal()));
            setWochenstunden();
        }
    }

    /**
     * Callback fuer die manuelle Eingabe
     *
     * @param dialogId              Referenz des NumberPickers (View-ID oder Wochentag)
     * @param stunden                    int einganbetraege
     * @param minuten                  double Nachkommaanteil der Eingabe
     * @param isNegative            boolean Der Betrag ist negativ
     * @param full_number           BigDecimal Der eingegebene Gesamtbetrag
     */
    @Override
    public void onDialogNumberSet(final int dialogId, final BigInteger stunden, final double minuten,
                                  final boolean isNegative, final BigDecimal full_number) {
        // mUhr starts from the whole entered number; the answer buttons and the remembered choice
        // below may reset it to hours and minutes instead.
        final Uhrzeit mUhr = new Uhrzeit(full_number.floatValue());

           switch (dialogId){
               case R.id.I_wert_sollstunden:
                   // A nonzero fraction up to 0.59 can be read either way, so the user is asked
                   // while preference "a_dezimal" is 0. Example: 7.30 gives stunden 7 and minuten
                   // 0.3; the positive button shows the decimal reading and the negative button
                   // shows 7:30. A fraction such as 0.75 skips the question and stays decimal.
                   if (minuten <= 0.59 && minuten != 0d && (ASetup.mPreferenzen.getInt("a_dezimal", 0) == 0)) {
                       final View vFrage = LayoutInflater.from(mContext).inflate(R.layout.fragment_dialog_frage_zeit, null);
                       AlertDialog.Builder adFrage = new AlertDialog.Builder(mContext);
                       adFrage.setView(vFrage);

                       adFrage.setPositiveButton(mUhr.getStundenString(false, true), new DialogInterface.OnClickListener() {
                           @Override
                           public void onClick(DialogInterface dialog, int which) {
                               // The positive answer keeps the decimal reading, stores it as
                               // weekly target and, through setTageswerte, redistributes the flat
                               // value over the days. A ticked remember box stores 1 in
                               // "a_dezimal".
                               mArbeitsplatz.setSollstundenWoche(mUhr.getAlsMinuten(), true);
                               wSollzeit.setText(mUhr.getStundenString(true, isDezimal()));
                               setTageswerte();
                               if (((AppCompatCheckBox) vFrage.findViewById(R.id.F_button_merken)).isChecked()) {
                                   ASetup.mPreferenzen.edit().putInt("a_dezimal", 1).apply();
                               }
                           }
                       });
                       // The button text is the hours, a colon and the fraction times 100,
                       // rounded, e.g. 7 and 0.3 give 7:30. The click sets exactly these hours and
                       // minutes.
                       adFrage.setNegativeButton(stunden + ":" + String.valueOf((int) Math.round(minuten * 100d)), new DialogInterface.OnClickListener() {
                           @Override
                           public void onClick(DialogInterface dialog, int which) {
                               mUhr.set(stunden.intValue(), (int) Math.round(minuten * 100d));
                               mArbeitsplatz.setSollstundenWoche(mUhr.getAlsMinuten(), true);
                               wSollzeit.setText(mUhr.getStundenString(true, isDezimal()));
                               setTageswerte();
                               // Remembering the hours:minutes answer stores 2, which the else
                               // branch then applies without asking.
                               if (((AppCompatCheckBox) vFrage.findViewById(R.id.F_button_merken)).isChecked()) {
                                   ASetup.mPreferenzen.edit().putInt("a_dezimal", 2).apply();
                               }
                           }
                       });
                       adFrage.create().show();
                   } else {
                       // With stored answer 2, fractions up to 0.59 are read as minutes. With
                       // answer 1, with no fraction, or with a fraction above 0.59, the decimal
                       // value is kept.
                       if (ASetup.mPreferenzen.getInt("a_dezimal", 0) == 2 && minuten <= 0.59) {
                           mUhr.set(stunden.intValue(), (int) Math.round(minuten * 100d));
                       }
                       mArbeitsplatz.setSollstundenWoche(mUhr.getAlsMinuten(), true);
                       wSollzeit.setText(mUhr.getStundenString(true, isDezimal()));
                       setTageswerte();
                   }
                   break;

               case R.id.I_wert_monatstage:
                   // Days per month take the plain decimal value. The label shows the value the
                   // workplace then reports, in the shared number format, and the day targets are
                   // redistributed.
                   mArbeitsplatz.setArbeitstage_Monat(full_number.floatValue());
                   wMonatstage.setText(ASetup.zahlenformat.format(mArbeitsplatz.getArbeitstage_Monat()));
                   setTageswerte();
                   break;

               default:
                   // Any other positive id is a weekday number from onClick. The question and
                   // remember logic match the weekly target, but the result goes to one day and
                   // the weekly sum is recomputed instead of redistributing all days.
                   if (dialogId > 0) {
                       if (minuten <= 0.59 && minuten != 0d && (ASetup.mPreferenzen.getInt("a_dezimal", 0) == 0)) {
                           final View vFrage = LayoutInflater.from(mContext).inflate(R.layout.fragment_dialog_frage_zeit, null);
                           AlertDialog.Builder adFrage = new AlertDialog.Builder(mContext);
                           adFrage.setView(vFrage);

                           adFrage.setPositiveButton(mUhr.getStundenString(false, true), new DialogInterface.OnClickListener() {
                               @Override
                               public void onClick(DialogInterface dialog, int which) {
                                   mArbeitsplatz.setSollTag(dialogId, mUhr.getAlsMinuten());
                                   wWochentage[dialogId].setText(mUhr.getStundenString(true, isDezimal()));
                                   setWochenstunden();
                                   if (((AppCompatCheckBox) vFrage.findViewById(R.id.F_button_merken)).isChecked()) {
                                       ASetup.mPreferenzen.edit().putInt("a_dezimal", 1).apply();
                                   }
                               }
                           });
                           adFrage.setNegativeButton(stunden + ":" + String.valueOf((int) Math.round(minuten * 100d)), new DialogInterface.OnClickListener() {
                               @Override
                               public void onClick(DialogInterface dialog, int which) {
                                   mUhr.set(stunden.intValue(), (int) Math.round(minuten * 100d));
                                   mArbeitsplatz.setSollTag(dialogId, mUhr.getAlsMinuten());
                                   wWochentage[dialogId].setText(mUhr.getStundenString(true, isDezimal()));
                                   setWochenstunden();
                                   if (((AppCompatCheckBox) vFrage.findViewById(R.id.F_button_merken)).isChecked()) {
                                       ASetup.mPreferenzen.edit().putInt("a_dezimal", 2).apply();
                                   }
                               }
                           });
                           adFrage.create().show();
                       } else {
                           if (ASetup.mPreferenzen.getInt("a_dezimal", 0) == 2 && minuten <= 0.59) {
                               mUhr.set(stunden.intValue(), (int) Math.round(minuten * 100d));
                           }
                           mArbeitsplatz.setSollTag(dialogId, mUhr.getAlsMinuten());
                           wWochentage[dialogId].setText(mUhr.getStundenString(true, isDezimal()));
                           setWochenstunden();
                       }
                   }
                   break;
           }
    }


    /**
     * Callback der Schalteraenderung
     *
     * @param buttonView Das Element des Callbacks
     * @param isChecked  Der Status von isChecked
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Both switch states apply the workplace's thumb and track color lists. The tint is
            // skipped on API level 22 and below.
            if (Build.VERSION.SDK_INT > 22) {
                ((SwitchCompat) buttonView).getThumbDrawable().setTintList(mArbeitsplatz.getFarbe_Thumb());
                ((SwitchCompat) buttonView).getTrackDrawable().setTintList(mArbeitsplatz.getFarbe_Trak());
            }
        } else {
            if (Build.VERSION.SDK_INT > 22) {
                ((SwitchCompat) buttonView).getThumbDrawable().setTintList(mArbeitsplatz.getFarbe_Thumb());
                ((SwitchCompat) buttonView).getTrackDrawable().setTintList(mArbeitsplatz.getFarbe_Trak());
            }
        }

        // Only the paid-break switch maps to option 256, and its hint text follows the new state.
        if (buttonView == wBezPause){
            mArbeitsplatz.setOption(256, isChecked);
            hBezPause.setText(isChecked ? R.string.hint_on_pause_bezahlt : R.string.hint_off_pause_bezahlt);
        }
    }

    // Stunden dieses Arbeitsplatzes als Dezimalzahl (Option 1024)
    private boolean isDezimal() {
        // Read fresh on every call, so each label formatted afterwards follows the current setting
        // of the option.
        return mArbeitsplatz.isOptionSet(Arbeitsplatz.OPT_ANZEIGE_DEZIMAL);
    }

}
