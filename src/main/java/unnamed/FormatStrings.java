/*
 * Small static helpers. They write hours into a TextView in the format chosen by a job option,
 * fetch list elements counted from the end, and build preference keys by appending a number to a
 * name.
 */
package unnamed;

import android.widget.TextView;

import java.util.List;

import dordenex.arbeitszeiterfassung2.Uhrzeit;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;

public final class FormatStrings {

    private FormatStrings() {
    }

    // Stunden als Text, dezimal wenn die Option des Arbeitsplatzes gesetzt ist
    public static void setStundenText(Arbeitsplatz job, int option, Uhrzeit zeit, boolean mitEinheit, TextView view) {
        view.setText(zeit.getStundenString(mitEinheit, job.isOptionSet(option)));
    }

    /**
     * Works the same as setStundenText: whether the hours are decimal follows
     * job.isOptionSet(option).
     */
    public static void setzeUhrzeitText(Arbeitsplatz job, int option, Uhrzeit zeit, boolean mitEinheit, TextView view) {
        view.setText(zeit.getStundenString(mitEinheit, job.isOptionSet(option)));
    }

    // n-tes Element vom Ende (1 = letztes)
    public static Object getListItem(List<?> liste, int n) {
        // n must lie between 1 and size; an n of 0 or above size throws IndexOutOfBoundsException.
        return liste.get(liste.size() - n);
    }

    public static Object getFromEnd(List<?> liste, int n) {
        return liste.get(liste.size() - n);
    }

    // Schlüssel je Widget
    public static String concat(int id, String key) {
        // The key comes first: concat(5, "w") gives "w5".
        return key + id;
    }

    // Schlüssel je Arbeitsplatz
    public static String prefKey(String key, long jobId) {
        // prefKey("x", 12) gives "x12".
        return key + jobId;
    }
}
