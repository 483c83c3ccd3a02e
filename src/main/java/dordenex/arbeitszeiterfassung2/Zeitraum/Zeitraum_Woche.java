/*
 * Presents an Arbeitswoche as a time span. Some totals are forwarded, while absence days and
 * alternative minutes are summed here over the week's days. Differenz and saldo are both computed
 * as Ist minus Soll, with no carry-over. Title and file name use the year and calendar week of the
 * first day. Switching Arbeitsplatz rebuilds the week in place and returns this.
 */
package dordenex.arbeitszeiterfassung2.Zeitraum;

import android.content.Context;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.arbeitstag.Arbeitstag;
import dordenex.arbeitszeiterfassung2.arbeitswoche.Arbeitswoche;
import dordenex.arbeitszeiterfassung2.export.AExportBasis;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

import java.util.Calendar;

public class Zeitraum_Woche extends AZeitraum implements IZeitraum {
    /**
     * Not final because wechselArbeitsplatz replaces it.
     */
    public Arbeitswoche arbeitswoche;

    public Zeitraum_Woche(Arbeitswoche arbeitswoche) {
        this.arbeitswoche = arbeitswoche;
        // Must be set so the AZeitraum loops and getTitel's day range see the week's days.
        this.tage = arbeitswoche.getTagListe();
    }

    public float getAbwesenheitstage() {
        float summe = 0;
        // Sums getAbzugTag over the day list fetched from arbeitswoche on each call, not over
        // `tage`.
        for (Arbeitstag tag : arbeitswoche.getTagListe()) {
            summe += tag.getAbzugTag();

        }
        return summe;
    }

    public Arbeitsplatz getArbeitsplatz() {
        return arbeitswoche.getArbeitsplatz();
    }

    public float getArbeitstage() {
        return arbeitswoche.getSummeArbeitsTage(false);
    }

    public int getAuszahlung() {
        return 0;
    }

    public Datum getBeginn() {
        return arbeitswoche.getDatumErsterTag();
    }

    public int getBrutto() {
        return arbeitswoche.getBrutto();
    }

    public String getDateiname(final Context context, final int zeitraum) {
        // The name part is year, dash and week number without padding; for example, week 5 ends in
        // "-5".
        return context.getString(
                R.string.exp_dateiname_zeitraum,
                AExportBasis.getBasisDateiname(),
                context.getString(R.string.woche),
                getBeginn().get(Calendar.YEAR) + "-" + getBeginn().get(Calendar.WEEK_OF_YEAR),
                zeitraum != 0 ? context.getString(zeitraum) : ""
        );
    }

    public int getDifferenz() {
        // Ist minus Soll; for example, Ist 2400 and Soll 2280 give 120. getSaldo repeats this
        // calculation because weeks carry no balance.
        return arbeitswoche.getIst() - arbeitswoche.getSoll();
    }


    public Datum getEnde() {
        return arbeitswoche.getDatumLetzterTag();
    }


    public int getIst() {
        return arbeitswoche.getIst();
    }


    public int getIstNetto() {
        return arbeitswoche.getIst();
    }

    public int getPDFFontSize() {
        return ASettings.mPreferenzen.getInt("ex_W_fontsize", 4) + 4;
    }

    public int getPause() {
        return arbeitswoche.getPause();
    }

    public int getSaldo() {
        return arbeitswoche.getIst() - arbeitswoche.getSoll();
    }

    public int getSaldoUebertrag() {
        // Weeks carry no balance forward.
        return 0;
    }

    public int getSoll() {
        return arbeitswoche.getSoll();
    }

    public int getSummeAlternativMinuten(final long alternativ) {
        int summe = 0;

        // Summed here per day, whereas getSummeAlternativTage is forwarded to arbeitswoche.
        for (Arbeitstag tag : arbeitswoche.getTagListe()) {
            summe += tag.getAlternativMinuten(alternativ);
        }
        return summe;
    }

    public float getSummeAlternativTage(final long alternativ) {
        return arbeitswoche.getSummeAlternativTage(alternativ);

    }

    public String getTitel(final Context context) {

        // The week label comes from export_woche_nummer with the week number and year of the first
        // day, followed by the day range of `tage` on a second line.
        return context.getString(R.string.export_woche_nummer,
                getBeginn().get(Calendar.WEEK_OF_YEAR),
                getBeginn().get(Calendar.YEAR))
                + "\n"
                + getBeginn().getString_Datum_Bereich(context, 0, tage.size() - 1, 5);

    }

    public float getVerdienst() {
        return arbeitswoche.getVerdienst();
    }

    public boolean isMonat() {
        return false;
    }

    public Zeitraum_Woche wechselArbeitsplatz(Arbeitsplatz arbeitsplatz) {

        // Rebuilds the week from the first day's time in milliseconds under the new Arbeitsplatz,
        // then resets `tage` so the per-day sums use the new days.
        arbeitswoche = new Arbeitswoche(getBeginn().getTimeInMillis(), arbeitsplatz);
        tage = arbeitswoche.getTagListe();
        return this;

    }

}
