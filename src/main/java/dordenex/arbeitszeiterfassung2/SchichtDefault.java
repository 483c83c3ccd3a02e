package dordenex.arbeitszeiterfassung2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * A default shift of one workplace, stored as a row of table schicht_default. Setters write
 * through to the database only when the value actually changes.
 */
public class SchichtDefault {
    private long Id = -1;
    private String Name = "";
    private int Von = 0;
    private int Bis = 0;
    private int Pause = 0;
    private long Einsatzort = 0;
    private float Spesen = 0;
    private float Strecke = 0;
    private int Zeit = 0;
    private boolean Status = true;
    private long ArbeitsplatzID;

    /**
     * Always saves. Without values, or with an id <= 0, a new row is inserted; with an existing
     * id, that row is updated. Every key must be present, because unboxing a missing value throws.
     */
    protected SchichtDefault(long pArbeitsplatzID, ContentValues mValue) {
        ArbeitsplatzID = pArbeitsplatzID;
        if (mValue != null) {
            Id = mValue.getAsLong("id");
            Name = mValue.getAsString("name");
            Von = mValue.getAsInteger("von");
            Bis = mValue.getAsInteger("bis");
            Pause = mValue.getAsInteger("pause");
            Einsatzort = mValue.getAsLong("eort");
            Spesen = mValue.getAsFloat("p_spesen");
            Strecke = mValue.getAsFloat("p_strecke");
            Zeit = mValue.getAsInteger("p_fahrzeit");
            Status = mValue.getAsInteger("status") == 1;
        }
        speichern();
    }

    /**
     * Only reads the cursor's current row and does not save. Every column must exist in the
     * cursor.
     */
    protected SchichtDefault(long pArbeitsplatzID, Cursor mC1) {
        ArbeitsplatzID = pArbeitsplatzID;
        if (mC1 != null) {
            Id = mC1.getLong(mC1.getColumnIndex("id"));
            Name = mC1.getString(mC1.getColumnIndex("name"));
            Von = mC1.getInt(mC1.getColumnIndex("von"));
            Bis = mC1.getInt(mC1.getColumnIndex("bis"));
            Pause = mC1.getInt(mC1.getColumnIndex("pause"));
            Einsatzort = mC1.getLong(mC1.getColumnIndex("eort"));
            Spesen = mC1.getFloat(mC1.getColumnIndex("p_spesen"));
            Strecke = mC1.getFloat(mC1.getColumnIndex("p_strecke"));
            Zeit = mC1.getInt(mC1.getColumnIndex("p_fahrzeit"));
            Status = mC1.getInt(mC1.getColumnIndex("status")) == 1;
        }
    }

    /**
     * Turns this object into a copy for another workplace. The location is mapped by its position
     * in the old workplace's active list, then its passive list, to the same position in the new
     * workplace, or to 0 if not found. The new workplace's lists must be at least that long.
     */
    void Klone(long pArbeitsplatnID) {

        if (Einsatzort > 0) {
            Arbeitsplatz oldArbeitsplatz = new Arbeitsplatz(ArbeitsplatzID);
            Arbeitsplatz newArbeitsplatz = new Arbeitsplatz(pArbeitsplatnID);
            int tPos = oldArbeitsplatz.getEinsatzortListe().getAktive().indexOf(oldArbeitsplatz.getEinsatzortListe().getOrt(Einsatzort));
            if (tPos >= 0) {
                Einsatzort = newArbeitsplatz.getEinsatzortListe().getAktive().get(tPos).getId();
            } else {
                tPos = oldArbeitsplatz.getEinsatzortListe().getPassive().indexOf(oldArbeitsplatz.getEinsatzortListe().getOrt(Einsatzort));
                if (tPos >= 0) {
                    Einsatzort = newArbeitsplatz.getEinsatzortListe().getPassive().get(tPos).getId();
                } else {
                    Einsatzort = 0;
                }
            }
        }
        // Must come after the location mapping, which builds the old workplace from
        // ArbeitsplatzID.
        ArbeitsplatzID = pArbeitsplatnID;
        // -1 makes speichern insert a new row instead of overwriting the source template.
        Id = -1;
        speichern();
    }

    protected void speichern() {
        SQLiteDatabase mDB = Einstellungen.Datenbank;
        String[] mArgs;

        ContentValues mValue = new ContentValues();
        mValue.put("arbeitsplatz", ArbeitsplatzID);
        mValue.put("name", Name);
        mValue.put("von", Von);
        mValue.put("bis", Bis);
        mValue.put("pause", Pause);
        mValue.put("eort", Einsatzort);
        mValue.put("p_spesen", Spesen);
        mValue.put("p_strecke", Strecke);
        mValue.put("p_fahrzeit", Zeit);
        mValue.put("status", Status ? 1 : 0);

        // The reopened database is used for this call only; Einstellungen.Datenbank keeps its
        // closed handle.
        if (!mDB.isOpen()) mDB = Einstellungen.stundenDB.getWritableDatabase();
        if (Id <= 0) {
            // insert returns -1 on failure, which leaves Id at -1 so the next save tries another
            // insert.
            Id = mDB.insert("schicht_default", null, mValue);
        } else {
            mArgs = new String[]{Long.toString(Id)};
            mDB.update("schicht_default", mValue, "id=?", mArgs);
        }
    }

    protected void setName(String pValue) {
        // Compared with equals, so pValue must not be null.
        if (!pValue.equals(Name)) {
            Name = pValue;
            speichern();
        }
    }

    protected void setVon(int pValue) {
        if (pValue != Von) {
            Von = pValue;
            speichern();
        }
    }

    protected void setBis(int pValue) {
        if (pValue != Bis) {
            Bis = pValue;
            speichern();
        }
    }

    protected void setPause(int pValue) {
        if (pValue != Pause) {
            Pause = pValue;
            speichern();
        }
    }

    void setEinsatzOrt(long pValue) {
        if (pValue != Einsatzort) {
            Einsatzort = pValue;
            speichern();
        }
    }

    protected void setSpesen(float pValue) {
        // Floats are compared exactly, so any difference, however small, triggers a save.
        if (Spesen != pValue) {
            Spesen = pValue;
            speichern();
        }
    }

    protected void setStrecke(float pValue) {
        if (Strecke != pValue) {
            Strecke = pValue;
            speichern();
        }
    }

    protected void setZeit(int pValue) {
        if (pValue != Zeit) {
            Zeit = pValue;
            speichern();
        }
    }

    protected void setStatus(boolean pValue) {
        if (pValue != Status) {
            Status = pValue;
            speichern();
        }
    }

    protected String getName() {
        return Name;
    }

    protected int getVon() {
        return Von;
    }

    protected int getBis() {
        return Bis;
    }

    protected int getPause() { return Pause; }

    long getEinsatzOrt() {
        return Einsatzort;
    }

    protected long getID() {
        return Id;
    }

    protected float getSpesen() {
        return Spesen;
    }

    protected float getStrecke() {
        return Strecke;
    }

    protected int getZeit() {
        return Zeit;
    }

    protected boolean getStatus() {
        return Status;
    }

    /**
     * Holds only name, times, pause, location and status, without id, workplace or the p_ values.
     * Status goes in as a Boolean, whereas speichern writes 1/0.
     */
    protected ContentValues getWerte() {
        ContentValues mValue = new ContentValues();
        mValue.put("name", Name);
        mValue.put("von", Von);
        mValue.put("bis", Bis);
        mValue.put("pause", Pause);
        mValue.put("eort", Einsatzort);
        mValue.put("status", Status);

        return mValue;
    }
}
