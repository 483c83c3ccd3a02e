package dordenex.arbeitszeiterfassung2;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.app.backup.BackupManager;
import android.database.Cursor;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.calendardatepicker.MonthAdapter;
import com.codetroopers.betterpickers.numberpicker.NumberPickerBuilder;
import com.codetroopers.betterpickers.numberpicker.NumberPickerDialogFragment;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.Objects;

/**
 * Ein {@link Fragment} für die Anzeige von Arbeitsjahr
 * Fremde Activitys müssen das Callback Interface: {@link ArbeitsjahrCallbacks} implementieren
 * um Änderungen zu übergeben.
 *<br>
 * Benutze: {@link ArbeitsjahrFragment#newInstance} factory mehtode um eine
 * neue Instanz dieses Fragment zu erstellen
 */
public class ArbeitsjahrFragment extends Fragment implements View.OnClickListener, CalendarDatePickerDialogFragment.OnDateSetListener,
                                                                                        NumberPickerDialogFragment.NumberPickerDialogHandlerV2{
    private static final String ARG_JAHR = "jahr";

    private TextView tStunden_Soll;
    private TextView tStunden_Ist;
    private TextView tStunden_Diff;
    private TextView tStunden_Vor;
    private TextView tBez_Ueber;
    private TextView tStunden_Saldo;
    private ExpandableListView lListe;
    private AbwesenheitJahrExpandListAdapter mAbwesenheitListAdapter;
    private MonateJahrExpandListAdapter mMonateListAdapter;
    private AppCompatButton bAbwesenheiten;
    private AppCompatButton bMonate;
    private AppCompatImageView bEditSoll;
    private TextView tUrlaub_Soll;
    private TextView tUrlaub_Ist;
    private TextView tUrlaub_Saldo;
    private TextView tUrlaub_Geplant;
    private TableRow rUrlaub_Geplant;
    private TextView tUrlaub_Rest;
    private TextView tUrlaub_RestIst;
    private TextView tUrlaub_RestSaldo;
    private AppCompatImageView bRsetRest;
    private TableRow zSpesen;
    private TableRow zStrecke;
    private TableRow zZeit;
    private TextView tSpesen;
    private TextView wSpesen;
    private TextView tStrecke;
    private TextView wStrecke;
    private TextView tZeit;
    private TextView wZeit;
    private LinearLayout cSonstige;
    private LinearLayout cArbeitszeit;
    private LinearLayout cUrlaub;
    private TextView tDatum;

    private Arbeitsjahr_summe mJahr;
    private Boolean mSichtbar=true;
    private SummJahrTask mTask=null;               //Task zum ermitteln der Jahressumme

    /**
     * The year goes into the arguments Bundle rather than a field because the framework recreates
     * the fragment through the empty constructor and restores only the arguments.
     */
    public static ArbeitsjahrFragment newInstance(int jahr, ArbeitsjahrCallbacks callback) {
        ArbeitsjahrFragment fragment = new ArbeitsjahrFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_JAHR, jahr);
        fragment.setArguments(args);
        // mCallback is static, so every instance uses the callback from the most recent
        // newInstance call. It is set only here, so an instance the framework recreates on its own
        // keeps whatever callback was last stored.
        mCallback = callback;
        return fragment;
    }

    public ArbeitsjahrFragment() {
        // leerer Konstruktor wird gebraucht
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_jahr, container, false);
        tDatum = root.findViewById(R.id.J_wert_datum);
        cArbeitszeit = root.findViewById(R.id.J_box_azeit);
        tStunden_Soll = root.findViewById(R.id.J_wert_azeit_soll);
        tStunden_Ist = root.findViewById(R.id.J_wert_azeit_ist);
        tStunden_Diff = root.findViewById(R.id.J_wert_azeit_diff);
        tStunden_Vor = root.findViewById(R.id.J_wert_azeit_svor);
        tStunden_Saldo = root.findViewById(R.id.J_wert_azeit_saldo);
        tBez_Ueber = root.findViewById(R.id.J_wert_bezueber);
        bAbwesenheiten = root.findViewById(R.id.J_button_abwesenheit);
        bMonate = root.findViewById(R.id.J_button_monat);
        bEditSoll = root.findViewById(R.id.J_button_urlaub_soll);
        cUrlaub = root.findViewById(R.id.J_box_urlaub);
        tUrlaub_Soll = root.findViewById(R.id.J_wert_urlaub_soll);
        tUrlaub_Ist = root.findViewById(R.id.J_wert_urlaub_ist);
        tUrlaub_Saldo = root.findViewById(R.id.J_wert_urlaub_saldo);
        tUrlaub_Geplant = root.findViewById(R.id.J_wert_urlaub_geplant);
        rUrlaub_Geplant = root.findViewById(R.id.J_row_urlaub_geplant);
        tUrlaub_Rest = root.findViewById(R.id.J_wert_urlaub_rest);
        tUrlaub_RestIst = root.findViewById(R.id.J_wert_urlaub_restist);
        tUrlaub_RestSaldo = root.findViewById(R.id.J_wert_urlaub_restsaldo);
        bRsetRest = root.findViewById(R.id.J_button_urlaub_rest);
        cSonstige = root.findViewById(R.id.J_box_sonstige);
        zSpesen = root.findViewById(R.id.J_zeile_spesen);
        zStrecke = root.findViewById(R.id.J_zeile_strecke);
        zZeit = root.findViewById(R.id.J_zeile_zeit);
        wSpesen = root.findViewById(R.id.J_wert_spesen);
        wStrecke = root.findViewById(R.id.J_wert_strecke);
        wZeit = root.findViewById(R.id.J_wert_zeit);
        tSpesen = root.findViewById(R.id.J_titel_spesen);
        tStrecke = root.findViewById(R.id.J_titel_strecke);
        tZeit = root.findViewById(R.id.J_titel_zeit);
        lListe = root.findViewById(R.id.J_liste_werte);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Colours and titles come from the global settings on every resume, so changes made
        // elsewhere show up when returning to the fragment.
        cArbeitszeit.setBackgroundColor(Einstellungen.cHintergrundArbeitszeit);
        cUrlaub.setBackgroundColor(Einstellungen.cHintergrundUrlaub);
        if (Einstellungen.isSonstiges) {
            cSonstige.setBackgroundColor(Einstellungen.cHintergrundSonstiges);
            if (Einstellungen.isSpesen) {
                tSpesen.setText(Einstellungen.aktJob.getTitel_Spesen());
            }
            if (Einstellungen.isFahrzeit) {
                tZeit.setText(Einstellungen.aktJob.getTitel_Fahrzeit());
            }
            if (Einstellungen.isStrecke) {
                tStrecke.setText(Einstellungen.aktJob.getTitel_Strecke());
            }
        } else {
            // The whole block for other items is hidden when the job does not use them.
            cSonstige.setVisibility(View.GONE);
        }
        /*
         * Abwesenheiten Adapter vorbereiten
         */
        mAbwesenheitListAdapter = new AbwesenheitJahrExpandListAdapter(getContext());
        mMonateListAdapter = new MonateJahrExpandListAdapter(getContext());
        /*
         * Untere Liste initialisieren
         * falls Daten noch nicht ermittelt wurden, Task starten zum ermitteln der Daten
         */
        if (mJahr == null) {
            // First display: the year's sums are computed off the main thread and updateView runs
            // once they are ready.
            mTask = new SummJahrTask();
            mTask.execute("");
        } else {
            //auf änderungen des Resturlaubes prüfen
            Cursor vorjahr = Einstellungen.Datenbank.rawQuery(" select ist_urlaub, soll_urlaub from jahr where arbeitsplatz = " +
                    mJahr.mArbeitsplatz.getId() + " AND jahr = " + (mJahr.getJahr() - 1) + " LIMIT 1 ", null);
            if (vorjahr.getCount() > 0) {
                vorjahr.moveToFirst();
                // The previous year's leftover vacation is its entitlement minus what was taken,
                // e.g. soll_urlaub 30 and ist_urlaub 24 give 6. If this no longer equals the
                // carry-over held in mJahr, the previous year was edited and the whole year is
                // summed again.
                float resturlaub = vorjahr.getFloat(vorjahr.getColumnIndex("soll_urlaub")) - vorjahr.getFloat(vorjahr.getColumnIndex("ist_urlaub"));
                if (mJahr.getResturlaub() != resturlaub) {
                    mTask = new SummJahrTask();
                    mTask.execute("");
                } else {
                    updateView();
                }
            } else {
                updateView();
            }
            vorjahr.close();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //Task für die Aktualiesierung abbrechen, falls aktiv
        if (mTask != null) {
            // cancel(true) prevents onPostExecute from running, so updateView never touches the
            // views of a destroyed fragment.
            mTask.abbrechen();
        }
    }

    /*
    *  Erzeugt die View Elemente und trägt die Informationen ein
     */
    @SuppressLint("RestrictedApi")
    private void updateView() {
        Uhrzeit mUhrzeit = new Uhrzeit(0);
        Calendar datum = Calendar.getInstance();
        //Startdatum setzen und anzeigen
        datum.set(mJahr.getJahr(), mJahr.getMonatBeginn() - 1, Einstellungen.aktJob.getMonatsbeginn());
        String text = Einstellungen.datumsformat.format(datum.getTime()) + " - ";
        //Enddatumn setzen und anzeigen
        datum.add(Calendar.MONTH, (mJahr.getMonatEnde()-mJahr.getMonatBeginn()));
        // With a month start of 15, the range runs from the 15th of the first month to the 14th of
        // the month after the last. Setting the day before adding the month keeps the day at 14.
        // With a month start of 1, the range ends on the last day of the last month.
        if (Einstellungen.aktJob.getMonatsbeginn() > 1) {
            // Ende ist der Tag vor dem Monatsbeginn im Folgemonat
            datum.set(Calendar.DAY_OF_MONTH, Einstellungen.aktJob.getMonatsbeginn() - 1);
            datum.add(Calendar.MONTH, 1);
        } else {
            datum.set(Calendar.DAY_OF_MONTH, datum.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        text += Einstellungen.datumsformat.format(datum.getTime());
        tDatum.setText(text);
        //Urlaub Soll
        float wert = mJahr.getUrlaubSoll();
        tUrlaub_Soll.setText(Einstellungen.zahlenformat.format(wert));
        if (mJahr.isUrlaubManuell()) {
            tUrlaub_Soll.setTextColor(Einstellungen.cManuellText);
        } else {
            tUrlaub_Soll.setTextColor(Einstellungen.aktJob.getFarbe_Schrift_default());
        }
        //Urlaub Ist
        wert = mJahr.getIstUrlaub();
        tUrlaub_Ist.setText(Einstellungen.zahlenformat.format(wert));
        //Urlaub Saldo
        wert = mJahr.getUrlaubSaldo();
        tUrlaub_Saldo.setText(Einstellungen.zahlenformat.format(wert));
        // Zero uses the default text colour, negative the negative colour, positive the positive
        // colour.
        if (wert == 0) {
            tUrlaub_Saldo.setTextColor(Einstellungen.aktJob.getFarbe_Schrift_default());
        } else if (wert < 0) {
            tUrlaub_Saldo.setTextColor(Einstellungen.cNegativText);//Farbe für negative Zeiten
        } else {
            tUrlaub_Saldo.setTextColor(Einstellungen.cPositivText); //Farbe für positive Zeiten
        }
        //Resturlaub Soll
        wert = mJahr.getResturlaub();
        tUrlaub_Rest.setText(Einstellungen.zahlenformat.format(wert));
        //resturlaub Ist
        float wertrestIst = mJahr.getResturlaubIst();
        tUrlaub_RestIst.setText(Einstellungen.zahlenformat.format(wertrestIst));
        //Resturlaub Saldo
        if (((wert - wertrestIst) > 0) && !(Einstellungen.aktJob.isOptionSet(512))) {
            bRsetRest.setVisibility(View.VISIBLE);
            bRsetRest.setOnClickListener(this);
        } else {
            bRsetRest.setVisibility(View.GONE);
        }

        int aktMonat =0;
        //ist das Jahr in der Vergangenheit, ist der Monat 12
        if(mJahr.getJahr() < Einstellungen.aktDatum.get(Calendar.YEAR)){
            aktMonat =12;
        }
        //ist das Jahr in der Zukunft, gilt für den Verfall das Januar
        else if(mJahr.getJahr() > Einstellungen.aktDatum.get(Calendar.YEAR)){
            aktMonat =1;
        }
        else{
            //...und ist es das aktuelle Jahr, gilt der aktuelle Monat
            aktMonat = Einstellungen.aktDatum.get(Calendar.MONTH);
        }

        wert = wert - wertrestIst;
        tUrlaub_RestSaldo.setText(Einstellungen.zahlenformat.format(wert));
        // The remaining balance is struck through only when it has expired and days are still
        // left. A balance of 0 is never struck through.
        if(mJahr.isUrlaubVerfallen(aktMonat)&&(wert>0)){
            tUrlaub_RestSaldo.setPaintFlags(tUrlaub_RestSaldo.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
        }
        else{
            tUrlaub_RestSaldo.setPaintFlags(tUrlaub_RestSaldo.getPaintFlags()& (~Paint.STRIKE_THRU_TEXT_FLAG));
        }
        // The remaining balance only uses the default or the positive colour; there is no negative
        // colour here.
        if (wert == 0) {
            tUrlaub_RestSaldo.setTextColor(Einstellungen.aktJob.getFarbe_Schrift_default());
        } else {
            tUrlaub_RestSaldo.setTextColor(Einstellungen.cPositivText); //Farbe für positive Zeiten

        }
        //Sofern es genehmigte Urlaubszeiten in der Zukunft gibt werden diese angezeigt
        wert = mJahr.getUrlaubGeplant();
        // The planned-vacation row is hidden when no approved future vacation exists.
        if (wert > 0) {
            tUrlaub_Geplant.setText(Einstellungen.zahlenformat.format(wert));
        } else {
            rUrlaub_Geplant.setVisibility(View.GONE);
        }
        //Soll als DEZ in Uhrzeitformat wandeln (angezeigt wird Std:Min Format []h:mm])
        int wertdez =mJahr.getSoll();
        mUhrzeit.set(wertdez);
        tStunden_Soll.setText(mUhrzeit.getStundenString(false));
        //Ist als DEZ in Uhrzeitformat wandeln (angezeigt wird Std:Min Format []h:mm])
        wertdez =mJahr.getIst();
        mUhrzeit.set(wertdez);
        tStunden_Ist.setText(mUhrzeit.getStundenString(false));
        //Differenz als Ist minus -SOll in Uhrzeitformat wandeln (angezeigt wird Std:Min Format [ -]h:mm])

        mUhrzeit.set(wertdez-mJahr.getSoll());
        tStunden_Diff.setText(mUhrzeit.getStundenString(false));
        if (mUhrzeit.getInt() == 0) {
            tStunden_Diff.setTextColor(Einstellungen.aktJob.getFarbe_Schrift_default());
        } else if (mUhrzeit.getInt() < 0) {
            tStunden_Diff.setTextColor(Einstellungen.cNegativText);//Farbe für negative Zeiten
        } else {
            tStunden_Diff.setTextColor(Einstellungen.cPositivText); //Farbe für positive Zeiten
        }

        //Saldo aus vorherigen Jahren in Uhrzeitformat wandeln (angezeigt wird Std:Min Format [ -]h:mm[)
        wertdez = mJahr.getSaldoVorjahr();
        mUhrzeit.set(wertdez);
        tStunden_Vor.setText(mUhrzeit.getStundenString(false));
        if (mUhrzeit.getInt() == 0) {
            tStunden_Vor.setTextColor(Einstellungen.aktJob.getFarbe_Schrift_default());
        } else if (mUhrzeit.getInt() < 0) {
            tStunden_Vor.setTextColor(Einstellungen.cNegativText);//Farbe für negative Zeiten
        } else {
            tStunden_Vor.setTextColor(Einstellungen.cPositivText); //Farbe für positive Zeiten
        }

        //Ausgezahlte Stunden in Uhrzeitformat wandeln(angezeigt wird Std:Min Format [ -]h:mm])
        wertdez = mJahr.getAusgezahlt();
        mUhrzeit.set(wertdez);
        tBez_Ueber.setText(mUhrzeit.getStundenString(false));
        // Saldo in Uhrzeitformat wandeln (angezeigt wird Std:Min Format [ -]h:mm]))
        wertdez = mJahr.getSaldo();
        mUhrzeit.set(wertdez);
        tStunden_Saldo.setText(mUhrzeit.getStundenString(false));
        if (mUhrzeit.getInt() == 0) {
            tStunden_Saldo.setTextColor(Einstellungen.aktJob.getFarbe_Schrift_default());
        } else if (mUhrzeit.getInt() < 0) {
            tStunden_Saldo.setTextColor(Einstellungen.cNegativText);//Farbe für negative Zeiten
        } else {
            tStunden_Saldo.setTextColor(Einstellungen.cPositivText); //Farbe für positive Zeiten
        }
        //Sonstige Posten anteigen, sofern der Job das vorsieht
        if (Einstellungen.isSonstiges) {
            //Spesen ermittlen
            if (Einstellungen.isSpesen) {
                wSpesen.setText(Einstellungen.waehrungformat.format(mJahr.getSpesen()));
            } else {
                zSpesen.setVisibility(View.GONE);
            }
            //Strecke ermitteln
            if (Einstellungen.isStrecke) {
                wStrecke.setText(Einstellungen.streckeformat.format(mJahr.getStrecke()));
            } else {
                zStrecke.setVisibility(View.GONE);
            }
            //Fahrzeit ermitteln
            if (Einstellungen.isFahrzeit) {
                mUhrzeit.set(mJahr.getZeit());
                wZeit.setText(mUhrzeit.getStundenString(true));
            } else {
                zZeit.setVisibility(View.GONE);
            }
        } else {
            cSonstige.setVisibility(View.GONE);
        }

        //jetzt noch ob Urlaubsanspr.per Hand geändert ist, oder nicht darstellen
        if(mJahr.isUrlaubManuell()){
            bEditSoll.setImageResource(android.R.drawable.ic_menu_revert);
        }
        else {
            bEditSoll.setImageResource(android.R.drawable.ic_menu_edit);
        }
        bEditSoll.setOnClickListener(this);

        lListe.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // -1 means no group has been expanded yet. Expanding a group collapses the previously
            // open one, so at most one group stays open.
            int previousGroup = -1;
            @Override
            public void onGroupExpand(int groupPosition) {
                if(groupPosition != previousGroup)
                    lListe.collapseGroup(previousGroup);
                previousGroup = groupPosition;
            }
        });
        //Adapter initialisieren und als Quelle definieren
        mAbwesenheitListAdapter.setUp(mJahr);
        bAbwesenheiten.setSupportBackgroundTintList(Einstellungen.aktJob.getFarbe_Button_en());
        bAbwesenheiten.setTextColor(Einstellungen.aktJob.getFarbe_Schrift_Knopf());
        bAbwesenheiten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lListe.setAdapter(mAbwesenheitListAdapter);
                bMonate.setSupportBackgroundTintList(Einstellungen.aktJob.getFarbe_Button_en());
                bAbwesenheiten.setSupportBackgroundTintList(Einstellungen.aktJob.getFarbe_Button_dis());
            }
        });
        //Adapter initialisieren und als Quelle definieren
        mMonateListAdapter.setUp(mJahr);
        // The month list is the initial content. The button of the list being shown gets the
        // disabled tint.
        lListe.setAdapter(mMonateListAdapter);
        bMonate.setSupportBackgroundTintList(Einstellungen.aktJob.getFarbe_Button_dis());
        bMonate.setTextColor(Einstellungen.aktJob.getFarbe_Schrift_Knopf());
        bMonate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lListe.setAdapter(mMonateListAdapter);
                bMonate.setSupportBackgroundTintList(Einstellungen.aktJob.getFarbe_Button_dis());
                bAbwesenheiten.setSupportBackgroundTintList(Einstellungen.aktJob.getFarbe_Button_en());
            }
        });
    }

    /**
     * ASynchroner Task (im Hintergund) um die Jahressumme zu ermitteln
     *
     */
    @SuppressLint("StaticFieldLeak")
    private class SummJahrTask extends AsyncTask<String, Integer,Long> {
        ProgressDialog dialog;
        @Override
        protected Long doInBackground(String... strings) {
            if(getArguments() != null) {
                int jahr = getArguments().getInt(ARG_JAHR);
                Datum beginn;
                //Stichtag des zu ermittelnden Zeitraums (Jahr) setzen
                // Wenn das aktuelle Jahr angezeigt wird, gilt das aktuelle Datum
                if(jahr == Einstellungen.aktDatum.get(Calendar.YEAR)){
                    beginn = new Datum(Einstellungen.aktDatum.getCalendar(),Einstellungen.aktJob.getWochenbeginn());
                } else {
                    if (jahr < Einstellungen.aktDatum.get(Calendar.YEAR)) {
                        /*
                        * Jahr in der Vergangenheit:
                        * mit einem Monatsanfang anders als 1 der Tag vor dem Monatsanfang im Januar
                        */
                        if (Einstellungen.aktJob.getMonatsbeginn() > 1) {
                            // Past year with a month start above 1: the day before the month start
                            // in January, e.g. month start 15 gives 14 January.
                            beginn = new Datum(jahr, 1, Einstellungen.aktJob.getMonatsbeginn() - 1, Einstellungen.aktJob.getWochenbeginn());
                        }  else {
                            /*
                             * Ansonsten der 31.12. des Jahres
                             */
                            beginn = new Datum(jahr, 12, 31, Einstellungen.aktJob.getWochenbeginn());
                        }
                    }
                    /*
                     * Jahr in der Zukunft
                     */
                    else {
                        /*
                        * mit einem Monatsanfang anders als 1 der Tag vor dem Monatsanfang im Februar
                        */
                        if (Einstellungen.aktJob.getMonatsbeginn() > 1) {
                            // Future year with a month start above 1: the day before the month
                            // start in February, e.g. month start 15 gives 14 February.
                            beginn = new Datum(jahr, 2, Einstellungen.aktJob.getMonatsbeginn() - 1, Einstellungen.aktJob.getWochenbeginn());
                        }  else {
                            /*
                             * Ansonsten der 31.01. des Jahres
                             */
                            beginn = new Datum(jahr, 1, 31, Einstellungen.aktJob.getWochenbeginn());
                        }
                    }
                }
                //Summierungen der Monate durchführen und dann eine Summe des ganzen Jahres erstellen
                mJahr = new Arbeitsjahr_summe(jahr, Einstellungen.aktJob,beginn);
            }
            return 666L;
        }

        /**
         * Draws the view once the sums are available.
         */
        protected void onPostExecute(Long result) {
            //Liste aktualisieren
            updateView();
        }

        void abbrechen(){
            this.cancel(true);
        }
    }

    public interface ArbeitsjahrCallbacks {
        void onJahrChanged(int jahr);
    }

    private static ArbeitsjahrCallbacks mCallback ;


    @Override
    public void onClick(View v){
        FragmentManager fm;
        switch (v.getId()){
            case R.id.J_button_urlaub_rest:
                fm = getFragmentManager();
                if(fm !=null) {
                    CalendarDatePickerDialogFragment picker = new CalendarDatePickerDialogFragment()
                            .setOnDateSetListener(this)
                            .setPreselectedDate(mJahr.getJahr(),mJahr.verfallMonat-1,mJahr.verfallTag)
                            .setDateRange(new MonthAdapter.CalendarDay(mJahr.getJahr(),0,31),new MonthAdapter.CalendarDay(mJahr.getJahr(),11,31));
                    if (Einstellungen.isThemaDunkel) {
                        picker.setThemeDark();
                    } else {
                        picker.setThemeLight();
                    }
                    // The tag passed here is what onDateSet compares against to recognise this
                    // dialog.
                    picker.show(fm, getString(R.string.resturlaub));
                }
                break;
            case R.id.J_button_urlaub_soll:
                //Der Urlaubsanspruch wurde per Hand eingegeben
                if(mJahr.isUrlaubManuell()) {
                    //also in dem Falle die manuelle Eingabe löschen
                    mJahr.setSollUrlaub(-1);
                    tUrlaub_Soll.setText(Einstellungen.zahlenformat.format(mJahr.getUrlaubSoll()));
                    tUrlaub_Saldo.setText(Einstellungen.zahlenformat.format(mJahr.getUrlaubSaldo()));
                    tUrlaub_Soll.setTextColor(Einstellungen.aktJob.getFarbe_Schrift_default());
                    bEditSoll.setImageResource(android.R.drawable.ic_menu_edit);
                    mCallback.onJahrChanged(mJahr.getJahr());
                }
                else{
                    //ein neuer Wert muss angegeben werden
                    NumberPickerBuilder anpd = new NumberPickerBuilder()
                            .setFragmentManager(getFragmentManager())
                            .setStyleResId(Einstellungen.thPicker)
                            .setMinNumber(BigDecimal.valueOf(0))
                            .setMaxNumber(BigDecimal.valueOf(366))
                            .setPlusMinusVisibility(View.INVISIBLE)
                            .setDecimalVisibility(View.VISIBLE)
                            .setTargetFragment(this)
                            .setReference(R.id.J_button_urlaub_soll);
                    anpd.show();
                }
                break;
        }


    }

    @Override
    public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
        // Only reacts to the dialog opened with the resturlaub tag.
        if(Objects.equals(dialog.getTag(), getString(R.string.resturlaub))){
            // The picker delivers a 0-based month; setVerfall gets it 1-based.
            mJahr.setVerfall(monthOfYear+1, dayOfMonth);
            // Same choice of reference month as in updateView, so the strikethrough matches what
            // updateView would show.
            int aktMonat =0;
            //ist das Jahr in der Vergangenheit, ist der Monat 12
            if(mJahr.getJahr() < Einstellungen.aktDatum.get(Calendar.YEAR)){
                aktMonat =12;
            }
            //ist das Jahr in der Zukunft, gilt für den Verfall das Januar
            else if(mJahr.getJahr() > Einstellungen.aktDatum.get(Calendar.YEAR)){
                aktMonat =1;
            }
            else{
                //...und ist es das aktuelle Jahr, gilt der aktuelle Monat
                aktMonat = Einstellungen.aktDatum.get(Calendar.MONTH);
            }
            if(mJahr.isUrlaubVerfallen(aktMonat)){
                tUrlaub_RestSaldo.setPaintFlags(tUrlaub_RestSaldo.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
            }
            else{
                tUrlaub_RestSaldo.setPaintFlags(tUrlaub_RestSaldo.getPaintFlags()& (~Paint.STRIKE_THRU_TEXT_FLAG));
            }

            requestBackup();
            mCallback.onJahrChanged(mJahr.getJahr());
        }
    }

    @Override
    public void onDialogNumberSet(int reference, BigInteger number, double decimal, boolean isNegative, BigDecimal fullNumber) {
        if(reference == R.id.J_button_urlaub_soll) {
            // The manual entitlement is stored as a float. The views are not redrawn here; the new
            // value reaches the display only through onJahrChanged.
            mJahr.setSollUrlaub(fullNumber.floatValue());
            requestBackup();
            mCallback.onJahrChanged(mJahr.getJahr());
        }
    }

    public void requestBackup() {
        // Tells the Android backup service that app data has changed so a backup gets scheduled.
        BackupManager bm = new BackupManager(getActivity());
        bm.dataChanged();
    }
}
