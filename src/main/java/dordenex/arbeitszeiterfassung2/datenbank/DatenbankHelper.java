/*
 * Opens, creates and upgrades the app's SQLite database through SQLiteOpenHelper, and names every
 * table and column as the DB_T_ and DB_F_ constants used throughout. The database name and schema
 * version come from string resources. onCreate runs the dbCreate statements, and onUpgrade chains
 * one step per old version. Most steps only add columns, but zuAcht counts location use, zuNeun
 * moves the old fixed module columns into the zusatzfeld tables with JobRecord and
 * ExtraValueCopier, and zuVierzehn adds a selection table and rewrites the payout flag. Several
 * steps read ASetup.res or ASetup.mPreferenzen, so ASetup must be ready before the database is
 * opened after an update.
 */
package dordenex.arbeitszeiterfassung2.datenbank;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.setup.ASetup;
import dordenex.arbeitszeiterfassung2.setup.LocaleHelper;

import java.util.ArrayList;

// Erstellen, Initialisieren und Aktualisieren der Datenbank

@SuppressLint("Range")
public class DatenbankHelper extends SQLiteOpenHelper {

	/**
	 * Kept for onCreate and the upgrade steps, which read resources and the locale through it.
	 */
	public final Context con;

	// Allgemeine Datenbankfelder
	public static final String DB_F_ID = "id";
	public static final String DB_F_NAME = "name";
	public static final String DB_F_JAHR = "jahr";
	public static final String DB_F_MONAT = "monat";
	public static final String DB_F_ANZEIGE_ZUKUNFT = "anzeige_zukunft";
	/**
	 * Same string as DB_T_TAG, so tag is both a column in schicht and a table name.
	 */
	public static final String DB_F_TAG = "tag";
	public static final String DB_F_VON = "von";
	public static final String DB_F_BIS = "bis";
	public static final String DB_F_PAUSE = "pause";
	public static final String DB_F_SALDO_H = "saldo_h";
	public static final String DB_F_SOLL_H = "soll_h";
	public static final String DB_F_IST_H = "ist_h";
	/**
	 * Column holding a shift id, used in zusatzwert to link each value to its shift.
	 */
	public static final String DB_F_SCHICHT = "schicht";
	public static final String DB_F_FARBE = "farbe";
	public static final String DB_F_ICON = "icon";
	public static final String DB_F_VIEW = "view";
	/**
	 * Column of schicht holding the location id; zuAcht treats only values above 0 as a set
	 * location.
	 */
	public static final String DB_F_EORT = "eort";
	public static final String DB_F_KATEGORIE = "kategorie";
	/**
	 * Used as a column name in abwesenheit, schicht_default and zusatzfeld alike.
	 */
	public static final String DB_F_POSITION = "position";
	/**
	 * Same string as DB_T_JOB, the arbeitsplatz table name; changing one does not change the
	 * other.
	 */
	public static final String DB_F_JOB = "arbeitsplatz";
	public static final String DB_F_SOLL_PAUSCHAL = "soll_pauschal";
	/**
	 * Set to 0 for existing jobs by addUeberPauschalColumn.
	 */
	public static final String DB_F_UEBER_PAUSCHAL ="ueber_pauschal";
	/**
	 * spesen, km_privat, fahrzeit and bemerkung are the old schicht columns that zuNeun copies
	 * into zusatzwert.
	 */
	public static final String DB_F_SPESEN = "spesen";
	public static final String DB_F_KM_PRIVAT = "km_privat";
	public static final String DB_F_FAHRZEIT = "fahrzeit";
	public static final String DB_F_BEMERKUNG = "bemerkung";
	public static final String DB_F_WERT = "wert";
	public static final String DB_F_TIMER_INTERVAL = "timer_interval";
	public static final String DB_F_TIMER_ZEIT = "timer_zeit";
	/**
	 * Same string as DB_T_SCHICHT_DEFAULT, so it names both that table and the column in
	 * zusatzwert_default that points at its rows.
	 */
	public static final String DB_F_SCHICHT_DEFAULT = "schicht_default";
	public static final String DB_F_T_SCHICHTEN = "teilschicht_zahl";
	public static final String DB_F_SCHICHTEN = "schicht_zahl";
	public static final String DB_F_E_KUERZEL = "e_kurz";
	public static final String DB_F_W_KUERZEL = "w_kurz";
	public static final String DB_F_KURZ = "kurz";
	/**
	 * This column and angelegt are set to 0 for shifts that existed before the columns were added.
	 */
	public static final String DB_F_LETZTE_AENDERUNG = "aenderung";
	public static final String DB_F_ANGELEGT ="angelegt";
    // Statistikfelder
    public static final String DB_F_ANZAHL_VERWENDET = "verwendet";
    /**
     * verwendet is filled only by zuAcht from existing shifts; zuletzt starts empty.
     */
    public static final String DB_F_ZULETZT_VERWENDET = "zuletzt";
    // Zusatzfeldfelder
	public static final String DB_F_MODULE = "module";
	/**
	 * For the fields zuNeun creates this is 0, or for Fahrzeit the job's old optionen value with 2
	 * turned into 3.
	 */
	public static final String DB_F_WIRKUNG = "wirkung";
	public static final String DB_F_NUMMER = "nummer";
	public static final String DB_F_EINHEIT = "einheit";
	public static final String DB_F_INTERVAL = "interval";
	/**
	 * zuNeun uses 0 for Notiz, 1 for Spesen and Strecke, and 2 for Fahrzeit.
	 */
	public static final String DB_F_DATENTYP = "datentyp";
	/**
	 * Column in zusatzwert, zusatzwert_default and zusatzwert_auswahl that holds a zusatzfeld id.
	 */
	public static final String DB_F_ZUSATZFELD = "zusatzfeld";

	// Einstellungsfelder
	public static final String DB_F_USER = "user";
	public static final String DB_F_EMAIL = "email";
	public static final String DB_F_ANSCHRIFT = "anschrift";
	/**
	 * Read by zuNeun as the source of the Fahrzeit field's effect.
	 */
	public static final String DB_F_OPTIONEN = "optionen";
	public static final String DB_F_MODELL = "modell";
	public static final String DB_F_EMAIL_TEXT = "mailtext";
	public static final String DB_F_REPORTTYP = "reporttyp";
	public static final String DB_F_APP_VERSION = "appversion";
	public static final String DB_F_VERSION = "version";
	public static final String DB_F_ARBEITSTAGE = "arbeitstage";
	public static final String DB_F_MONATS_ARBEITSTAGE = "monats_arbeitstage";
	public static final String DB_F_JAHR_BEGINN = "jahr_beginn";
	public static final String DB_F_MONAT_BEGINN = "monat_beginn";
	public static final String DB_F_TAG_BEGINN = "tag_beginn";
	public static final String DB_F_STARTSALDO = "startsaldo";
	public static final String DB_F_STICHTAG = "stichtag";
	public static final String DB_F_MONATSBEGINN = "monatsbeginn";
	public static final String DB_F_WOCHENBEGINN = "wochenbeginn";
	/**
	 * Month column; zuVierzehn turns every stored 0 into -1.
	 */
	public static final String DB_F_AUSZAHLUNG = "auszahlung_ue";
	public static final String DB_F_MONAT_ENDE = "monat_ende";
	public static final String DB_F_TAG_ENDE = "tag_ende";
	public static final String DB_F_JAHR_ENDE = "jahr_ende";
	public static final String DB_F_BACKUP_DIR = "backup_dir";
	/**
	 * Used both as a column of einstellungen and as a preference key in addDirectoryColumns.
	 */
	public static final String DB_F_DATEN_DIR = "daten_dir";
	public static final String DB_F_PWD = "passwort";
	/**
	 * Filled by addSpracheColumn from the current language.
	 */
	public static final String DB_F_SPRACHE = "sprache";
	public static final String DB_F_AUTOBACKUP_INTERVALL = "autobackup_freq";
	public static final String DB_F_AUTOBACKUP_SCHRITTE = "autobackup_schritt";
	public static final String DB_F_AUTOBACKUP_ANZAHL = "autobackup_anzahl";
	public static final String DB_F_MONAT_VERFALL = "monat_verfall";
	public static final String DB_F_TAG_VERFALL = "tag_verfall";
    /**
     * Job column added by zuVierzehn and set to 0 for all jobs there.
     */
    public static final String DB_F_AUTO_AUSZAHLUNG_AB ="auto_auszahlung_ab";


    // Felder spezielle Arbeitsplatzeinstellungen
	public static final String DB_F_TITEL_SPESEN = "t_spesen";
	/**
	 * zuNeun reads the t_ titles as field names, and a NULL title falls back to a resource string.
	 */
	public static final String DB_F_TITEL_STRECKE = "t_strecke";
	public static final String DB_F_TITEL_FAHRZEIT = "t_fahrzeit";
	/**
	 * The p_ flat rates are schicht_default columns added in the version-1 step and copied by
	 * zuNeun into zusatzwert_default.
	 */
	public static final String DB_F_PAUSCHAL_SPESEN = "p_spesen";
	public static final String DB_F_PAUSCHAL_STRECKE = "p_strecke";
	public static final String DB_F_PAUSCHAL_FAHRZEIT = "p_fahrzeit";
	public static final String DB_F_STUNDENLOHN = "stundenlohn";
	public static final String DB_F_UNTERSCHRIFT_AG = "u_arbeitgeber";
	public static final String DB_F_UNTERSCHRIFT_AN = "u_arbeitnehmer";
    /**
     * Added to arbeitsplatz as float by addStartUrlaubColumns.
     */
    public static final String DB_F_START_URLAUB ="starturlaub";

    // Urlaubsfelder
	public static final String DB_F_SOLL_URLAUB = "soll_urlaub";
	public static final String DB_F_IST_URLAUB = "ist_urlaub";
	public static final String DB_F_REST_URLAUB = "rest_urlaub";
	// Abwesenheiten
	public static final String DB_F_ABWESENHEIT = "abwesenheit";
	public static final String DB_F_STATUS = "status";
	// Zusatzfelder
	public static final String DB_F_SPALTEN = "spalten";
	// Sollstunden einzeln
	public static final String DB_F_SOLL_MANUELL = "soll_manuell";
	/**
	 * Index 0 is empty, so indices 1 to 7 run from Sunday to Saturday, the same numbering as
	 * Calendar.DAY_OF_WEEK.
	 */
	public static final String DB_F_SOLL_TAG[] = { "", "soll_sonntag", "soll_montag", "soll_dienstag",
			"soll_mittwoch", "soll_donnerstag", "soll_freitag", "soll_samstag" };
	// Automatischer Export / Backup
	public static final String DB_F_DATEITYP = "dateityp";
    // Datenbanktabellen
    public static final String DB_T_SETTINGS = "einstellungen";
	public static final String DB_T_TAG = "tag";
	public static final String DB_T_MONAT = "monat";
	public static final String DB_T_JAHR = "jahr";
	/**
	 * Job table; zusatzfeld, tag and schicht_default rows point at it through their arbeitsplatz
	 * column.
	 */
	public static final String DB_T_JOB = "arbeitsplatz";
	/**
	 * Location table; zuAcht counts each location's use from the eort column of schicht.
	 */
	public static final String DB_T_EORT = "einsatzort";
	public static final String DB_T_SCHICHT_DEFAULT = "schicht_default";
	/**
	 * Shift table; its tag column holds the day id, which copyShiftExtrasRows uses to find the
	 * shifts of each day.
	 */
	public static final String DB_T_SCHICHT = "schicht";
	/**
	 * zuNeun creates zusatzfeld, zusatzwert_default and zusatzwert with IF NOT EXISTS, so the
	 * CREATE statements do not fail when the tables are already there.
	 */
	public static final String DB_T_ZUSATZFELD = "zusatzfeld";
	public static final String DB_T_ZUSATZWERT = "zusatzwert";
	public static final String DB_T_ZUSATZWERT_DEFAULT = "zusatzwert_default";
    /**
     * Created by zuVierzehn.
     */
    public static final String DB_T_ZUSATZWERT_AUSWAHL = "zusatzwert_auswahl";
	public static final String DB_T_ABWESENHEIT = "abwesenheit";
	public static final String DB_T_AUTOREPORT = "autoreport";

    /**
     * These hold the same strings as the DB_F_AUTOBACKUP_ constants, so either name addresses the
     * same column.
     */
    public static final String DB_F_AUTOBACK_FREQ = "autobackup_freq";
    public static final String DB_F_AUTOBACK_SCHRITT = "autobackup_schritt";
    public static final String DB_F_AUTOBACK_ANZAHL = "autobackup_anzahl";

	// Constructor
	public DatenbankHelper(Context context) {
		// Both the database name and the schema version come from string resources; dbVersion must
		// parse as an int, or parseInt throws before the helper exists.
		super(context, context.getResources().getString(R.string.dbName), null,
                Integer.parseInt(context.getResources().getString(R.string.dbVersion)));

		con = context;
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		// Adds nothing to the base behaviour.
		super.onOpen(db);
	}

	/**
	 * A fresh install runs only these statements and never onUpgrade, so the dbCreate array must
	 * already contain the full current schema, including every column the upgrade steps add.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Each array entry must be one complete statement, because execSQL runs a single statement
		// per call.
		String[] sTable;
		sTable = con.getResources().getStringArray(R.array.dbCreate);
		for (String aSTable : sTable) {
			// SQLiteOpenHelper runs onCreate and onUpgrade inside one transaction together with
			// setting the version, so an exception from any statement rolls the whole step back
			// and the version stays as it was.
			db.execSQL(aSTable);
		}
	}

	// aktualisieren
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		/*
		 * Befehle fuer Updates müssen der Version durchnumeriert werden!
		 */
		switch (oldVersion) {
		// Every case deliberately falls through to the next, so upgrading from oldVersion N runs
		// each step from N up to the newest in order; for example, an upgrade from 11 runs
		// addAenderungColumn, addAngelegtColumn and then zuVierzehn. A break here would skip all
		// later steps. Each case number is the version being upgraded from, not the version being
		// reached.
		case 1:
            addStartUrlaubColumns(db);
        case 2:
            addAnschriftColumn(db);
        case 3:
            addWochenbeginnColumn(db);
        case 4:
            addDirectoryColumns(db);
        case 5:
            addPasswortColumns(db);
        case 6:
            addSpracheColumn(db);
        case 7:
            zuAcht(db);
        case 8:
            zuNeun(db);
        case 9:
            addSchichtDefaultPosition(db);
        case 10:
            addUeberPauschalColumn(db);
        case 11:
            addAenderungColumn(db);
        case 12:
            addAngelegtColumn(db);
        case 13:
            zuVierzehn(db);
        // A new schema version needs its case added directly above this default and the dbVersion
        // resource raised to match, or that step never runs.
        default:
			// An oldVersion outside 1 to 13 runs no step at all.
			break;
		}
	}

/**
	   Folgende Updatemethoden sind mit den entsprechenden Datenbankversionen erzeugt worden
     */

    public final void addStartUrlaubColumns(SQLiteDatabase db) {
        // Runs for upgrades from version 1; existing rows hold NULL in every column added here.
        db.execSQL("ALTER TABLE "
                + DB_T_JOB + " ADD "
                + DB_F_START_URLAUB + " float;");

        // einrichten der Standardspalten fuer Spesen, Strecke und Fahrzeit
        db.execSQL("ALTER TABLE "
                + DB_T_SCHICHT_DEFAULT + " ADD "
                + DB_F_PAUSCHAL_SPESEN + " float;");

        // Each ALTER adds a single column, since SQLite's ADD takes one column per statement.
        db.execSQL("ALTER TABLE "
                + DB_T_SCHICHT_DEFAULT + " ADD "
                + DB_F_PAUSCHAL_STRECKE + " float;");

        db.execSQL("ALTER TABLE "
                + DB_T_SCHICHT_DEFAULT + " ADD "
                + DB_F_PAUSCHAL_FAHRZEIT + " int;");

    }

    /**
     * Adds the address column to einstellungen; existing settings rows hold NULL.
     */
    public final void addAnschriftColumn(SQLiteDatabase db) {
        /*
         * version 3
         */
        db.execSQL("ALTER TABLE " + DB_T_SETTINGS
                + " ADD  " + DB_F_ANSCHRIFT + " varchar(512);");
    }

    public final void addWochenbeginnColumn(SQLiteDatabase db) {
        // Runs for upgrades from version 3; the column is added to the arbeitsplatz table, not to
        // einstellungen.
        db.execSQL("ALTER TABLE " + DB_T_JOB
                + " ADD " + DB_F_WOCHENBEGINN + " byte;");
    }

    public final void addDirectoryColumns(SQLiteDatabase db) {
        /*
         * version 5
         */

        db.execSQL("ALTER TABLE " + DB_T_SETTINGS
                + " ADD " + DB_F_BACKUP_DIR + " varchar(1024);");
        db.execSQL("ALTER TABLE " + DB_T_SETTINGS
                + " ADD " + DB_F_DATEN_DIR + " varchar(1024);");

        // Preferenzen holen und auf default Werte aktualisieren
        SharedPreferences.Editor editor = ASetup.mPreferenzen.edit();

        // Holds exactly the two directory values written to the settings row below.
        ContentValues values = new ContentValues(2);

        // Example: with external storage at /storage/emulated/0, the data directory becomes that
        // path plus "/" plus the app_verzeichnis resource. The same string goes into both the
        // table and the preferences, so the two agree.
        String sPfad = Environment.getExternalStorageDirectory().toString()
                + "/" + ASetup.res.getString(R.string.app_verzeichnis);

        values.put(DB_F_DATEN_DIR, (sPfad));
        // Preferences are not part of the database transaction, so this value stays once applied,
        // even if a later upgrade step fails and the database rolls back.
        editor.putString(DB_F_DATEN_DIR, sPfad);

        // The backup directory starts as an empty string rather than NULL.
        values.put(DB_F_BACKUP_DIR, (""));

        // Only the settings row with id 1 is written. If that row is absent, the update changes 0
        // rows and the database holds no directory, while the preference does.
        db.update(DB_T_SETTINGS, values, DB_F_ID + "=?", new String[]{String.valueOf(1)});
        // The preference is applied only after the database update has been issued.
        // ASetup.mPreferenzen and ASetup.res must already be set up when this upgrade runs.
        editor.apply();
    }

    public final void addPasswortColumns(SQLiteDatabase db) {
        /*
         * version 6
         */

        db.execSQL("ALTER table " + DB_T_SETTINGS
                + " ADD " + DB_F_PWD + " varchar(128);");

        // The same passwort column name is used in both einstellungen and arbeitsplatz.
        db.execSQL("ALTER table " +  DB_T_JOB
                + " ADD " + DB_F_PWD + " varchar(128);");
    }

    public final void addSpracheColumn(SQLiteDatabase db) {
        /*
         * version 7
         */
        ContentValues values = new ContentValues();
        SharedPreferences.Editor editor = ASetup.mPreferenzen.edit();

        db.execSQL("ALTER table " + DB_T_SETTINGS
                + " ADD " + DB_F_SPRACHE + " int;");
        // The position column goes to abwesenheit, not to einstellungen, and existing rows keep
        // NULL.
        db.execSQL("ALTER table " + DB_T_ABWESENHEIT
                + " ADD " + DB_F_POSITION + " int;");

        // Language "de" is stored as 0; every other language is stored as 1.
        int iValue = LocaleHelper.getLanguage(con).equals("de")?0:1;

        values.put(DB_F_SPRACHE, iValue);
        // As with the directories, only the settings row with id 1 is updated.
        db.update(DB_T_SETTINGS, values, DB_F_ID + "=?", new String[]{"1"});
        editor.apply();
    }

    /**
     * Adds the usage columns to einsatzort and fills the use count from the existing shifts;
     * zuletzt stays empty for all rows.
     */
    public static void zuAcht(SQLiteDatabase db) {
        /*
         * Neue Felder fuer Arbeitsplatz und Einsatzort
         */
        db.execSQL("ALTER TABLE " + DB_T_JOB
                + " ADD " + DB_F_STUNDENLOHN + " float;");
        // Together with the two other job columns, this adds the hourly wage and the two signature
        // texts; existing jobs hold NULL in all three.
        db.execSQL("ALTER TABLE " + DB_T_JOB
                + " ADD " + DB_F_UNTERSCHRIFT_AG + " varchar(32);");
        db.execSQL("ALTER TABLE " + DB_T_JOB
                + " ADD " + DB_F_UNTERSCHRIFT_AN + " varchar(32);");

        db.execSQL("ALTER TABLE " + DB_T_EORT
                + " ADD " + DB_F_ANZAHL_VERWENDET + " int;");
        db.execSQL("ALTER TABLE " + DB_T_EORT
                + " ADD " + DB_F_ZULETZT_VERWENDET + " long;");

        /*
         * Es wird gezaehlt, wie oft jeder Einsatzort bisher
         * in den Schichten verwendet wurde
         */

        // Hilfklass zum vermerken
        class EinsatzortCount {
            /**
             * Pairs a location id with its use count; it is local because only this step uses it.
             */
            private final long id;
            private int count;
            EinsatzortCount(long id){
                this.id = id;
                this.count = 0;
            }
        }
        ArrayList<EinsatzortCount> einsatzorte = new ArrayList<>();

        Cursor cEinsatzorte = db.rawQuery
                ("select " + DB_F_ID + " from " + DB_T_EORT, null);
        // An empty einsatzort table leaves the list empty, and the count step below is then
        // skipped completely.
        if(cEinsatzorte.getCount() > 0){
            // moveToFirst is needed before the do-while, which reads the current row before moving
            // on.
            cEinsatzorte.moveToFirst();
            do {
                einsatzorte.add
                        (new EinsatzortCount(cEinsatzorte.getLong
                                (cEinsatzorte.getColumnIndex(DB_F_ID))));
            }while (cEinsatzorte.moveToNext());
        }
        cEinsatzorte.close();

        if(einsatzorte.size() > 0){
            cEinsatzorte = db.rawQuery
                    ("select " + DB_F_EORT + " from " + DB_T_SCHICHT, null);
            if(cEinsatzorte.getColumnCount() > 0){
                while(cEinsatzorte.moveToNext()){
                    // A NULL eort reads as 0 through getLong, so shifts without a location are
                    // caught by the check below.
                    long mId = cEinsatzorte.getLong(cEinsatzorte.getColumnIndex(DB_F_EORT));

                    // Schichten ohne eingesetzten Ort ignorieren
                    if(mId > 0) {
                        // Linear search over all locations for each shift; the first matching id
                        // gets the count, and shifts whose id matches no location add nothing.
                        for (EinsatzortCount einsatzort : einsatzorte) {
                            if (einsatzort.id == mId) {
                                einsatzort.count++;
                                break;
                            }
                        }
                    }
                }
            }
            cEinsatzorte.close();

            // One ContentValues is reused, and its only key is overwritten for each location.
            ContentValues values = new ContentValues();

            for (EinsatzortCount einsatzort : einsatzorte) {
                // Locations never used keep NULL in verwendet, not 0, because only counts above 0
                // are written.
                if(einsatzort.count > 0) {
                    values.put(DB_F_ANZAHL_VERWENDET, einsatzort.count);
                    // For example, a location used by 3 shifts gets verwendet 3, and only in its
                    // own row.
                    db.update(DB_T_EORT, values, DB_F_ID + "=?",
                    new String[]{Long.toString(einsatzort.id)});
                }
            }
        }
    }

    /**
     * Moves the old fixed Spesen, Strecke, Fahrzeit and Notiz data into the generic extra-field
     * tables: one zusatzfeld row per active module and job, one default value per shift default,
     * and one value per shift.
     */
    public static void zuNeun(SQLiteDatabase db) {
        /*
         * Es werden drei neue Tabellen erzeugt
         *
         * 1. zusatzfeld
         * 2. zusatzwert_default
         * 3. zusatzwert
         */

        String sQ;
        StringBuilder sQuery = new StringBuilder();
        // One ContentValues for all inserts of this step, cleared after each insert.
        ContentValues values = new ContentValues();

        // 1. Tabelle zusatzfeld
        sQuery.append("CREATE TABLE IF NOT EXISTS ")
                .append(DB_T_ZUSATZFELD).append(" (")
                .append(DB_F_ID).append(" integer primary key autoincrement, ")
                .append(DB_F_JOB).append(" integer, ")
                .append(DB_F_NAME).append(" varchar(40), ")
                .append(DB_F_DATENTYP).append(" int, ")
                .append(DB_F_EINHEIT).append(" varchar(3), ")
                .append(DB_F_WIRKUNG).append(" int, ")
                .append(DB_F_POSITION).append(" int, ")
                .append(DB_F_SPALTEN).append(" int")
                .append(");");
        sQ = sQuery.toString();
        db.execSQL(sQ);
        // Clearing the builder lets it be reused; without this, the next CREATE would be appended
        // to the previous one.
        sQuery.setLength(0);

        // 2. Tabelle zusatzwert_default
        sQuery.append("CREATE TABLE IF NOT EXISTS ")
                .append(DB_T_ZUSATZWERT_DEFAULT).append(" (")
                .append(DB_F_ID).append(" integer primary key autoincrement, ")
                .append(DB_F_ZUSATZFELD).append(" integer, ")
                .append(DB_F_SCHICHT_DEFAULT).append(" integer not null, ")
                .append(DB_F_WERT).append(" varchar(512)")
                .append(");");
        sQ = sQuery.toString();
        db.execSQL(sQ);
        sQuery.setLength(0);

        // 3. Tabelle zusatzwert
        sQuery.append("CREATE TABLE IF NOT EXISTS ")
                .append(DB_T_ZUSATZWERT).append(" (")
                .append(DB_F_ID).append(" integer primary key autoincrement, ")
                .append(DB_F_ZUSATZFELD).append(" integer, ")
                .append(DB_F_SCHICHT).append(" integer not null, ")
                .append(DB_F_WERT).append(" varchar(512)")
                .append(");");
        sQ = sQuery.toString();
        db.execSQL(sQ);
        sQuery.setLength(0);


        // es werden die Namen der Spesen Strecke und Fahrzeit aus den Arbeitsplaetzen
        // gelesen, inklusive der Modul-Flags

        sQuery.append("SELECT ").append(DB_F_ID).append(", ")
                .append(DB_F_MODULE).append(", ")
                .append(DB_F_OPTIONEN).append(", ")
                .append(DB_F_TITEL_SPESEN).append(", ")
                .append(DB_F_TITEL_STRECKE).append(", ")
                .append(DB_F_TITEL_FAHRZEIT)
                .append(" FROM ").append(DB_T_JOB);

        // Each JobRecord keeps the new field ids of its job until the default and shift values
        // below have been copied.
        ArrayList<JobRecord> jobs = new ArrayList<>();

        // One pass over all jobs creates the field rows before any value is copied.
        Cursor cJobs = db.rawQuery(sQuery.toString(), null);

        while (cJobs.moveToNext()) {
            JobRecord job = new JobRecord();

            job.id = cJobs.getLong(cJobs.getColumnIndex(DB_F_ID));
            // A NULL module value reads as 0, so such a job gets no fields.
            job.module = cJobs.getInt(cJobs.getColumnIndex(DB_F_MODULE));

            // Each module gets its own field only when its bit is set in module.
            if (job.testFlag(1)) {       // JOB_MODUL_NOTIZ = 1;
                // Notiz always uses the resource name, because no stored title is read for it.
                job.name = ASetup.res.getString(R.string.notiz);

                values.put(DB_F_JOB, job.id);
                values.put(DB_F_NAME, job.name);
                values.put(DB_F_DATENTYP, 0);
                values.put(DB_F_EINHEIT, "");
                values.put(DB_F_WIRKUNG, 0);
                // The positions give the new fields a fixed order, independent of the insert
                // order: Spesen 0, Strecke 1, Fahrzeit 2, Notiz 3. Notiz takes 4 columns, the
                // others 1 each.
                values.put(DB_F_POSITION, 3);
                values.put(DB_F_SPALTEN, 4);
                // insert returns the new row id, which later becomes the zusatzfeld reference of
                // the values; on failure it returns -1.
                job.notizFieldId = db.insert(DB_T_ZUSATZFELD, null, values);
                // Cleared so that no key from this field reaches the next insert.
                values.clear();
            }
            if (job.testFlag(4)) {       // JOB_MODUL_STRECKE = 4;
                // A null title falls back to the localized default name; an empty string is kept
                // as it is.
                job.streckeName = cJobs.getString(cJobs.getColumnIndex(DB_F_TITEL_STRECKE));
                if (job.streckeName == null) {
                    job.streckeName = ASetup.res.getString(R.string.strecke);
                }
                values.put(DB_F_JOB, job.id);
                values.put(DB_F_NAME, job.streckeName);
                values.put(DB_F_DATENTYP, 1);
                // The distance unit from ASetup becomes the field's unit.
                values.put(DB_F_EINHEIT, ASetup.sEntfernung);
                values.put(DB_F_WIRKUNG, 0);
                values.put(DB_F_POSITION, 1);
                values.put(DB_F_SPALTEN, 1);

                job.streckeFieldId = db.insert(DB_T_ZUSATZFELD, null, values);
                values.clear();
            }
            if (job.testFlag(16)) {       // JOB_MODUL_FAHRZEIT = 16;
                job.fahrzeitName = cJobs.getString(cJobs.getColumnIndex(DB_F_TITEL_FAHRZEIT));
                if (job.fahrzeitName == null) {
                    job.fahrzeitName = ASetup.res.getString(R.string.fahrzeit);
                }
                values.put(DB_F_JOB, job.id);
                values.put(DB_F_NAME, job.fahrzeitName);
                values.put(DB_F_DATENTYP, 2);
                // Fahrzeit is stored as type 2, with the hour abbreviation as its unit.
                values.put(DB_F_EINHEIT, ASetup.res.getString(R.string.k_stunde));

                // die Option 2 wird als Wirkung 3 uebernommen
                int mOption = cJobs.getInt(cJobs.getColumnIndex(DB_F_OPTIONEN));
                // Every other option value is carried over unchanged, so 1 stays 1.
                if(mOption == 2){
                    mOption = 3;
                }
                // A NULL optionen reads as 0 and is stored as effect 0.
                values.put(DB_F_WIRKUNG, mOption);
                values.put(DB_F_POSITION, 2);
                values.put(DB_F_SPALTEN, 1);

                job.fahrzeitFieldId = db.insert(DB_T_ZUSATZFELD, null, values);
                values.clear();
            }
            // Spesen is inserted last, but its position 0 still puts it first.
            if (job.testFlag(2)) {       // JOB_MODUL_SPESEN = 2;
                // The title is read only when the module is on; jobs without the bit keep
                // spesenName null.
                job.spesenName = cJobs.getString(cJobs.getColumnIndex(DB_F_TITEL_SPESEN));
                if (job.spesenName == null) {
                    job.spesenName = ASetup.res.getString(R.string.spesen);
                }
                values.put(DB_F_JOB, job.id);
                values.put(DB_F_NAME, job.spesenName);
                values.put(DB_F_DATENTYP, 1);
                // The currency from ASetup becomes the unit of the Spesen field.
                values.put(DB_F_EINHEIT, ASetup.sWaehrung);
                values.put(DB_F_WIRKUNG, 0);
                values.put(DB_F_POSITION, 0);
                values.put(DB_F_SPALTEN, 1);

                job.spesenFieldId = db.insert(DB_T_ZUSATZFELD, null, values);
                values.clear();
            }
            // Every job is kept, including jobs without modules, so the loop below visits all of
            // them.
            jobs.add(job);
        }
        // The job cursor is closed before sQuery is rebuilt for the defaults.
        cJobs.close();

        // es wurden jetzt die entsprechenden Einträge in der Tabelle zusatzfeld vorgenommen
        // deren IDs werden nun mit den Pauschalwerten der Schichtdefaults
        // in die Tabelle zusatzwert_default uebertragen
        sQuery.setLength(0);
        // This step relies on the zusatzfeld rows above already existing, because each default row
        // refers to the field ids stored in JobRecord.
        sQuery.append("SELECT ").append(DB_F_ID).append(", ")
                .append(DB_F_PAUSCHAL_SPESEN).append(", ")
                .append(DB_F_PAUSCHAL_STRECKE).append(", ")
                .append(DB_F_PAUSCHAL_FAHRZEIT)
                .append(" FROM ").append(DB_T_SCHICHT_DEFAULT)
                .append(" WHERE ")
                .append(DB_F_JOB).append(" = ?");

        // The defaults query filters by job through a bound parameter, so one query string serves
        // all jobs.
        Cursor cShifts;

        // For each job, the defaults are copied first and then the shift values. run() is called
        // directly, so the copy happens synchronously inside the upgrade rather than on another
        // thread.
        for (JobRecord mJob : jobs) {
            // wenn kein Modul ausgewaehlt ist, gibt's hier nichts zu tun
            if (mJob.testFlag(4) || mJob.testFlag(2) || mJob.testFlag(16) || mJob.testFlag(1)) {

                // Only jobs with at least one module read their shift defaults; a job without
                // modules adds no zusatzwert_default rows.
                cShifts = db.rawQuery(sQuery.toString(), new String[]{Long.toString(mJob.id)});

                while (cShifts.moveToNext()) {
                    // Zunächst Spesen,

                    if (mJob.testFlag(2)) {       // JOB_MODUL_SPESEN = 2;

                        // A NULL flat rate reads as 0.0, so such defaults are stored as 0.0 rather
                        // than left empty.
                        float mSpesen = cShifts.getFloat
                                (cShifts.getColumnIndex(DB_F_PAUSCHAL_SPESEN));

                        values.put(DB_F_ZUSATZFELD, mJob.spesenFieldId);
                        // The shift default's own id links the value to that default.
                        values.put(DB_F_SCHICHT_DEFAULT, cShifts.getLong(cShifts.getColumnIndex(DB_F_ID)));
                        values.put(DB_F_WERT, mSpesen);
                        db.insert(DB_T_ZUSATZWERT_DEFAULT, null, values);
                        values.clear();
                    }
                    if (mJob.testFlag(4)) {       // JOB_MODUL_STRECKE = 4;

                        float mStrecke = cShifts.getFloat
                                (cShifts.getColumnIndex(DB_F_PAUSCHAL_STRECKE));

                        values.put(DB_F_ZUSATZFELD, mJob.streckeFieldId);
                        values.put(DB_F_SCHICHT_DEFAULT, cShifts.getLong(cShifts.getColumnIndex(DB_F_ID)));
                        values.put(DB_F_WERT, mStrecke);
                        db.insert(DB_T_ZUSATZWERT_DEFAULT, null, values);
                        values.clear();
                    }

                    if (mJob.testFlag(16)) {       // JOB_MODUL_FAHRZEIT = 16;

                        // Fahrzeit is read and stored as an int, unlike the float Spesen and
                        // Strecke values.
                        int mFahrzeit = cShifts.getInt
                                (cShifts.getColumnIndex(DB_F_PAUSCHAL_FAHRZEIT));

                        values.put(DB_F_ZUSATZFELD, mJob.fahrzeitFieldId);
                        values.put(DB_F_SCHICHT_DEFAULT, cShifts.getLong(cShifts.getColumnIndex(DB_F_ID)));
                        values.put(DB_F_WERT, mFahrzeit);
                        db.insert(DB_T_ZUSATZWERT_DEFAULT, null, values);
                        values.clear();
                    }

                    if (mJob.testFlag(1)) {       // JOB_MODUL_NOTIZ = 1;

                        // A note default reads no column from schicht_default; only the default's
                        // id is used.
                        values.put(DB_F_ZUSATZFELD, mJob.notizFieldId);
                        values.put(DB_F_SCHICHT_DEFAULT, cShifts.getLong(cShifts.getColumnIndex(DB_F_ID)));
                        // A note has no flat-rate default, so its default value is an empty
                        // string.
                        values.put(DB_F_WERT, "");
                        db.insert(DB_T_ZUSATZWERT_DEFAULT, null, values);
                        values.clear();
                    }
                }
                // Closed per job; jobs without modules never open this cursor.
                cShifts.close();
            }

            // die Werte der Schichten in die Tabelle zusatzwert uebertragen
            new ExtraValueCopier(db, mJob).run();
        }
    }

    public final void addSchichtDefaultPosition(SQLiteDatabase db) {
        // Existing shift defaults keep NULL as their position.
        db.execSQL("ALTER TABLE " + DB_T_SCHICHT_DEFAULT
                + " ADD " + DB_F_POSITION + " int;");
    }

    public final void addUeberPauschalColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE "
                + DB_T_JOB + " ADD "
                + DB_F_UEBER_PAUSCHAL + " int;");

        // Existing jobs get 0 instead of the NULL left by ALTER TABLE.
        db.execSQL("UPDATE " + DB_T_JOB +" SET "
        + DB_F_UEBER_PAUSCHAL + " = 0");
    }

    public final void addAenderungColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE "
                + DB_T_SCHICHT + " ADD "
                + DB_F_LETZTE_AENDERUNG + " integer;");

        // Existing shifts get 0 as their change time instead of NULL.
        db.execSQL("UPDATE " + DB_T_SCHICHT +" SET "
                + DB_F_LETZTE_AENDERUNG + " = 0");
    }

    public final void addAngelegtColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE "
                + DB_T_SCHICHT + " ADD "
                + DB_F_ANGELEGT + " integer;");

        // Existing shifts get 0 as their creation time instead of NULL.
        db.execSQL("UPDATE " + DB_T_SCHICHT +" SET "
                + DB_F_ANGELEGT + " = 0");
    }

    // Hilfsklasse zum Uebertragen der alten Daten eines Arbeitsplatzes
    public static class JobRecord {
        /**
         * Field ids and names are filled in by zuNeun while it reads the job rows.
         */
        public long id;
        /**
         * Bit flags of the job's modules: 1 Notiz, 2 Spesen, 4 Strecke, 16 Fahrzeit.
         */
        public int module;

        public long spesenFieldId;
        public long streckeFieldId;
        public long fahrzeitFieldId;
        public long notizFieldId;

        /**
         * name holds the Notiz field's name; the others hold the names of their modules after the
         * NULL fallback.
         */
        public String spesenName;
        public String fahrzeitName;
        public String streckeName;
        public String name;

        /**
         * -1 marks a field that was not created because its module flag is off. Every later use
         * checks the same flag first, so -1 is never written as a field reference.
         */
        public JobRecord() {
            notizFieldId = -1;
            spesenFieldId = -1;
            streckeFieldId = -1;
            fahrzeitFieldId = -1;
        }

        // ist das Modul-Flag gesetzt
        public final Boolean testFlag(int flag) {
            // Bitmask test on the module flags. For example, module = 5 has Notiz (1) and Strecke
            // (4) set, but not Spesen (2) or Fahrzeit (16).
            return (flag & module) != 0;
        }
    }

    /*
    Hilfsklasse zum kopieren der Werte in die Tabelle zusatzwert
                */
    public static class ExtraValueCopier implements Runnable
    {
        /**
         * Wraps copyShiftExtras as a Runnable for one job and its database.
         */
        public JobRecord mJob;
        public SQLiteDatabase db;

        /**
         * Only keeps references to the database and the record; nothing is read until run is
         * called.
         */
        public ExtraValueCopier(SQLiteDatabase db, JobRecord job)
        {
            this.mJob = job;
            this.db = db;
        }

        @Override
        public void run()
        {
            // Runs on whichever thread calls run; zuNeun calls it directly inside the upgrade.
            copyShiftExtras(db, mJob);
        }
    }

    /*
       Werte der Schichten eines Arbeitsplatzes uebertragen
     */
    public static void copyShiftExtras(SQLiteDatabase db, JobRecord job){
        // Delegates to copyShiftExtrasRows without any further step.
        copyShiftExtrasRows(db, job);
    }

    /**
     * Reads every day of the job, then every shift of each day, and writes one zusatzwert row per
     * active module and shift.
     */
    public static void copyShiftExtrasRows(SQLiteDatabase db, JobRecord job){
        // These locals gate the whole copy and the note insert; the other inserts call testFlag
        // again and get the same answers.
        Boolean hasNotes = job.testFlag(1);               // JOB_MODUL_NOTIZ = 1;
        Boolean hasExpenses = job.testFlag(2);            // JOB_MODUL_SPESEN = 2;
        Boolean hasTravelled = job.testFlag(4);           // JOB_MODUL_STRECKE = 4;
        Boolean hasTravelTime = job.testFlag(16);         // JOB_MODUL_FAHRZEIT = 16;

        // Selects the day ids of the job; the shifts are then found through their tag column.
        StringBuilder queryS = new StringBuilder("select ").append(DB_F_ID)
                .append(" from ").append(DB_T_TAG)
                .append(" where ").append(DB_F_JOB).append(" = ?");

        // Shared by all inserts for this job.
        ContentValues valueVals = new ContentValues();

        StringBuilder queryV = new StringBuilder();
        queryV.append("select ").append(DB_F_ID)
                .append(", ").append(DB_F_BEMERKUNG)
                .append(", ").append(DB_F_SPESEN)
                .append(", ").append(DB_F_KM_PRIVAT)
                .append(", ").append(DB_F_FAHRZEIT)
                .append(" from ").append(DB_T_SCHICHT)
                .append(" where ").append(DB_F_TAG)
                .append(" = ?");

        // nur wenn mindestens ein Modul aktiv ist, gibt es etwas zu uebertragen
        if(hasNotes || hasExpenses || hasTravelled || hasTravelTime){

            // Tage des Arbeitsplatzes lesen
            Cursor cShiftDays = db.rawQuery(queryS.toString(), new String[]{
                    Long.toString(job.id)
            });

            // A job without any days produces no rows.
            while (cShiftDays.moveToNext()) {

                // Schichten des Tages lesen
                Cursor cShifts = db.rawQuery(queryV.toString(), new String[]{
                        Long.toString(cShiftDays.getLong
                                (cShiftDays.getColumnIndex(DB_F_ID)))
                });

                // The shift values come from the old columns: spesen for Spesen, km_privat for
                // Strecke, fahrzeit for Fahrzeit and bemerkung for Notiz.
                while (cShifts.moveToNext()) {

                    // Zunächst Spesen,
                    if (job.testFlag(2)) {         // JOB_MODUL_SPESEN = 2;
                        // A NULL spesen value reads as 0.0 and is stored that way.
                        float mSpesen = cShifts.getFloat
                                (cShifts.getColumnIndex(DB_F_SPESEN));

                        // The same three keys are overwritten before each insert, so no value from
                        // the previous field carries over even though valueVals is never cleared.
                        valueVals.put(DB_F_ZUSATZFELD, job.spesenFieldId);
                        valueVals.put(DB_F_SCHICHT, cShifts.getLong(cShifts.getColumnIndex(DB_F_ID)));
                        valueVals.put(DB_F_WERT, mSpesen);
                        db.insert(DB_T_ZUSATZWERT, null, valueVals);
                    }
                    if (job.testFlag(4)) {          // JOB_MODUL_STRECKE = 4;
                        // Strecke values come from the km_privat column.
                        float mStrecke = cShifts.getFloat
                                (cShifts.getColumnIndex(DB_F_KM_PRIVAT));

                        valueVals.put(DB_F_ZUSATZFELD, job.streckeFieldId);
                        valueVals.put(DB_F_SCHICHT, cShifts.getLong(cShifts.getColumnIndex(DB_F_ID)));
                        valueVals.put(DB_F_WERT, mStrecke);
                        db.insert(DB_T_ZUSATZWERT, null, valueVals);
                    }
                    if (job.testFlag(16)) {         // JOB_MODUL_FAHRZEIT = 16;
                        // Fahrzeit is read and stored as an int value.
                        int mFahrzeit = cShifts.getInt
                                (cShifts.getColumnIndex(DB_F_FAHRZEIT));

                        valueVals.put(DB_F_ZUSATZFELD, job.fahrzeitFieldId);
                        valueVals.put(DB_F_SCHICHT, cShifts.getLong(cShifts.getColumnIndex(DB_F_ID)));
                        valueVals.put(DB_F_WERT, mFahrzeit);
                        db.insert(DB_T_ZUSATZWERT, null, valueVals);
                    }
                    // hasNotes is the same test as testFlag(1).
                    if (hasNotes) {         // JOB_MODUL_NOTIZ = 1;
                        // Unlike the numbers, a NULL note reads as null, which the next line turns
                        // into an empty string.
                        String mNotiz = cShifts.getString
                                (cShifts.getColumnIndex(DB_F_BEMERKUNG));
                        // fehlende Notiz als leeren Text speichern
                        if (mNotiz == null) mNotiz = "";
                        valueVals.put(DB_F_ZUSATZFELD, job.notizFieldId);
                        valueVals.put(DB_F_SCHICHT, cShifts.getLong(cShifts.getColumnIndex(DB_F_ID)));
                        valueVals.put(DB_F_WERT, mNotiz);
                        db.insert(DB_T_ZUSATZWERT, null, valueVals);
                    }
                }
                // Each day's shift cursor is closed before the next day is read.
                cShifts.close();
            }
            cShiftDays.close();
        }
    }

    /**
     * Creates the table of selection values for extra fields and adds the automatic payout
     * threshold to each job.
     */
    public static void zuVierzehn(SQLiteDatabase db){
        String sQ;
        StringBuilder sQuery = new StringBuilder();

        // Tabelle für Auswahlwerte zum Zusatzfeld
        sQuery.append("CREATE TABLE IF NOT EXISTS ")
                .append(DB_T_ZUSATZWERT_AUSWAHL).append(" (")
                .append(DB_F_ID).append(" integer primary key autoincrement, ")
                .append(DB_F_ZUSATZFELD).append(" integer, ")
                .append(DB_F_WERT).append(" varchar(512)")
                .append(");");
        sQ = sQuery.toString();
        db.execSQL(sQ);
        sQuery.setLength(0);

        // Feld im Arbeitsplatz für die automatische Auszahlung von Überstunden
        try {
            // The exception is caught so that a column that already exists does not stop the rest
            // of this upgrade step.
            db.execSQL("ALTER TABLE " + DB_T_JOB
                    + " ADD " + DB_F_AUTO_AUSZAHLUNG_AB + " integer;");
        } catch (SQLiteException sqle) {
            // The stack trace is only printed, and the step goes on.
            sqle.printStackTrace();
        }

        // This runs even when the ALTER above failed because the column already existed, so any
        // stored values are reset to 0 as well.
        db.execSQL("UPDATE " + DB_T_JOB + " SET " + DB_F_AUTO_AUSZAHLUNG_AB+ " = 0");

        // Monate mit Überstundenauszahlung Aus werden gesucht
        Cursor monate = db.rawQuery
                ("select " + DB_F_ID + ", " + DB_F_AUSZAHLUNG
                        + " from " + DB_T_MONAT
                        + " where "+ DB_F_AUSZAHLUNG + " = ? ", new String[]{"0"});

        // und auf -1 gesetzt
        ContentValues feld = new ContentValues();
        // Built once, and the loop below reuses it for every matched month.
        feld.put(DB_F_AUSZAHLUNG, -1);
        // Rows are matched back by id, and only the rows selected with auszahlung_ue = 0 get -1;
        // every other value is kept.
        while(monate.moveToNext()){
            // Each update matches one row by its id, so a month table with two stored zeros gets
            // exactly two updates.
            db.update(DB_T_MONAT, feld, DB_F_ID
                    +" = ?", new String[]{
                    Long.toString(monate.getLong(monate.getColumnIndex(DB_F_ID)))
            });
        }
        monate.close();
    }
}
