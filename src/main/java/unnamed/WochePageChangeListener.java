/*
 * Each page selection recomputes the week from scratch from the current job. The result depends
 * only on position and the job's start date, not on the page shown before.
 */
package unnamed;

import android.content.SharedPreferences;

import androidx.viewpager2.widget.ViewPager2;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.arbeitswoche.ArbeitswochePager;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

import java.util.Calendar;

/**
 * Page callback of the week pager: the shown date becomes the job start plus position weeks; it
 * updates the month title and is stored under "anzeige_datum". datum is the object the pager's
 * job spinner also holds, so it always names the shown week.
 */
public final class WochePageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final ArbeitswochePager pager;
    public final Datum datum;

    public WochePageChangeListener(ArbeitswochePager pager, Datum datum) {
        this.pager = pager;
        this.datum = datum;
    }

    @Override
    public void onPageSelected(int position) {
        Datum start = new Datum(ASettings.aktJob.getStartDatum().getTimeInMillis(),
                ASettings.aktJob.getWochenbeginn());
        // As DatumTest shows, setWocheBeginn realigns the date onto a week start, so position 0 is
        // the week that contains the job's start date.
        start.setWocheBeginn(ASettings.aktJob.getWochenbeginn());
        // Example: position 3 gives the start week plus three weeks, and adding WEEK_OF_YEAR
        // carries over year ends.
        start.add(Calendar.WEEK_OF_YEAR, position);
        // datum is changed in place rather than replaced, so every other holder of this object
        // sees the new week.
        datum.set(start.getCalendar());

        // Monat setzen
        pager.setDatum(datum);
        // aktuelles Datum in Preferenzen ablegen
        SharedPreferences.Editor editor = ASettings.mPreferenzen.edit();
        // The shown date is stored as epoch milliseconds.
        editor.putLong("anzeige_datum", datum.getTimeInMillis());
        editor.apply();
    }
}
