/*
 * Counts on how many days each shift name was worked in a period given as Arbeitsjahr_summe. The
 * constructor walks the months in listMonate order, then their days, then their shifts. A per-day
 * name set makes repeats on one day add nothing, and each counted day goes to its Schicht with the
 * month's list index. getJahr then returns these counters ordered by name.
 */
package dordenex.arbeitszeiterfassung2.arbeitsschicht;

import dordenex.arbeitszeiterfassung2.arbeitsjahr.Arbeitsjahr_summe;
import dordenex.arbeitszeiterfassung2.arbeitsmonat.Arbeitsmonat;
import dordenex.arbeitszeiterfassung2.arbeitstag.Arbeitstag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * The worked shifts of a year, grouped by shift name: for each name the number of days per month
 * of the period and in the whole period. Only shifts of category 1 (work) with a name count, and a
 * day counts once per name even if it holds several shifts of that name.
 */
public class SchichtListeJahr {
    /**
     * Keyed by the exact name, so names that differ only in case become separate entries, even
     * though getJahr sorts ignoring case.
     */
    private final HashMap<String, Schicht> Schichten = new HashMap<>();

    public SchichtListeJahr(Arbeitsjahr_summe pJahr) {
        // Every Schicht gets an array of this length, so the month index used below always fits.
        final int anzahlMonate = pJahr.listMonate.size();
        int monat = 0;
        for (Arbeitsmonat mMonat : pJahr.listMonate) {
            for (Arbeitstag mTag : mMonat.getTagListe()) {
                HashSet<String> namenTag = new HashSet<>();
                for (Arbeitsschicht mSchicht : mTag.getSchichten()) {
                    String name = mSchicht.getName();
                    // The set add comes last, so only qualifying names enter the set. On a day
                    // with two shifts named Nacht, the second add returns false and the day counts
                    // once.
                    if (name != null && !name.isEmpty()
                            && mSchicht.getAbwesenheit() != null
                            && mSchicht.getAbwesenheit().getKategorie() == 1
                            && namenTag.add(name)) {
                        Schicht schicht = Schichten.get(name);
                        if (schicht == null) {
                            schicht = new Schicht(name, anzahlMonate);
                            Schichten.put(name, schicht);
                        }
                        schicht.addTag(monat);
                    }
                }
            }
            // Incremented for every month, including months without counted shifts, so index i
            // always refers to the i-th entry of listMonate.
            monat++;
        }
    }

    public int size() {
        return Schichten.size();
    }

    /**
     * The shifts sorted by name.
     */
    public List<Schicht> getJahr() {
        ArrayList<Schicht> liste = new ArrayList<>(Schichten.values());
        // The sort is stable, so names that are equal apart from case keep the order they had
        // among the HashMap values.
        Collections.sort(liste, (s1, s2) -> s1.getName().compareToIgnoreCase(s2.getName()));
        return liste;
    }

    public static class Schicht {
        private final String Name;
        private final int[] Monate;
        private int TageJahr = 0;

        Schicht(String pName, int pAnzahlMonate) {
            Name = pName;
            Monate = new int[pAnzahlMonate];
        }

        void addTag(int pMonat) {
            Monate[pMonat]++;
            TageJahr++;
        }

        public String getName() {
            return Name;
        }

        /**
         * Days with this shift, one value per month of the period in order.
         */
        public int[] getMonate() {
            // Returns the array itself, so a caller that changes it changes the stored counts.
            return Monate;
        }

        /**
         * Always equal to the sum of Monate, since addTag raises both together.
         */
        public int getTageJahr() {
            return TageJahr;
        }
    }
}
