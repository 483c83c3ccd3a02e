package dordenex.arbeitszeiterfassung2;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.util.ArrayList;

public class Datenbank extends SQLiteOpenHelper {

	private Context context;

	// Konstruktor um die Datenbank zu erzeugen oder zu öffnen
	public Datenbank(Context context) {
		super(context, context.getResources().getString(R.string.dbName),
				null, Integer.parseInt(context.getResources()
				.getString(R.string.dbVersion)));
		this.context = context;
	}

	// wird beim Öffnen der Datenbank ausgeführt
	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}

	// wird nur für die Installation ausgeführt
	@Override
	public void onCreate(SQLiteDatabase db) {
		// A fresh install runs only these statements and never onUpgrade, so this array has to
		// build the newest schema.
		for (String cmd : context.getResources().getStringArray(R.array.dbCreate)) {
			db.execSQL(cmd);
		}
	}
	// wird nur für Updates der Datenbank ausgeführt
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// upgrade der Datenbank wird schrittweise versioniert
		switch (oldVersion) {
			case 1:
				zuZwei(db);
			case 2:
				zuDrei(db);
			case 3:		
				zuVier(db);
			case 4:
				zuFuenf(db);
			case 5:
				zuSechs(db);
			case 6:
				zuSieben(db);
			case 7:
				zuAcht(db);
		}

	}

	// aktualisierung auf Version 2
	private void zuZwei(SQLiteDatabase db) {
		// neue Felder in Arbeitsplatz
		db.execSQL("ALTER TABLE arbeitsplatz ADD starturlaub float;");
		// neue Felder in Schicht_default
		db.execSQL("ALTER TABLE schicht_default ADD p_spesen float;");
		db.execSQL("ALTER TABLE schicht_default ADD p_strecke float;");
		db.execSQL("ALTER TABLE schicht_default ADD p_fahrzeit int;");
	}

	// aktualisierung auf Version 3
	private void zuDrei(SQLiteDatabase db) {
		// neue Felder in Einstellungen
		db.execSQL("ALTER TABLE einstellungen ADD  anschrift varchar(512);");
	}

	// aktualisierung auf Version 4
	private void zuVier(SQLiteDatabase db) {
		// neue Felder in Arbeitsplatz
		db.execSQL("ALTER TABLE arbeitsplatz ADD wochenbeginn byte;");
	}

	// aktualisierung auf Version 5
	private void zuFuenf(SQLiteDatabase db) {
		// neue Felder in Einstellungen
		db.execSQL("ALTER TABLE einstellungen ADD backup_dir varchar(1024);");
		db.execSQL("ALTER TABLE einstellungen ADD daten_dir varchar(1024);");
		SharedPreferences.Editor editor = Einstellungen.mPreferenzen.edit();
		ContentValues v = new ContentValues(2);
		String s;

		/*
		* Daten-Verzeichnis bekommt das App-Verzeichnis im externen Speicher
		*/
		s = Environment.getExternalStorageDirectory().toString() + "/" + Einstellungen.res.getString(R.string.app_verzeichnis);
		v.put("daten_dir", s);
		// The same data directory goes into the preferences, so they agree with the settings row.
		editor.putString("daten_dir", s);

		/*
		* Backup-Verzeichnis bekommt keine Standard-Vorgabe
		*/
		v.put("backup_dir", "");

		// Settings live in the single row with id 1.
		db.update("einstellungen", v, "id=?", new String[]{String.valueOf(1)} );
		editor.apply();
	}

	// aktualisierung auf Version 6
	private void zuSechs(SQLiteDatabase db) {
		// neue Felder in Einstellungen
		db.execSQL("ALTER TABLE einstellungen ADD passwort varchar(128);");
		db.execSQL("ALTER TABLE arbeitsplatz ADD passwort varchar(128);");
	}

	// aktualisierung auf Version 7
	private void zuSieben(SQLiteDatabase db) {
		// default Sprache neu setzen
		ContentValues v = new ContentValues();

		SharedPreferences.Editor editor = Einstellungen.mPreferenzen.edit();

		// neue Felder in Einstellungen und Abwesenheit
		db.execSQL("ALTER TABLE einstellungen ADD sprache int;");
		db.execSQL("ALTER TABLE abwesenheit ADD position int;");

		// 0 bei deutscher Systemsprache, sonst 1
		v.put("sprache",
				(!LocaleHelper.getLanguage(context).equals("de")) ? 1 : 0);
		db.update("einstellungen", v, "id=?", new String[]{"1"});

		editor.apply();
	}
	private void zuAcht(SQLiteDatabase db) {

		// neue Felder in Arbeitsplatz
		db.execSQL("ALTER TABLE arbeitsplatz ADD stundenlohn float;");
		db.execSQL("ALTER TABLE arbeitsplatz ADD u_arbeitgeber varchar(32);");
		db.execSQL("ALTER TABLE arbeitsplatz ADD u_arbeitnehmer varchar(32);");

		//einsatzorte bekommen Felder für Verwendung und Zeitspeicherung
		db.execSQL("ALTER TABLE einsatzort ADD verwendet int;");
		db.execSQL("ALTER TABLE einsatzort ADD zuletzt long;");

		// jetzt wird gezählt bei welcher Schicht der Einsatzort verweendet wird
		class eort{
			long id;
			int verwendung;

			eort(long iD) {
				this.id = iD;
				this.verwendung = 0;
			}
		};

		ArrayList<eort> lEorte = new ArrayList<>();
		Cursor crs;
		crs = db.rawQuery("select id from einsatzort",null);
		// Empty tables skip the loop, because moveToFirst has no row to go to.
		if(crs.getCount()>0){
			crs.moveToFirst();
			do {
				lEorte.add(new eort(crs.getLong(crs.getColumnIndex("id"))));
			} while(crs.moveToNext());
		}
		crs.close();
		if (lEorte.size()> 0){
			crs= db.rawQuery("select eort from schicht",null);
			if (crs.getCount()>0)
			{
				crs.moveToFirst();
				do{
					long ist = crs.getLong(crs.getColumnIndex("eort"));
					// An eort of 0 or below is not counted.
					if(ist > 0) {
						for (eort vEort : lEorte) {
							if (vEort.id == ist) {
								vEort.verwendung++;
								break;
							}
						}
					}
				} while (crs.moveToNext());
			}
			crs.close();
			ContentValues values = new ContentValues();
			// nun wird die Verwendung der Einsatzorte in die Tabelle geschrieben
			for (eort vEort : lEorte) {
				// Only places that are used get a count written; the others keep the empty column
				// added above.
				if(vEort.verwendung>0){
					values.put("verwendet",vEort.verwendung);
					db.update("einsatzort",values,"id=?",new String[]{Long.toString(vEort.id)});
				}
			}
		}
	}
}
