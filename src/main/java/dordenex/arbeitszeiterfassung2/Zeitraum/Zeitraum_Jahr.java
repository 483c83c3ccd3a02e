/*
 * Presents an Arbeitsjahr_summe as a time span. Nearly every query is forwarded to the held year
 * object, and `tage` is taken from its day list. Brutto, pause and payout are fixed at 0 for this
 * type. Switching Arbeitsplatz replaces the year object and day list in place and returns this, so
 * every holder of this instance sees the new data.
 */
package dordenex.arbeitszeiterfassung2.Zeitraum;

import android.content.Context;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.arbeitsjahr.Arbeitsjahr_summe;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.export.AExportBasis;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.ZusatzWertListe;

public class Zeitraum_Jahr extends AZeitraum implements IZeitraum {
    /**
     * Source of almost all values; not final because wechselArbeitsplatz replaces it.
     */
    public Arbeitsjahr_summe arbeitsjahr;

    public Zeitraum_Jahr(Arbeitsjahr_summe arbeitsjahr) {
        this.arbeitsjahr = arbeitsjahr;
        // Must be set so the AZeitraum loops and getKalendertage see the year's days.
        tage = arbeitsjahr.getTage();
    }

    public float getAbwesenheitstage() {
        return arbeitsjahr.getAbwesenheitstage();
    }

    public Arbeitsjahr_summe getArbeitsjahr() {
        return arbeitsjahr;
    }

    public Arbeitsplatz getArbeitsplatz() {
        return arbeitsjahr.getArbeitsplatz();
    }

    public float getArbeitstage() {
        return arbeitsjahr.getArbeitstage();
    }

    public int getAuszahlung() {
        return 0;
    }

    public Datum getBeginn() {
        return arbeitsjahr.getDatumBeginn();
    }

    public int getBrutto() {
        return 0;
    }

    /**
     * The year number forms the name part; zeitraum is a string resource id, and 0 adds an empty
     * last part.
     */
    public String getDateiname(final Context context, final int zeitraum) {
        return context.getString(
                R.string.exp_dateiname_zeitraum,
                AExportBasis.getBasisDateiname(),
                context.getString(R.string.jahr),
                String.valueOf(arbeitsjahr.Jahr),
                zeitraum != 0 ? context.getString(zeitraum) : ""
        );
    }

    public int getDifferenz() {
        return arbeitsjahr.getDifferenz();
    }


    public Datum getEnde() {
        return arbeitsjahr.getDatumEnde();
    }


    public int getIst() {
        return arbeitsjahr.getIst();
    }


    public int getIstNetto() {
        return arbeitsjahr.getIst();
    }

    public int getPDFFontSize() {
        // Uses a key of its own, separate from the other span types; the default 4 gives 8.
        return ASettings.mPreferenzen.getInt("ex_J_fontsize", 4) + 4;
    }

    public int getPause() {
        return 0;
    }

    public int getSaldo() {
        return arbeitsjahr.getSaldo();
    }

    public int getSaldoUebertrag() {
        // The carry-over is the previous year's balance.
        return arbeitsjahr.getSaldoVorjahr();
    }

    public int getSoll() {
        return arbeitsjahr.getSoll();
    }


    public int getSummeAlternativMinuten(final long alternativ) {
        return arbeitsjahr.getSummeAlternativMinuten(alternativ);
    }

    public float getSummeAlternativTage(final long alternativ) {
        return arbeitsjahr.getSummeAlternativTage(alternativ);
    }

    public String getTitel(final Context context) {
        // The title is just the year number; no day range is appended, unlike the week, month and
        // free types.
        return String.valueOf(arbeitsjahr.Jahr);
    }

    public float getVerdienst() {
        return arbeitsjahr.getVerdienst();
    }

    /**
     * Overrides the base per-day summation by returning the year object's field
     * mZusatzwerteJahresSumme directly.
     */
    public ZusatzWertListe getZusatzeintragSummenListe() {
        return arbeitsjahr.mZusatzwerteJahresSumme;
    }

    public boolean isMonat() {
        return false;
    }

    public Zeitraum_Jahr wechselArbeitsplatz(Arbeitsplatz arbeitsplatz) {
        // Rebuilds the year for the same Jahr under the new Arbeitsplatz. `tage` must follow,
        // otherwise the base-class sums would still run over the old days.
        arbeitsjahr = new Arbeitsjahr_summe(arbeitsjahr.Jahr, arbeitsplatz);
        tage = arbeitsjahr.getTage();
        return this;
    }
}
