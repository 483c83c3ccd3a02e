/*
 * Presents an Arbeitsmonat as a time span. Most queries are forwarded to the held month object,
 * including payout and the carry-over from the previous month, which other types report as 0.
 * Title and file name are derived from the month's first day. Switching Arbeitsplatz rebuilds the
 * month in place and returns this.
 */
package dordenex.arbeitszeiterfassung2.Zeitraum;

import android.content.Context;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.arbeitsmonat.Arbeitsmonat;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.export.AExportBasis;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class Zeitraum_Monat extends AZeitraum implements IZeitraum {
    /**
     * Not final because wechselArbeitsplatz replaces it with a rebuilt month.
     */
    public Arbeitsmonat arbeitsmonat;

    public Zeitraum_Monat(Arbeitsmonat arbeitsmonat) {
        this.arbeitsmonat = arbeitsmonat;
        // Must be set so the AZeitraum loops, getKalendertage and getTitel see the month's days.
        tage = arbeitsmonat.getTagListe();
    }

    public float getAbwesenheitstage() {
        return arbeitsmonat.getSummeAbwesenheitsTage();
    }

    public Arbeitsplatz getArbeitsplatz() {
        return arbeitsmonat.getArbeitsplatz();
    }

    public float getArbeitstage() {
        return arbeitsmonat.getSollArbeitsTage(false);
    }

    public int getAuszahlung() {
        return arbeitsmonat.getAuszahlung();
    }

    public Datum getBeginn() {
        return arbeitsmonat.getDatumErsterTag();
    }

    public int getBrutto() {
        return arbeitsmonat.getIstBrutto();
    }

    public String getDateiname(final Context context, final int zeitraum) {

        // The pattern gives a four-digit year, a dash and a two-digit month, taken from the
        // month's first day.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", Locale.getDefault());

        return context.getString(
                R.string.exp_dateiname_zeitraum,
                AExportBasis.getBasisDateiname(),
                context.getString(R.string.monat),
                sdf.format(getBeginn().getDate()),
                zeitraum != 0 ? context.getString(zeitraum) : ""
        );
    }

    public int getDifferenz() {
        return arbeitsmonat.getDifferenz();
    }


    public Datum getEnde() {
        return arbeitsmonat.getDatumLetzterTag();
    }

    public int getIst() {
        // getIst and getIstNetto call different month methods here. The second uses
        // getIstNettoMinusUeberstundenpauschale, so the two values can differ, unlike in the other
        // span types.
        return arbeitsmonat.getIstNetto();
    }

    public int getIstNetto() {
        return arbeitsmonat.getIstNettoMinusUeberstundenpauschale();
    }

    public int getPDFFontSize() {
        return ASettings.mPreferenzen.getInt("ex_M_fontsize", 4) + 4;
    }

    public int getPause() {
        return arbeitsmonat.getPause();
    }

    public int getSaldo() {
        return arbeitsmonat.getSaldo();
    }

    public int getSaldoUebertrag() {
        // The carry-over is the previous month's balance.
        return arbeitsmonat.getSaldoVormonat();
    }

    public int getSoll() {
        return arbeitsmonat.getSollNetto();
    }

    public int getSummeAlternativMinuten(final long alternativ) {
        return arbeitsmonat.getSummeAlternativMinuten(alternativ);
    }

    public float getSummeAlternativTage(final long alternativ) {
        return arbeitsmonat.getSummeAlternativTage(alternativ);
    }

    public String getTitel(final Context context) {
        // Two-line title: a month and year label that takes the Arbeitsplatz's Monatsbeginn into
        // account, then the day range from offset 0 to the last stored day.
        return getBeginn().getString_Monat_Jahr(getArbeitsplatz().getMonatsbeginn(), true)
                + "\n"
                + getBeginn().getString_Datum_Bereich(context,
                0,
                tage.size() - 1,
                5);
    }

    public float getVerdienst() {
        return arbeitsmonat.getVerdienst();
    }

    public boolean isMonat() {
        return true;
    }

    public Zeitraum_Monat wechselArbeitsplatz(Arbeitsplatz arbeitsplatz) {
        // Rebuilds the same year and month with the new Arbeitsplatz, passing the two flags as
        // true and false. `tage` is then reset so the base-class sums follow the new month.
        arbeitsmonat = new Arbeitsmonat(
                arbeitsplatz,
                arbeitsmonat.getJahr(),
                arbeitsmonat.getMonat(),
                true,
                false
        );
        tage = arbeitsmonat.getTagListe();
        return this;
    }
}
