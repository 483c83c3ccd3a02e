/*
 * Holds a job's list of MonatSollFaktor entries and answers, for a given year and month, the
 * manual target and its factor. Both answers come from a linear scan over that list, which must be
 * set before any lookup.
 */
package unnamed;

import java.util.List;

/**
 * Merged state holder; the type byte tells its use. 6: the manual month targets of a job (Arbeitsplatz.sollFaktorListe),
 * looked up by the key jahr * 100 + monat.
 */
public final class SearchState {

    public final byte type;
    public List<?> monatSollFaktoren;

    public SearchState(byte type) {
        this.type = type;
    }

    private MonatSollFaktor suche(int jahr, int monat) {
        // Example: monat 7 gives a key ending in 07. Keys of different years stay apart as long as
        // monat is below 100.
        int schluessel = jahr * 100 + monat;
        for (Object o : monatSollFaktoren) {
            MonatSollFaktor ms = (MonatSollFaktor) o;
            // If there are duplicates, the first entry with the key wins.
            if (ms.schluessel == schluessel) {
                return ms;
            }
        }
        return null;
    }

    /** factor of the month's manual target against the calculated one; 1 without a manual target, -1: derive from it */
    public float getFaktor(int jahr, int monat) {
        MonatSollFaktor ms = suche(jahr, monat);
        return ms == null ? 1f : ms.faktor;
    }

    public int getMonatsSollManuell(int jahr, int monat) {
        MonatSollFaktor ms = suche(jahr, monat);
        return ms == null ? 0 : ms.sollManuell;
    }
}
