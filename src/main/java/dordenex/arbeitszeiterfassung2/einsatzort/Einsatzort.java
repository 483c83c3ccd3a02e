/*
 * Holds one place of work of a workplace in memory and writes it to table einsatzort. Every setter
 * that changes something calls save. save inserts while the id is 0 or less and otherwise updates
 * the row by id. The usage counter and the last-use date change together in add_Verwendung.
 */
package dordenex.arbeitszeiterfassung2.einsatzort;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import dordenex.arbeitszeiterfassung2.setup.ASettings;

/**
 * A place of work of one workplace, stored as a row of table einsatzort. status 1 means the place
 * is shown (active), 0 that it is hidden (passive). verwendet counts the shifts that use the place
 * and zuletzt holds the latest date it was used for, both read for sorting by use.
 */
public class Einsatzort {
    private long Id;
    private long ArbeitsplatzID;
    private String Name;
    public int status;
    private int Verwendung;
    private long zuletzt_Verwendet;

    /**
     * Only keeps the values; an id of -1 makes the next save insert a row.
     */
    public Einsatzort(long pId, long pArbeitsplatzID, String pName, boolean pStatus, int pVerwendung, long pZuletzt) {
        Id = pId;
        ArbeitsplatzID = pArbeitsplatzID;
        // A null name becomes "", so getName and save never see null.
        Name = (pName == null) ? "" : pName;
        status = pStatus ? 1 : 0;
        Verwendung = pVerwendung;
        zuletzt_Verwendet = pZuletzt;
    }

    /**
     * Inserts a row while the place has none (id 0 or less), otherwise updates its row.
     */
    public void save() {
        SQLiteDatabase mDatenbank = ASettings.mDatenbank;
        ContentValues mWerte = new ContentValues();
        mWerte.put("arbeitsplatz", ArbeitsplatzID);
        mWerte.put("name", Name);
        mWerte.put("status", status);
        mWerte.put("verwendet", Verwendung);
        mWerte.put("zuletzt", zuletzt_Verwendet);
        if (Id <= 0) {
            // SQLiteDatabase.insert returns -1 on failure. The id then stays at or below 0, and
            // the next save tries to insert again.
            Id = mDatenbank.insert("einsatzort", null, mWerte);
        } else {
            mDatenbank.update("einsatzort", mWerte, "id=?", new String[]{Long.toString(Id)});
        }
    }

    /**
     * Turns this object into a copy for another workplace, stored as a new row. The copy has not
     * been used by any shift yet.
     */
    public void Klone(long pArbeitsplatzID) {
        // The copy keeps its name, status and last-use date, and its row id is reset.
        ArbeitsplatzID = pArbeitsplatzID;
        Id = -1;
        Verwendung = 0;
        save();
    }

    /**
     * Counts one more use. pDatum (milliseconds) becomes the last use when it is later than the
     * stored one. With pSpeichern false the change is kept until the next save.
     */
    public void add_Verwendung(boolean pSpeichern, long pDatum) {
        Verwendung++;
        // Counting an older shift leaves the latest date unchanged. Example: if the stored value
        // is 2000 and pDatum is 1000, only the counter rises.
        if (pDatum > zuletzt_Verwendet) {
            zuletzt_Verwendet = pDatum;
        }
        if (pSpeichern) {
            save();
        }
    }

    public void sub_Verwendung() {
        // The counter never goes below zero. At zero nothing is saved. The last-use date is not
        // rolled back.
        if (Verwendung > 0) {
            Verwendung--;
            save();
        }
    }

    /**
     * Switches between shown and hidden and saves.
     */
    public void changeStatus() {
        status = (status == 1) ? 0 : 1;
        save();
    }

    public void setStatus(boolean pAktiv) {
        // Only a real change is saved, so repeated calls with the same value cost no database
        // write.
        if (getStatus() != pAktiv) {
            status = pAktiv ? 1 : 0;
            save();
        }
    }

    public void setName(String pName) {
        // A null name is ignored, and an unchanged name is not saved again.
        if (pName != null && !pName.equals(Name)) {
            Name = pName;
            save();
        }
    }

    public boolean getStatus() {
        return status == 1;
    }

    public long getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public int getVerwendung() {
        return Verwendung;
    }

    public long getzuletzt_Verwendet() {
        return zuletzt_Verwendet;
    }
}
