/*
 * One known NFC tag, tied to a workplace id and carrying a name and an action code, kept as a row
 * of the nfc_tag table in the shared ASettings database. It is either created new, which inserts
 * its row at once, or loaded from a cursor. The name and action setters write changes back through
 * save.
 */
package dordenex.arbeitszeiterfassung2.nfc;

import android.content.ContentValues;
import android.database.Cursor;

import dordenex.arbeitszeiterfassung2.setup.ASettings;

public class NfcBekannterTag implements INfc {
    public long id;
    public final long tagId;
    public final long workplaceId;
    public int aktion;
    public String name;

    /**
     *  Neuer Tag
     * @param tag id des Tags
     * @param arbeitsplatz id des Arbeitsplatzes
     */
    public NfcBekannterTag(long tag, long arbeitsplatz) {
        // An id of -1 marks the tag as not yet stored, so the save call at the end inserts it. The
        // default name is the tag id as text.
        id = -1;
        tagId = tag;
        workplaceId = arbeitsplatz;
        aktion = TAG_AKTION_KEINE;
        name = String.valueOf(tagId);
        save();
    }

    /**
     *  konstruktor lädt bestehenden TAg
     * @param cursor Datenbankcursor
     */
    public NfcBekannterTag(Cursor cursor) {
        // The cursor must already point at a row containing all five columns. Nothing is written
        // back here.
        id = cursor.getLong(cursor.getColumnIndex("id"));
        tagId = cursor.getLong(cursor.getColumnIndex("tagid"));
        workplaceId = cursor.getLong(cursor.getColumnIndex("arbeitsplatz"));
        name = cursor.getString(cursor.getColumnIndex("name"));
        aktion = cursor.getInt(cursor.getColumnIndex("aktion"));
    }

    /**
     * schreibt oder updatet den Tag in der Datenbank
     */
    public final void save() {
        ContentValues values = new ContentValues();
        values.put("tagid", tagId);
        values.put("arbeitsplatz", workplaceId);
        values.put("name", name);
        values.put("aktion", aktion);

        // insert returns the new row id, or -1 on failure. On failure the id stays negative, so
        // the next save tries to insert again.
        if (id < 0) {
            // neuer TAg wird hinzugefügt
            id = ASettings.mDatenbank.insert("nfc_tag", null, values);
        } else {
            //Tag wird geupdated
            ASettings.mDatenbank.update("nfc_tag", values, "id=?", new String[]{Long.toString(id)});
        }
    }

    /**
     *  löscht diesen Tag aus der Datenbank
     */
    public void loeschen() {
        ASettings.mDatenbank.delete("nfc_tag", "id=?", new String[]{Long.toString(id)});
    }

    public long getTagID() {
        return tagId;
    }

    public long getArbeitsplatzID() {
        return workplaceId;
    }

    public void setName(String nam) {
        // A null argument never equals the current name, so it resets the name to the tag id text.
        // An unchanged name skips the database write.
        if (!name.equals(nam)) {
            name = (nam == null) ? String.valueOf(tagId) : nam;
            save();
        }
    }

    public String getName() {
        return name;
    }

    public int getAktion() {
        return aktion;
    }

    public void setAktion(int key) {
        if (aktion != key) {
            aktion = key;
            save();
        }
    }
}
