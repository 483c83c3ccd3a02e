/*
 * Holds the places of one workplace, loaded from the einsatzort table, in two lists by status:
 * active and passive. Two name lists mirror these lists by index, so each method that inserts,
 * removes or reorders places updates the matching name list in the same step. Active places are
 * ordered by the chosen sort mode, while places moved into either list are inserted by name with a
 * linear scan. Besides loading, only delete works on the database itself; save hands each place to
 * its own save.
 */
package dordenex.arbeitszeiterfassung2.einsatzort;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import dordenex.arbeitszeiterfassung2.setup.ASettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class EinsatzortListe {
    private List<Einsatzort> mAktive = new ArrayList<>();
    private List<Einsatzort> mPassive = new ArrayList<>();
    private List<String> passiveNamen = new ArrayList<>();
    private List<String> aktiveNamen = new ArrayList<>();
    /**
     * Workplace id used for loading and given to new places.
     */
    private long jobID;
    /**
     * Current sort mode; -1 matches no mode, so the first call to sort always sorts.
     */
    private int sort = -1;

    public EinsatzortListe(long pAP_id) {
        Cursor mCursor;
        SQLiteDatabase Daten = ASettings.mDatenbank;
        jobID = pAP_id;
        // Rows are taken in the order the query returns them; passive places keep that order.
        mCursor = Daten.rawQuery("select * from einsatzort where " + "arbeitsplatz = " + jobID, null);
        if (mCursor.getCount() > 0) {
            mCursor.moveToFirst();
            do {
                Einsatzort mOrt=new Einsatzort(mCursor.getLong(mCursor.getColumnIndex("id")),
                        jobID,
                        mCursor.getString(mCursor.getColumnIndex("name")),
                        mCursor.getInt(mCursor.getColumnIndex("status")) == 1,
                        mCursor.getInt(mCursor.getColumnIndex("verwendet")),
                        mCursor.getLong(mCursor.getColumnIndex("zuletzt")));
                if (mOrt.getStatus()) {
                    mAktive.add(mOrt);
                } else {
                    mPassive.add(mOrt);
                    passiveNamen.add(mOrt.getName());
                }
            } while (mCursor.moveToNext());
            // Only the active list is sorted, and sorting is what fills aktiveNamen; the stored
            // mode defaults to 0, meaning by use. With no rows nothing is sorted and sort stays
            // -1.
            sort(ASettings.mPreferenzen.getInt("eort_sort",0));
        }
        mCursor.close();
    }

    public void sort(int pMethode) {
        // Asking again for the current mode does nothing, even if the list changed since; the
        // adapter calls the sort methods directly to re-sort.
        if (sort != pMethode) {
            sort = pMethode;
            switch (sort) {
                case 1:
                    sortAktiveNachName(false);
                    break;
                case 2:
                    sortAktiveNachName(true);
                    break;
                default:
                    sortNachBenutzung();
                    break;
            }
        }
    }

    public void sortAktiveNachName(boolean pZA) {
        Comparator<Einsatzort> sortieren = pZA ? new NameComparator_ZA() : new NameComparator_AZ();
        Collections.sort(mAktive, sortieren);
        // The name list is rebuilt from scratch to follow the new order.
        aktiveNamen.clear();
        for (int i = 0; i < mAktive.size(); i++) {
            aktiveNamen.add(mAktive.get(i).getName());
        }
    }

    public void sortNachBenutzung() {
        BenutzungComparator sortieren = new BenutzungComparator();
        Collections.sort(mAktive, sortieren);
        aktiveNamen.clear();
        for (int i = 0; i < mAktive.size(); i++) {
            aktiveNamen.add(mAktive.get(i).getName());
        }
    }

    public void save() {
        for (Einsatzort mOrt : mAktive) {
            mOrt.save();
        }
        for (Einsatzort mOrt : mPassive) {
            mOrt.save();
        }
    }

    public Einsatzort add(String pName) {
        // New places are active, unused, stamped with the current time and carry id -1.
        Einsatzort mOrt = new Einsatzort(-1, jobID, pName, true, 0, new Date().getTime());
        // Inserted at the front regardless of the sort mode.
        mAktive.add(0, mOrt);
        aktiveNamen.add(0, mOrt.getName());
        return mOrt;
    }

    /**
     * Moves the place at pIndex to the other list and sets its status to match; an index at or
     * past the end is ignored.
     */
    public void wechsel(int pIndex, boolean pVon_Aktiv) {
        if (pVon_Aktiv) {
            if (pIndex < mAktive.size()) {
                mAktive.get(pIndex).setStatus(false);
                int i = 0;
                // Stops at the first entry whose name is not smaller. For example, passive Alpha,
                // Delta and moving Beta stops at 1, giving Alpha, Beta, Delta. String.compareTo
                // makes this case-sensitive.
                while ((i < mPassive.size()) && (mAktive.get(pIndex).getName().compareTo(mPassive.get(i).getName()) >= 1)) {
                    i++;
                }
                mPassive.add(i, mAktive.get(pIndex));
                passiveNamen.add(i, mAktive.get(pIndex).getName());
                // Removal comes after insertion because the inserts read the place through pIndex.
                mAktive.remove(pIndex);
                aktiveNamen.remove(pIndex);
            }
        } else {
            if (pIndex < mPassive.size()) {
                mPassive.get(pIndex).setStatus(true);
                int i = 0;
                while ((i < mAktive.size()) && (mPassive.get(pIndex).getName().compareTo(mAktive.get(i).getName()) >= 1)) {
                    i++;
                }
                mAktive.add(i, mPassive.get(pIndex));
                aktiveNamen.add(i, mPassive.get(pIndex).getName());
                mPassive.remove(pIndex);
                passiveNamen.remove(pIndex);
            }
        }
    }

    public void delete(int pIndex) {
        if ((pIndex >= 0) && (pIndex < mAktive.size())) {
            Cursor mCursor;
            SQLiteDatabase Daten = ASettings.mDatenbank;
            // LIMIT 1 applies to the whole union, so at most one row comes back, telling whether
            // any shift or default shift uses this place.
            mCursor = Daten.rawQuery("SELECT id FROM schicht WHERE eort = ? UNION ALL SELECT id FROM schicht_default WHERE eort = ? LIMIT 1", new String[]{Long.toString(mAktive.get(pIndex).getId()), Long.toString(mAktive.get(pIndex).getId())});
            // A place in use is hidden instead of deleted and inserted into the passive list by
            // name, as wechsel does.
            if (mCursor.getCount() > 0) {
                mAktive.get(pIndex).setStatus(false);
                int i = 0;
                while ((i < mPassive.size()) && (mAktive.get(pIndex).getName().compareTo(mPassive.get(i).getName()) >= 1)) {
                    i++;
                }
                mPassive.add(i, mAktive.get(pIndex));
                passiveNamen.add(i, mAktive.get(pIndex).getName());
            } else {
                Daten.delete("einsatzort", "id=?", new String[]{Long.toString(mAktive.get(pIndex).getId())});
            }
            // In both cases the place leaves the active list.
            mAktive.remove(pIndex);
            aktiveNamen.remove(pIndex);
            mCursor.close();
        }
    }

    public int getMenge(boolean pAktive) {
        if (pAktive) {
            return mAktive.size();
        } else {
            return mPassive.size();
        }
    }

    /**
     * Number of all places, active and passive.
     */
    public int getMenge() {
        return mAktive.size() + mPassive.size();
    }

    /**
     * An index at or past the end gives null.
     */
    public Einsatzort getOrt(int pIndex, boolean pAktive) {
        if (pAktive) {
            if (pIndex < mAktive.size()) {
                return mAktive.get(pIndex);
            } else {
                return null;
            }
        } else {
            if (pIndex < mPassive.size()) {
                return mPassive.get(pIndex);
            } else {
                return null;
            }
        }
    }

    /**
     * Searches the active list first, then the passive one, and returns null if neither holds the
     * id. Places created by add all share id -1, so -1 finds the first of them.
     */
    public Einsatzort getOrt(long pID) {
        int Index = getIndex(pID, true);
        Einsatzort mOrt;
        if (Index >= 0) {
            mOrt = mAktive.get(Index);
        } else {
            Index = getIndex(pID, false);
            if (Index >= 0) {
                mOrt = mPassive.get(Index);
            } else {
                mOrt = null;
            }
        }
        return mOrt;
    }

    public String[] getNamen(boolean pAktive) {
        if (pAktive) {
            return aktiveNamen.toArray(new String[aktiveNamen.size()]);
        } else {
            return passiveNamen.toArray(new String[passiveNamen.size()]);
        }
    }

    /**
     * Returns -1 for an index at or past the end.
     */
    public long getID(int pIndex, boolean pAktive) {
        if (pAktive) {
            if (pIndex < mAktive.size()) {
                return mAktive.get(pIndex).getId();
            }
        } else {
            if (pIndex < mPassive.size()) {
                return mPassive.get(pIndex).getId();
            }
        }
        return -1;
    }

    private int getIndex(long pID, boolean pAktive) {
        int Index = -1;
        if (pAktive) {
            for (int i = 0; i < mAktive.size(); i++) {
                if (mAktive.get(i).getId() == pID) {
                    Index = i;
                    break;
                }
            }
        } else {
            for (int i = 0; i < mPassive.size(); i++) {
                if (mPassive.get(i).getId() == pID) {
                    Index = i;
                    break;
                }
            }
        }
        return Index;
    }

    /**
     * Returns the list itself; the adapter and its filter read it directly, and changes made
     * through it leave aktiveNamen as it was.
     */
    public List<Einsatzort> getAktive() {
        return mAktive;
    }

    public List<Einsatzort> getPassive() {
        return mPassive;
    }

    /**
     * A new list with the active places first, then the passive ones.
     */
    public ArrayList<Einsatzort> getAlle() {
        // Copies only the references, so the places are shared with this object.
        ArrayList<Einsatzort> mAlle = new ArrayList<>(mAktive);
        mAlle.addAll(mPassive);
        return mAlle;
    }

    /**
     * Calls Klone with pID on every place, active places first.
     */
    public void ListeKlone( long pID){
        for(int i=0; i < mAktive.size(); i++){
            mAktive.get(i).Klone(pID);
        }
        for(int i=0; i <mPassive.size(); i++){
            mPassive.get(i).Klone(pID);
        }
    }
    private class NameComparator_AZ implements Comparator<Einsatzort> {
        @Override
        public int compare(Einsatzort pOrt1, Einsatzort pOrt2) {
            return pOrt1.getName().compareTo(pOrt2.getName());
        }
    }

    private class NameComparator_ZA implements Comparator<Einsatzort> {
        @Override
        public int compare(Einsatzort pOrt1, Einsatzort pOrt2) {
            // Swaps the arguments of the A-Z comparison to give Z-A.
            return pOrt2.getName().compareTo(pOrt1.getName());
        }
    }

    private class BenutzungComparator implements Comparator<Einsatzort> {

        @Override
        public int compare(Einsatzort pOrt1, Einsatzort pOrt2) {
            // Larger getzuletzt_Verwendet comes first, then larger getVerwendung, then name A-Z.
            // For example, two places with equal getzuletzt_Verwendet and uses 5 and 2 are ordered
            // 5 before 2.
            if (pOrt1.getzuletzt_Verwendet() < pOrt2.getzuletzt_Verwendet()) {
                return 1;
            } else if (pOrt1.getzuletzt_Verwendet() > pOrt2.getzuletzt_Verwendet()) {
                return -1;
            } else if (pOrt1.getVerwendung() < pOrt2.getVerwendung()) {
                return 1;
            } else if (pOrt1.getVerwendung() > pOrt2.getVerwendung()) {
                return -1;
            } else {
                return pOrt1.getName().compareTo(pOrt2.getName());
            }
        }
    }
}
