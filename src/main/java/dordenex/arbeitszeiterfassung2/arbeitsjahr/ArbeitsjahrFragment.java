package dordenex.arbeitszeiterfassung2.arbeitsjahr;

import android.annotation.SuppressLint;
import android.app.backup.BackupManager;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.calendardatepicker.MonthAdapter;
import com.codetroopers.betterpickers.numberpicker.NumberPickerBuilder;
import com.codetroopers.betterpickers.numberpicker.NumberPickerDialogFragment;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.Uhrzeit;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.ZusatzWertViewAdapter;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

import unnamed.ArbeitszeitTask;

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

    public Context context;
    /**
     * Summary folded away (portrait only), kept in the preference "opt_anz_j_compact".
     */
    public boolean isCompact;

    public TextView textDatum;
    public ImageView iconFold;
    public LinearLayout boxSollIst;
    public TextView textAzeitSoll;
    public TextView textAzeitIst;
    public TextView textAzeitDiff;
    public TextView textAzeitSaldoVor;
    public TextView textAzeitSaldo;
    public TextView textAzeitSaldoAkt;
    public TextView textBezahlteUeberstunden;
    public ExpandableListView listeWerte;
    public AbwesenheitJahrAdapter abwesenheitAdapter;
    public MonateJahrExpandListAdapter monateAdapter;
    public AppCompatButton buttonAbwesenheit;
    public AppCompatButton buttonMonat;
    public AppCompatImageView buttonUrlaubSoll;
    public TextView textUrlaubSoll;
    public TextView textUrlaubIst;
    public TextView textUrlaubSaldo;
    public TextView textUrlaubGeplant;
    public TableRow rowUrlaubGeplant;
    public TextView textUrlaubRest;
    public TextView textUrlaubRestIst;
    public TextView textUrlaubRestSaldo;
    public AppCompatImageView buttonUrlaubRest;
    public LinearLayout boxSonstige;
    public LinearLayout zeileVerdienst;
    public TextView textVerdienst;
    public RecyclerView listeZusatzwerte;

    /**
     * Die Jahressumme; null bis sie im Hintergrund (DispatchRunnable 0) ermittelt ist.
     */
    public Arbeitsjahr_summe arbeitsjahrSumme;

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
        context = getContext();
        // die Views bindet ArbeitszeitTask 2, sobald die Einstellungen geladen sind
        return inflater.inflate(R.layout.fragment_jahr, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        /*
         * falls Daten noch nicht ermittelt wurden, werden sie im Hintergrund ermittelt,
         * sonst wird die Anzeige aktualisiert
         */
        ASettings.init(context, new ArbeitszeitTask(this, (byte) 2));
    }

    /**
     * Das angezeigte Jahr aus den Argumenten.
     */
    public int getJahr() {
        return (getArguments() != null) ? getArguments().getInt(ARG_JAHR) : 0;
    }

    /**
     * Die Jahressumme ist ermittelt: anzeigen, sofern das Fragment noch angezeigt wird.
     */
    public void refreshView() {
        if (isAdded()) {
            updateAnzeige();
        }
    }

    /*
    *  Erzeugt die View Elemente und trägt die Informationen ein
     */
    @SuppressLint("RestrictedApi")
    public void updateAnzeige() {
        Uhrzeit mUhrzeit = new Uhrzeit(0);
        boolean dezimal = ASettings.aktJob.isOptionSet(1024);
        DateFormat datumsformat = android.text.format.DateFormat.getMediumDateFormat(context);
        Calendar datum = Calendar.getInstance();
        //Startdatum setzen und anzeigen
        datum.set(arbeitsjahrSumme.getJahr(), arbeitsjahrSumme.getMonatBeginn() - 1, ASettings.aktJob.getMonatsbeginn());
        String text = datumsformat.format(datum.getTime()) + " - ";
        //Enddatumn setzen und anzeigen
        datum.add(Calendar.MONTH, (arbeitsjahrSumme.getMonatEnde()-arbeitsjahrSumme.getMonatBeginn()));
        // With a month start of 15, the range runs from the 15th of the first month to the 14th of
        // the month after the last. Setting the day before adding the month keeps the day at 14.
        // With a month start of 1, the range ends on the last day of the last month.
        if (ASettings.aktJob.getMonatsbeginn() > 1) {
            // Ende ist der Tag vor dem Monatsbeginn im Folgemonat
            datum.set(Calendar.DAY_OF_MONTH, ASettings.aktJob.getMonatsbeginn() - 1);
            datum.add(Calendar.MONTH, 1);
        } else {
            datum.set(Calendar.DAY_OF_MONTH, datum.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        text += datumsformat.format(datum.getTime());
        textDatum.setText(text);
        //Urlaub Soll
        float wert = arbeitsjahrSumme.getUrlaubSoll();
        textUrlaubSoll.setText(ASettings.zahlenformat.format(wert));
        if (arbeitsjahrSumme.sollManuell) {
            textUrlaubSoll.setTextColor(ASettings.cManuellText);
        } else {
            textUrlaubSoll.setTextColor(ASettings.aktJob.getFarbe_Schrift_default());
        }
        //Urlaub Ist
        wert = arbeitsjahrSumme.getIstUrlaub();
        textUrlaubIst.setText(ASettings.zahlenformat.format(wert));
        //Urlaub Saldo
        wert = arbeitsjahrSumme.getUrlaubSaldo();
        textUrlaubSaldo.setText(ASettings.zahlenformat.format(wert));
        // Zero uses the default text colour, negative the negative colour, positive the positive
        // colour.
        if (wert == 0) {
            textUrlaubSaldo.setTextColor(ASettings.aktJob.getFarbe_Schrift_default());
        } else if (wert < 0) {
            textUrlaubSaldo.setTextColor(ASettings.cNegativText);//Farbe für negative Zeiten
        } else {
            textUrlaubSaldo.setTextColor(ASettings.cPositivText); //Farbe für positive Zeiten
        }
        //Resturlaub Soll
        wert = arbeitsjahrSumme.getResturlaub();
        textUrlaubRest.setText(ASettings.zahlenformat.format(wert));
        //resturlaub Ist
        float wertrestIst = arbeitsjahrSumme.getResturlaubIst();
        textUrlaubRestIst.setText(ASettings.zahlenformat.format(wertrestIst));
        //Resturlaub Saldo
        if (((wert - wertrestIst) > 0) && !(ASettings.aktJob.isOptionSet(512))) {
            buttonUrlaubRest.setVisibility(View.VISIBLE);
            buttonUrlaubRest.setOnClickListener(this);
        } else {
            buttonUrlaubRest.setVisibility(View.GONE);
        }

        int aktMonat =0;
        //ist das Jahr in der Vergangenheit, ist der Monat 12
        if(arbeitsjahrSumme.getJahr() < ASettings.aktDatum.get(Calendar.YEAR)){
            aktMonat =12;
        }
        //ist das Jahr in der Zukunft, gilt für den Verfall das Januar
        else if(arbeitsjahrSumme.getJahr() > ASettings.aktDatum.get(Calendar.YEAR)){
            aktMonat =1;
        }
        else{
            //...und ist es das aktuelle Jahr, gilt der aktuelle Monat
            aktMonat = ASettings.aktDatum.get(Calendar.MONTH);
        }

        wert = wert - wertrestIst;
        textUrlaubRestSaldo.setText(ASettings.zahlenformat.format(wert));
        // The remaining balance is struck through only when it has expired and days are still
        // left. A balance of 0 is never struck through.
        if(arbeitsjahrSumme.isUrlaubVerfallen(aktMonat)&&(wert>0)){
            textUrlaubRestSaldo.setPaintFlags(textUrlaubRestSaldo.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
        }
        else{
            textUrlaubRestSaldo.setPaintFlags(textUrlaubRestSaldo.getPaintFlags()& (~Paint.STRIKE_THRU_TEXT_FLAG));
        }
        // The remaining balance only uses the default or the positive colour; there is no negative
        // colour here.
        if (wert == 0) {
            textUrlaubRestSaldo.setTextColor(ASettings.aktJob.getFarbe_Schrift_default());
        } else {
            textUrlaubRestSaldo.setTextColor(ASettings.cPositivText); //Farbe für positive Zeiten

        }
        //Sofern es genehmigte Urlaubszeiten in der Zukunft gibt werden diese angezeigt
        wert = arbeitsjahrSumme.getUrlaubGeplant();
        // The planned-vacation row is hidden when no approved future vacation exists.
        if (wert > 0) {
            textUrlaubGeplant.setText(ASettings.zahlenformat.format(wert));
        } else {
            rowUrlaubGeplant.setVisibility(View.GONE);
        }
        //Soll als DEZ in Uhrzeitformat wandeln (angezeigt wird Std:Min Format []h:mm])
        int wertdez =arbeitsjahrSumme.getSoll();
        mUhrzeit.set(wertdez);
        textAzeitSoll.setText(mUhrzeit.getStundenString(false, dezimal));
        //Ist als DEZ in Uhrzeitformat wandeln (angezeigt wird Std:Min Format []h:mm])
        wertdez =arbeitsjahrSumme.getIst();
        mUhrzeit.set(wertdez);
        textAzeitIst.setText(mUhrzeit.getStundenString(false, dezimal));
        //Differenz als Ist minus -SOll in Uhrzeitformat wandeln (angezeigt wird Std:Min Format [ -]h:mm])

        mUhrzeit.set(wertdez-arbeitsjahrSumme.getSoll());
        textAzeitDiff.setText(mUhrzeit.getStundenString(false, dezimal));
        if (mUhrzeit.getAlsMinuten() == 0) {
            textAzeitDiff.setTextColor(ASettings.aktJob.getFarbe_Schrift_default());
        } else if (mUhrzeit.getAlsMinuten() < 0) {
            textAzeitDiff.setTextColor(ASettings.cNegativText);//Farbe für negative Zeiten
        } else {
            textAzeitDiff.setTextColor(ASettings.cPositivText); //Farbe für positive Zeiten
        }

        //Saldo aus vorherigen Jahren in Uhrzeitformat wandeln (angezeigt wird Std:Min Format [ -]h:mm[)
        wertdez = arbeitsjahrSumme.getSaldoVorjahr();
        mUhrzeit.set(wertdez);
        textAzeitSaldoVor.setText(mUhrzeit.getStundenString(false, dezimal));
        if (mUhrzeit.getAlsMinuten() == 0) {
            textAzeitSaldoVor.setTextColor(ASettings.aktJob.getFarbe_Schrift_default());
        } else if (mUhrzeit.getAlsMinuten() < 0) {
            textAzeitSaldoVor.setTextColor(ASettings.cNegativText);//Farbe für negative Zeiten
        } else {
            textAzeitSaldoVor.setTextColor(ASettings.cPositivText); //Farbe für positive Zeiten
        }

        //Ausgezahlte Stunden in Uhrzeitformat wandeln(angezeigt wird Std:Min Format [ -]h:mm])
        wertdez = arbeitsjahrSumme.getAusgezahlt();
        mUhrzeit.set(wertdez);
        textBezahlteUeberstunden.setText(mUhrzeit.getStundenString(false, dezimal));
        // Saldo in Uhrzeitformat wandeln (angezeigt wird Std:Min Format [ -]h:mm]))
        wertdez = arbeitsjahrSumme.getSaldo();
        mUhrzeit.set(wertdez);
        textAzeitSaldo.setText(mUhrzeit.getStundenString(false, dezimal));
        if (mUhrzeit.getAlsMinuten() == 0) {
            textAzeitSaldo.setTextColor(ASettings.aktJob.getFarbe_Schrift_default());
        } else if (mUhrzeit.getAlsMinuten() < 0) {
            textAzeitSaldo.setTextColor(ASettings.cNegativText);//Farbe für negative Zeiten
        } else {
            textAzeitSaldo.setTextColor(ASettings.cPositivText); //Farbe für positive Zeiten
        }
        // aktueller Saldo nur im laufenden Jahr
        if (arbeitsjahrSumme.getJahr() == ASettings.aktDatum.get(Calendar.YEAR)) {
            mUhrzeit.set(arbeitsjahrSumme.saldoAktuell);
            textAzeitSaldoAkt.setText(mUhrzeit.getStundenString(false, dezimal));
            if (mUhrzeit.getAlsMinuten() == 0) {
                textAzeitSaldoAkt.setTextColor(ASettings.aktJob.getFarbe_Schrift_default());
            } else if (mUhrzeit.getAlsMinuten() < 0) {
                textAzeitSaldoAkt.setTextColor(ASettings.cNegativText);
            } else {
                textAzeitSaldoAkt.setTextColor(ASettings.cPositivText);
            }
        } else {
            textAzeitSaldoAkt.setVisibility(View.GONE);
        }
        //Sonstige Posten anzeigen, sofern der Job das vorsieht: Verdienst und die Summen der Zusatzfelder
        if (ASettings.isVerdienst || ASettings.isZusatzfelder) {
            if (ASettings.isVerdienst) {
                textVerdienst.setText(ASettings.waehrungformat.format(arbeitsjahrSumme.getVerdienst()));
            } else {
                zeileVerdienst.setVisibility(View.GONE);
            }
            if (ASettings.isZusatzfelder) {
                listeZusatzwerte.setLayoutManager(new GridLayoutManager(context, 1));
                listeZusatzwerte.setAdapter(new ZusatzWertViewAdapter(arbeitsjahrSumme.mZusatzwerteJahresSumme.getListe(), null, ZusatzWertViewAdapter.VIEW_KOPF));
            } else {
                listeZusatzwerte.setVisibility(View.GONE);
            }
        } else {
            boxSonstige.setVisibility(View.GONE);
        }

        //jetzt noch ob Urlaubsanspr.per Hand geändert ist, oder nicht darstellen
        if(arbeitsjahrSumme.sollManuell){
            buttonUrlaubSoll.setImageResource(android.R.drawable.ic_menu_revert);
        }
        else {
            buttonUrlaubSoll.setImageResource(android.R.drawable.ic_menu_edit);
        }
        buttonUrlaubSoll.setOnClickListener(this);

        listeWerte.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // -1 means no group has been expanded yet. Expanding a group collapses the previously
            // open one, so at most one group stays open.
            int previousGroup = -1;
            @Override
            public void onGroupExpand(int groupPosition) {
                if(groupPosition != previousGroup)
                    listeWerte.collapseGroup(previousGroup);
                previousGroup = groupPosition;
            }
        });
        //Adapter initialisieren und als Quelle definieren:
        //alle Abwesenheiten mit Summe > 0 erzeugen eine Group im Adapter
        abwesenheitAdapter.arbeitsjahrSumme = arbeitsjahrSumme;
        abwesenheitAdapter.abwesenheiten.clear();
        abwesenheitAdapter.werte.clear();
        for (int i = 0; i < abwesenheitAdapter.abwesenheitListe.getMenge(); i++) {
            ArrayList<Float> mWert = arbeitsjahrSumme.getAbwesenheitMonate(i);
            if (mWert != null && mWert.get(0) > 0) {
                abwesenheitAdapter.abwesenheiten.add(abwesenheitAdapter.abwesenheitListe.get(i));
                abwesenheitAdapter.werte.add(mWert);
            }
        }
        // The button of the list being shown is selected, which gives it the grey tint.
        ViewCompat.setBackgroundTintList(buttonAbwesenheit, ASettings.aktJob.getFarbe_Button());
        buttonAbwesenheit.setTextColor(ASettings.aktJob.getFarbe_Schrift_Button());
        buttonAbwesenheit.setSelected(false);
        buttonAbwesenheit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listeWerte.setAdapter(abwesenheitAdapter);
                buttonMonat.setSelected(false);
                buttonAbwesenheit.setSelected(true);
            }
        });
        //Adapter initialisieren und als Quelle definieren
        monateAdapter.setUp(arbeitsjahrSumme);
        // The month list is the initial content.
        listeWerte.setAdapter(monateAdapter);
        ViewCompat.setBackgroundTintList(buttonMonat, ASettings.aktJob.getFarbe_Button());
        buttonMonat.setTextColor(ASettings.aktJob.getFarbe_Schrift_Button());
        buttonMonat.setSelected(true);
        buttonMonat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listeWerte.setAdapter(monateAdapter);
                buttonMonat.setSelected(true);
                buttonAbwesenheit.setSelected(false);
            }
        });
    }

    public interface ArbeitsjahrCallbacks {
        void onJahrChanged(int jahr);
    }

    private static ArbeitsjahrCallbacks mCallback ;


    @Override
    public void onClick(View v){
        FragmentManager fm;
        switch (v.getId()){
            case R.id.AJ_icon_fold:
            case R.id.AJ_box_datum:
                // fold or unfold the summary and keep the state for the next time
                isCompact = !isCompact;
                ASettings.mPreferenzen.edit().putBoolean("opt_anz_j_compact", isCompact).apply();
                iconFold.setImageDrawable(VectorDrawableCompat.create(ASettings.res,
                        (isCompact) ? R.drawable.arrow_down : R.drawable.arrow_up, context.getTheme()));
                boxSollIst.setVisibility((isCompact) ? View.GONE : View.VISIBLE);
                break;
            case R.id.AJ_button_urlaub_rest:
                fm = getFragmentManager();
                if(fm !=null) {
                    CalendarDatePickerDialogFragment picker = new CalendarDatePickerDialogFragment()
                            .setOnDateSetListener(this)
                            .setPreselectedDate(arbeitsjahrSumme.getJahr(),arbeitsjahrSumme.monatVerfall-1,arbeitsjahrSumme.tagVerfall)
                            .setDateRange(new MonthAdapter.CalendarDay(arbeitsjahrSumme.getJahr(),0,31),new MonthAdapter.CalendarDay(arbeitsjahrSumme.getJahr(),11,31));
                    if (ASettings.isThemaDunkel) {
                        picker.setThemeDark();
                    } else {
                        picker.setThemeLight();
                    }
                    // The tag passed here is what onDateSet compares against to recognise this
                    // dialog.
                    picker.show(fm, getString(R.string.resturlaub));
                }
                break;
            case R.id.AJ_button_urlaub_soll:
                //Der Urlaubsanspruch wurde per Hand eingegeben
                if(arbeitsjahrSumme.sollManuell) {
                    //also in dem Falle die manuelle Eingabe löschen
                    arbeitsjahrSumme.setUrlaubSoll(-1);
                    textUrlaubSoll.setText(ASettings.zahlenformat.format(arbeitsjahrSumme.getUrlaubSoll()));
                    textUrlaubSaldo.setText(ASettings.zahlenformat.format(arbeitsjahrSumme.getUrlaubSaldo()));
                    textUrlaubSoll.setTextColor(ASettings.aktJob.getFarbe_Schrift_default());
                    buttonUrlaubSoll.setImageResource(android.R.drawable.ic_menu_edit);
                    mCallback.onJahrChanged(arbeitsjahrSumme.getJahr());
                }
                else{
                    //ein neuer Wert muss angegeben werden
                    NumberPickerBuilder anpd = new NumberPickerBuilder()
                            .setFragmentManager(getFragmentManager())
                            .setStyleResId(ASettings.themePicker)
                            .setMinNumber(BigDecimal.valueOf(0))
                            .setMaxNumber(BigDecimal.valueOf(366))
                            .setPlusMinusVisibility(View.INVISIBLE)
                            .setDecimalVisibility(View.VISIBLE)
                            .setTargetFragment(this)
                            .setReference(R.id.AJ_button_urlaub_soll);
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
            arbeitsjahrSumme.setVerfall(monthOfYear+1, dayOfMonth);
            // Same choice of reference month as in updateAnzeige, so the strikethrough matches what
            // updateAnzeige would show.
            int aktMonat =0;
            //ist das Jahr in der Vergangenheit, ist der Monat 12
            if(arbeitsjahrSumme.getJahr() < ASettings.aktDatum.get(Calendar.YEAR)){
                aktMonat =12;
            }
            //ist das Jahr in der Zukunft, gilt für den Verfall das Januar
            else if(arbeitsjahrSumme.getJahr() > ASettings.aktDatum.get(Calendar.YEAR)){
                aktMonat =1;
            }
            else{
                //...und ist es das aktuelle Jahr, gilt der aktuelle Monat
                aktMonat = ASettings.aktDatum.get(Calendar.MONTH);
            }
            if(arbeitsjahrSumme.isUrlaubVerfallen(aktMonat)){
                textUrlaubRestSaldo.setPaintFlags(textUrlaubRestSaldo.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
            }
            else{
                textUrlaubRestSaldo.setPaintFlags(textUrlaubRestSaldo.getPaintFlags()& (~Paint.STRIKE_THRU_TEXT_FLAG));
            }
            // the new figures of the remaining vacation at once, as after a new entitlement
            updateAnzeige();
            requestBackup();
            mCallback.onJahrChanged(arbeitsjahrSumme.getJahr());
        }
    }

    @Override
    public void onDialogNumberSet(int reference, BigInteger number, double decimal, boolean isNegative, BigDecimal fullNumber) {
        if(reference == R.id.AJ_button_urlaub_soll) {
            // The manual entitlement is stored as a float and shown at once; the following years
            // are recomputed through onJahrChanged.
            arbeitsjahrSumme.setUrlaubSoll(fullNumber.floatValue());
            updateAnzeige();
            requestBackup();
            mCallback.onJahrChanged(arbeitsjahrSumme.getJahr());
        }
    }

    public void requestBackup() {
        // Tells the Android backup service that app data has changed so a backup gets scheduled.
        BackupManager bm = new BackupManager(getActivity());
        bm.dataChanged();
    }
}
