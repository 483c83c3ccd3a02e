package dordenex.arbeitszeiterfassung2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

class SchichtDefaultListe {
    /**
     * Aktive holds positions in Schichten of active entries only, and Namen runs parallel to
     * Aktive. Index arguments below are positions in Aktive.
     */
    private ArrayList<SchichtDefault> Schichten = new ArrayList<>( );
    private ArrayList<Integer> Aktive = new ArrayList<>( );
    private ArrayList<String> Namen = new ArrayList<>( );
    private long jobID;

    SchichtDefaultListe(long jobid, int anzahl, boolean folgend) {
        SQLiteDatabase db = Einstellungen.Datenbank;
        jobID = jobid;
        Cursor cursor = db.rawQuery("select * from schicht_default where arbeitsplatz = " + jobID, null);
        if (cursor.getCount( ) > 0) {
            //Schichten aus dem Cursor lesen
            cursor.moveToFirst( );
            do {
                Schichten.add(new SchichtDefault(jobid, cursor));
                //nur aktive berücksichtigen
                if (Schichten.get(Schichten.size( ) - 1).getStatus( )) {
                    Aktive.add(Schichten.size( ) - 1);
                    Namen.add(Schichten.get(Schichten.size( ) - 1).getName( ));
                }
            } while (cursor.moveToNext( ));
        } else {
            //Bei Neuanlage die gewünschte Anzahl Standardschichten hinzufügen
            for (int i = 0; i < anzahl; i++) {
                add(folgend);
            }
        }
        cursor.close( );
    }

    //Neue Schicht mit standartbenennung und -werten hinzufügen
    protected void add(boolean folgeschicht) {
        ContentValues daten = new ContentValues(7);
        int von = 480;
        int bis = 1020;
        int pause = 60;
        if (Aktive.size( ) >= 1) {
            SchichtDefault schicht_default = Schichten.get(Aktive.get(Aktive.size( ) - 1));
            if (folgeschicht) {
                // A follow shift starts 3h after the last active shift ends and lasts 5h.
                von = schicht_default.getBis( ) + 3 * 60;
                bis = von + 5 * 60;
                pause = schicht_default.getPause( );
            } else {
                // The new shift starts 8h after the last active one starts and lasts 8h. From 480
                // this gives 960 to 1440, and bis wraps to 0.
                von = schicht_default.getVon( ) + 8 * 60;
                bis = von + 8 * 60;
                pause = schicht_default.getPause( );
            }
        } else {
            if (folgeschicht) {
                // With no active shift, a follow shift gets 570 to 840 with a 30 min pause.
                von = Math.round(9.5f * 60);
                bis = 14 * 60;
                pause = 30;
            }
        }
        // Times are minutes since midnight and wrap past 1440 only once. For example, a follow
        // shift after one ending at 1200 gets von 1380 and bis 1680, which becomes 240.
        if (von >= 1440) von = von - 1440;
        if (bis >= 1440) bis = bis - 1440;
        daten.put("id", -1);
        daten.put("name", Einstellungen.res.getString(R.string.schicht_nr, Aktive.size( ) + 1));
        daten.put("von", von);
        daten.put("bis", bis);
        daten.put("pause", pause);
        daten.put("eort", 0);
        daten.put("p_spesen", 0);
        daten.put("p_strecke", 0);
        daten.put("p_fahrzeit", 0);
        daten.put("status", 1);
        Schichten.add(new SchichtDefault(jobID, daten));
        Aktive.add(Schichten.size( ) - 1);
        Namen.add(Schichten.get(Schichten.size( ) - 1).getName( ));
    }

    protected void delete(final int index) {
        if (index >= 0 && index < Aktive.size( )) {
            SQLiteDatabase db = Einstellungen.Datenbank;
            // Only existence matters, so one row is enough.
            Cursor cursor = db.rawQuery("SELECT id FROM schicht WHERE schicht_default = " + Schichten.get(Aktive.get(index)).getID( ) + " LIMIT 1", null);
            if (cursor.getCount( ) > 0) {
                //Schicht nur deaktivieren, weil damit schon eine Schicht erfasst wurde
                Schichten.get(Aktive.get(index)).setStatus(false);
                Schichten.get(Aktive.get(index)).speichern( );
            } else {
                //Schicht löschen, weil bisher kein Zusammenhang mit einer erfassten Schicht besteht
                db.delete("schicht_default", "id=?", new String[]{Long.toString(Schichten.get(Aktive.get(index)).getID( ))});
                // intValue() makes this the remove-by-position overload. Passing the Integer would
                // call remove(Object) instead, which finds no matching SchichtDefault.
                Schichten.remove(Aktive.get(index).intValue( ));
            }
            // Removing an entry shifts every later position in Schichten, and a deactivated entry
            // must leave Aktive. So both lists are rebuilt from scratch.
            Aktive = new ArrayList<>( );
            Namen = new ArrayList<>( );
            for (int i = 0; i < Schichten.size( ); i++) {
                if (Schichten.get(i).getStatus( )) {
                    Aktive.add(i);
                    Namen.add(Schichten.get(i).getName( ));
                }

            }
            cursor.close( );
        }
    }

    protected int getMenge() {
        return (Aktive.size( ));
    }

    /**
     * Searches inactive entries too and returns null when nothing matches.
     */
    SchichtDefault getVonId(long id) {
        SchichtDefault schicht = null;
        if (id > 0 && !Schichten.isEmpty( ))
            for (int i = 0; i < Schichten.size( ); i++) {
                if (Schichten.get(i).getID( ) == id) {
                    schicht = Schichten.get(i);
                    break;
                }
            }
        return schicht;
    }

    protected SchichtDefault getAktive(final int index) {
        if (index < Aktive.size( )) {
            return (Schichten.get(Aktive.get(index)));
        } else return (null);
    }

    String[] getNamen() {
        return (Namen.toArray(new String[Namen.size( )]));
    }

    protected long getID(final int index) {
        if (index < Aktive.size( )) {
            return (Schichten.get(Aktive.get(index)).getID( ));
        } else return (-1);
    }

    /**
     * Returns the position in Aktive, or -1.
     */
    int getIndex(long id) {
        int index = -1;
        if (id > 0 && Aktive.size( ) > 0) {
            for (int i = 0; i < Aktive.size( ); i++) {
                if (Schichten.get(Aktive.get(i)).getID( ) == id) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    void ListeKlone(long id) {
        for (int i = 0; i < Schichten.size( ); i++) {
            Schichten.get(i).Klone(id);
        }
    }
}
