/*
 * Recomputes the shown year from the job start each time a page is selected, then updates the
 * shared Datum, the stored preference and the pager header in that order.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import java.util.Calendar;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.arbeitsjahr.ArbeitsjahrPager;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

/**
 * Seitenwechsel im Jahrespager: die Seite zählt in Jahren ab dem Abrechnungsjahr des Jobstarts.
 * Das gemeinsame Datum wechselt in das gezeigte Jahr, wird als "anzeige_datum" gemerkt und das
 * Jahr im Kopf angezeigt.
 */
public final class ArbeitsjahrPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final ArbeitsjahrPager pager;
    public final Datum datum;

    public ArbeitsjahrPageChangeListener(ArbeitsjahrPager pager, Datum datum) {
        this.pager = pager;
        this.datum = datum;
    }

    @Override
    public void onPageSelected(int position) {
        // a start before the month start belongs to the previous month, maybe the previous year
        Datum jahr = new Datum(ASettings.aktJob.getStartDatum().getTimeInMillis(), ASettings.aktJob.getWochenbeginn());
        // For example, a job start on 10 January 2020 with Monatsbeginn 15 moves back to December
        // 2019, so page 0 is 2019 and page 3 is 2022.
        if (ASettings.aktJob.getMonatsbeginn() > jahr.get(Calendar.DAY_OF_MONTH)) {
            jahr.add(Calendar.MONTH, -1);
        }
        jahr.add(Calendar.YEAR, position);
        // Only the year of the shared Datum changes; its month and day stay as they were.
        datum.setJahr(jahr.get(Calendar.YEAR));
        // apply writes the preference asynchronously, so the UI thread is not blocked.
        ASettings.mPreferenzen.edit().putLong("anzeige_datum", datum.getTimeInMillis()).apply();
        pager.setJahr(jahr.get(Calendar.YEAR));
    }
}
