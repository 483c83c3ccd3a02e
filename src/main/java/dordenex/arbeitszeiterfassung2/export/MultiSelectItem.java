/*
 * One entry of the place-of-work selection, carrying its ids and the name shown; ausgewaehlt is
 * the only mutable field, and MultiSelectSpinner writes it back when a choice is confirmed with
 * OK.
 */
package dordenex.arbeitszeiterfassung2.export;

/**
 * Ein Eintrag der MultiSelectSpinner-Auswahl: ein Einsatzort eines Arbeitsplatzes (Id 0 steht
 * für "kein Einsatzort").
 */
public class MultiSelectItem {
    public final long einsatzortId;
    public final long arbeitsplatzId;
    public final String name;
    public boolean ausgewaehlt;

    public MultiSelectItem(long einsatzortId, long arbeitsplatzId, String name, boolean ausgewaehlt) {
        this.einsatzortId = einsatzortId;
        this.arbeitsplatzId = arbeitsplatzId;
        this.name = name;
        this.ausgewaehlt = ausgewaehlt;
    }

    @Override
    public String toString() {
        return name;
    }
}
