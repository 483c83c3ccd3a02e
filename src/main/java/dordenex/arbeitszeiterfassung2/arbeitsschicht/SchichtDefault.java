package dordenex.arbeitszeiterfassung2.arbeitsschicht;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.IZusatzfeld;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.ZusatzWertListe;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.ZusatzfeldDefinitionenListe;

/**
 * A default shift of one workplace, stored as a row of table schicht_default. Setters write
 * through to the database only when the value actually changes. Its default extra values are
 * rows of zusatzwert_default, one per extra field of the workplace.
 */
public class SchichtDefault {
    private long Id = -1;
    private String Name = "";
    private int Von = 0;
    private int Bis = 0;
    private int Pause = 0;
    private long Einsatzort = 0;
    private ZusatzWertListe Zusatzwerte;
    private boolean Status = true;
    private int Position = 0;
    private long ArbeitsplatzID;

    /**
     * Always saves. Without values, or with an id <= 0, a new row is inserted; with an existing
     * id, that row is updated. Every key must be present, because unboxing a missing value throws.
     */
    protected SchichtDefault(long pArbeitsplatzID, ContentValues mValue, ZusatzfeldDefinitionenListe pZusatzfelder) {
        ArbeitsplatzID = pArbeitsplatzID;
        if (mValue != null) {
            Id = mValue.getAsLong("id");
            Name = mValue.getAsString("name");
            Von = mValue.getAsInteger("von");
            Bis = mValue.getAsInteger("bis");
            Pause = mValue.getAsInteger("pause");
            Einsatzort = mValue.getAsLong("eort");
            Status = mValue.getAsInteger("status") == 1;
            Position = mValue.getAsInteger("position");
        }
        // A new template starts with one empty value per extra field; they get their rows once
        // they hold a value.
        Zusatzwerte = new ZusatzWertListe(pZusatzfelder, true);
        speichern();
    }

    /**
     * Only reads the cursor's current row and does not save. Every column must exist in the
     * cursor.
     */
    protected SchichtDefault(long pArbeitsplatzID, Cursor mC1, ZusatzfeldDefinitionenListe pZusatzfelder) {
        ArbeitsplatzID = pArbeitsplatzID;
        if (mC1 != null) {
            Id = mC1.getLong(mC1.getColumnIndex("id"));
            Name = mC1.getString(mC1.getColumnIndex("name"));
            Von = mC1.getInt(mC1.getColumnIndex("von"));
            Bis = mC1.getInt(mC1.getColumnIndex("bis"));
            Pause = mC1.getInt(mC1.getColumnIndex("pause"));
            Einsatzort = mC1.getLong(mC1.getColumnIndex("eort"));
            Status = mC1.getInt(mC1.getColumnIndex("status")) == 1;
            // Rows stored before positions existed hold NULL, which reads as 0.
            Position = mC1.getInt(mC1.getColumnIndex("position"));
        }
        Zusatzwerte = new ZusatzWertListe(Id, pZusatzfelder, true);
    }

    /**
     * Turns this object into a copy for another workplace. The location is mapped by its position
     * in the old workplace's active list, then its passive list, to the same position in the new
     * workplace, or to 0 if not found. The new workplace's lists must be at least that long.
     */
    public void Klone(long pArbeitsplatnID) {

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
        // The extra values also get new rows, attached to the new template by speichern.
        for (IZusatzfeld mWert : Zusatzwerte.getListe()) {
            mWert.setId(-1);
        }
        speichern();
    }

    public void speichern() {
        SQLiteDatabase mDB = ASettings.mDatenbank;
        String[] mArgs;

        ContentValues mValue = new ContentValues();
        mValue.put("arbeitsplatz", ArbeitsplatzID);
        mValue.put("name", Name);
        mValue.put("von", Von);
        mValue.put("bis", Bis);
        mValue.put("pause", Pause);
        mValue.put("eort", Einsatzort);
        mValue.put("status", Status ? 1 : 0);
        mValue.put("position", Position);

        // The reopened database is used for this call only; ASettings.mDatenbank keeps its
        // closed handle.
        if (!mDB.isOpen()) mDB = ASettings.stundenDBHelper.getWritableDatabase();
        if (Id <= 0) {
            // insert returns -1 on failure, which leaves Id at -1 so the next save tries another
            // insert.
            Id = mDB.insert("schicht_default", null, mValue);
            Zusatzwerte.setSchichtId(Id);
        } else {
            mArgs = new String[]{Long.toString(Id)};
            mDB.update("schicht_default", mValue, "id=?", mArgs);
        }
        Zusatzwerte.speichern();
    }

    public void setName(String pValue) {
        // Compared with equals, so pValue must not be null.
        if (!pValue.equals(Name)) {
            Name = pValue;
            speichern();
        }
    }

    public void setVon(int pValue) {
        if (pValue != Von) {
            Von = pValue;
            speichern();
        }
    }

    public void setBis(int pValue) {
        if (pValue != Bis) {
            Bis = pValue;
            speichern();
        }
    }

    public void setPause(int pValue) {
        if (pValue != Pause) {
            Pause = pValue;
            speichern();
        }
    }

    public void setEinsatzOrt(long pValue) {
        if (pValue != Einsatzort) {
            Einsatzort = pValue;
            speichern();
        }
    }

    public void setPosition(int pValue) {
        if (pValue != Position) {
            Position = pValue;
            speichern();
        }
    }

    public void setStatus(boolean pValue) {
        if (pValue != Status) {
            Status = pValue;
            speichern();
        }
    }

    public String getName() {
        return Name;
    }

    public int getVon() {
        return Von;
    }

    public int getBis() {
        return Bis;
    }

    public int getPause() { return Pause; }

    public long getEinsatzOrt() {
        return Einsatzort;
    }

    public long getID() {
        return Id;
    }

    public int getPosition() {
        return Position;
    }

    /**
     * Returns the live list of default extra values, one per extra field in field order.
     */
    public ZusatzWertListe getZusatzfelder() {
        return Zusatzwerte;
    }

    public IZusatzfeld getZusatzwert(int pNummer) {
        if (pNummer < Zusatzwerte.size()) {
            return Zusatzwerte.get(pNummer);
        } else {
            return null;
        }
    }

    public boolean getStatus() {
        return Status;
    }

    /**
     * Holds only name, times, pause, location and status, without id, workplace or extra values.
     * Status goes in as a Boolean, whereas speichern writes 1/0.
     */
    public ContentValues getWerte() {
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
