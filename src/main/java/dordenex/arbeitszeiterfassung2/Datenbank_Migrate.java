/*
 * Restores the tables of an XML backup into the old-schema database held in `connection`,
 * adjusting values by the backup's version, then copies that data into the new structures.
 * Settings go to SharedPreferences and the `einstellungen` table of `Einstellungen.Datenbank`,
 * jobs become `Arbeitsplatz` objects, work sites become `Einsatzort` objects, and months and days
 * go into `stundenDB` and `Arbeitstag` objects. The migration methods share state and must run in
 * order. `Migrate_Arbeitsplatz` fills `mJobsAlt`/`mJobsNeu`, which `Migrate_Eorte` and
 * `Migrate_Zeiten` loop over. `Migrate_Eorte` fills `mEortAlt`/`mEortNeu`, which `get_EortID`
 * reads while days are copied.
 */
package dordenex.arbeitszeiterfassung2;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Keeps the old database connection and the old-to-new id mappings between the separate migration
 * calls, so one instance must be used for the whole sequence.
 */
class Datenbank_Migrate {

    //Platzhalter für Zeilenumbruch im String der XML-Datei
    private final String ERSATZ_ZEILENUMBRUCH = "¬nl¬";
    /**
     * The leading space is part of the marker, so restoring " &apos;" to a quote also drops the
     * space before it.
     */
    private final String ERSATZ_HOCHKOMMA = " &apos;";
    private final String ERSATZ_ANFUERUNGSSTRICHE = " &quot;";
    private final Context mContext;
    private final String BACKUP_PATH;
    /**
     * Parallel to `mJobsNeu`: index i holds the old job id whose new id is at index i there; set
     * only when the old `arbeitsplatz` table has rows.
     */
    private long[] mJobsAlt;
    private long[] mJobsNeu;
    /**
     * Parallel lists: `mEortAlt.get(i)` is an old work-site id and `mEortNeu.get(i)` the id of its
     * migrated copy.
     */
    private ArrayList<Long> mEortAlt;
    private ArrayList<Long> mEortNeu;
    /**
     * Source of every migration read and the target that `einlesen` empties and refills.
     */
    private SQLiteDatabase connection;

    Datenbank_Migrate(SQLiteDatabase connection, String path, Context context) {
        this.connection = connection;
        this.BACKUP_PATH = path;
        this.mContext = context;
    }

    /**
     * Throws if the file under `BACKUP_PATH` is missing or not parseable XML. Each `table` element
     * replaces the rows of the table with its name, and every `item` child becomes one inserted
     * row. `db_version` stays 0 when no `version` field appears, so all three later fix-up blocks
     * run then.
     */
    void einlesen(String sqlQuelle) throws Exception {
        // Once set, these flags are never reset, so a version or short settings row found in one
        // table also changes the values of every table read after it.
        boolean migrateEinst = false;
        boolean migrateModule = false;
        int db_version = 0;
        ArrayList<String> spalten = new ArrayList<>();
        ArrayList<String> daten = new ArrayList<>();
        // One converter reused for every hour field that needs recalculating.
        Uhrzeit stunden = new Uhrzeit(0);
        Node eintrag;
        NodeList listItems;
        NodeList felder;
        Element tabelle;
        int i;

        //Daten aus der XML-Datei in die Datenbank schreiben
        File xmlDatei = new File(BACKUP_PATH, sqlQuelle);
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        //externe Entitäten nicht auflösen
        try {
            // If the parser rejects these features, the exception is swallowed and parsing goes on
            // with the factory's defaults.
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException e) {
            //Parser unterstützt diese Einstellung nicht
        }
        DocumentBuilder db = dbf.newDocumentBuilder();
        Document doc = db.parse(xmlDatei);
        doc.getDocumentElement().normalize();
        // The node list is in document order, and the loop below walks it from last to first.
        NodeList liste = doc.getElementsByTagName("table");
        //Liste von hinten her auslesen, damit die Tabellen in der richtigen Reihenfolge eingelesen werden.
        for (i = liste.getLength() - 1; i >= 0; i--) {
            eintrag = liste.item(i);

            if (eintrag.getNodeType() == Node.ELEMENT_NODE) {
                tabelle = (Element) eintrag;
                //Tabellenname als Bezeichner maskieren
                String tabName = "`" + tabelle.getAttribute("name").replace("`", "``") + "`";
                // The table is emptied even when its element holds no items, leaving it empty.
                connection.execSQL("DELETE FROM " + tabName);
                listItems = tabelle.getElementsByTagName("item");
                // A settings row whose first item has fewer than 8 child nodes is treated as the
                // old format and gets its hour values converted like a version below 1500.
                if (tabelle.getAttribute("name").equals("einstellungen")) {
                    if (listItems.item(0).getChildNodes().getLength() < 8) migrateEinst = true;
                }
                for (int s = 0; s < listItems.getLength(); s++) {
                    felder = listItems.item(s).getChildNodes();
                    for (int j = 0; j < felder.getLength(); j++) {
                        eintrag = felder.item(j);
                        spalten.add(eintrag.getNodeName());
                        // Version thresholds: below 1500 hours are converted, below 1723 the
                        // module bit is added; for example 1600 sets only `migrateModule`.
                        if (eintrag.getNodeName().equals("version")) {
                            db_version = Integer
                                    .parseInt(eintrag
                                            .getTextContent());
                            if (db_version < 1500) {
                                migrateEinst = true;
                            }
                            if (db_version < 1723) {
                                migrateModule = true;
                            }
                        }
                        //Stundenwerte alter Versionen umrechnen
                        if (migrateEinst && (eintrag.getNodeName()
                                .equals("startsaldo") || eintrag.getNodeName().equals("soll_h")
                                || eintrag.getNodeName().equals("ist_h")
                                || eintrag.getNodeName().equals("saldo_h"))) {

                            // The converted value is written back into the DOM node, so
                            // `getTextContent` below picks up the new number rather than the
                            // original text.
                            stunden.set(Float.parseFloat(eintrag
                                    .getTextContent()));
                            eintrag
                                    .setTextContent(String.valueOf(stunden
                                            .getInt()));
                        }
                        //Modul-Bit 0x20 für alte Versionen setzen
                        if (migrateModule
                                && (eintrag.getNodeName().equals("module"))) {
                            // Sets bit 0x20 in the stored module mask, for example "5" becomes
                            // "37" (5 | 32).
                            eintrag.setTextContent(String
                                    .valueOf(Integer.parseInt(eintrag
                                            .getTextContent()) | 0x20));
                        }
                        // Each value is added at the same index as its column name in `spalten`,
                        // which keeps names and bind positions aligned.
                        daten.add(eintrag.getTextContent());
                    }

                    // Builds "INSERT INTO `t`(`a`,`b`) VALUES (?,?);" with one placeholder per
                    // collected column.
                    StringBuilder namen = new StringBuilder("INSERT INTO " + tabName + "(");
                    StringBuilder qMark = new StringBuilder("");
                    for (String name : spalten) {
                        namen.append("`");
                        namen.append(name.replace("`", "``"));
                        namen.append("`");
                        qMark.append("?");
                        // A separator is written after every name that differs from the last
                        // column's name, so two columns give "`a`,`b`" and "?,?".
                        if (!spalten.get(spalten.size() - 1).equals(name)) {
                            namen.append(",");
                            qMark.append(",");
                        }
                    }
                    namen.append(") VALUES (");
                    namen.append(qMark);
                    namen.append(");");
                    SQLiteStatement insertStmt = connection.compileStatement(namen.toString());

                    // Bind positions start at 1 and follow the order of `daten`. Every value is
                    // bound as text, and SQLite's column affinity decides how it is stored.
                    int j = 1;
                    for (String wert : daten) {
                        // Undoes the escaping of the backup: newline marker first, then single and
                        // double quotes.
                        wert = wert.replace(ERSATZ_ZEILENUMBRUCH, "\n")
                                .replace(ERSATZ_HOCHKOMMA, "'")
                                .replace(ERSATZ_ANFUERUNGSSTRICHE, "\"");
                        insertStmt.bindString(j, wert);
                        j += 1;
                        if (j <= daten.size()) {
                            namen.append(",");
                        }
                    }
                    // Each item is inserted by its own statement execution.
                    insertStmt.execute();

                    // Both lists are cleared so the next item starts with empty column and value
                    // lists.
                    spalten.clear();
                    daten.clear();
                }
            }
        }
        // Backups older than 1800 get the number format fields copied from preferences into
        // settings row 1. Every job also gets a default mail text, and the time-addition
        // categories are rebuilt from resources.
        if (db_version < 1800) {
            ContentValues values = new ContentValues(2);
            values.put("w_kurz", Einstellungen.mPreferenzen.getString(
                    "w_kurz", ""));
            values.put("w_trenner", Einstellungen.mPreferenzen.getString(
                    "w_trenner", ""));
            connection.update("einstellungen", values, "id=?", new String[]{"1"});

            StringBuilder sql = new StringBuilder(64).append("select ").append("id").append(" from ").append("arbeitsplatz");

            Cursor cursor = connection.rawQuery(sql.toString(), null);
            // The do-while reads the first row unconditionally, so it only runs after checking
            // that the query returned rows.
            if (cursor.getCount() > 0) {

                cursor.moveToFirst();
                values.clear();
                // The mail text is the resource text, a space, and the user name stored in
                // preferences.
                values.put("mailtext", Einstellungen.res
                        .getString(R.string.mailtext) + " "
                        + Einstellungen.mPreferenzen.getString("user", ""));
                do {
                    connection.update("arbeitsplatz", values, "id=?", new String[]{Long.toString(cursor.getLong(cursor.getColumnIndex("id")))});
                } while (cursor.moveToNext());
            }
            cursor.close();

            sql = new StringBuilder(64);

            // Removes every restored `zeitzusatz` row before recreating the categories for each
            // job.
            connection.execSQL("DELETE FROM zeitzusatz");

            //aktuelle Zeitzusatzkategorien
            String[] zusatz_name = Einstellungen.res
                    .getStringArray(R.array.zusatz_name);
            String[] zusatz_kurz = Einstellungen.res.getStringArray(R.array.zusatz_kurz);
            int[] zusatz_wirkung = Einstellungen.res.getIntArray(R.array.zusatz_wirkung);
            String[] zusatz_icon = Einstellungen.res.getStringArray(R.array.zusatz_icon);
            ContentValues zusatz = new ContentValues();
            sql = sql.append("select id from ").append("arbeitsplatz");

            cursor = connection.rawQuery(sql.toString(), null);
            if (cursor.getCount() > 0) {

                cursor.moveToFirst();
                do {
                    // The loop length comes from `zusatz_wirkung`, and the other three arrays are
                    // read at the same index, so they must be at least as long. The category
                    // number stored is the array index.
                    for (i = 0; i < zusatz_wirkung.length; i++) {
                        zusatz.put("arbeitsplatz", cursor.getLong(cursor.getColumnIndex("id")));
                        zusatz.put("zusatz", i);
                        zusatz.put("name", zusatz_name[i]);
                        zusatz.put("kurz", zusatz_kurz[i]);
                        zusatz.put("wirkung", zusatz_wirkung[i]);
                        zusatz.put("icon", zusatz_icon[i]);
                        connection.insert("zeitzusatz",
                                null, zusatz);
                        zusatz.clear();
                    }
                } while (cursor.moveToNext());
                cursor.close();
            }
        }
        // Backups older than 1900 get the expense and distance titles from resources set on every
        // job.
        if (db_version < 1900) {
            ContentValues values = new ContentValues(2);
            Cursor cursor = connection.rawQuery("select id from arbeitsplatz", null);
            if (cursor.getCount() > 0) {

                cursor.moveToFirst();
                values.put("t_spesen", Einstellungen.res.getString(R.string.spesen));
                values.put("t_km", Einstellungen.res.getString(R.string.strecke));
                do {
                    // The id is read as a string here; as a where-argument it matches the same
                    // rows as the numeric form used above.
                    connection.update("arbeitsplatz", values, "id=?", new String[]{cursor.getString(cursor.getColumnIndex("id"))});
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
    }

    //Einstellungen migrieren
    void Migrate_Einstellungen() {
        // Reads the single old settings row from `connection` and writes the new settings row into
        // `Einstellungen.Datenbank`, also copying values into preferences.
        SQLiteDatabase db = Einstellungen.Datenbank;
        SharedPreferences.Editor edit = Einstellungen.mPreferenzen.edit();
        String datenDir = Environment.getExternalStorageDirectory().toString()
                + "/" + Einstellungen.res.getString(R.string.app_verzeichnis);
        edit.putString("daten_dir", datenDir);
        // Only the row with id 1 is migrated; with no such row, neither preferences nor the new
        // table receive user data, though `daten_dir` is already queued in the editor.
        Cursor cursor = connection.rawQuery("select * from einstellungen where id=1 LIMIT 1 ", null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            edit.putString("user", cursor.getString(cursor.getColumnIndex("user")));
            edit.putString("w_kurz", cursor.getString(cursor.getColumnIndex("w_kurz")));
            edit.putString("w_trenner", cursor.getString(cursor.getColumnIndex("w_trenner")));
            edit.putBoolean("opt_anz_dezimal", (cursor.getInt(
                    cursor.getColumnIndex("anzeige_dezimal")) == 1));
            // Maps the old view code to the new one: 1 becomes 2, 3 becomes 5, and any other value
            // becomes 4.
            switch (cursor.getInt(cursor.getColumnIndex("view"))) {
                case 1:
                    edit.putInt("anzeige_view", 2);
                    break;
                case 3:
                    edit.putInt("anzeige_view", 5);
                    break;
                default:
                    edit.putInt("anzeige_view", 4);

            }
            // `apply` updates the in-memory preferences at once, so the `getInt` for `view` below
            // already sees the mapped value.
            edit.apply();

            ContentValues values = new ContentValues();
            values.put("user", cursor.getString(cursor.getColumnIndex("user")));
            values.put("anschrift", "");
            values.put("w_kurz", cursor.getString(cursor.getColumnIndex("w_kurz")));
            values.put("w_trenner", cursor.getString(cursor.getColumnIndex("w_trenner")));
            values.put("e_kurz", "km");
            // Bit 2 is always set and the old decimal flag is ORed in, so flag 1 gives 3 and flag
            // 0 gives 2.
            values.put("optionen", (2 | cursor.getInt(cursor.getColumnIndex("anzeige_dezimal"))));
            values.put("view", Einstellungen.mPreferenzen.getInt("anzeige_view", 4));
            values.put("daten_dir", datenDir);
            values.put("backup_dir", "");
            db.insert("einstellungen", null, values);
        }
        cursor.close();

    }

    //Arbeitsplätze migrieren
    void Migrate_Arbeitsplatz() {
        // Each old job row becomes a new `Arbeitsplatz` created with id -1, filled from the row's
        // columns and written with `schreibeJob`. Its new id is recorded at the same index as the
        // old one.
        Cursor cursor = connection.rawQuery("select * from arbeitsplatz", null);
        if (cursor.getCount() > 0) {
            // Calls `delete` on the job currently held in `Einstellungen.aktJob` before the
            // migrated jobs are created.
            Einstellungen.aktJob.delete();
            mJobsAlt = new long[cursor.getCount()];
            mJobsNeu = new long[cursor.getCount()];
            cursor.moveToFirst();
            int i = 0;
            do {
                mJobsAlt[i] = cursor.getLong(cursor.getColumnIndex("id"));
                Arbeitsplatz job = new Arbeitsplatz(-1);
                // The new id is read right after construction and stored at the old id's index for
                // later lookups.
                mJobsNeu[i] = job.getId();
                job.setName(cursor.getString(cursor.getColumnIndex("name")));
                job.setAnschrift("");
                job.setEmail(cursor.getString(cursor.getColumnIndex("email")));
                job.setMailText(cursor.getString(cursor.getColumnIndex("mailtext")));
                job.setSartdatum(new Datum(cursor.getLong(
                        cursor.getColumnIndex("start_datum")), Calendar.MONTH).getTime(), false);
                job.setEnddatum(new Datum(cursor.getLong(
                        cursor.getColumnIndex("end_datum")), Calendar.MONTH).getTime());

                job.setAnzeige_Zukunft(cursor.getInt(
                        cursor.getColumnIndex("anzeige_zukunft")));
                job.setStundenmodell(cursor.getInt(
                        cursor.getColumnIndex("soll_woche")), cursor.getInt(
                        cursor.getColumnIndex("soll_h")));
                job.setStartsaldo(cursor.getInt(
                        cursor.getColumnIndex("startsaldo")));
                job.setFarbe(cursor.getInt(cursor.getColumnIndexOrThrow("farbe")));

                job.setTitel_Spesen(cursor.getString(
                        cursor.getColumnIndex("t_spesen")));
                job.setTitel_Strecke(cursor.getString(
                        cursor.getColumnIndex("t_km")));

                //Optionen
                int opt = cursor.getInt(cursor.getColumnIndex("module"));
                job.setOption(1,
                        (opt & 1) != 0);
                job.setOption(2,
                        (opt & 2) != 0);
                job.setOption(4,
                        (opt & 4) != 0);
                job.setOption(8,
                        (opt & 8) != 0);

                job.setOption(32,
                        (opt & 0x20) != 0);
                job.setOption(64,
                        (opt & 0x80) != 0);
                job.setOption(256,
                        (opt & 0x100) != 0);


                SchichtDefault std = job.getDefaultSchichten().getAktive(0);
                std.setVon(cursor.getInt(
                        cursor.getColumnIndex("von_1")));
                std.setBis(cursor.getInt(
                        cursor.getColumnIndex("bis_1")));
                // The old single pause is halved for each default shift with integer division, so
                // 45 gives 22 per shift.
                std.setPause((int) (
                        cursor.getInt(cursor.getColumnIndex("pause")) / 2));
                if (!cursor.isNull(cursor.getColumnIndex("schicht_name_1"))) {
                    std.setName(cursor.getString(
                            cursor.getColumnIndex("schicht_name_1")));
                }
                // If no non-null second shift name exists and the default's name is empty, the
                // second default shift is deleted and the job is set to one shift and no split
                // shifts.
                std = job.getDefaultSchichten().getAktive(1);
                if (!cursor.isNull(cursor.getColumnIndex("schicht_name_2"))) {
                    std.setName(cursor.getString(
                            cursor.getColumnIndex("schicht_name_2")));
                }
                if (std.getName().equals("")) {
                    job.setIsTeilschicht(false);
                    job.getDefaultSchichten().delete(1);
                    job.setSchichtzahl(1);
                } else {
                    std.setVon(
                            cursor.getInt(cursor.getColumnIndex("von_2")));
                    std.setBis(
                            cursor.getInt(cursor.getColumnIndex("bis_2")));
                    std.setPause((int) (
                            cursor.getInt(cursor.getColumnIndex("pause")) / 2));
                }
                // Reads the old category effects of this job. Old codes 2 and 3 swap places in the
                // new absence list and all other codes keep their index, which matches the swap
                // used when days are migrated.
                String sql = "select wirkung, zusatz from zeitzusatz where arbeitsplatz = " + mJobsAlt[i] + " order by zusatz";
                Cursor zusatz = connection
                        .rawQuery(
                                sql,
                                null);
                if (zusatz.getCount() > 0) {
                    zusatz.moveToFirst();
                    do {
                        switch (zusatz.getInt(
                                zusatz.getColumnIndex("zusatz"))) {
                            case 2:
                                job
                                        .getAbwesenheiten()
                                        .getAktive(3)
                                        .setWirkung(
                                                zusatz.getInt(
                                                        zusatz.getColumnIndex("wirkung")));

                                break;
                            case 3:
                                job
                                        .getAbwesenheiten()
                                        .getAktive(2)
                                        .setWirkung(
                                                zusatz.getInt(
                                                        zusatz.getColumnIndex("wirkung")));

                                break;
                            default:
                                job
                                        .getAbwesenheiten()
                                        .getAktive(zusatz.getInt(zusatz.getColumnIndex("zusatz")))
                                        .setWirkung(
                                                zusatz.getInt(
                                                        zusatz.getColumnIndex("wirkung")));

                        }
                    } while (zusatz.moveToNext());
                }
                zusatz.close();
                // Writes the job only after shifts and absence effects are set.
                job.schreibeJob();
                i++;

            } while (cursor.moveToNext());
            cursor.close();

        }
    }

    //Einsatzorte migrieren
    void Migrate_Eorte() {
        Einsatzort eort;
        mEortAlt = new ArrayList<>();
        mEortNeu = new ArrayList<>();

        // Requires `Migrate_Arbeitsplatz` to have filled `mJobsAlt`. Each old work site of each
        // job is saved as a new `Einsatzort` under the job's new id, with status 1 meaning true,
        // and both ids are appended to the parallel lists.
        for (int i = 0; i < mJobsAlt.length; i++) {
            Cursor cursor = connection.rawQuery("select * from einsatzort where arbeitsplatz = " + mJobsAlt[i], null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    mEortAlt.add(cursor.getLong(cursor.getColumnIndex("id")));
                    eort = new Einsatzort(-1, mJobsNeu[i], cursor
                            .getString(cursor.getColumnIndex("name")),
                            (cursor.getInt(cursor.getColumnIndex("status")) == 1), 0, 0);
                    eort.save();
                    mEortNeu.add(eort.getId());
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
    }

    //Arbeitszeiten migrieren
    void Migrate_Zeiten() {
        ContentValues values = new ContentValues();
        Datum tag = new Datum(Calendar.MONTH);
        int pause = 0;
        int abz_1, abz_2, ts, ve1, ve2;

        ArrayList<Integer> zOdnung = new ArrayList<>();
        int kat01, kat02;
        String bem;
        SQLiteDatabase stundendb = Einstellungen.stundenDB.getWritableDatabase();
        //Durch alle Arbeitsplätze gehen
        for (int m = 0; m < mJobsAlt.length; m++) {
            // `tage` counts the job's days and `tSplit` the days where both shifts counted toward
            // `ts`; together they decide the split-shift setting after the loop.
            int tage = 0;
            int tSplit = 0;
            Arbeitsplatz aPlatz = new Arbeitsplatz(mJobsNeu[m]);
            // Set for each job in turn, so after the loop it holds the last migrated job, whose id
            // is stored as "jobid" at the end.
            Einstellungen.aktJob = aPlatz;

            Cursor cursor = connection.rawQuery("select * from monat where arbeitsplatz = " + mJobsAlt[m], null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    values.clear();
                    values.put("arbeitsplatz", aPlatz.getId());
                    values.put("jahr", cursor.getInt(cursor
                            .getColumnIndex("jahr")));
                    values.put("monat", cursor.getInt(cursor
                            .getColumnIndex("monat")));
                    values.put("ist_h", cursor.getInt(cursor
                            .getColumnIndex("ist_h")));
                    values.put("soll_h", cursor.getInt(cursor
                            .getColumnIndex("soll_h")));
                    values.put("saldo_h", cursor.getInt(cursor
                            .getColumnIndex("saldo_h")));
                    values.put("auszahlung_ue", cursor.getInt(cursor
                            .getColumnIndex("auszahlung_ue")));
                    values.put("soll_manuell", -1);
                    // The writable database is reopened if something closed it between inserts.
                    if (!stundendb.isOpen())
                        stundendb = Einstellungen.stundenDB.getWritableDatabase();
                    stundendb.insert("monat", null, values);

                    Cursor zeit = connection.rawQuery("select * from tag where monat = " + cursor.getLong(cursor.getColumnIndex("id")), null);
                    if (zeit.getCount() > 0) {
                        zeit.moveToFirst();
                        do {
                            tage++;
                            // The day's date comes from the year and month of the month row and
                            // the day number of the day row.
                            tag.set(cursor.getInt(cursor.getColumnIndex("jahr")),
                                    cursor.getInt(cursor.getColumnIndex("monat")), zeit.getInt(zeit.getColumnIndex("tag")));
                            final Arbeitstag mTag = new Arbeitstag(tag.getCalendar(), aPlatz);
                            kat01 = zeit.getInt(zeit.getColumnIndex("zusatz_1"));
                            kat02 = zeit.getInt(zeit.getColumnIndex("zusatz_2"));
                            // Swaps old category codes 2 and 3 to match the absence order used for
                            // the new jobs.
                            if (kat01 == 2) kat01 = 3;
                            else if (kat01 == 3) kat01 = 2;
                            if (kat02 == 2) kat02 = 3;
                            else if (kat02 == 3) kat02 = 2;
                            Abwesenheit abw1 = aPlatz.getAbwesenheiten().getAktive(kat01);
                            Abwesenheit abw2 = aPlatz.getAbwesenheiten().getAktive(kat02);

                            abz_1 = 0;
                            abz_2 = 0;
                            ts = 0;

                            // For an absence with effect 1, the shift length is end minus start; a
                            // negative result crosses midnight and gets 1440 added, for example
                            // 1320 to 360 gives -960 + 1440 = 480.
                            if (abw1.getWirkung() == 1) {
                                if (abw1.getKategorie() == 1) {
                                    ts++;
                                }
                                abz_1 = zeit.getInt(zeit.getColumnIndex("bis_1")) - zeit.getInt(zeit.getColumnIndex("von_1"));
                                if (abz_1 < 0) abz_1 += 1440;
                            }
                            if (abw2.getWirkung() == 1) {
                                if (abw2.getKategorie() == 1) {
                                    ts++;
                                }
                                abz_2 = zeit.getInt(zeit.getColumnIndex("bis_2")) - zeit.getInt(zeit.getColumnIndex("von_2"));
                                if (abz_2 < 0) abz_2 += 1440;
                            }
                            // `ts` counts worked shifts of category 1, so a value of 2 marks a day
                            // with both shifts worked.
                            if (ts > 1) tSplit++;

                            // Without option 256, the day's pause is split evenly across the
                            // worked shifts and subtracted from their lengths, floored at zero.
                            // For pause 45 and ts 2, the first shift loses 22 and the second 23,
                            // the remainder minute going to the second. The guards keep `ts` at
                            // least 1 here.
                            if (!aPlatz.isOptionSet(256)) {
                                pause = zeit.getInt(zeit.getColumnIndex("pause"));
                                if (abz_1 > 0 && abw1.getKategorie() == 1) {
                                    abz_1 -= pause / ts;
                                    if (abz_1 < 0) abz_1 = 0;
                                }
                                if (abz_2 > 0 && abw2.getKategorie() == 1) {
                                    abz_2 -= pause / ts;
                                    if (pause % ts > 0) abz_2--;
                                    if (abz_2 < 0) abz_2 = 0;
                                }
                            }
                            //Anteil der ersten Schicht ergibt sich aus der Dauer der zweiten und umgekehrt
                            if (abw2.getKategorie() != -1) {
                                if (((abz_1 == 0) && (abw2.getWirkung() == 1))) {
                                    ve1 = 100 - Math.round(100F / ((float) aPlatz.getTagSollPauschal() / abz_2));
                                    if (ve1 > 100) ve1 = 100;
                                } else ve1 = 50;
                            } else ve1 = 100;
                            // Mirror of the rule above: the second shift's share is computed from
                            // the first shift's length.
                            if (abw1.getKategorie() != -1) {
                                if (((abz_2 == 0) && (abw1.getWirkung() == 1))) {
                                    ve2 = 100 - Math.round(100F / ((float) aPlatz.getTagSollPauschal() / abz_1));
                                    if (ve2 > 100) ve2 = 100;
                                } else ve2 = 50;
                            } else ve2 = 100;
                            // Shift 0 always gets the absence and its share; times are set only
                            // for effect 1, and pause share, work site, distance and expenses only
                            // for category 1.
                            if (abw1.getKategorie() != -1) {
                                mTag.getSchicht(0).setAbwesenheit(abw1,
                                        ve1);
                                if (abw1.getWirkung() == 1) {

                                    mTag.getSchicht(0).setVon(zeit.getInt(zeit.getColumnIndex("von_1")));
                                    mTag.getSchicht(0).setBis(zeit.getInt(zeit.getColumnIndex("bis_1")));
                                    if (abw1.getKategorie() == 1) {
                                        mTag.getSchicht(0).setPause(pause / ts);
                                        // Translates the old work-site id to the new one;
                                        // `get_EortID` returns 0 for an unknown or non-positive
                                        // id, and the result may be null, hence the check before
                                        // counting a use.
                                        Einsatzort e = aPlatz.getEinsatzortListe().getOrt(get_EortID(zeit.getLong(zeit.getColumnIndex("eort_1"))));
                                        mTag.getSchicht(0).setEinsatzort(e);
                                        if (e != null) e.add_Verwendung(false);
                                        mTag.getSchicht(0).setKM_privat(zeit.getFloat(zeit.getColumnIndex("km_privat")) / ts);
                                        mTag.getSchicht(0).setSpesen(zeit.getFloat(zeit.getColumnIndex("spesen")) / ts);
                                    }

                                }

                            }
                            if (abw2.getKategorie() != -1) {
                                mTag.getSchicht(1).setAbwesenheit(abw2, ve2);
                                if (abw2.getWirkung() == 1) {
                                    mTag.getSchicht(1).setVon(zeit.getInt(zeit.getColumnIndex("von_2")));
                                    mTag.getSchicht(1).setBis(zeit.getInt(zeit.getColumnIndex("bis_2")));
                                    if (abw2.getKategorie() == 1) {
                                        mTag.getSchicht(1).setPause(pause / ts);
                                        Einsatzort e = aPlatz.getEinsatzortListe().getOrt(get_EortID(zeit
                                                .getLong(zeit.getColumnIndex("eort_2"))));
                                        mTag.getSchicht(1).setEinsatzort(e);
                                        if (e != null) e.add_Verwendung(false);
                                        // Adds the remainder minute of an uneven pause split to
                                        // the second shift, matching the length reduction made
                                        // earlier.
                                        if (pause % ts > 0)
                                            mTag.getSchicht(1).setPause(mTag.getSchicht(1).getPause() + 1);
                                        mTag.getSchicht(1).setKM_privat((zeit.getFloat(zeit.getColumnIndex("km_privat"))) / ts);
                                        mTag.getSchicht(1).setSpesen((zeit.getFloat(zeit.getColumnIndex("spesen"))) / ts);
                                    }
                                }
                            }
                            // A missing second category removes shift 1; shift 0 is removed only
                            // while the day still reports more than one shift.
                            if (abw2.getKategorie() == -1) mTag.loescheSchicht(1);
                            if ((mTag.getSchichtzahl() > 1) && (abw1.getKategorie() == -1))
                                mTag.loescheSchicht(0);

                            // With option 1, the remark is copied. For two shifts it is split at
                            // its middle newline: "a\nb\nc\nd" gives newline positions 1, 3, 5
                            // plus the final -1. Index 4/2-1 = 1 selects position 3, so shift 0
                            // gets "a\nb\n" and shift 1 gets "c\nd". Without any newline the whole
                            // text goes to shift 0.
                            if (aPlatz.isOptionSet(1)) {
                                bem = zeit.getString(zeit.getColumnIndex("bemerkung"));
                                if (mTag.getSchichtzahl() > 1) {
                                    zOdnung.clear();
                                    zOdnung.add(bem.indexOf("\n"));
                                    int zz = zOdnung.get(zOdnung.size() - 1);
                                    while (zz >= 0) {
                                        zOdnung.add(bem.indexOf("\n", zz + 1));
                                        zz = zOdnung.get(zOdnung.size() - 1);
                                    }
                                    if (zOdnung.size() >= 2) {
                                        zz = zOdnung.get((int) (zOdnung.size() / 2) - 1) + 1;

                                        mTag.getSchicht(0).setBemerkung(bem.substring(0, zz));
                                        mTag.getSchicht(1).setBemerkung(bem.substring(zz));
                                    } else mTag.getSchicht(0).setBemerkung(bem);
                                } else mTag.getSchicht(0).setBemerkung(bem);
                            }
                        } while (zeit.moveToNext());
                    }
                    zeit.close();
                } while (cursor.moveToNext());
            }
            cursor.close();
            // The job's work-site list is saved once, after all its days have been processed.
            aPlatz.getEinsatzortListe().save();
            // Split shifts are turned off when no day was split, or when split days are at least
            // as many as days (tage / tSplit ≤ 1); for example 10 days with 3 split days leave the
            // setting unchanged.
            if (tSplit > 0) {
                if (((float) tage / tSplit) <= 1) {
                    aPlatz.setIsTeilschicht(false);
                    aPlatz.schreibeJob();
                }
            } else {
                aPlatz.setIsTeilschicht(false);
                aPlatz.schreibeJob();
            }
        }
        // Stores the id of the job left in `Einstellungen.aktJob`, the last one migrated if any
        // job existed.
        Einstellungen.mPreferenzen.edit().putLong("jobid", Einstellungen.aktJob.getId()).apply();
    }

    /**
     * Linear search of the parallel lists; returns the new id at the matching index, or 0 when the
     * old id is not positive or not found.
     */
    private long get_EortID(long alteID) {
        long ret = 0;
        if (alteID > 0) {
            for (int i = 0; i < mEortAlt.size(); i++) {
                if (alteID == mEortAlt.get(i)) {
                    ret = mEortNeu.get(i);
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * Removes the database file named by the `dbName_toMigrate` resource through the context; call
     * it only after all migration steps have read from `connection`.
     */
    void Delete_AlteDB() {
        mContext.deleteDatabase(mContext.getString(R.string.dbName_toMigrate));
    }
}
