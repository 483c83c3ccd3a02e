package dordenex.arbeitszeiterfassung2.arbeitsschicht;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.ZusatzfeldDefinitionenListe;

import java.util.ArrayList;

public class SchichtDefaultListe {
    /**
     * Aktive holds the active entries only, in the order of their positions; getAktive hands out
     * this list itself, so reordering it reorders the templates. Index arguments below are
     * positions in Aktive, and each active entry's stored position equals its index there.
     */
    private ArrayList<SchichtDefault> Schichten = new ArrayList<>( );
    private ArrayList<SchichtDefault> Aktive = new ArrayList<>( );
    private long jobID;
    private final ZusatzfeldDefinitionenListe zusatzfelder;

    public SchichtDefaultListe(long jobid, int anzahl, boolean folgend, ZusatzfeldDefinitionenListe pZusatzfelder) {
        SQLiteDatabase db = ASettings.mDatenbank;
        jobID = jobid;
        zusatzfelder = pZusatzfelder;
        Cursor cursor = db.rawQuery("select * from schicht_default where arbeitsplatz = " + jobID, null);
        if (cursor.getCount( ) > 0) {
            //Schichten aus dem Cursor lesen
            cursor.moveToFirst( );
            do {
                SchichtDefault schicht = new SchichtDefault(jobid, cursor, zusatzfelder);
                Schichten.add(schicht);
                //nur aktive berücksichtigen, nach Position einsortieren
                if (schicht.getStatus( )) {
                    int i = 0;
                    // Equal positions keep the order of the rows.
                    while (i < Aktive.size( ) && Aktive.get(i).getPosition( ) <= schicht.getPosition( )) {
                        i++;
                    }
                    Aktive.add(i, schicht);
                }
            } while (cursor.moveToNext( ));
            nummeriere( );
        } else {
            //Bei Neuanlage die gewünschte Anzahl Standardschichten hinzufügen
            for (int i = 0; i < anzahl; i++) {
                add(folgend, i);
            }
        }
        cursor.close( );
    }

    //Neue Schicht mit standartbenennung und -werten hinzufügen
    public void add(boolean folgeschicht, int position) {
        ContentValues daten = new ContentValues(8);
        int von = 480;
        int bis = 1020;
        int pause = 60;
        if (Aktive.size( ) >= 1) {
            SchichtDefault schicht_default = Aktive.get(Aktive.size( ) - 1);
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
        daten.put("name", ASettings.res.getString(R.string.schicht_nr, Aktive.size( ) + 1));
        daten.put("von", von);
        daten.put("bis", bis);
        daten.put("pause", pause);
        daten.put("eort", 0);
        daten.put("status", 1);
        daten.put("position", position);
        Schichten.add(new SchichtDefault(jobID, daten, zusatzfelder));
        Aktive.add(Schichten.get(Schichten.size( ) - 1));
    }

    public void delete(final int index) {
        if (index >= 0 && index < Aktive.size( )) {
            SQLiteDatabase db = ASettings.mDatenbank;
            // Only existence matters, so one row is enough.
            Cursor cursor = db.rawQuery("SELECT id FROM schicht WHERE schicht_default = " + Aktive.get(index).getID( ) + " LIMIT 1", null);
            if (cursor.getCount( ) > 0) {
                //Schicht nur deaktivieren, weil damit schon eine Schicht erfasst wurde
                Aktive.get(index).setStatus(false);
                Aktive.get(index).speichern( );
            } else {
                //Schicht löschen, weil bisher kein Zusammenhang mit einer erfassten Schicht besteht
                db.delete("schicht_default", "id=?", new String[]{Long.toString(Aktive.get(index).getID( ))});
                db.delete("zusatzwert_default", "schicht_default=?", new String[]{Long.toString(Aktive.get(index).getID( ))});
                Schichten.remove(Aktive.get(index));
            }
            // A deactivated entry leaves Aktive as well; the others move up one place.
            Aktive.remove(index);
            nummeriere( );
            cursor.close( );
        }
    }

    /**
     * Sets each active entry's position to its index in Aktive; only changed ones are saved.
     */
    private void nummeriere() {
        for (int i = 0; i < Aktive.size( ); i++) {
            Aktive.get(i).setPosition(i);
        }
    }

    public int getMenge() {
        return (Aktive.size( ));
    }

    public int getSizeAktive() {
        return (Aktive.size( ));
    }

    /**
     * Searches inactive entries too and returns null when nothing matches.
     */
    public SchichtDefault getVonId(long id) {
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

    public SchichtDefault getAktive(final int index) {
        if (index < Aktive.size( )) {
            return (Aktive.get(index));
        } else return (null);
    }

    /**
     * Returns the live list of active entries, not a copy.
     */
    public ArrayList<SchichtDefault> getAktive() {
        return Aktive;
    }

    public String[] getNamen() {
        String[] namen = new String[Aktive.size( )];
        for (int i = 0; i < Aktive.size( ); i++) {
            namen[i] = Aktive.get(i).getName( );
        }
        return (namen);
    }

    public long getID(final int index) {
        if (index < Aktive.size( )) {
            return (Aktive.get(index).getID( ));
        } else return (-1);
    }

    /**
     * Returns the position in Aktive, or -1.
     */
    public int getIndex(long id) {
        int index = -1;
        if (id > 0 && Aktive.size( ) > 0) {
            for (int i = 0; i < Aktive.size( ); i++) {
                if (Aktive.get(i).getID( ) == id) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    public void ListeKlone(long id) {
        for (int i = 0; i < Schichten.size( ); i++) {
            Schichten.get(i).Klone(id);
        }
    }
}
