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
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.calendardatepicker.MonthAdapter;
import com.codetroopers.betterpickers.numberpicker.NumberPickerBuilder;
import com.codetroopers.betterpickers.numberpicker.NumberPickerDialogFragment;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.Uhrzeit;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;

/**
 * Wizard page for the recording settings of a workplace. Every change is written straight into
 * mArbeitsplatz; changes that affect stored results are reported through
 * InitAufzeichnungCallbacks.
 */
public class InitAssistentFragmentAufzeichnung extends Fragment implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener,
        NumberPickerDialogFragment.NumberPickerDialogHandlerV2,
        CalendarDatePickerDialogFragment.OnDateSetListener {

    private Arbeitsplatz mArbeitsplatz;
    private Context mContext;

    private TextView wBeginn, wEnde;
    private TextView wMonatsbeginn, wStartsaldo;
    private TextView hEnde, hSaldoIgnore;
    private TextView wUeberPauschal, wAutoAuszahlungAb;
    private SwitchCompat sEnde, sSaldoIgnore, sAutoAuszahlung;
    private AppCompatCheckBox cIgnoreMinus, cIgnorePlus;
    private AppCompatSpinner wWochenbeginn;

    private LinearLayout cStartsaldo;
    private ScrollView cScrollView;

    /**
     * setup returns this static field, not the instance it is called on, so setup is only meant
     * for the instance last created by newInstance.
     */
    @SuppressLint("StaticFieldLeak")
    private static InitAssistentFragmentAufzeichnung fragment = null;

    private InitAufzeichnungCallbacks mCallback;

    public InitAssistentFragmentAufzeichnung() {
        // Erforderlicher leerer Konstruktor
    }

    /**
     * Factory Methode um eine neue Instanz zu erzeugen.
     * <p>
     * Mit setup() werden dem Fragment anschließend seine Daten zugewiesen.
     *
     * @return new instance
     */
    @SuppressWarnings("unused")
    public static InitAssistentFragmentAufzeichnung newInstance() {
        fragment = new InitAssistentFragmentAufzeichnung();

        return fragment;
    }

    /**
     * Initialisiere das Fragment mit den relevanten Daten
     *
     * @param arbeitsplatz der betroffene Arbeitsplatz
     * @param callback     der Empfänger der Rückmeldungen
     * @return die neue Instanz
     */
    public InitAssistentFragmentAufzeichnung setup(Arbeitsplatz arbeitsplatz,
                                                      InitAufzeichnungCallbacks callback) {
        // mCallback receives every change that needs a recalculation.
        mArbeitsplatz = arbeitsplatz;
        mCallback = callback;

        return fragment;
    }

    /**
     * Initalisiere die Fragment-View und alle notwendigen Elemente
     *
     * @param inflater           LayoutInflater
     * @param container          ViewGroup container
     * @param savedInstanceState Bundle savedInstanceState
     * @return die nun bevölkerte View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //Inflate the layout for this fragment
        View layout = inflater.inflate(R.layout.fragment_init_aufzeichnung, container, false);
        mContext = getContext();

        cScrollView = layout.findViewById(R.id.I_scroll_aufzeichnung);

        wBeginn = layout.findViewById(R.id.I_wert_von);
        wEnde = layout.findViewById(R.id.I_wert_bis);
        sEnde = layout.findViewById(R.id.I_switch_bis);
        hEnde = layout.findViewById(R.id.I_hint_bis);

        wMonatsbeginn = layout.findViewById(R.id.I_wert_monatsbeginn);
        wWochenbeginn = layout.findViewById(R.id.I_spinner_wochenbeginn);

        sSaldoIgnore = layout.findViewById(R.id.I_switch_saldo_ignore);
        hSaldoIgnore = layout.findViewById(R.id.I_hint_saldo_ignore);

        cStartsaldo = layout.findViewById(R.id.I_box_startsaldo);
        wStartsaldo = layout.findViewById(R.id.I_wert_startsaldo);

        cIgnoreMinus = layout.findViewById(R.id.I_check_ignore_minus);
        cIgnorePlus = layout.findViewById(R.id.I_check_ignore_plus);

        wUeberPauschal = layout.findViewById(R.id.I_wert_ueber_pauschal);

        sAutoAuszahlung = layout.findViewById(R.id.I_switch_auto_auszahlung);
        wAutoAuszahlungAb = layout.findViewById(R.id.I_wert_auto_auszahlung_ab);

        cScrollView = layout.findViewById(R.id.I_scroll_aufzeichnung);

        wBeginn.setOnClickListener(this);
        wEnde.setOnClickListener(this);
        sEnde.setOnCheckedChangeListener(this);

        wMonatsbeginn.setOnClickListener(this);
        wWochenbeginn.setOnItemSelectedListener(this);

        sSaldoIgnore.setOnCheckedChangeListener(this);
        wStartsaldo.setOnClickListener(this);

        cIgnoreMinus.setOnCheckedChangeListener(this);
        cIgnorePlus.setOnCheckedChangeListener(this);

        wUeberPauschal.setOnClickListener(this);

        sAutoAuszahlung.setOnCheckedChangeListener(this);
        wAutoAuszahlungAb.setOnClickListener(this);

        return layout;
    }

    /**
     * All views are refilled from the workplace on every resume, so setup must have run before the
     * fragment is shown.
     */
    @Override
    public void onResume() {

        super.onResume();

        // Once the preference key init_fin exists, the title of this page is hidden.
        if (ASetup.mPreferenzen.contains("init_fin")) {
            TextView titel = getView().findViewById(R.id.I_aufzeichnung_titel);
            titel.setVisibility(View.GONE);
        }

        wBeginn.setText(mArbeitsplatz.getStartDatum().getString_Datum(mContext));

        wMonatsbeginn.setText(getString(R.string.hint_monatsbeginn, mArbeitsplatz.getMonatsbeginn()));
        wWochenbeginn.setSelection(mArbeitsplatz.getWochenbeginn() - 1); // -1, weil die Tage-Liste bei Position 0 beginnt

        wStartsaldo.setText(new Uhrzeit(mArbeitsplatz.getStartsaldo())
                .getStundenString(false, mArbeitsplatz.isOptionSet(Arbeitsplatz.OPT_ANZEIGE_DEZIMAL)));
        wUeberPauschal.setText(new Uhrzeit(mArbeitsplatz.getUeberstundenPauschal())
                .getStundenString(true, mArbeitsplatz.isOptionSet(Arbeitsplatz.OPT_ANZEIGE_DEZIMAL)));

        sEnde.setChecked(mArbeitsplatz.isSetEnde());
        // setChecked notifies the listener only when the state actually changes, so the handler is
        // called directly to set visibility, tint and dependent fields even when the stored state
        // equals the current one.
        onCheckedChanged(sEnde, sEnde.isChecked());

        // The option numbers are bit flags of the workplace: 64 ignore saldo, 0x4000 and 0x8000
        // only its minus or plus part, 0x1000 automatic payout. onCheckedChanged must use the same
        // numbers.
        cIgnoreMinus.setChecked(mArbeitsplatz.isIgnoreSaldoMinus());
        cIgnorePlus.setChecked(mArbeitsplatz.isIgnoreSaldoPlus());
        sSaldoIgnore.setChecked(mArbeitsplatz.isOptionSet(64));
        onCheckedChanged(sSaldoIgnore, sSaldoIgnore.isChecked());

        sAutoAuszahlung.setChecked(mArbeitsplatz.isAutoAuszahlung());
        onCheckedChanged(sAutoAuszahlung, sAutoAuszahlung.isChecked());
    }

    /**
     * Behandle Klick-Signale
     *
     * @param view die <b>View</b>, die angeklickt wurde.
     */
    @Override
    public void onClick(View view) {
        CalendarDatePickerDialogFragment cdp;
        Calendar aktDatum = Calendar.getInstance();
        MonthAdapter.CalendarDay vonDatum, bisDatum;

        switch (view.getId()) {

            case R.id.I_wert_von: // click auf Start-Datum

                aktDatum.setTime(mArbeitsplatz.getStartDatum().getTime());
                // The start date has no lower limit; the latest selectable day is the end of the
                // month of ASettings.aktDatum.
                cdp = (CalendarDatePickerDialogFragment) new CalendarDatePickerDialogFragment()
                        .setOnDateSetListener(this)
                        .setFirstDayOfWeek(ASettings.aktJob.getWochenbeginn())
                        .setPreselectedDate(aktDatum.get(Calendar.YEAR),
                                aktDatum.get(Calendar.MONTH),
                                aktDatum.get(Calendar.DAY_OF_MONTH));

                // Setze das späteste Datum auf das Monatsende von ASettings.aktDatum
                bisDatum = new MonthAdapter.CalendarDay(ASettings.aktDatum.get(Calendar.YEAR),
                        ASettings.aktDatum.get(Calendar.MONTH) - 1,
                        ASettings.aktDatum.getAktuellMaximum(Calendar.DAY_OF_MONTH));

                cdp.setDateRange(null, bisDatum);
                if (ASettings.isThemaDunkel) {
                    cdp.setThemeDark();
                } else {
                    cdp.setThemeLight();
                }
                // The dialog tag tells onDateSet which date was picked; only this tag counts as
                // start date, any other as end date.
                cdp.show(getFragmentManager(), getString(R.string.beginn));
                break;

            case R.id.I_wert_bis: // Click auf die auf Ende-Datum
                // The end picker preselects the last day of the end date's month, e.g. an end on
                // 10 February 2021 preselects 28 February 2021.
                aktDatum.setTime(mArbeitsplatz.getEndDatum().getTime());
                // Set den Tag auf Maximum
                aktDatum.set(Calendar.DAY_OF_MONTH, aktDatum.getActualMaximum(Calendar.DAY_OF_MONTH));
                cdp = (CalendarDatePickerDialogFragment) new CalendarDatePickerDialogFragment()
                        .setOnDateSetListener(this)
                        .setFirstDayOfWeek(ASettings.aktJob.getWochenbeginn())
                        .setPreselectedDate(aktDatum.get(Calendar.YEAR),
                                aktDatum.get(Calendar.MONTH),
                                aktDatum.getActualMaximum(Calendar.DAY_OF_MONTH));
                // Setze das früheste Datum auf den Folgetag des StartDatum
                aktDatum.setTime(mArbeitsplatz.getStartDatum().getTime());
                // setze auf den folgetag
                aktDatum.add(Calendar.DAY_OF_MONTH, 1);
                // The earliest selectable end is the day after the start date; Calendar.add rolls
                // into the next month, so a start on 31 January allows 1 February at the earliest.
                vonDatum = new MonthAdapter.CalendarDay(aktDatum.get(Calendar.YEAR),
                        aktDatum.get(Calendar.MONTH),
                        aktDatum.get(Calendar.DAY_OF_MONTH));

                cdp.setDateRange(vonDatum, null);
                if (ASettings.isThemaDunkel) {
                    cdp.setThemeDark();
                } else {
                    cdp.setThemeLight();
                }
                cdp.show(getFragmentManager(), getString(R.string.ende_titel));
                break;

            // The month start is a whole day number from 1 to 31 without sign or decimals; the
            // result arrives in onDialogNumberSet with this view's id as reference.
            case R.id.I_wert_monatsbeginn: // click auf Monatsbeginn

                // Einstellung der neuen Tageszahl des Monatsbeginns
                NumberPickerBuilder npb = new NumberPickerBuilder()
                        .setFragmentManager(getFragmentManager())
                        .setStyleResId(ASetup.thPicker)
                        .setMinNumber(BigDecimal.valueOf(1L))
                        .setMaxNumber(BigDecimal.valueOf(31L))
                        .setPlusMinusVisibility(View.INVISIBLE)
                        .setDecimalVisibility(View.INVISIBLE)
                        .setTargetFragment(this)
                        .setReference(R.id.I_wert_monatsbeginn);
                npb.show();
                break;

            // The start saldo is entered in hours and may be negative and fractional; how the
            // fraction is read is decided in onDialogNumberSet.
            case R.id.I_wert_startsaldo: // Click auf Startsaldo

                // Einstellung des neuen Startsaldo
                NumberPickerBuilder take = new NumberPickerBuilder()
                        .setFragmentManager(getFragmentManager())
                        .setStyleResId(ASetup.thPicker)
                        .setLabelText(getString(R.string.k_stunde))
                        .setPlusMinusVisibility(View.VISIBLE)
                        .setDecimalVisibility(View.VISIBLE)
                        .setTargetFragment(this)
                        .setReference(R.id.I_wert_startsaldo);

                take.show();
                break;

            // Flat-rate paid overtime per month in hours, no sign.
            case R.id.I_wert_ueber_pauschal:
                new NumberPickerBuilder()
                        .setFragmentManager(getParentFragmentManager())
                        .setStyleResId(ASetup.thPicker)
                        .setMinNumber(BigDecimal.valueOf(0))
                        .setLabelText(getString(R.string.k_stunde))
                        .setPlusMinusVisibility(View.INVISIBLE)
                        .setDecimalVisibility(View.VISIBLE)
                        .setTargetFragment(this)
                        .setReference(R.id.I_wert_ueber_pauschal)
                        .show();
                break;

            // The first month of the automatic payout; the day of the picked date is not used.
            case R.id.I_wert_auto_auszahlung_ab:
                aktDatum.setTime(ASettings.aktDatum.getDate());
                if (mArbeitsplatz.getAutoAuzahlungAb() > 0) {
                    aktDatum.set(mArbeitsplatz.getAutoAuzahlungAb() / 100,
                            mArbeitsplatz.getAutoAuzahlungAb() % 100 - 1, 1);
                }
                cdp = (CalendarDatePickerDialogFragment) new CalendarDatePickerDialogFragment()
                        .setOnDateSetListener(this)
                        .setFirstDayOfWeek(mArbeitsplatz.getWochenbeginn())
                        .setPreselectedDate(aktDatum.get(Calendar.YEAR),
                                aktDatum.get(Calendar.MONTH), 1);
                if (ASettings.isThemaDunkel) {
                    cdp.setThemeDark();
                } else {
                    cdp.setThemeLight();
                }
                cdp.show(getParentFragmentManager(), getString(R.string.auszahlung_auto_ab));
                break;
        }
    }

    /**
     * Behandle OnCheckedChanged Signale
     *
     * @param sw      das <b>CompoundButton</b>, dessen Status sich geändert hat.
     * @param checked der neue Status
     */
    @Override
    public void onCheckedChanged(CompoundButton sw, boolean checked) {

        //Einstellungen der Switch-Button jenach Status
        if (!(sw instanceof SwitchCompat)) {
            // The two check boxes only choose which part of the saldo is ignored.
            mArbeitsplatz.setOption(sw.getId() == R.id.I_check_ignore_minus ? Arbeitsplatz.OPT_RESET_SALDO_MINUS
                    : Arbeitsplatz.OPT_RESET_SALDO_PLUS, checked);
            mArbeitsplatz.setNeuberechnung();
            return;
        }
        if (checked) {
            // Every button registered for this handler is cast to SwitchCompat, so only
            // SwitchCompat views may use it. Tints are applied only from API level 23 on; older
            // versions keep the default colours.
            if (Build.VERSION.SDK_INT > 22) {
                ((SwitchCompat) sw).getThumbDrawable().setTintList(mArbeitsplatz.getFarbe_Thumb());
                ((SwitchCompat) sw).getTrackDrawable().setTintList(mArbeitsplatz.getFarbe_Trak());
            }
        } else {
            if (Build.VERSION.SDK_INT > 22) {
                ((SwitchCompat) sw).getThumbDrawable().setTintList(mArbeitsplatz.getFarbe_Thumb());
                ((SwitchCompat) sw).getTrackDrawable().setTintList(mArbeitsplatz.getFarbe_Trak());
            }
        }

        switch (sw.getId()) {

            case R.id.I_switch_bis: // Ist Arbeistplatz befristet?
                if (checked) { // Setze Enddatum des Arbeitsplatzes
                    wEnde.setVisibility(View.VISIBLE);
                    if (mArbeitsplatz.isSetEnde()) {
                        wEnde.setText(mArbeitsplatz.getEndDatum().getString_Datum(mContext));
                    } else {

                        // Turning the end on without a stored end date defaults it to the last day
                        // of the month of ASettings.aktDatum, e.g. 14 March gives 31 March,
                        // and stores it right away.
                        Calendar temp = Calendar.getInstance();
                        temp.setTime(ASettings.aktDatum.getTime());
                        temp.set(Calendar.DAY_OF_MONTH, temp.getActualMaximum(Calendar.DAY_OF_MONTH));
                        wEnde.setText(new Datum(temp, mArbeitsplatz.getWochenbeginn()).getString_Datum(mContext));
                        mArbeitsplatz.setEnddatum(temp.getTime());
                    }
                    hEnde.setText(R.string.ende_job);
                    // Once recording has ended relative to ASettings.aktDatum, the settings
                    // that only matter for ongoing recording are locked. onDateSet repeats this
                    // block, so both must stay in step.
                    if (mArbeitsplatz.isEndeAufzeichnung(ASettings.aktDatum)) {
                        mCallback.onEndeAufzeichnungChanged(true);
                        // Sperre weitere Einstellungen, die für die Erfassung nicht mehr relevant sind
                        wBeginn.setEnabled(false);
                        wWochenbeginn.setEnabled(false);
                        wMonatsbeginn.setEnabled(false);
                        sSaldoIgnore.setEnabled(false);
                        wStartsaldo.setEnabled(false);
                    } else {
                        mCallback.onEndeAufzeichnungChanged(false);
                        // Gib die weiteren Einstellungen frei
                        wBeginn.setEnabled(true);
                        wWochenbeginn.setEnabled(true);
                        wMonatsbeginn.setEnabled(true);
                        sSaldoIgnore.setEnabled(true);
                        wStartsaldo.setEnabled(true);
                    }
                } else { // Entferne Enddatum des Arbeitsplatzes
                    // Removing the end date always unlocks the settings, because an open-ended
                    // workplace never counts as finished.
                    mArbeitsplatz.setNoEnde();
                    mCallback.onEndeAufzeichnungChanged(false);
                    wBeginn.setEnabled(true);
                    wWochenbeginn.setEnabled(true);
                    wMonatsbeginn.setEnabled(true);
                    sSaldoIgnore.setEnabled(true);
                    wStartsaldo.setEnabled(true);
                    wEnde.setVisibility(View.GONE);
                    hEnde.setText(R.string.ende_offen);
                }
                break;
            case R.id.I_switch_saldo_ignore: // Ignoriere Saldo bei Berechnungen?
                // Muss neuberechnen, wenn sich der Status geändert hat
                if (mArbeitsplatz.isOptionSet(64) != checked)
                    mArbeitsplatz.setNeuberechnung();

                // The option must be stored only after the comparison above, or the old and new
                // state would always match and no recalculation would be requested.
                mArbeitsplatz.setOption(64, checked);
                if (checked) { // Saldo nicht setzen
                    hSaldoIgnore.setText(R.string.reset_saldo_on);
                    cStartsaldo.setVisibility(View.GONE);
                    cIgnoreMinus.setVisibility(View.VISIBLE);
                    cIgnorePlus.setVisibility(View.VISIBLE);
                    // Ignoring the saldo discards the stored start saldo; turning the option off
                    // again shows 0, not the earlier value.
                    mArbeitsplatz.setStartsaldo(0);
                } else { // Saldobetrag nutzen
                    hSaldoIgnore.setText(R.string.reset_saldo_off);
                    cStartsaldo.setVisibility(View.VISIBLE);
                    cIgnoreMinus.setVisibility(View.GONE);
                    cIgnorePlus.setVisibility(View.GONE);
                    wStartsaldo.setText(new Uhrzeit(mArbeitsplatz.getStartsaldo())
                            .getStundenString(false, mArbeitsplatz.isOptionSet(Arbeitsplatz.OPT_ANZEIGE_DEZIMAL)));
                }
                break;
            case R.id.I_switch_auto_auszahlung:
                mArbeitsplatz.setAutoAuszahlung(checked);
                if (checked) {
                    // Without a first month the payout starts with the current month.
                    if (mArbeitsplatz.getAutoAuzahlungAb() <= 0) {
                        mArbeitsplatz.setAutoAuszahlungAb(ASettings.aktDatum.get(Calendar.YEAR) * 100
                                + ASettings.aktDatum.get(Calendar.MONTH));
                    }
                    wAutoAuszahlungAb.setVisibility(View.VISIBLE);
                    wAutoAuszahlungAb.setText(new Datum(mArbeitsplatz.getAutoAuzahlungAb() / 100,
                            mArbeitsplatz.getAutoAuzahlungAb() % 100, 1, mArbeitsplatz.getWochenbeginn())
                            .getString_Monat_Jahr(1, true));
                } else {
                    wAutoAuszahlungAb.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Setze die gewünschte Zahl in den übergeordneten <b>View</b>
     *
     * @param reference der Verweis auf den relevanten View
     * @param aNumber   der ganzzahlige Teil
     * @param aDecimal  die Nachkommastellen
     * @param isNegativ ob die Zahl negativ ist
     * @param fullNumber der gesamte Wert
     */
    @Override
    public void onDialogNumberSet(int reference, final BigInteger aNumber, final double aDecimal,
                                  @SuppressWarnings("unused") final boolean isNegativ,
                                  final BigDecimal fullNumber) {

        switch (reference) {
            case R.id.I_wert_monatsbeginn: // Änderung des Tags für den Monatsbeginn

                // A recalculation is requested only when setMonatsbeginn returns true. The text is
                // read back from the workplace so it shows the stored value.
                mArbeitsplatz.setMonatsbeginn((aNumber.intValue()));
                wMonatsbeginn.setText(getString(R.string.hint_monatsbeginn,
                        mArbeitsplatz.getMonatsbeginn()));
                break;

            case R.id.I_wert_startsaldo: // Setze einen neuen Startsaldo
                // Erzeuge Uhrzeit aus den Daten des Pickers
                final Uhrzeit mZeit = new Uhrzeit(fullNumber.floatValue());

                // The picker value is ambiguous: the digits after the point may be decimal hours
                // or minutes. A fraction above 0.59 cannot be minutes and a zero fraction means
                // the same either way, so both are taken directly. A remembered choice in
                // a_dezimal also skips the question; otherwise the user is asked below.
                if (aDecimal > 0.59
                        || aDecimal == 0.0
                        || ASetup.mPreferenzen.getInt("a_dezimal", 0) != 0) {
                    // Gemerkte Auswahl 2: Nachkommastellen als Minuten übernehmen
                    if (ASetup.mPreferenzen.getInt("a_dezimal", 0) == 2 && Math.abs(aDecimal) <= 0.59) {
                        // With the remembered choice 2 and a fraction up to 0.59, the digits after
                        // the point are read as minutes, e.g. 7.30 becomes 7 hours and 30 minutes.
                        // Otherwise mZeit keeps the value built from fullNumber.
                        mZeit.set(aNumber.intValue(), (int) Math.round(aDecimal * 100.0d));
                    }

                    mArbeitsplatz.setStartsaldo(mZeit.getAlsMinuten());
                    wStartsaldo.setText(mZeit.getStundenString(true, mArbeitsplatz.isOptionSet(Arbeitsplatz.OPT_ANZEIGE_DEZIMAL)));
                } else {
                    final Context context = getContext();

                    // Without a context no dialog is shown and the entered start saldo is dropped.
                    if (context != null) {
                        //Inflate the frage layout
                        final View vFrage = LayoutInflater.from(context).inflate(R.layout.fragment_dialog_frage_zeit, null);

                        AlertDialog.Builder frage = new AlertDialog.Builder(context);

                        frage.setView(vFrage);

                        frage.setPositiveButton(mZeit.getStundenString(false, true), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                mArbeitsplatz.setStartsaldo(mZeit.getAlsMinuten());
                                wStartsaldo.setText(mZeit.getStundenString(true, mArbeitsplatz.isOptionSet(Arbeitsplatz.OPT_ANZEIGE_DEZIMAL)));

                                // A ticked "remember" box stores this choice as 1 in a_dezimal,
                                // the minutes choice below as 2, so later entries skip the
                                // question.
                                if (((AppCompatCheckBox) vFrage.findViewById(R.id.F_button_merken)).isChecked()) {
                                    //Preferenz bearbeiten
                                    ASetup.mPreferenzen.edit()
                                            .putInt("a_dezimal", 1).apply();
                                }

                            }
                        });

                        // Bestimme die richtigen 100stel aus der Dezimalzahl. Es kann sein, das durch die Wandlung Rundungsfehler entstehen.
                        int a = (int) Math.round(aDecimal * 100.0d);
                        // The sign is dropped for the button label only, since a -= a * 2 is the
                        // same as a = -a; e.g. -30 becomes 30. Rounding first turns 0.3 * 100 =
                        // 30.000000000000004 into 30.
                        if (a < 0) {
                            a -= a * 2;
                        }
                        frage.setNegativeButton(aNumber + ":" + String.valueOf(a), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // This choice reads the digits after the point as minutes, e.g.
                                // aNumber 7 and aDecimal 0.3 give 7 hours and 30 minutes.
                                mZeit.set(aNumber.intValue(), (int) Math.round(aDecimal * 100.0d));
                                mArbeitsplatz.setStartsaldo(mZeit.getAlsMinuten());
                                wStartsaldo.setText(mZeit.getStundenString(true, mArbeitsplatz.isOptionSet(Arbeitsplatz.OPT_ANZEIGE_DEZIMAL)));

                                if (((AppCompatCheckBox) vFrage.findViewById(R.id.F_button_merken)).isChecked()) {
                                    //Preferenz bearbeiten
                                    ASetup.mPreferenzen.edit()
                                            .putInt("a_dezimal", 2).apply();
                                }
                            }
                        });

                        AlertDialog alert = frage.create();
                        alert.show();
                    }
                }
                break;

            case R.id.I_wert_ueber_pauschal:
                mArbeitsplatz.setUeberstundenPauschal(new Uhrzeit(fullNumber.floatValue()).getAlsMinuten());
                wUeberPauschal.setText(new Uhrzeit(mArbeitsplatz.getUeberstundenPauschal())
                        .getStundenString(true, mArbeitsplatz.isOptionSet(Arbeitsplatz.OPT_ANZEIGE_DEZIMAL)));
                break;
        }
    }

    /**
     * @param dialog      CalendarDatePickerDialogFragment
     * @param year        gewähltes Jahr
     * @param monthOfYear gewählter Monat
     * @param dayOfMonth  gewählter Tag
     */
    @Override
    public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {

        Calendar datum = Calendar.getInstance();
        // The time of day is set to 00:00:00, but the milliseconds keep the value taken from
        // Calendar.getInstance.
        datum.set(year, monthOfYear, dayOfMonth, 0, 0, 0);

        String tag = null;

        try {
            tag = dialog.getTag();
        } catch (IllegalStateException e) {
            //nothing
        }

        if (tag != null) {
            // Every tag other than the start tag is handled as the end date. If the tag cannot be
            // read, the picked date is ignored.
            if (tag.equals(getString(R.string.beginn))) {
                wBeginn.setText(new Datum(datum, mArbeitsplatz.getWochenbeginn()).getString_Datum(mContext));

                // Whether the init_fin key exists is handed to the workplace, which marks the
                // recalculation itself.
                mArbeitsplatz.setSartdatum(datum.getTime(),
                        ASetup.mPreferenzen.contains("init_fin"));
            } else if (tag.equals(getString(R.string.auszahlung_auto_ab))) {
                mArbeitsplatz.setAutoAuszahlungAb(year * 100 + monthOfYear + 1);
                wAutoAuszahlungAb.setText(new Datum(year, monthOfYear + 1, 1, mArbeitsplatz.getWochenbeginn())
                        .getString_Monat_Jahr(1, true));
            } else {
                wEnde.setText(new Datum(datum, mArbeitsplatz.getWochenbeginn()).getString_Datum(mContext));
                mArbeitsplatz.setEnddatum(datum.getTime());

                // Der letzte Anzeigetag darf nicht nach dem Enddatum liegen
                if (ASettings.letzterAnzeigeTag.liegtNach(mArbeitsplatz.getEndDatum()))
                    ASettings.letzterAnzeigeTag.set(mArbeitsplatz.getEndDatum().getTime());

                if (mArbeitsplatz.isEndeAufzeichnung(ASettings.aktDatum)) {
                    mCallback.onEndeAufzeichnungChanged(true);
                    wBeginn.setEnabled(false);
                    wWochenbeginn.setEnabled(false);
                    wMonatsbeginn.setEnabled(false);
                    sSaldoIgnore.setEnabled(false);
                    wStartsaldo.setEnabled(false);
                } else {
                    mCallback.onEndeAufzeichnungChanged(false);
                    wBeginn.setEnabled(true);
                    wWochenbeginn.setEnabled(true);
                    wMonatsbeginn.setEnabled(true);
                    sSaldoIgnore.setEnabled(true);
                    wStartsaldo.setEnabled(true);
                }
            }
        }
    }

    /**
     * Ein Item im Spinner wurde gewählt
     *
     * @param spinnerView der betroffene <b>Spinner</b>
     * @param itemView    die angeklickte <b>View</b>
     * @param aPosition   die Position des Items im Spinner
     * @param aId         die Identifikation<b>Long</b>
     */
    @Override
    public void onItemSelected(AdapterView<?> spinnerView, @SuppressWarnings("unused") View itemView,
                               int aPosition, @SuppressWarnings("unused") long aId) {
        // Ereignisse des Spinners je nach dessen ID zuordnen
        switch (spinnerView.getId()) {

            // Behandle den Wochenbeginn
            case R.id.I_spinner_wochenbeginn:

                //Textfarbe setzen
                TextView spinnerText = (TextView) spinnerView.getChildAt(0);
                // The first child may not exist yet while the spinner has not been laid out.
                if (spinnerText != null) {
                    spinnerText.setTextColor(getResources().getColor(android.R.color.darker_gray));
                }
                // Spinner positions start at 0, week days here at 1, e.g. position 0 is stored as
                // 1. This is the inverse of the selection made in onResume.
                mArbeitsplatz.setWochenbeginn(aPosition + 1);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }

    /**
     * onEndeAufzeichnungChanged reports whether recording has ended at ASettings.aktDatum;
     * onSettingChaged is called with the key of a changed setting.
     */
    public interface InitAufzeichnungCallbacks {
        void onEndeAufzeichnungChanged(Boolean ist);

        void onSettingChaged(String key, int value);
    }
}
