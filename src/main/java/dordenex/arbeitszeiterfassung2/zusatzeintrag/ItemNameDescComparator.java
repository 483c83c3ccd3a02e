/*
 * Orders selection items alphabetically descending, ignoring case, by comparing the lowercased
 * getString(false) texts with the operands swapped.
 */
package dordenex.arbeitszeiterfassung2.zusatzeintrag;

import java.util.Comparator;

public final class ItemNameDescComparator implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        return ((ZusatzWertAuswahlListe.zusatzWertAuswahlItem) o2).zusatzfeld.getString(false).toLowerCase().compareTo(((ZusatzWertAuswahlListe.zusatzWertAuswahlItem) o1).zusatzfeld.getString(false).toLowerCase());
    }

}
