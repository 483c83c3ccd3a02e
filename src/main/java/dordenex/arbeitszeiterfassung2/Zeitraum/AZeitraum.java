/*
 * Keeps the list of days for a time span and sums per-day values over it, while each subclass
 * fills `tage` and supplies the other interface methods. Every element is cast to Arbeitstag, so
 * subclasses must only put Arbeitstag objects into `tage`.
 */
package dordenex.arbeitszeiterfassung2.Zeitraum;

import dordenex.arbeitszeiterfassung2.arbeitstag.Arbeitstag;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.ZusatzWertListe;

import java.util.ArrayList;

public abstract class AZeitraum implements IZeitraum {
    /**
     * Set by each subclass constructor and reset whenever a subclass rebuilds itself for another
     * Arbeitsplatz.
     */
    public ArrayList tage;

    public int getEortSchichtNetto(long Alternativ, String eort) {
        int schichten = 0;
        for (Object mTag : tage) {
            schichten += ((Arbeitstag) mTag).getEortSchichtNetto(Alternativ, eort);
        }
        return schichten;
    }

    public int getEortTage(long Alternativ, String eort) {
        int anzahl = 0;
        for (Object mTag : tage) {
            anzahl += ((Arbeitstag) mTag).getEortTag(Alternativ, eort);
        }
        return anzahl;
    }

    public float getKalendertage() {
        // The stored day count, a whole number returned as float.
        return tage.size();
    }

    public ArrayList<Arbeitstag> getTage() {
        return tage;
    }

    public ZusatzWertListe getZusatzeintragSummenListe() {
        ZusatzWertListe mZusatzwerte = new ZusatzWertListe(getArbeitsplatz().getZusatzfeldListe(), true);
        // Day values are only added when the list built from the Arbeitsplatz fields has entries;
        // otherwise the empty list is returned as built.
        if (mZusatzwerte.size() > 0) {
            for (Object mTag : tage) {
                mZusatzwerte.addListenWerte(((Arbeitstag) mTag).getTagZusatzwerte(1));
            }
        }
        return mZusatzwerte;
    }
}
