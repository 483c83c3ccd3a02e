package dordenex.arbeitszeiterfassung2.arbeitsplatz;

import android.database.Cursor;

import dordenex.arbeitszeiterfassung2.setup.ASettings;

import java.util.ArrayList;

/**
 * steuert die Arbeitsplätze
 */
public class ArbeitsplatzListe {
    // ---- Attribute ----------------------------------

    // Liste der Arbeitsplätze
    public final ArrayList liste = new ArrayList<Arbeitsplatz>();

    // ---- Konstruktor ---------------------------------------
    public ArbeitsplatzListe(Arbeitsplatz start) {

        // The start job goes in first and is skipped below when read from the database, so it
        // appears exactly once, at index 0.
        if (start != null)
            liste.add(start);
        Cursor jobs = ASettings.mDatenbank.rawQuery("select id from arbeitsplatz", null);
        while (jobs.moveToNext()) {
            long id = jobs.getLong(jobs.getColumnIndex("id"));
            if (start == null || id != start.getId())
                liste.add(new Arbeitsplatz(id));// bei Konstruktor Aufruf wird der Datensatz gelesen
        }
        jobs.close();
    }

    // ---- öffentliche Methoden -----------------------------
    public Arbeitsplatz add() {
        Arbeitsplatz neuerJob = new Arbeitsplatz(-1L);
        liste.add(neuerJob);
        return neuerJob;

    }

    public void add(Arbeitsplatz neuerJob) {
        liste.add(neuerJob);
    }

    public int getIndex(long id) {
        int index = 0;
        // nach ID suchen
        for (Object zwJob : liste) {
            if (((Arbeitsplatz) zwJob).getId() == id) {
                // ID gefunden
                return index;
            }
            index++;
        }
        // An unknown id yields 0, the same index as the first entry.
        return 0;
    }

    public ArrayList<Arbeitsplatz> getListe() {
        return liste;
    }

    public ArrayList<String> getNamen() {
        ArrayList<String> namen = new ArrayList<>();
        for (Object vorlage : liste) {
            namen.add(((Arbeitsplatz) vorlage).getName());
        }
        return namen;
    }

    public Arbeitsplatz getVonID(long id) {
        // nach ID suchen
        for (Object zwJob : liste) {
            if (((Arbeitsplatz) zwJob).getId() == id) {
                // ID gefunden
                return (Arbeitsplatz) zwJob;
            }
        }
        return null;
    }

    public Arbeitsplatz getVonIndex(int index) {
        if (index < liste.size())
            return (Arbeitsplatz) liste.get(index);
        return null;
    }


    public Arbeitsplatz newAktivJob(long aktivJobID) {
        /*
          Änderung der Liste der Arbeitsplätze
          an 0-ter Stelle der Liste steht, der zu setzende Job
          Anzeige und andere Zwecke nutzen diese Reihenfolge
          der Job der gebraucht wird wird in die Liste eingefügt
         */
        // liegt der aktuelle Aktuelle Job an Stelle 0?
        if (((Arbeitsplatz) liste.get(0)).getId() != aktivJobID) {
            int position = 0;
            // nein, suche Job mit übergebener ID
            for (Object job : liste) {
                // The break right after changing the list is required: continuing the for-each
                // over the modified list would throw a ConcurrentModificationException.
                if (((Arbeitsplatz) job).getId() == aktivJobID) {
                    // gefunden, füge ihm an 0-ter Stelle in die Liste ein
                    liste.add(0, (Arbeitsplatz) liste.get(position));
                    // lösche den bisherigen Jobs aus der Liste
                    liste.remove(position + 1); // 1 addiert wegen des neu in die Liste
                    // eingefügten Jobs
                    break;
                }
                position++;
            }
        }
        // If the id is not found, the order stays unchanged and the previous first entry is
        // returned.
        return ((Arbeitsplatz) liste.get(0));
    }

    public void remove(long arbeitsplatzId) {
        getVonID(arbeitsplatzId).delete();
        liste.remove(getIndex(arbeitsplatzId));
    }

    public void remove(int position) {
        getVonIndex(position).delete();
        liste.remove(position);
    }
}
