package dordenex.arbeitszeiterfassung2.zusatzeintrag;

import android.database.Cursor;

import dordenex.arbeitszeiterfassung2.setup.ASettings;

import java.util.ArrayList;

/**
 * die Verwaltungsklasse für alles, was mit der Liste der Zusatzfeld-Definitionen von Zusatzfeldern zu tun
 * <p>
 * sie erzeugt die Liste aus den Datenbankeinträgen<br>
 * sie fügt Feldwerte hinzu oder löscht sie<br>
 * sie listet auf Anfrage die Zusatzfelder auf ...<br>
 * </p>
 */
public class ZusatzfeldDefinitionenListe {
    // die Liste der Definitionen von Zusatzfeldern
    public final ArrayList<ZusatzfeldDefinition> items;


    /**
     * läd die Zusatzfelder eines Arbeitsplatzes aus der Datenbank
     *
     * @param arbeitsplatzId die ID des Arbeitsplatzes zu dem die Zusatzfelder gehören sollen
     */
    public ZusatzfeldDefinitionenListe(long arbeitsplatzId, boolean eigeneListe) {
        // Items Liste erstellen
        items = new ArrayList<ZusatzfeldDefinition>();

        //lade die Zusatzfeldeinträge aus der Datenbank
        String[] selectionArgs = {Long.toString(arbeitsplatzId)};
        Cursor cursor = ASettings.mDatenbank.rawQuery("select * from zusatzfeld where arbeitsplatz = ? " +
                        "order by position ASC",
                selectionArgs);
        ZusatzfeldDefinition zusatzfeld;
        // Rows come ordered by stored position but are renumbered 0..n-1 in memory, so stored
        // positions 2, 5, 9 become 0, 1, 2.
        int position = 0;

        while (cursor.moveToNext()) {
            //Zusatzfeld anlegen
            zusatzfeld = new ZusatzfeldDefinition(cursor, eigeneListe);
            zusatzfeld.setPosition(position);
            position++;
            // Zusatzfeld in die Zusatzfeldliste aufnehmen
            items.add(zusatzfeld);
        }
        cursor.close();
    }

    /**
     * Returns null past the end instead of throwing.
     */
    public ZusatzfeldDefinition get(int i) {
        if (i < items.size()) return items.get(i);
        else return null;
    }

    /**
     * Sets arbeitsplatzId to the target, resets id to -1 and flags each item as changed before
     * speichern(). The objects of this list are changed themselves, not copied.
     */
    public void ListeKlone(long arbeitsplatzId) {
        for (ZusatzfeldDefinition zusatzfeld : items) {
            zusatzfeld.arbeitsplatzId = arbeitsplatzId;
            zusatzfeld.id = -1L;
            zusatzfeld.modified = true;
            zusatzfeld.speichern();
        }
    }

    /**
     * eine neue Definition in die Liste einfügen
     *
     * @param a_Zusatzfeld die neue Definition
     */
    public void add(ZusatzfeldDefinition a_Zusatzfeld) {
        // Inserts at the item's own position, which must lie in 0..size(). The positions of the
        // shifted items are not updated here.
        items.add(a_Zusatzfeld.getPosition(), a_Zusatzfeld);
    }

    /**
     * entfernt eine Definition aus der Liste
     * sie wird in der Datenbank gelöscht
     *
     * @param a_Zusatzfeld das Zusatzfeld das entfernt werden soll
     */
    public void deleteFeld(ZusatzfeldDefinition a_Zusatzfeld) {
        // Rows in the value tables that refer to the field are deleted before the field row
        // itself. Afterwards the remaining items are renumbered without gaps and each is saved, so
        // deleting position 1 of 0, 1, 2 leaves 0, 1.
        items.remove(a_Zusatzfeld);
        ASettings.mDatenbank.delete("zusatzwert_default", "zusatzfeld=?", new String[]{String.valueOf(a_Zusatzfeld.id)});
        ASettings.mDatenbank.delete("zusatzwert", "zusatzfeld=?", new String[]{String.valueOf(a_Zusatzfeld.id)});
        ASettings.mDatenbank.delete("zusatzwert_auswahl", "zusatzfeld=?", new String[]{String.valueOf(a_Zusatzfeld.id)});
        ASettings.mDatenbank.delete("stempeluhr_zusatzwert", "zusatzfeld=?", new String[]{String.valueOf(a_Zusatzfeld.id)});
        ASettings.mDatenbank.delete("zusatzfeld", "id=?", new String[]{String.valueOf(a_Zusatzfeld.id)});
        int position = 0;
        for (ZusatzfeldDefinition zusatzfeld : items) {
            zusatzfeld.setPosition(position);
            position++;
            zusatzfeld.speichern();
        }
    }

    /**
     * liefert das ein Zusatzfeld der Definitionliste zurück
     *
     * @param a_Id ID das Zusatzfeldes
     * @return Zusatzfeld selber
     */
    public ZusatzfeldDefinition get(long a_Id) {
        // Linear search: the first match wins, and the result is null if no item has the ID.
        for (ZusatzfeldDefinition zusatzfeld : items) {
            if (zusatzfeld.getID() == a_Id) return zusatzfeld;
        }
        return null;
    }


    /**
     * Returns the live list, so changes made through it affect this object.
     */
    public ArrayList<ZusatzfeldDefinition> getListe() {
        return items;
    }

    /**
     * liefert die Anzahl der Zusatzfelder zurück
     *
     * @return Anzahl der Zusatzfelder
     */
    public int size() {
        return items.size();
    }
}
