/*
 * Edits a working month's target time as three linked figures (per-day, per-week and per-month
 * minutes) plus the month's working-day count. setup must run before the dialog is shown, because
 * onCreateDialog reads the workplace, date and Uhrzeit fields it fills; setRetainInstance keeps
 * those fields across rotation, since nothing is written to the Bundle. Clicking a value field
 * opens a number or time picker whose reference is that field's view id. The result returns
 * through onDialogNumberSet or onDialogTimeSet, which update one figure, recompute the dependent
 * ones and refresh the texts with wert_eintragen. OK hands the month Uhrzeit to the listener with
 * the reference, and Cancel reports only the reference.
 */
package dordenex.arbeitszeiterfassung2.arbeitsmonat;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.MinutenInterpretationDialog;
import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.Uhrzeit;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

import com.codetroopers.betterpickers.numberpicker.NumberPickerBuilder;
import com.codetroopers.betterpickers.numberpicker.NumberPickerDialogFragment;
import com.codetroopers.betterpickers.timepicker.TimePickerBuilder;
import com.codetroopers.betterpickers.timepicker.TimePickerDialogFragment;

import java.math.BigDecimal;
import java.math.BigInteger;

import unnamed.TimeSetListener;

public class Fragment_Dialog_Soll extends DialogFragment
        implements View.OnClickListener,
        NumberPickerDialogFragment.NumberPickerDialogHandlerV2,
        TimePickerDialogFragment.TimePickerDialogHandler {

    private EditSollDialogListener listener;         //Listener für die Rückgabe der Daten
    private TextView tv_wsoll, tv_tsoll, tv_msoll, tv_mtage, tv_wert_ergebnis;
    public Arbeitsplatz arbeitsplatz;
    private Datum wert_datum;
    private int referenz;
    private float anz_tage_pro_woche;  // Anzahl Wochen in diesem Monat
    public float anz_tage_im_monat;             // Anzahl Arbeitstage in diesem Monat
    /**
     * Changed in place with set by the recalculation methods; the month object handed to the
     * listener on OK is this same instance.
     */
    public Uhrzeit arbeitszeit_woche_pauschal,
            arbeitszeit_tag_pauschal,
            arbeitszeit_monat_berechnet;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true); // wenn das Fragment gedreht wurde nicht gleich wieder abräumen
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 1. Layout auf Fragment stopfen
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        //lade Fragmentaufbau
        @SuppressLint("InflateParams")
        View rootView = inflater.inflate(R.layout.fragment_edit_soll, null);

        // background color
        rootView.setBackgroundColor(arbeitsplatz.getFarbe_Hintergrund());
        ((TableLayout)rootView.findViewById(R.id.ES_Tabelle)).setBackgroundColor(arbeitsplatz.getFarbe_Hintergrund());

        // These calculation labels (month, weeks, days with their flat times, and the stored
        // result) are written only once below and are not refreshed after edits; wert_eintragen
        // updates only the editable fields.
        TextView tv_kalkmonat = (TextView) rootView.findViewById(R.id.ES_errechnet_monat);
        TextView tv_kalkwoche = (TextView) rootView.findViewById(R.id.ES_errechnet_wochen);
        TextView tv_kalktage = (TextView) rootView.findViewById(R.id.ES_errechnet_tage);
        TextView tv_ergebnis = (TextView) rootView.findViewById(R.id.ES_errechnet_soll);

        tv_mtage = (TextView) rootView.findViewById(R.id.ES_wert_mtage);
        tv_msoll = (TextView) rootView.findViewById(R.id.ES_wert_msoll);
        tv_wsoll = (TextView) rootView.findViewById(R.id.ES_wert_wsoll);
        tv_tsoll = (TextView) rootView.findViewById(R.id.ES_wert_tsoll);

        // ergebnis Feld
        tv_wert_ergebnis = (TextView) rootView.findViewById(R.id.ES_wert_ergebnis);

        // Only these four fields react to clicks; onClick tells them apart by view id.
        tv_mtage.setOnClickListener(this);
        tv_msoll.setOnClickListener(this);
        tv_wsoll.setOnClickListener(this);
        tv_tsoll.setOnClickListener(this);

        // 3. Texte und Werte in die Texfelder schreiben
        tv_ergebnis.setText(arbeitszeit_monat_berechnet.getStundenString(true, arbeitsplatz.isOptionSet(1024)));
        tv_kalkmonat.setText(getString(R.string.wert_monat,wert_datum.getString_Monat_Jahr(arbeitsplatz.getMonatsbeginn(), 1)));
        // The week figure shown is anz_tage_pro_woche, working days divided by five, next to the
        // flat weekly time.
        tv_kalkwoche.setText(getString(R.string.wert_wochen, ASettings.zahlenformat.format(anz_tage_pro_woche), arbeitszeit_woche_pauschal.getStundenString(true, arbeitsplatz.isOptionSet(1024))));
        tv_kalktage.setText(getString(R.string.wert_tage, ASettings.zahlenformat.format(anz_tage_im_monat), arbeitszeit_tag_pauschal.getStundenString(true, arbeitsplatz.isOptionSet(1024) )));

        // Fills the editable fields from the values setup loaded, so the dialog opens with the
        // stored month target rather than a recalculated one.
        wert_eintragen();

        // 4. Build the dialog
        return new AlertDialog.Builder(getActivity())
                .setView(rootView)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Passes the same arbeitszeit_monat_berechnet instance that the edits
                        // changed; the day and week figures are not returned.
                        getListener().onEditSollPositiveClick(getReferenz(), arbeitszeit_monat_berechnet);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        getListener().onEditSollNegativeClick(getReferenz());
                    }
                })
                .create();
    }

    /**
     * Writes the current figures into the editable fields and is called after every change so
     * month, week and day texts agree. The option flag passed to getStundenString is the same one
     * that picks number or time entry for the day field.
     */
    public void wert_eintragen(){

        // 1 Monatsarbeitstage
        tv_mtage.setText(getString(R.string.wert_anzahl_Tage, ASettings.zahlenformat.format(anz_tage_im_monat)));


        tv_msoll.setText(arbeitszeit_monat_berechnet.getStundenString(true, arbeitsplatz.isOptionSet(1024)));
        tv_wsoll.setText(arbeitszeit_woche_pauschal.getStundenString(true, arbeitsplatz.isOptionSet(1024)));
        tv_tsoll.setText(arbeitszeit_tag_pauschal.getStundenString(true, arbeitsplatz.isOptionSet(1024)));
        tv_wert_ergebnis.setText(arbeitszeit_monat_berechnet.getStundenString(true, arbeitsplatz.isOptionSet(1024)));
    }

    // Methods to handle Clicks on the Views
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ES_wert_mtage:
            case R.id.ES_wert_msoll:
            case R.id.ES_wert_wsoll:
                // Working days, month and week share a decimal number picker with minimum 0 and no
                // sign. The label reads days for the day count and hours otherwise, and the view
                // id is the reference so onDialogNumberSet can route the result.
                new NumberPickerBuilder()
                        .setFragmentManager(getFragmentManager())
                        .setStyleResId(ASettings.themePicker)
                        .setLabelText((v.getId() == R.id.ES_wert_mtage)? getString(R.string.tag) : getString(R.string.k_stunde))
                        .setMinNumber(BigDecimal.valueOf(0))
                        .setPlusMinusVisibility(View.INVISIBLE)
                        .setDecimalVisibility(View.VISIBLE)
                        .setTargetFragment(this)
                        .setReference(v.getId())
                        .show();

                break;

            case R.id.ES_wert_tsoll:
                // The day field uses decimal number entry when the workplace option is set and an
                // hours-and-minutes time picker otherwise; only the time picker's result reaches
                // onDialogTimeSet.
                if (arbeitsplatz.isOptionSet(1024)) {
                    // Zahleneingabedialog Stundeneintrag
                    new NumberPickerBuilder()
                            .setFragmentManager(getFragmentManager())
                            .setStyleResId(ASettings.themePicker)
                            .setMinNumber(BigDecimal.valueOf(0))
                            .setLabelText(getString(R.string.k_stunde))
                            .setPlusMinusVisibility(View.INVISIBLE)
                            .setDecimalVisibility(View.VISIBLE)
                            .setReference(v.getId())
                            .setTargetFragment(this)
                            .show();
                }else {
                    // Zieheingabedialog Zeiteintrag
                    new TimePickerBuilder()
                            .setFragmentManager(getFragmentManager())
                            .setTargetFragment(this)
                            .setReference(v.getId())
                            .setStyleResId(ASettings.themePicker)
                            .addTimePickerDialogHandler(this)
                            .show();
                }
                break;

            default:
                break;
        }
    }

    // Methods to receive Values from the Dialogs

    @Override
    public void onDialogNumberSet(int reference, BigInteger number, double decimal,
                                  boolean isNegative, BigDecimal fullNumber) {
        // number=ganzzohliger Teil, decimal=Nachkommastellen, isNegativ=Vorzeichen, fullNumber=benutzereingabe
        if (reference != R.id.ES_wert_mtage) {
            // Hour entries are not applied here; the whole part, fraction and full input go to
            // MinutenInterpretationDialog with a TimeSetListener carrying this fragment and the
            // field id for the answer.
            new MinutenInterpretationDialog(getContext(), arbeitsplatz.isOptionSet(1024), number, decimal, fullNumber, new TimeSetListener(this, reference, (byte) 1));
        }else {
            // Tageseingabe
            setWorkDays(fullNumber.floatValue());
            // Day counts are taken as entered, e.g. 20.5, and only the month time is recomputed
            // from them.
            wert_eintragen();
        }

    }

    /**
     * Routes an Uhrzeit to the setter for the field whose view id is the reference; the day-count
     * field and other ids change nothing, but the texts are refreshed either way.
     */
    private void applyPickedValue(int reference, Uhrzeit uhrzeit){
        switch (reference) {
            case R.id.ES_wert_msoll:
                setMonthMinutes(uhrzeit.getAlsMinuten());
                break;

            case R.id.ES_wert_tsoll:
                setDayMinutes(uhrzeit.getAlsMinuten());
                break;

            case R.id.ES_wert_wsoll:
                setWeekMinutes(uhrzeit.getAlsMinuten());
                break;
            default:
                break;
        }

        wert_eintragen();
    }


    @Override
    public void onDialogTimeSet(int reference, int hourOfDay, int minute) {

        // Only the day field opens a time picker, so the reference is not checked and the hours
        // and minutes always set the day time.
        setDayMinutes(new Uhrzeit(hourOfDay, minute).getAlsMinuten());
        wert_eintragen();

    }

    /**
     * Month drives day: day = month / working days, rounded, e.g. 9600 min over 20 days gives 480;
     * the week is then day × 5 for model 1, else day × the workplace's working days per week, e.g.
     * 480 × 5 = 2400. With 0 working days the float division gives Infinity, which Math.round
     * turns into Integer.MAX_VALUE, or NaN and 0 if the month is also 0.
     */
    private void setMonthMinutes(int minute) {
        arbeitszeit_monat_berechnet.set(minute);
        arbeitszeit_tag_pauschal.set(Math.round(arbeitszeit_monat_berechnet.getAlsMinuten() / anz_tage_im_monat));
        if (arbeitsplatz.getModell() == 1)
            arbeitszeit_woche_pauschal.set(Math.round(arbeitszeit_tag_pauschal.getAlsMinuten() * 5));
        else
            arbeitszeit_woche_pauschal.set(Math.round(arbeitszeit_tag_pauschal.getAlsMinuten() * arbeitsplatz.getAnzahl_Arbeitstage_Woche()));
    }

    /**
     * Day drives both others: month = working days × day, e.g. 21.5 × 480 = 10320, and the week as
     * in setMonthMinutes.
     */
    public void setDayMinutes(int minute) {
        arbeitszeit_tag_pauschal.set(minute);
        arbeitszeit_monat_berechnet.set(Math.round(anz_tage_im_monat * arbeitszeit_tag_pauschal.getAlsMinuten()));
        if (arbeitsplatz.getModell() == 1)
            arbeitszeit_woche_pauschal.set(Math.round(arbeitszeit_tag_pauschal.getAlsMinuten() * 5));
        else
            arbeitszeit_woche_pauschal.set(Math.round(arbeitszeit_tag_pauschal.getAlsMinuten() * arbeitsplatz.getAnzahl_Arbeitstage_Woche()));
    }

    /**
     * Changes only the day count and the month total; the flat day and week times stay, e.g. 19
     * days at 480 give 9120.
     */
    private void setWorkDays(float days) {
        anz_tage_im_monat = days;
        arbeitszeit_monat_berechnet.set(Math.round(anz_tage_im_monat * arbeitszeit_tag_pauschal.getAlsMinuten()));
    }

    /**
     * Week drives day, then month: model 1 divides by 5f so the quotient stays fractional before
     * rounding, e.g. 2400 / 5 = 480 and 20 days × 480 = 9600; other models divide by the
     * workplace's working days per week.
     */
    private void setWeekMinutes(int minute) {
        arbeitszeit_woche_pauschal.set(minute);
        if (arbeitsplatz.getModell() == 1)
            arbeitszeit_tag_pauschal.set(Math.round(arbeitszeit_woche_pauschal.getAlsMinuten() / 5f));
        else
            arbeitszeit_tag_pauschal.set(Math.round(arbeitszeit_woche_pauschal.getAlsMinuten() / arbeitsplatz.getAnzahl_Arbeitstage_Woche()));
        arbeitszeit_monat_berechnet.set(Math.round(anz_tage_im_monat * arbeitszeit_tag_pauschal.getAlsMinuten()));
    }

    /**
     * @param istmonat      Der Arbeitsmonat, dessen Sollstunden bearbeitet werden
     * @param daten         Enthält die Angaben, die sich im Arbeitsplatz befinden
     * @param listener      DialogListener
     * @param idbutton      Identifikationsnummer für das gefragte Item
     */
    public void setup(Arbeitsmonat istmonat, Arbeitsplatz daten, EditSollDialogListener listener, int idbutton) {
        arbeitsplatz = daten;
        // First day of the month, with the workplace's week start, used for the month caption.
        wert_datum = new Datum(istmonat.getJahr(), istmonat.getMonat(), 1, arbeitsplatz.getWochenbeginn());
        arbeitszeit_woche_pauschal = new Uhrzeit(arbeitsplatz.getWochenSollstunden());
        // Feeds every recalculation; the month target is loaded separately from istmonat, so it
        // need not equal days × day until the user edits a figure.
        anz_tage_im_monat = istmonat.getArbeitstage(true);
        // E.g. 21 working days give 4.2, shown as the week count in the dialog.
        anz_tage_pro_woche =anz_tage_im_monat /5;
        arbeitszeit_tag_pauschal = new Uhrzeit(arbeitsplatz.getSollstundenTagPauschal());
        arbeitszeit_monat_berechnet = new Uhrzeit(istmonat.getSollMinuten());
        this.listener = listener;
        referenz = idbutton;
    }

    private int getReferenz() {
        return referenz;
    }
    private EditSollDialogListener getListener(){
        return listener;
    }

    /**
     * Implemented by the caller passed to setup; the positive callback receives the edited month
     * Uhrzeit, the negative one only the reference.
     */
    public interface EditSollDialogListener {
        void onEditSollPositiveClick(int referenz, Uhrzeit uhrzeit);
        void onEditSollNegativeClick(int referenz);

    }
}
