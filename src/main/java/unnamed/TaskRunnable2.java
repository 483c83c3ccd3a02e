package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import dordenex.arbeitszeiterfassung2.datenbank.DatenbankHelper;

/**
 * One runnable that switches on mode. How first and second are read depends entirely on the mode.
 */
public final class TaskRunnable2 implements Runnable {
    public final byte mode;
    public Object first;
    public Object second;
    /**
     * Mode 4 is the database copy. first and second must be assigned before run.
     */
    public TaskRunnable2() {
        this.mode = 4;
    }

    /**
     * The arguments are stored in swapped order: obj becomes second and obj2 becomes first. z is
     * never read.
     */
    public TaskRunnable2(Object obj, Object obj2,byte mode, boolean z) {
        this.mode = mode;
        this.second = obj;
        this.first = obj2;
    }

    public TaskRunnable2(Object first,Object second, byte mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }
    @Override
        public final void run() {
            byte mode = this.mode;
            switch(mode) {
                case 4:
                    // copies the old shift columns into rows of the additional values table
                    SQLiteDatabase db = (SQLiteDatabase) this.first;
                    WorkplaceOptions die = (WorkplaceOptions)this.second;
                    String table = DatenbankHelper.DB_T_TAG;
                    boolean hasBem = die.isOptionSet(1);
                    boolean hasSpesen = die.isOptionSet(2);
                    boolean hasKmPrivat = die.isOptionSet(4);
                    boolean hasFahrzeit = die.isOptionSet(16);
                    ContentValues values = new ContentValues();
                    StringBuilder sbLesen = new StringBuilder().append("select id, ").append("bemerkung").append(", ").append("spesen").append(", ").append("km_privat").append(", ").append("fahrzeit").append(" from ").append("schicht").append(" where ").append("tag").append(" = ?");
                    // If none of the four options is set, nothing is read or inserted.
                    if (hasBem || hasSpesen || hasKmPrivat || hasFahrzeit) {
                        Cursor daten = db.rawQuery("select " + "id" + " from " + "tag" + " where " + "arbeitsplatz" + " = ?", new String[]{Long.toString((die.id))});
                        while (daten.moveToNext()) {
                            // The same query text is reused for each day. The id is bound as an
                            // argument, not concatenated into the SQL.
                            Cursor zeiten = db.rawQuery(sbLesen.toString(), new String[]{Long.toString((daten.getLong(daten.getColumnIndex(("id")))))});
                            while (zeiten.moveToNext()) {
                                // Rows are checked against die.isOptionSet with the same bits as
                                // the cached flags above. The two agree only while the options
                                // stay unchanged.
                                if (die.isOptionSet(2)) {
                                    float spesen = zeiten.getFloat(zeiten.getColumnIndex(("spesen")));
                                    // values is reused for every insert. All three keys are
                                    // overwritten each time, so no value carries over from the
                                    // previous row.
                                    values.put("zusatzfeld", die.spesenFieldId);
                                    values.put("schicht", zeiten.getLong(zeiten.getColumnIndex(("id"))));
                                    values.put("wert", spesen);
                                    db.insert("zusatzwert", null, values);
                                }
                                if (die.isOptionSet(4)) {
                                    float km_privat = zeiten.getFloat(zeiten.getColumnIndex(("km_privat")));
                                    values.put("zusatzfeld", die.kmPrivatFieldId);
                                    values.put("schicht", zeiten.getLong(zeiten.getColumnIndex(("id"))));
                                    values.put("wert", km_privat);
                                    db.insert("zusatzwert", null, values);
                                }
                                if (die.isOptionSet(16)) {
                                    int fahrzeit = zeiten.getInt(zeiten.getColumnIndex(("fahrzeit")));
                                    values.put("zusatzfeld", die.fahrzeitFieldId);
                                    values.put("schicht", zeiten.getLong(zeiten.getColumnIndex(("id"))));
                                    values.put("wert", fahrzeit);
                                    db.insert("zusatzwert", null, values);
                                }
                                if (hasBem) {
                                    String bemerkung = zeiten.getString(zeiten.getColumnIndex(("bemerkung")));
                                    // A null comment is stored as an empty string.
                                    if (bemerkung == null) {
                                        bemerkung = "";
                                    }

                                    values.put("zusatzfeld", die.bemerkungFieldId);
                                    values.put("schicht", zeiten.getLong(zeiten.getColumnIndex(("id"))));
                                    values.put("wert", bemerkung);
                                    db.insert("zusatzwert", null, values);
                                }
                            }

                            zeiten.close();
                        }

                        daten.close();
                    }
                    return;
            }

        }
    }
