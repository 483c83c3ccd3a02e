/*
 * Orders selection items alphabetically ascending, ignoring case, by comparing the lowercased
 * getString(false) text of each item's zusatzfeld.
 */
package dordenex.arbeitszeiterfassung2.zusatzeintrag;

import java.util.Comparator;

public final class ItemNameComparator implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        return ((ZusatzWertAuswahlListe.zusatzWertAuswahlItem) o1).zusatzfeld.getString(false).toLowerCase().compareTo(((ZusatzWertAuswahlListe.zusatzWertAuswahlItem) o2).zusatzfeld.getString(false).toLowerCase());
    }

}
