/*
 * Holds one absence type, a row of table abwesenheit tied to a workplace ID. The Cursor
 * constructor loads an existing row without writing. The ContentValues constructor builds an entry
 * and stores it at once. Each setter writes only when the value changes, and then saves the whole
 * row through speichern. speichern inserts while the ID is not positive and keeps the new row ID;
 * after that it updates by id. The icon is stored as a resource name and held in memory as a
 * resource ID.
 */
package dordenex.arbeitszeiterfassung2.abwesenheiten;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import dordenex.arbeitszeiterfassung2.setup.ASettings;

public class Abwesenheit {
    /**
     * -1 marks an entry not yet stored; speichern replaces it with the inserted row ID.
     */
    private long Id = -1;
    private int Kategorie = -1;
    private String Name = "";
    private String Kuerzel = "";
    private int Wirkung = 0;
    private int Icon_Id = 0;
    private boolean Interval = true;
    private boolean Status = true;
    private int Position = 0;
    private long ArbeitsplatzID;


    protected Abwesenheit(final long aArbeitsplatzID, final ContentValues aContentValues) {
        ArbeitsplatzID = aArbeitsplatzID;
        if (aContentValues != null) {
            // Here "icon" is expected as an integer resource ID, whereas the cursor column holds a
            // resource name.
            Id = aContentValues.getAsLong("id");
            Kategorie = aContentValues.getAsInteger("kategorie");
            Name = aContentValues.getAsString("name");
            Kuerzel = aContentValues.getAsString("kurz");
            Wirkung = aContentValues.getAsInteger("wirkung");
            Icon_Id = aContentValues.getAsInteger("icon");
            Interval = aContentValues.getAsInteger("interval") == 1;
            Status = aContentValues.getAsInteger("status") == 1;
            Position = aContentValues.getAsInteger("position");
            // With id -1 from the caller this inserts a new row.
            speichern();
        }
    }

    protected Abwesenheit(final long aArbeitsplatzID, final Cursor aCursor) {
        ArbeitsplatzID = aArbeitsplatzID;
        if (aCursor != null) {
            Id = aCursor.getLong(aCursor.getColumnIndex("id"));
            Kategorie = aCursor.getInt(aCursor.getColumnIndex("kategorie"));
            Name = aCursor.getString(aCursor.getColumnIndex("name"));
            Kuerzel = aCursor.getString(aCursor.getColumnIndex("kurz"));
            Wirkung = aCursor.getInt(aCursor.getColumnIndex("wirkung"));
            // Turns the stored resource name back into a drawable ID; Resources.getIdentifier
            // yields 0 when no such resource exists.
            Icon_Id = ASettings.res.getIdentifier(aCursor.getString(aCursor.getColumnIndex("icon")), "drawable",
                    "dordenex.arbeitszeiterfassung2");
            Interval = aCursor.getInt(aCursor.getColumnIndex("interval")) == 1;
            Status = aCursor.getInt(aCursor.getColumnIndex("status")) == 1;
            Position = aCursor.getInt(aCursor.getColumnIndex("position"));
        }
    }

    /**
     * Moves this object to another workplace and resets its ID, so speichern inserts a new row;
     * the object then stands for the copy.
     */
    void Klone(long NeuesJobID) {
        ArbeitsplatzID = NeuesJobID;
        Id = -1;
        speichern();
    }

    protected void speichern() {
        final SQLiteDatabase mDatenbank = ASettings.mDatenbank;
        final ContentValues mContentValues = new ContentValues();
        mContentValues.put("arbeitsplatz", ArbeitsplatzID);
        mContentValues.put("kategorie", Kategorie);
        mContentValues.put("name", Name);
        mContentValues.put("kurz", Kuerzel);
        mContentValues.put("wirkung", Wirkung);
        // The icon is written as its full resource name, which the Cursor constructor resolves
        // back to an ID.
        mContentValues.put("icon", ASettings.res.getResourceName(Icon_Id));
        mContentValues.put("interval", Interval ? 1 : 0);
        mContentValues.put("status", Status ? 1 : 0);
        mContentValues.put("position", Position);
        if (Id <= 0) {
            // SQLiteDatabase.insert returns the new row ID, or -1 if the insert fails.
            Id = mDatenbank.insert("abwesenheit", null, mContentValues);

        } else {
            mDatenbank.update("abwesenheit", mContentValues, "id=?", new String[]{Long.toString(Id)});
        }
    }

    public void setName(final String aName) {
        // Saves only on a real change, so setting the same name again causes no database write.
        if (!Name.equals(aName)) {
            Name = aName;
            speichern();
        }
    }

    public void setKategorie(final int aKategorie) {
        if (Kategorie != aKategorie) {
            Kategorie = aKategorie;
            speichern();
        }
    }

    public void setKuerzel(final String aKuerzel) {
        if (!Kuerzel.equals(aKuerzel)) {
            Kuerzel = aKuerzel;
            speichern();
        }
    }

    public void setWirkung(final int aWirkung) {
        if (Wirkung != aWirkung) {
            Wirkung = aWirkung;
            speichern();
        }
    }

    public void setIcon_Id(final int aIconResID) {
        if (Icon_Id != aIconResID) {
            Icon_Id = aIconResID;
            speichern();
        }
    }

    public void setInterval(final boolean aInterval) {
        if (Interval != aInterval) {
            Interval = aInterval;
            speichern();
        }
    }

    public void setStatus(final boolean abwesenheitAktiv) {
        if (Status != abwesenheitAktiv) {
            Status = abwesenheitAktiv;
            speichern();
        }
    }

    public void setPosition(final int aPosition) {
        if (Position != aPosition) {
            Position = aPosition;
            speichern();
        }
    }

    public String getName() {
        return Name;
    }

    public String getKuerzel() {
        return Kuerzel;
    }

    public int getKategorie() {
        return Kategorie;
    }

    public int getWirkung() {
        return Wirkung;
    }

    public int getIcon_Id() {
        return Icon_Id;
    }

    public String getIconPfad() {
        // Gives the text "null" when no icon ID is set.
        return Icon_Id > 0 ? ASettings.res.getResourceName(Icon_Id) : "null";
    }

    public long getID() {
        return Id;
    }

    public boolean getInterval() {
        return Interval;
    }

    public boolean getStatus() {
        return Status;
    }

    public int getPosition() {
        return Position;
    }
}
