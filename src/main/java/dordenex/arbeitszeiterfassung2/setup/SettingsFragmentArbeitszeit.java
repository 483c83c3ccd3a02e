/*
 * Fragment that edits the working-time settings of one workplace, looked up through the "editjob"
 * argument: hour model, weekly or monthly target, working days per month, the paid-pause switch
 * and a target for each weekday. onCreateView only binds the views. Values and listeners are set
 * in initViews, which ASettings.init calls back from onResume once the settings are loaded. Every
 * edit writes straight into the Arbeitsplatz object. Day edits flow up to the weekly total through
 * refreshViews, while changes to the weekly total or to the month days flow down to every day
 * through setTageswerte. Picker dialogs report back through the reference they were opened with.
 */
package dordenex.arbeitszeiterfassung2.setup;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.codetroopers.betterpickers.numberpicker.NumberPickerBuilder;
import com.codetroopers.betterpickers.numberpicker.NumberPickerDialogFragment;
import com.codetroopers.betterpickers.timepicker.TimePickerBuilder;
import com.codetroopers.betterpickers.timepicker.TimePickerDialogFragment;

import java.math.BigDecimal;
import java.math.BigInteger;

import dordenex.arbeitszeiterfassung2.MinutenInterpretationDialog;
import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.Uhrzeit;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;

import unnamed.CallbackDispatcher;
import unnamed.TimeSetListener;

/**
 * Einstellungsseite der Arbeitszeit eines Arbeitsplatzes: Stundenmodell, Soll der Woche bzw. des
 * Monats, Arbeitstage im Monat, bezahlte Pause und Soll jedes Wochentags (wie
 * InitAssistentFragmentArbeitszeit). Als Zahl eingegebene Stunden deutet der
 * MinutenInterpretationDialog (Wochensoll: CallbackDispatcher 12, Tagessoll: TimeSetListener).
 */
public class SettingsFragmentArbeitszeit extends Fragment implements View.OnClickListener,
        AdapterView.OnItemSelectedListener,
        CompoundButton.OnCheckedChangeListener,
        NumberPickerDialogFragment.NumberPickerDialogHandlerV2,
        TimePickerDialogFragment.TimePickerDialogHandler {
    /**
     * Captured in onCreateView and passed to MinutenInterpretationDialog. It is null until the
     * view has been created.
     */
    public Context context;
    /**
     * Assigned in initViews. All handlers below write to it, so they must not run before initViews
     * has finished.
     */
    public Arbeitsplatz job;
    public TextView titleView;
    public SwitchCompat pauseSwitch;
    public TextView pauseHint;
    public Spinner modelSpinner;
    public TextView sollstundenTitle;
    public TextView sollstundenView;
    public LinearLayout freeDaysBox;
    public LinearLayout monthDaysBox;
    public TextView monthDaysView;
    // Index 1 bis 7: Sonntag bis Samstag (Calendar.DAY_OF_WEEK), Index 0 bleibt leer
    public Spinner[] daySpinners;
    public TextView[] sollViews;

    /**
     * The arguments survive re-creation of the fragment, and "editjob" is read again on every
     * initViews.
     */
    public static SettingsFragmentArbeitszeit newInstance(long positionJob, boolean initAssistent) {
        SettingsFragmentArbeitszeit myFragment = new SettingsFragmentArbeitszeit();
        Bundle args = new Bundle();
        args.putLong("editjob", positionJob);
        args.putBoolean("initassist", initAssistent);
        myFragment.setArguments(args);
        return myFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getContext();
        View rootView = inflater.inflate(R.layout.fragment_init_arbeitszeit, container, false);
        titleView = rootView.findViewById(R.id.I_arbeitszeit_titel);
        modelSpinner = rootView.findViewById(R.id.I_spinner_modell);
        sollstundenTitle = rootView.findViewById(R.id.I_titel_sollstunden);
        sollstundenView = rootView.findViewById(R.id.I_wert_sollstunden);
        monthDaysBox = rootView.findViewById(R.id.I_box_monatstage);
        monthDaysView = rootView.findViewById(R.id.I_wert_monatstage);
        freeDaysBox = rootView.findViewById(R.id.I_box_arbeitfrei);
        pauseSwitch = rootView.findViewById(R.id.I_switch_pause_bez);
        pauseHint = rootView.findViewById(R.id.I_hint_pause_bez);
        // The arrays have size 8, so Calendar.DAY_OF_WEEK values index them directly. Every day
        // loop runs from 1 to 7 and never touches the null slot 0.
        daySpinners = new Spinner[8];
        daySpinners[1] = rootView.findViewById(R.id.I_spinner_sonntag);
        daySpinners[2] = rootView.findViewById(R.id.I_spinner_montag);
        daySpinners[3] = rootView.findViewById(R.id.I_spinner_dienstag);
        daySpinners[4] = rootView.findViewById(R.id.I_spinner_mittwoch);
        daySpinners[5] = rootView.findViewById(R.id.I_spinner_donnerstag);
        daySpinners[6] = rootView.findViewById(R.id.I_spinner_freitag);
        daySpinners[7] = rootView.findViewById(R.id.I_spinner_samstag);
        sollViews = new TextView[8];
        sollViews[1] = rootView.findViewById(R.id.I_soll_sonntag);
        sollViews[2] = rootView.findViewById(R.id.I_soll_montag);
        sollViews[3] = rootView.findViewById(R.id.I_soll_dienstag);
        sollViews[4] = rootView.findViewById(R.id.I_soll_mittwoch);
        sollViews[5] = rootView.findViewById(R.id.I_soll_donnerstag);
        sollViews[6] = rootView.findViewById(R.id.I_soll_freitag);
        sollViews[7] = rootView.findViewById(R.id.I_soll_samstag);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The settings are reloaded on every resume, so changes made elsewhere appear. initViews
        // runs as the callback once loading is done.
        ASettings.init(context, this::initViews);
    }

    /**
     * Nach dem Laden der Einstellungen: Arbeitsplatz aus dem Argument "editjob", Werte und Listener
     */
    public final void initViews() {
        // The callback can arrive after the view has been destroyed. In that case there are no
        // views to fill.
        if (getView() == null)
            return;
        job = ASettings.getArbeitsplatz(requireArguments().getLong("editjob"));
        // The heading is shown only while the preferences lack the key "init_fin".
        if (ASettings.mPreferenzen.contains("init_fin"))
            titleView.setVisibility(View.GONE);
        // erst den Wert setzen, dann den Listener, damit das Laden keine Änderung ist
        pauseSwitch.setChecked(job.isOptionSet(256));
        pauseSwitch.setThumbTintList(job.getFarbe_Thumb());
        pauseSwitch.setTrackTintList(job.getFarbe_Trak());
        // Option bit 256 backs the switch. The hint follows the same bit here and in
        // onCheckedChanged.
        pauseHint.setText(job.isOptionSet(256) ? R.string.hint_on_pause_bezahlt : R.string.hint_off_pause_bezahlt);
        pauseSwitch.setOnCheckedChangeListener(this);
        modelSpinner.setOnItemSelectedListener(this);
        for (int i = 1; i <= 7; i++) {
            daySpinners[i].setOnItemSelectedListener(this);
            sollViews[i].setOnClickListener(this);
        }
        sollstundenView.setOnClickListener(this);
        monthDaysView.setOnClickListener(this);
        // The listeners are already attached at this point, so the setSelection calls in
        // updateTagesliste reach onItemSelected. They change nothing there, because each position
        // equals the stored value.
        updateTagesliste();
    }

    /**
     * Nach der Änderung eines Tagessolls: außer im Modell 0 ist das Wochensoll die Summe der Tage
     */
    public final void refreshViews() {
        // In model 0 the monthly target shown is never overwritten by day edits.
        if (job.getModell() != 0) {
            int wochenStunden = 0;
            for (int i = 1; i <= 7; i++) {
                // The day targets are minutes. For example, five days of 480 and two free days sum
                // to 2400, and that total is written and shown only if it differs from the stored
                // one.
                wochenStunden += job.getSollstundenTag(i);
            }
            if (wochenStunden != job.getWochenSollstunden()) {
                job.setSollstundenWoche(wochenStunden, false);
                sollstundenView.setText(new Uhrzeit(wochenStunden).getStundenString(true, isDezimal()));
            }
        }
    }

    /**
     * Nach der Änderung des Wochensolls oder der Arbeitstage im Monat: das Soll jedes Tages aus
     * dem pauschalen Tagessoll (halber Tag die Hälfte, freier Tag 0), dann alles neu anzeigen
     */
    public final void setTageswerte() {
        for (int i = 1; i <= 7; i++) {
            // This rounds the day share times two: 0 means a free day, 1 a half day and 2 or more
            // a full day. For example, a share of 0.5 gives 1 and a share of 1.0 gives 2.
            switch (Math.round(job.getArbeitstag(i) * 2F)) {
                case 0:
                    job.setSollTag(i, 0);
                    break;
                case 1:
                    // This uses integer division, so a flat daily target of 465 minutes gives 232
                    // for a half day.
                    job.setSollTag(i, job.getSollstundenTagPauschal() / 2);
                    break;
                default:
                    job.setSollTag(i, job.getSollstundenTagPauschal());
                    break;
            }
        }
        updateTagesliste();
    }

    // alle Felder gemäß den Einstellungen des Arbeitsplatzes
    private void updateTagesliste() {
        Uhrzeit tag = new Uhrzeit();
        // The spinner position is the model number; the same mapping is used in onItemSelected.
        modelSpinner.setSelection(job.getModell());
        // In model 0 this value is the monthly target, because the title is switched just below.
        sollstundenView.setText(new Uhrzeit(job.getSollstundenWoche()).getStundenString(true, isDezimal()));
        // Modell 1 ohne Tagesliste und Monatstage, Modell 0 mit Monatssoll und Arbeitstagen im Monat
        if (job.getModell() == 1) {
            freeDaysBox.setVisibility(View.GONE);
            monthDaysBox.setVisibility(View.GONE);
        } else {
            freeDaysBox.setVisibility(View.VISIBLE);
            if (job.getModell() == 0) {
                sollstundenTitle.setText(R.string.soll_monat);
                monthDaysBox.setVisibility(View.VISIBLE);
                monthDaysView.setText(ASettings.zahlenformat.format(job.getArbeitstage_Monat()));
            } else {
                sollstundenTitle.setText(R.string.soll_woche);
                monthDaysBox.setVisibility(View.GONE);
            }
            for (int i = 1; i <= 7; i++) {
                // Same times-two mapping as setTageswerte, so a day share of 0.5 selects position
                // 1.
                daySpinners[i].setSelection(Math.round(job.getArbeitstag(i) * 2F));
                tag.set(job.getSollstundenTag(i));
                sollViews[i].setText(tag.getStundenString(true, isDezimal()));
                // A free day cannot open a picker, while half and full days can.
                sollViews[i].setEnabled(job.getArbeitstag(i) > 0f);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both values use the decimal number picker. The view id becomes the reference, so
        // onDialogNumberSet can tell the two apart.
        if (id == R.id.I_wert_sollstunden || id == R.id.I_wert_monatstage) {
            new NumberPickerBuilder()
                    .setFragmentManager(getParentFragmentManager())
                    .setStyleResId(ASettings.themePicker)
                    .setPlusMinusVisibility(View.INVISIBLE)
                    .setDecimalVisibility(View.VISIBLE)
                    .setTargetFragment(this)
                    .setReference(id)
                    .show();
            return;
        }
        // Wochentage: die Referenz ist der Tag 1 bis 7
        int wochentag = 0;
        // The tapped view is found by identity, so the resulting reference is the weekday from 1
        // to 7.
        for (int i = 1; i <= 7; i++) {
            if (v == sollViews[i])
                wochentag = i;
        }
        if (wochentag > 0) {
            // With decimal display the hours are asked for as a number; otherwise hours and
            // minutes are asked for through the time picker. Both pickers return the weekday as
            // the reference.
            if (isDezimal()) {
                new NumberPickerBuilder()
                        .setFragmentManager(getParentFragmentManager())
                        .setStyleResId(ASettings.themePicker)
                        .setMinNumber(BigDecimal.valueOf(0))
                        .setLabelText(getString(R.string.k_stunde))
                        .setPlusMinusVisibility(View.INVISIBLE)
                        .setDecimalVisibility(View.VISIBLE)
                        .setReference(wochentag)
                        .setTargetFragment(this)
                        .show();
            } else {
                new TimePickerBuilder()
                        .setFragmentManager(getParentFragmentManager())
                        .setTargetFragment(this)
                        .setReference(wochentag)
                        .setStyleResId(ASettings.themePicker)
                        .addTimePickerDialogHandler(this)
                        .show();
            }
        }
    }

    @Override
    public void onDialogNumberSet(int reference, BigInteger number, double decimal, boolean isNegative, BigDecimal fullNumber) {
        // Fractional month days are accepted. The day targets are then rebuilt from the flat daily
        // target and the whole list is redrawn.
        if (reference == R.id.I_wert_monatstage) {
            job.setArbeitstage_Monat(fullNumber.floatValue());
            monthDaysView.setText(ASettings.zahlenformat.format(job.getArbeitstage_Monat()));
            setTageswerte();
        } else if (reference == R.id.I_wert_sollstunden) {
            // The entered weekly number is not stored here. It goes to MinutenInterpretationDialog
            // together with a CallbackDispatcher on this fragment.
            new MinutenInterpretationDialog(context, isDezimal(), number, decimal, fullNumber, new CallbackDispatcher(this, (byte) 12));
        } else if (reference > 0) {
            // The remaining positive references are the weekdays opened from onClick. Their number
            // goes to the dialog with a TimeSetListener that carries the weekday.
            new MinutenInterpretationDialog(context, isDezimal(), number, decimal, fullNumber, new TimeSetListener(this, reference, (byte) 2));
        }
    }

    @Override
    public void onDialogTimeSet(int reference, int hourOfDay, int minute) {
        if (reference > 0) {
            Uhrzeit zeit = new Uhrzeit(hourOfDay, minute);
            // Stored as minutes, so 7:30 becomes 450. refreshViews then recomputes the weekly
            // total.
            job.setSollTag(reference, zeit.getAlsMinuten());
            sollViews[reference].setText(zeit.getStundenString(true, isDezimal()));
            refreshViews();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long row) {
        if (parent == modelSpinner) {
            if (position != job.getModell()) {
                // Choosing another model calls setStundenmodell with a fixed value chosen by
                // whether the new model is 0. The whole page is redrawn, because the visible boxes
                // depend on the model.
                job.setStundenmodell(position, (position == 0) ? 10965 : 2550);
                updateTagesliste();
            }
            return;
        }
        int wochentag = 0;
        for (int i = 1; i <= 7; i++) {
            if (parent == daySpinners[i])
                wochentag = i;
        }
        // Position = Anteil des Tages mal zwei: 0 frei, 1 halber Tag, 2 ganzer Tag
        if (wochentag > 0 && position != Math.round(job.getArbeitstag(wochentag) * 2F)) {
            Uhrzeit tag;
            switch (position) {
                case 1:
                    // Each weekday uses two flags, wochentag and wochentag + 7: only the first set
                    // means a half day, both set a full day, and neither a free day. For example,
                    // Monday (2) uses flags 2 and 9.
                    job.setArbeitstag(wochentag, true);
                    job.setArbeitstag(wochentag + 7, false);
                    // Half of the flat daily target, using the same integer division as
                    // setTageswerte.
                    tag = new Uhrzeit(job.getSollstundenTagPauschal() / 2);
                    break;
                case 2:
                    job.setArbeitstag(wochentag, true);
                    job.setArbeitstag(wochentag + 7, true);
                    tag = new Uhrzeit(job.getSollstundenTagPauschal());
                    break;
                default:
                    job.setArbeitstag(wochentag, false);
                    job.setArbeitstag(wochentag + 7, false);
                    tag = new Uhrzeit(0);
                    break;
            }
            sollViews[wochentag].setText(tag.getStundenString(true, isDezimal()));
            // A zero target disables the field, so a full day whose flat target is 0 is locked as
            // well.
            sollViews[wochentag].setEnabled(tag.getAlsMinuten() != 0);
            job.setSollTag(wochentag, tag.getAlsMinuten());
            refreshViews();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == pauseSwitch) {
            // Writes bit 256, the same bit initViews reads to set the switch.
            job.setOption(256, isChecked);
            pauseHint.setText(isChecked ? R.string.hint_on_pause_bezahlt : R.string.hint_off_pause_bezahlt);
        }
    }

    // Stunden dieses Arbeitsplatzes als Dezimalzahl (Option 1024)
    private boolean isDezimal() {
        // Read on every call, so every redraw uses the workplace's current display option.
        return job.isOptionSet(Arbeitsplatz.OPT_ANZEIGE_DEZIMAL);
    }
}
