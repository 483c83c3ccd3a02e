/*
 * Writes an Uhrzeit as hours text into a TextView, and the state of one job option picks the
 * format that getStundenString uses.
 */
package unnamed;

import android.widget.TextView;

import dordenex.arbeitszeiterfassung2.Uhrzeit;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;

/**
 * Stunden als Text in ein Textfeld, dezimal wenn die Option des Arbeitsplatzes gesetzt ist (wie
 * FormatStrings.setStundenText).
 */
public final class TimeTextHelper {

    private TimeTextHelper() {
    }

    /**
     * Both methods do the same thing: mitEinheit goes in as the first flag and
     * job.isOptionSet(option) as the second.
     */
    public static void setTimeText(Arbeitsplatz job, int option, Uhrzeit zeit, boolean mitEinheit, TextView view) {
        view.setText(zeit.getStundenString(mitEinheit, job.isOptionSet(option)));
    }

    public static void showTime(Arbeitsplatz job, int option, Uhrzeit zeit, boolean mitEinheit, TextView view) {
        view.setText(zeit.getStundenString(mitEinheit, job.isOptionSet(option)));
    }
}
