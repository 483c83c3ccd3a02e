/*
 * Loads every absence type of one workplace, ordered by id, and creates the default types from
 * resource arrays when none exist yet. While loading, the first three rows are pinned to positions
 * 0 to 2. Later rows are sorted into place after index 3 by their stored position; rows still at
 * position 0 get their load index instead. add, move and delete keep both lists in step and write
 * each change to the database through Abwesenheit. Index accessors return null or -1 instead of
 * throwing when the index is out of range.
 */
package dordenex.arbeitszeiterfassung2.abwesenheiten;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

import java.util.ArrayList;

/**
 * Abwesenheiten holds all entries in position order, with the three standard entries fixed at
 * indexes 0 to 2. Aktive holds the entries whose status is true, in display order; getListeAktive
 * hands out this list itself, so reordering it reorders the active entries.
 */
public class AbwesenheitListe {
    private ArrayList<Abwesenheit> Abwesenheiten;
    private ArrayList<Abwesenheit> Aktive = new ArrayList<>();
    private long jobID;

    public AbwesenheitListe(final long aArbeitsplatzID) {
        jobID = aArbeitsplatzID;
        // The workplace ID is a long, so it is concatenated into the query as a number.
        String Abfrage = "select * from abwesenheit where arbeitsplatz = " + jobID + " order by id ASC";
        Cursor resultSet = ASettings.mDatenbank.rawQuery(Abfrage, null);
        if (resultSet.getCount() > 0) {
            Abwesenheiten = new ArrayList<> ();
            resultSet.moveToFirst();
            int Index = 0;
            do {
                final Abwesenheit mAbwesenheit = new Abwesenheit(jobID, resultSet);
                // The three lowest ids are the standard entries; setPosition writes only if their
                // stored position differs.
                if (Index <= 2) {
                    mAbwesenheit.setPosition(Index);
                    Abwesenheiten.add(mAbwesenheit);
                }
                else {
                    //min ein 4-ter ist alter eintrag ohne Postion (eins drüber steht)
                    if (mAbwesenheit.getPosition() == 0) {
                        mAbwesenheit.setPosition(Index);
                    }
                    // Insertion sort from index 3. With positions 3, 5, 7 at indexes 3 to 5, a new
                    // position 6 advances i from 3 to 5, stops because 6 > 7 fails, and is
                    // inserted at 5.
                    int i = 3;
                    //Suche eintrag bei dme die Position größer ist
                    while ((i < Abwesenheiten.size()) && (mAbwesenheit.getPosition() > (Abwesenheiten.get(i)).getPosition())) {
                        i++;
                    }
                    // einfügen
                    Abwesenheiten.add(i, mAbwesenheit);
                }
                Index ++;
            } while (resultSet.moveToNext());
            //  alle Aktiven Abwesenheiten suchen
            for (int i = 0; i < Abwesenheiten.size(); i++) {
                // Aktive takes the sorted order of Abwesenheiten.
                if (Abwesenheiten.get(i).getStatus()) Aktive.add(Abwesenheiten.get(i));
            }
            //hartkodierte Kategorien der Standardeinträge zurück setzen
            if (Abwesenheiten.get(0).getKategorie() != -1) Abwesenheiten.get(0).setKategorie(-1);
            //hartkodierte Kategorien der Standardeinträge Arbeitsfrei zurücksetzen
            if (Abwesenheiten.size() > 1) if (Abwesenheiten.get(1).getKategorie() != 1) Abwesenheiten.get(1).setKategorie(1);
        } else {
            //es gibt noch keine Abwesenheiten: Standard Abwesenheiten anlegen
            Abwesenheiten = new ArrayList<> ();
            final String[] Namen = ASettings.res.getStringArray(R.array.zusatz_name);
            final String[] Kurz = ASettings.res.getStringArray(R.array.zusatz_kurz);
            final int[] Wirkungen = ASettings.res.getIntArray(R.array.zusatz_wirkung);
            final String[] Icons = ASettings.res.getStringArray(R.array.zusatz_icon);
            final int[] Kategorien = ASettings.res.getIntArray(R.array.zusatz_kategorie);
            ContentValues mContentValues;
            Abwesenheit mAbwesenheit;
            // One default per Wirkungen element; the other resource arrays must be at least as
            // long.
            for (int i = 0; i < Wirkungen.length; i++) {
                mContentValues = new ContentValues();
                mContentValues.put("id", -1);
                mContentValues.put("kategorie", Kategorien[i]);
                mContentValues.put("name", Namen[i]);
                mContentValues.put("kurz", Kurz[i]);
                mContentValues.put("wirkung", Wirkungen[i]);
                mContentValues.put("icon", ASettings.res.getIdentifier(Icons[i], "drawable", "dordenex.arbeitszeiterfassung2"));
                // Defaults 1 and 2 get interval 0; all others get 1.
                mContentValues.put("interval", (i >= 1 && i <= 2) ? 0 : 1);
                mContentValues.put("status", 1);
                mContentValues.put("position", i);
                // This constructor calls speichern, so each default is inserted right away.
                mAbwesenheit = new Abwesenheit(aArbeitsplatzID, mContentValues);
                Abwesenheiten.add(mAbwesenheit);
                Aktive.add(mAbwesenheit);
            }
        }
        // Reached in both branches, so the cursor is closed whether or not rows existed.
        resultSet.close();
    }

    /**
     * Appends a new entry with category 0, an empty short name, the "freistellung" icon and
     * position equal to the current count; it is stored at once and becomes active.
     */
    public void add() {
        final ContentValues mContentValues = new ContentValues();
        mContentValues.put("id", -1);
        mContentValues.put("kategorie", 0);
        mContentValues.put("name", ASettings.res.getString(R.string.abwesenheit));
        mContentValues.put("kurz", "");
        mContentValues.put("wirkung", 0);
        mContentValues.put("icon", ASettings.res.getIdentifier("freistellung", "drawable", "dordenex.arbeitszeiterfassung2"));
        mContentValues.put("interval", 0);
        mContentValues.put("status", 1);
        mContentValues.put("position", Abwesenheiten.size());
        final Abwesenheit mAbwesenheit = new Abwesenheit(jobID, mContentValues);
        Abwesenheiten.add(mAbwesenheit);
        Aktive.add(mAbwesenheit);
    }

    public void move(int fromPosition, int toPosition) {
        // fromPosition indexes Aktive, while toPosition is used as an index into Abwesenheiten.
        // Any target at 2 or below is raised to 3, e.g. a move to 1 lands at index 3.
        if (fromPosition > 2) {
            //nie von oberen 3 ab Pos <= 2
            //nie nach oben pos <= 2
            if (toPosition <= 2) toPosition = 3;
            final Abwesenheit mAbwesenheit = getAktive(fromPosition);
            Abwesenheiten.remove(getAktive(fromPosition));
            Abwesenheiten.add(toPosition, mAbwesenheit);
            // neu eintargen
            Aktive.clear();
            for (int i = 0; i < Abwesenheiten.size(); i++) {
                if (Abwesenheiten.get(i).getStatus()) Aktive.add(Abwesenheiten.get(i));
            }
            //update positionen nötig
            try {
                // Renumbering starts at 3 when entry 1 already holds position 1, otherwise at 0.
                // Each active entry gets its Aktive index as its position and is saved.
                for (int f = (Abwesenheiten.get(1).getPosition() == 1) ? 3 : 0; f < Aktive.size(); f++) {
                    getAktive(f).setPosition(f);
                }
            } catch (NullPointerException ignored) {
            }
        }
    }

    /**
     * position indexes Aktive; out-of-range values do nothing.
     */
    public void delete(final int position) {
        final SQLiteDatabase mDatenbank = ASettings.mDatenbank;
        if ((position >= 0) && position < Aktive.size()) {
            // LIMIT 1 because only the existence of a referencing shift matters.
            String Abfrage = "SELECT id FROM schicht WHERE abwesenheit = " + Aktive.get(position).getID() + " LIMIT 1";
            Cursor resultSet = mDatenbank.rawQuery(Abfrage, null);
            // A type still used by a shift is only deactivated, so it stays in Abwesenheiten and
            // those shifts can still find it. An unused type is deleted from the table and from
            // both lists.
            if (resultSet.getCount() > 0) {
                //es gibt noch Schichten die benuten also die Abwesenheit inaktiv schalten
                Aktive.get(position).setStatus(false);
                //und speichern
                Aktive.get(position).speichern();
            } else {
                mDatenbank.delete("abwesenheit", "id=?",
                        new String[]{Long.toString(Aktive.get(position).getID())});
                Abwesenheiten.remove(Aktive.get(position));
            }

            // The entry leaves the active list in either case; the others keep their order.
            Aktive.remove(position);
            resultSet.close();
        }
    }

    public int sizeAktive() {
        return Aktive.size();
    }

    /**
     * Counts all entries, including inactive ones, the same as size.
     */
    public int getMenge() {
        return Abwesenheiten.size();
    }

    public int size() {
        return Abwesenheiten.size();
    }

    /**
     * Returns the live list of active entries, not a copy.
     */
    public ArrayList<Abwesenheit> getListeAktive() {
        // Callers changing this list change the active entries directly.
        return Aktive;
    }

    @SuppressWarnings("ConstantConditions")
    public Abwesenheit getVonId(final long aId) {
        Abwesenheit mAbwesenheit = null;
        // Linear search; the result is null for an ID of 0 or below, or when no entry has this ID.
        if (aId > 0 && !Abwesenheiten.isEmpty()) {
            for (int i = 0; i < Abwesenheiten.size(); i++) {
                if (Abwesenheiten.get(i).getID() == aId) {
                    mAbwesenheit = Abwesenheiten.get(i);
                    break;
                }
            }
        }
        return mAbwesenheit;
    }

    public Abwesenheit getAktive(final int position) {
        try {
            // Gives null when position is outside Aktive.
            return Aktive.get(position);
        }
        catch (IndexOutOfBoundsException e) {
            return null;
        }
    }

    public long getIDAktive(final int position) {
        try{
            return Aktive.get(position).getID();
        } catch (IndexOutOfBoundsException e) {
            return -1L;
        }
    }

    public long getID(final int position) {
        try {
            return Abwesenheiten.get(position).getID();
        } catch (IndexOutOfBoundsException e) {
            return -1L;
        }
    }

    public Abwesenheit get(final int position) {
        try {
            return Abwesenheiten.get(position);
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }

    public int getIndexAktive(final long ID) {
        // Returns -1 for an ID of 0 or below, or when no active entry has this ID.
        if (ID > 0 && Aktive.size() > 0) {
            for (int i = 0; i < Aktive.size(); i++) {
                if (Aktive.get(i).getID() == ID) return i;
            }
        }
        return -1;
    }

    public boolean isKategorie(final int aKategorie) {
        boolean ret = false;
        // Checks active and inactive entries alike.
        for (Abwesenheit f: Abwesenheiten) {
            if (f.getKategorie() == aKategorie) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    public void ListeKlone(final  long NeuesJobID) {
        for (int i = 0; i < Abwesenheiten.size(); i++) {
            // Each entry is rebound to the new job and inserted as a new row; the old rows stay in
            // the table, while this list now holds the copies.
            Abwesenheiten.get(i).Klone(NeuesJobID);
        }
    }
}
