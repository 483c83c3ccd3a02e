/*
 * Common contract for a time span (free range, week, month or year) that callers query for totals,
 * first and last day, title, export file name and the list of days. Times are returned as int and
 * day counts as float. wechselArbeitsplatz yields the same span under another Arbeitsplatz. Some
 * implementations update themselves and return this; others return a new object.
 */
package dordenex.arbeitszeiterfassung2.Zeitraum;

import android.content.Context;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.arbeitstag.Arbeitstag;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.ZusatzWertListe;

import java.util.ArrayList;

public interface IZeitraum {

    float getAbwesenheitstage();

    Arbeitsplatz getArbeitsplatz();

    float getArbeitstage();

    int getAuszahlung();

    Datum getBeginn();

    int getBrutto();

    /**
     * mZusaetlicherName is a string resource id; the implementations shown treat 0 as no extra
     * name part.
     */
    String getDateiname(Context mContext, int mZusaetlicherName);

    int getDifferenz();

    Datum getEnde();

    int getEortSchichtNetto(long alternativ, String ort);

    int getEortTage(long alternativ, String ort);

    int getIst();

    int getIstNetto();

    float getKalendertage();

    int getPDFFontSize();

    int getPause();

    int getSaldo();

    int getSaldoUebertrag();

    int getSoll();

    int getSummeAlternativMinuten(long alternativ);

    float getSummeAlternativTage(long alternativ);

    ArrayList<Arbeitstag> getTage();

    String getTitel(Context mContext);

    float getVerdienst();

    ZusatzWertListe getZusatzeintragSummenListe();

    boolean isMonat();

    /**
     * Callers should keep the returned object, because implementations differ on whether the
     * receiver itself changes.
     */
    IZeitraum wechselArbeitsplatz(Arbeitsplatz arbeitsplatz);

}
