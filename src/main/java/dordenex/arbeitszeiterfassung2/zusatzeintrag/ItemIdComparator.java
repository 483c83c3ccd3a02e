/*
 * Orders selection items by their verwendet count, highest first, by subtracting the first item's
 * count from the second's.
 */
package dordenex.arbeitszeiterfassung2.zusatzeintrag;

import java.util.Comparator;

public final class ItemIdComparator implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        return ((ZusatzWertAuswahlListe.zusatzWertAuswahlItem) o2).verwendet - ((ZusatzWertAuswahlListe.zusatzWertAuswahlItem) o1).verwendet;
    }

}
