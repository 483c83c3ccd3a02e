/*
 * Recomputes the working month for each selected page from the job start and pushes the result
 * into the shared Datum, the stored preference and the pager, in that order.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import java.util.Calendar;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.arbeitsmonat.ArbeitsmonatPager;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

/**
 * Seitenwechsel im Monatspager: die Seite zählt in Arbeitsmonaten ab dem Arbeitsmonat des
 * Jobstarts. Das gemeinsame Datum wird auf den Beginn des gezeigten Arbeitsmonats gesetzt, als
 * "anzeige_datum" gemerkt und im Kopf angezeigt.
 */
public final class ArbeitsmonatPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final ArbeitsmonatPager pager;
    public final Datum datum;

    public ArbeitsmonatPageChangeListener(ArbeitsmonatPager pager, Datum datum) {
        this.pager = pager;
        this.datum = datum;
    }

    @Override
    public void onPageSelected(int position) {
        Datum monat = ASettings.aktJob.getAbrechnungsmonat(ASettings.aktJob.getStartDatum());
        // Sets the day to the month start so that every page begins on the first day of its
        // working month; Monatsbeginn 15 gives the 15th.
        monat.setTag(ASettings.aktJob.getMonatsbeginn());
        // Position counts whole months forward from the job's first working month, so page 0 is
        // that month itself.
        monat.add(Calendar.MONTH, position);
        // Replaces the shared Datum's time completely, whereas the year pager changes only the
        // year.
        datum.set(monat.getTimeInMillis());
        ASettings.mPreferenzen.edit().putLong("anzeige_datum", datum.getTimeInMillis()).apply();
        pager.setDatum(datum);
    }
}
