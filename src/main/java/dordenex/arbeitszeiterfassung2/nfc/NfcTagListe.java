package dordenex.arbeitszeiterfassung2.nfc;

import android.database.Cursor;

import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.setup.ISettings;

import java.util.ArrayList;

public class NfcTagListe extends ArrayList<NfcBekannterTag> implements ISettings {
    /**
     * lädt eine Liste von allen in der Datenbank gespeicherten Tags
     */
    public NfcTagListe() {
        Cursor cursor = ASettings.mDatenbank.rawQuery("select * from nfc_tag", new String[]{});
        while (cursor.moveToNext()) {
            add(new NfcBekannterTag(cursor));
        }
        cursor.close();
    }

    /**
     * Lädt eine liste aller Arbeitsplatzbezogenen gespeicherten Tags
     */
    public NfcTagListe(long workplaceid) {
        Cursor cursor = ASettings.mDatenbank.rawQuery("select * from nfc_tag where arbeitsplatz= ?",
                new String[]{Long.toString(workplaceid)});
        while (cursor.moveToNext()) {
            add(new NfcBekannterTag(cursor));
        }
        cursor.close();

    }

    /**
     * Prüft, ob eine Tag ID bekannt ist und hängt diese ggf. an
     *
     * @param id ID des Tags
     * @param arbeitsplatz id des aktuellen Arbeitsplatzes
     * @return Index Position in der Liste
     */
    public int addTag (long id, long arbeitsplatz) {
        int index = -1;
        // Ids of 0 or below are ignored, and -1 is returned without adding anything.
        if (id > 0) {
            int position = getTagIndex(id);
            if (position < 0) {
                // The constructor already stores the new tag in the database, so it is persisted
                // before it appears in the list.
                add(new NfcBekannterTag(id, arbeitsplatz));
                index = size() - 1;
            }
            else {
                index = position;
            }
        }
        return index;
    }

    /**
     * sucht einen tag in der Liste
     * @param tagid Tag ID
     * @return position in der Liste
     */
    public int getTagIndex (long tagid) {
        int i = 0;
        for (NfcBekannterTag tag : this) {
            if (tag.getTagID() == tagid) {
                break;
            }
            i++;
        }
        // If nothing matches, i ends at size(), so the result is -1. With 3 tags and no match, i
        // is 3.
        return (i < size()) ? i : -1;
    }

    /**
     * Löscht einen Tag an der Position index
     * @param index Index des Tags
     */
    public void removeTag(int index) {
        get(index).loeschen();
        // The row is deleted before the list entry. An out-of-range index throws in get() before
        // either happens.
        remove(index);
    }
}
