package dordenex.arbeitszeiterfassung2;

import android.content.ContentValues;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.v4.graphics.ColorUtils;

import java.util.BitSet;
import java.util.Calendar;
import java.util.Date;

/**
 * Klasse für ein Arbeitsplatz
 * verwaltet alle Einträge zu einem Arbeitsplatz der arbeitsplatz Datenbank
 */
public class Arbeitsplatz {
	// Variablen der Arbeitsplatz Datenbank
    private long Id = -1;
    private StringBuilder Name;
    private StringBuilder Email;
    private StringBuilder Emailtext;
    private StringBuilder Anschrift;
    private int Sollstunden;
    private int Startsaldo;
    private boolean Teilschichten;
    private int Schichten;
    private int Module;
    private int Modell;
    private int Monatsbeginn;
    private int Wochenbeginn;
    private Datum StartDatum;
    private Datum EndDatum;
    private int Monate_Zukunft;
    private float Anzahl_Arbeitstage;
    private int Soll_Tag_pauschal;
    private float Arbeitstage_Monat;

    private int Erinnerung_interval;
    private int Erinnerung_zeit;
    private int Optionen;
    private String Titel_Spesen;
    private String Titel_Strecke;
    private String Titel_Fahrzeit;
    private float Soll_Urlaub;
    private float Start_Urlaub;
    private float Stundenlohn;
    private String Unterschrift_AG;
    private String Unterschrift_AN;
    // Farben und Hintergründe, nur Farbe wird in der Datenbank gespeichert
    private int Farbe;
    private int Farbe_Hintergrund;
    private int Farbe_Tag;
    private int Farbe_Zeile_gerade;
    private int Farbe_Zeile_ungerade;
    private int Farbe_Schrift_Titel;
    private int Farbe_Schrift_Knopf;
    private int Farbe_Schrift_default;
    private ColorStateList Farbe_Knopf_en;
    private ColorStateList Farbe_Knopf_dis;
    private ColorStateList Farbe_Track_dis;
    // zugeordnete der Tabellen
    private BitSet Arbeitstage;     //Bit_set (1-7 erster halber Tag, 8-14 zweiter halber Tag) erster Tag 1
    private int[] Soll_Tag;         //Tagessollstunden T1=1.Tag
    private SchichtDefaultListe DefaultSchichten;
    private AbwesenheitListe Abwesenheiten;
    private EinsatzortListe mEinsatzorte;

    /**
     * Konstruktor
     *
     * @param id enthÃ¤lt die _id des Joinhalts in der DB.
     *           wenn id = -1 wird ein neuer Job angelegt und die id gesetzt.
     */
    protected Arbeitsplatz(long id) {
        Id = id;
        Arbeitstage = new BitSet(15);
        Soll_Tag = new int[8];
        if (Id >= 0) {
            leseJob();
        }
        // Reached both for an explicit negative id and when leseJob found no row. The defaults are
        // inserted at once so that Id becomes a real row id.
        if (Id < 0) {
            //setze die Standart Werte
            Id = -1;
            Name = new StringBuilder(Einstellungen.res.getString(R.string.default_jobname));
            Email = new StringBuilder(Einstellungen.res.getString(R.string.default_eMail));
            Emailtext = new StringBuilder(Einstellungen.res.getString(R.string.mailtext) + " " + Einstellungen.res.getString(R.string.default_user));
            Anschrift = new StringBuilder(Einstellungen.res.getString(R.string.default_anschrift));
            // 42 h 30 min is stored as 2550 minutes. The flat daily target is 2550 / 5 = 510
            // minutes, using integer division.
            Sollstunden = 42 * 60 + 30;
            Startsaldo = 0;
            Teilschichten = true;
            Schichten = 2;
            Module = 33;
            Modell = 1;
            Monatsbeginn = 1;
            Wochenbeginn = Calendar.MONDAY;
            // The start is set to the 1st of the current month. The end date starts out equal to
            // it but stays inactive because bit 128 is not set in Module.
            StartDatum = new Datum(new Date(), Wochenbeginn);
            StartDatum.setTag(1);
            EndDatum = new Datum(StartDatum.getTime(), Wochenbeginn);
            // A negative value turns off the future months display (isAnzeigeZukunft), and
            // getMonate_Zukunft then returns 0.
            Monate_Zukunft = -1;
            Anzahl_Arbeitstage = 7;
            // All bits 0-14 are set, which is 14 half days. That matches Anzahl_Arbeitstage = 7
            // because bit 0 is never counted.
            Arbeitstage.set(0, 15, true);
            Soll_Tag_pauschal = (int) (Sollstunden / 5);
            Soll_Tag[2] = Soll_Tag_pauschal;
            Soll_Tag[3] = Soll_Tag_pauschal;
            Soll_Tag[4] = Soll_Tag_pauschal;
            Soll_Tag[5] = Soll_Tag_pauschal;
            Soll_Tag[6] = Soll_Tag_pauschal;
            Soll_Tag[7] = Soll_Tag_pauschal;
            Soll_Tag[1] = Soll_Tag_pauschal;
            Arbeitstage_Monat = 0;
            setFarbe(Einstellungen.res.getColor(R.color.job_default));
            Erinnerung_interval = 1;
            Erinnerung_zeit = 20 * 60;  //Uhrzeit um 20:00
            Optionen = 0;
            Titel_Spesen = Einstellungen.res.getString(R.string.spesen);
            Titel_Strecke = Einstellungen.res.getString(R.string.strecke);
            Titel_Fahrzeit = Einstellungen.res.getString(R.string.fahrzeit);
            // The sign stores the unit and the magnitude stores the amount. Here that means 35
            // calendar days, and getSoll_Urlaub returns 35.
            Soll_Urlaub = -35; //negativer Wert = kalenderTage
            Start_Urlaub = 0;
            Stundenlohn = 0;
            Unterschrift_AG = Einstellungen.res.getString(R.string.visum_arbeitgeber);
            Unterschrift_AN = Einstellungen.res.getString(R.string.visum_arbeitnehmer);
            schreibeJob();
        }
        // The three lists exist only when Id is positive. If the insert fails, Id stays -1 and the
        // list getters return null.
        if (Id > 0) {
            DefaultSchichten = new SchichtDefaultListe(Id,Schichten,Teilschichten);
            Abwesenheiten = new AbwesenheitListe(Id);
            mEinsatzorte = new EinsatzortListe(Id);
        } //-1 mÃ¼sste zu einem Code Fehler oder einer DB inkonsistenz gefÃ¼hrt haben)
    }

    /**
     * Konstruktor
     *
     * @param Id Zeile aus der der Job gelesen wird. wenn Id = -1 wird ein neuer Job angelegt und die Id gesetzt.
     * @param klonen aktuelle Job kopiert; Start wird auf das akt Datum gesetzt
     */
    protected Arbeitsplatz(long Id, boolean klonen) {
    	this.Id = Id;
        Arbeitstage = new BitSet(15);
		Soll_Tag = new int[8];
        if (Id >= 0) {
            leseJob();
        }
        if (this.Id < 0) {
			//setze die Standart Werte
			this.Id = -1;
			Name = new StringBuilder(Einstellungen.res.getString(R.string.default_jobname));
			Email = new StringBuilder(Einstellungen.res.getString(R.string.default_eMail));
			Emailtext = new StringBuilder(Einstellungen.res.getString(R.string.mailtext) + " " + Einstellungen.res.getString(R.string.default_user));
			Anschrift = new StringBuilder(Einstellungen.res.getString(R.string.default_anschrift));
			Sollstunden = 42 * 60 + 30;
			Startsaldo = 0;
			Teilschichten = true;
			Schichten = 2;
			Module = 33;
			Modell = 1;
			Monatsbeginn = 1;
			Wochenbeginn = Calendar.MONDAY;
			StartDatum = new Datum(new Date(), Wochenbeginn);
			StartDatum.setTag(1);
			EndDatum = new Datum(StartDatum.getTime(), Wochenbeginn);
			Monate_Zukunft = -1;
			Anzahl_Arbeitstage = 7;
			Arbeitstage.set(0, 15, true);
			Soll_Tag_pauschal = (int) (Sollstunden / 5);
			Soll_Tag[2] = Soll_Tag_pauschal;
			Soll_Tag[3] = Soll_Tag_pauschal;
			Soll_Tag[4] = Soll_Tag_pauschal;
			Soll_Tag[5] = Soll_Tag_pauschal;
			Soll_Tag[6] = Soll_Tag_pauschal;
			Soll_Tag[7] = Soll_Tag_pauschal;
			Soll_Tag[1] = Soll_Tag_pauschal;
			Arbeitstage_Monat = 0;
			setFarbe(Einstellungen.res.getColor(R.color.job_default));
			Erinnerung_interval = 1;
			Erinnerung_zeit = 20 * 60;  //Uhrzeit um 20:00
			Optionen = 0;
			Titel_Spesen = Einstellungen.res.getString(R.string.spesen);
			Titel_Strecke = Einstellungen.res.getString(R.string.strecke);
			Titel_Fahrzeit = Einstellungen.res.getString(R.string.fahrzeit);
			Soll_Urlaub = -35; //negativer Wert = kalenderTage
			Start_Urlaub = 0;
			Stundenlohn = 0;
			Unterschrift_AG = Einstellungen.res.getString(R.string.visum_arbeitgeber);
			Unterschrift_AN = Einstellungen.res.getString(R.string.visum_arbeitnehmer);
			schreibeJob();
		}
		if (this.Id > 0) {
			DefaultSchichten = new SchichtDefaultListe(this.Id,Schichten,Teilschichten);
			Abwesenheiten = new AbwesenheitListe(this.Id);
			mEinsatzorte = new EinsatzortListe(this.Id);
			// The lists above were loaded under the source id. The clone first gets a new row so
			// that this.Id is the new id before the lists are copied to it.
			if (klonen){
				this.Id = -1;
				StartDatum = new Datum(new Date(), Wochenbeginn);
				StartDatum.setTag(1);
				EndDatum = new Datum(StartDatum.getTime(), Wochenbeginn);
				// Id is -1 here, so this inserts a new row and stores its row id in this.Id.
				// ListeKlone must not be called before this.
				schreibeJob();
				mEinsatzorte.ListeKlone(this.Id);
				Abwesenheiten.ListeKlone(this.Id);
				DefaultSchichten.ListeKlone(this.Id);
			}
		}
    }
    /**
     * Setzt die Werte des Job auf den Inhalt der DatenbankzeileID
     * wenn Id <= 0, wird der erste gefundene Job genommen
     */
    private void leseJob() {
        int tag;
        StringBuilder abfrage = new StringBuilder(64);
        abfrage.append("select * from ");
        abfrage.append("arbeitsplatz");
        // With Id 0 there is no where clause, and the first row of the table is loaded together
        // with its real id.
        if (Id > 0) {
            abfrage.append(" where ");
            abfrage.append("id");
            abfrage.append(" = ");
            abfrage.append(Id);
        }
        abfrage.append(" LIMIT 1 ");
        Cursor Jobzeile = Einstellungen.Datenbank.rawQuery(abfrage.toString(), null);
        if (Jobzeile.getCount() > 0) {
            Jobzeile.moveToFirst();
            //setze die werte
            Id = Jobzeile.getLong(Jobzeile.getColumnIndex("id"));
            Name = new StringBuilder(Jobzeile.getString(Jobzeile.getColumnIndex("name")));
            Email = new StringBuilder(Jobzeile.getString(Jobzeile.getColumnIndex("email")));
            Emailtext = new StringBuilder(Jobzeile.getString(Jobzeile.getColumnIndex("mailtext")));
            Anschrift = new StringBuilder(Jobzeile.getString(Jobzeile.getColumnIndex("anschrift")));
            Wochenbeginn = Jobzeile.getInt(Jobzeile.getColumnIndex("wochenbeginn"));
            // A stored value below 1, such as 0 in the column, falls back to Monday.
            if (Wochenbeginn < 1)
                Wochenbeginn = Calendar.MONDAY;
            StartDatum = new Datum(Jobzeile.getInt(Jobzeile.getColumnIndex("jahr_beginn")),
                                   Jobzeile.getInt(Jobzeile.getColumnIndex("monat_beginn")),
                                   Jobzeile.getInt(Jobzeile.getColumnIndex("tag_beginn")),Wochenbeginn);
            EndDatum = new Datum(Jobzeile.getInt(Jobzeile.getColumnIndex("jahr_ende")),
                                 Jobzeile.getInt(Jobzeile.getColumnIndex("monat_ende")),
                                 Jobzeile.getInt(Jobzeile.getColumnIndex("tag_ende")),Wochenbeginn);
            Sollstunden = Jobzeile.getInt(Jobzeile.getColumnIndex("soll_h"));
            Startsaldo = Jobzeile.getInt(Jobzeile.getColumnIndex("startsaldo"));
            // Only the value 1 means true. Any other stored number reads as false.
            Teilschichten = Jobzeile.getInt(Jobzeile.getColumnIndex("teilschicht_zahl")) == 1;
            Schichten = Jobzeile.getInt(Jobzeile.getColumnIndex("schicht_zahl"));
            Module = Jobzeile.getInt(Jobzeile.getColumnIndex("module"));
            Modell = Jobzeile.getInt(Jobzeile.getColumnIndex("modell"));
            Monatsbeginn = Jobzeile.getInt(Jobzeile.getColumnIndex("monatsbeginn"));
            Monate_Zukunft = Jobzeile.getInt(Jobzeile.getColumnIndex("anzeige_zukunft"));
            Arbeitstage_Monat = Jobzeile.getFloat(Jobzeile.getColumnIndex("monats_arbeitstage"));
            int Arbeitstage_bin = Jobzeile.getInt(Jobzeile.getColumnIndex("arbeitstage"));
            Anzahl_Arbeitstage = 0;
            Arbeitstage.set(0, false);
            // Bit i of the stored int maps to index i. Each set bit adds half a day, so
            // Anzahl_Arbeitstage always equals half the number of set bits 1-14.
            for (Integer i = 1; i <= 14; i++) {
            	Arbeitstage.set(i, (((1 << i) & Arbeitstage_bin) != 0));
                if (Arbeitstage.get(i))
                    Anzahl_Arbeitstage += 0.5f;
            }
            for (tag = 1; tag <= 7; tag++) {
                Soll_Tag[tag] = Jobzeile.getInt(Jobzeile.getColumnIndex(Einstellungen.DB_F_SOLL_TAG[tag]));
			}
			// This must run after Modell, Sollstunden, Arbeitstage_Monat and the day bits have
			// been read. The flat daily target is recomputed from those values; the stored
			// soll_pauschal column is never read back.
			setSoll_Tag_pauschal();
            setFarbe(Jobzeile.getInt(Jobzeile.getColumnIndexOrThrow("farbe")));
            Erinnerung_interval = Jobzeile.getInt(Jobzeile.getColumnIndex("timer_interval"));
            Erinnerung_zeit = Jobzeile.getInt(Jobzeile.getColumnIndex("timer_zeit"));
            Optionen = Jobzeile.getInt(Jobzeile.getColumnIndex("optionen"));
            Titel_Spesen = Jobzeile.getString(Jobzeile.getColumnIndex("t_spesen"));
            Titel_Strecke = Jobzeile.getString(Jobzeile.getColumnIndex("t_strecke"));
            Titel_Fahrzeit = Jobzeile.getString(Jobzeile.getColumnIndex("t_fahrzeit"));
            Soll_Urlaub = Jobzeile.getFloat(Jobzeile.getColumnIndex("soll_urlaub"));
            Start_Urlaub = Jobzeile.getFloat(Jobzeile.getColumnIndex("starturlaub"));
            Stundenlohn = Jobzeile.getFloat(Jobzeile.getColumnIndex("stundenlohn"));
            Unterschrift_AG = Jobzeile.getString(Jobzeile.getColumnIndex("u_arbeitgeber"));
            Unterschrift_AN = Jobzeile.getString(Jobzeile.getColumnIndex("u_arbeitnehmer"));
        } else {
            // No row was found. The constructors treat a negative Id as the signal to write the
            // defaults as a new row.
            Id = -1;
        }
        Jobzeile.close();
    }

    /**
     * Tabellezeile aktualisieren oder neu schreiben, wenn die id <= 0 ist.
     */
    void schreibeJob() {
        int tag;
        SQLiteDatabase DB = Einstellungen.Datenbank;
        ContentValues zeile = new ContentValues();
        zeile.put("name", Name.toString());
        zeile.put("email", Email.toString());
        zeile.put("mailtext", Emailtext.toString());
        zeile.put("anschrift", Anschrift.toString());
        zeile.put("jahr_beginn", StartDatum.get(Calendar.YEAR));
        zeile.put("monat_beginn", StartDatum.get(Calendar.MONTH));
        zeile.put("tag_beginn", StartDatum.get(Calendar.DAY_OF_MONTH));
		zeile.put("jahr_ende", EndDatum.get(Calendar.YEAR));
		zeile.put("monat_ende", EndDatum.get(Calendar.MONTH));
		zeile.put("tag_ende", EndDatum.get(Calendar.DAY_OF_MONTH));
		zeile.put("monatsbeginn", Monatsbeginn);
        zeile.put("wochenbeginn", Wochenbeginn);
        zeile.put("anzeige_zukunft", Monate_Zukunft);
        zeile.put("soll_h", Sollstunden);
        zeile.put("startsaldo", Startsaldo);
        zeile.put("farbe", Farbe);
        zeile.put("modell", Modell);
        zeile.put("teilschicht_zahl", Teilschichten ? 1 : 0);
        zeile.put("schicht_zahl", Schichten);
        zeile.put("module", Module);
        zeile.put("timer_interval", Erinnerung_interval);
        zeile.put("timer_zeit", Erinnerung_zeit);
        zeile.put("optionen", Optionen);
        zeile.put("soll_pauschal", Soll_Tag_pauschal);
        zeile.put("monats_arbeitstage", Arbeitstage_Monat);
        zeile.put("t_spesen", Titel_Spesen);
        zeile.put("t_strecke", Titel_Strecke);
        zeile.put("t_fahrzeit", Titel_Fahrzeit);
        zeile.put("soll_urlaub", Soll_Urlaub);
        zeile.put("starturlaub", Start_Urlaub);
        zeile.put("stundenlohn", Stundenlohn);
        zeile.put("u_arbeitgeber", Unterschrift_AG);
        zeile.put("u_arbeitnehmer", Unterschrift_AN);
        int Arbeitstage_bin = 0;
        // The loop includes bit 0, but leseJob ignores that bit. Bits up to 14 fit easily in an
        // int.
        for (Integer i = 0; i <= 14; i++) {
            Arbeitstage_bin += Arbeitstage.get(i) ? (1 << i) : 0;
        }
        zeile.put("arbeitstage", Arbeitstage_bin);
        for (tag = 1; tag <= 7; tag++) {
            zeile.put(Einstellungen.DB_F_SOLL_TAG[tag], Soll_Tag[tag]);
        }
        // If the shared database handle was closed, a writable one is opened for this write only.
        if (!DB.isOpen()) DB = Einstellungen.stundenDB.getWritableDatabase();
        // A positive Id updates the existing row. Otherwise a new row is inserted, and
        // SQLiteDatabase.insert returns -1 on failure.
        if (Id <= 0)
            Id = DB.insert("arbeitsplatz", null, zeile);
        else
            DB.update("arbeitsplatz", zeile, "id=?", new String[]{Long.toString(Id)});
    }

    /**
     * lÃ¶scht den arbeitsplatz aus der Datenbank.
     */
    protected void delete() {
        SQLiteDatabase DB = Einstellungen.Datenbank;
        DB.delete("arbeitsplatz", "id=?", new String[]{Long.toString(Id)});
        // The tag ids must be queried before the tag rows are deleted, because the schicht rows
        // are found through them. The object keeps its old Id afterwards.
        Cursor temp = DB.rawQuery("select id from tag where arbeitsplatz=" + Id, null);
        if (temp.getCount() > 0) {
            temp.moveToFirst();
            do {
                DB.delete("schicht", "tag=?", new String[]{Long.toString(temp.getInt(temp.getColumnIndex("id")))});
            } while (temp.moveToNext());
        }
        temp.close();
        DB.delete("tag", "arbeitsplatz=?", new String[]{Long.toString(Id)});
        DB.delete("monat", "arbeitsplatz=?", new String[]{Long.toString(Id)});
        DB.delete("jahr", "arbeitsplatz=?", new String[]{Long.toString(Id)});
        DB.delete("abwesenheit", "arbeitsplatz=?", new String[]{Long.toString(Id)});
        DB.delete("einsatzort", "arbeitsplatz=?", new String[]{Long.toString(Id)});
        DB.delete("schicht_default", "arbeitsplatz=?", new String[]{Long.toString(Id)});
    }

    /**
     * Setze das Bit im Feld Arbeitstage fÃ¼r den Tag auf wert
     *
     * @param tag   tag des Monats
     * @param wert  neuer Wert
     */
	void setArbeitstag(int tag, Boolean wert) {
        // The count changes only when the bit really flips, which keeps Anzahl_Arbeitstage at half
        // the set bits. tag is a bit index from 1 to 14, and wert must not be null.
        if (Arbeitstage.get(tag) != wert) {
			Arbeitstage.set(tag, wert);
            if (wert)
                Anzahl_Arbeitstage += 0.5f;
            else
                Anzahl_Arbeitstage -= 0.5f;
		}
	}

    /**
     * setzte die Soll Arbeitszeit fÃ¼r den Tag
     *
     * @param tag    Tag
     * @param stunden gesetzte Stunden in Minuten
     * @return true, wenn geÃ¤ndert, sonst false
     */
	Boolean setSollTag(int tag, int stunden) {
        // tag must be 1-7, because index 0 is unused and the array has 8 slots. Values are in
        // minutes.
        if (Soll_Tag[tag] != stunden) {
			Soll_Tag[tag] = stunden;
            return true;
		} else
            return false;
	}

    /**
     * Ã¤ndert den Namen eines Job
     *
     * @param name neuer Name
     */
	protected void setName(String name) {
        // The builders are changed in place, so a reference to Name keeps seeing the current text.
        // A null argument throws.
        if (!name.equals(Name.toString())) {
            Name.replace(0, Name.length(), name);
        }
    }

    /**
     * Ã¤ndert die eMail Adresse
     *
     * @param mail neue eMail-Adresse
     */
    void setEmail(String mail) {
        if (!mail.equals(Email.toString())) {
            Email.replace(0, Email.length(), mail);
        }
    }

    /**
     * Ã¤nderte den Mailtext
     *
     * @param mtext neuer Mailtext
     */
    void setMailText(String mtext) {
        if (!mtext.equals(Emailtext.toString())) {
            Emailtext.replace(0, Emailtext.length(), mtext);
        }
    }

    /**
     * Ã¤ndert die Anschift
     *
     * @param anschrift neue Anschift
     */
	protected void setAnschrift(String anschrift) {
        if (!anschrift.equals(Anschrift.toString())) {
            Anschrift.replace(0, Anschrift.length(), anschrift);
        }
    }

    /**
     * setzte die zu erreichenden (Monats-Soll) Stunden
     *
     * @param ziel     Stunden in Minuten
     * @param pauschal true=berechnet daraus die Tagessollzeit mit
     *                 setSoll_Tag_pauschal()
     * @return true, wenn geÃ¤ndert, sonst false
     */
    Boolean setSollstunden(int ziel, Boolean pauschal) {
        if (Sollstunden != ziel) {
            Sollstunden = ziel;
            // With pauschal set, the return value reports only whether the flat daily target
            // changed, not whether Sollstunden changed.
            if (pauschal)
                return setSoll_Tag_pauschal();
            else
                return true;
        } else
            return false;
    }

    /**
     * Berechne pauschal Tagessollzeit (ohne Monatsende Berechnung)
     *
     * @return true, wenn geÃ¤ndert, sonst false
     */
    private Boolean setSoll_Tag_pauschal() {
        int pausch;
        if (Modell == 0)
            pausch = Math.round(Sollstunden / Arbeitstage_Monat);
        else if (Modell == 1)
            pausch = Math.round(Sollstunden / 5);
        else
            pausch = Math.round(Sollstunden / Anzahl_Arbeitstage);
        if (Soll_Tag_pauschal != pausch) {
            Soll_Tag_pauschal = pausch;
            return true;
        } else
            return false;
    }

    /**
     * setzte die Startsaldo
     *
     * @param saldo als Minuten
     * @return true, wenn geÃ¤ndert, sonst false
     */
	Boolean setStartsaldo(int saldo) {
        if (saldo != Startsaldo) {
            Startsaldo = saldo;
            return true;
        } else
            return false;
    }

    /**
     * setze Wochen-Modell
     *
     * @param modell wochenmodell: 0 = Monat, 1 = 7 Tage, 3 = 6 Tage, sonst 5 Tage
     * @param ziel   Stundenziel
     * @return true, wenn geÃ¤ndert, sonst false
     */
	Boolean setStundenmodell(int modell, int ziel) {
		if ((Modell == modell) && (ziel == Sollstunden))
			return false;

		Sollstunden = ziel;
		Modell = modell;

		// Modell 0 resets Arbeitstage_Monat to 21, so 2550 minutes becomes round(2550 / 21) = 121
		// per day. Modell 3 uses 2550 / 6 = 425.
		if (Modell == 0) {
			Arbeitstage_Monat = 21;
			Anzahl_Arbeitstage = 5;
			Soll_Tag_pauschal = Math.round(Sollstunden / Arbeitstage_Monat);
		}
		else if (Modell == 3) {
			Anzahl_Arbeitstage = 6;
			Soll_Tag_pauschal = (int) (Sollstunden / 6);
		} else {
			Soll_Tag_pauschal = (int) (Sollstunden / 5);
			Anzahl_Arbeitstage = 5;
		}
        // Monday to Friday (Calendar 2-6, both halves) always become full working days with the
        // flat target.
        Arbeitstage.set(2, true);
        Arbeitstage.set(9, true);
        Soll_Tag[2] = Soll_Tag_pauschal;
        Arbeitstage.set(3, true);
        Arbeitstage.set(10, true);
        Soll_Tag[3] = Soll_Tag_pauschal;
        Arbeitstage.set(4, true);
        Arbeitstage.set(11, true);
        Soll_Tag[4] = Soll_Tag_pauschal;
        Arbeitstage.set(5, true);
        Arbeitstage.set(12, true);
        Soll_Tag[5] = Soll_Tag_pauschal;
        Arbeitstage.set(6, true);
        Arbeitstage.set(13, true);
        Soll_Tag[6] = Soll_Tag_pauschal;
        // Saturday (7) counts only for Modell 1 or 3, and Sunday (1) only for Modell 1. Other days
        // are cleared and get a target of 0.
        if ((Modell == 1) || (Modell == 3)) {
            Arbeitstage.set(7, true);
            Arbeitstage.set(14, true);
            Soll_Tag[7] = Soll_Tag_pauschal;
        } else {
            Arbeitstage.set(7, false);
            Arbeitstage.set(14, false);
            Soll_Tag[7] = 0;
        }
        if (Modell == 1) {
            Arbeitstage.set(1, true);
            Arbeitstage.set(8, true);
            Soll_Tag[1] = Soll_Tag_pauschal;
        } else {
            Arbeitstage.set(1, false);
            Arbeitstage.set(8, false);
            Soll_Tag[1] = 0;
        }
        return true;
    }

    /**
     * setze Startdatum
     *
     * @param beginn   neues Startdatum
     * @param pstornur nur das Startdatum ändern
     * @return true, konto solte neu berechnet werden
     */
    Boolean setSartdatum(Date beginn, boolean pstornur) {
        // The old start is copied before StartDatum is changed in place, so that it can be
        // compared and used to walk the deleted months.
        Datum alt_beg = new Datum(StartDatum.getTime(),Wochenbeginn);
        StartDatum.set(beginn);
        Boolean neu_berechnen = !alt_beg.istGleich(StartDatum);
        if (!pstornur) {
            Datum vormonat = new Datum(StartDatum.getTime(), Wochenbeginn);
            vormonat.add(Calendar.MONTH, -1);
            Arbeitsmonat Monat = new Arbeitsmonat(this, vormonat.get(Calendar.YEAR), vormonat.get(Calendar.MONTH), true);
            // The saldo of the month before the new start becomes the new starting balance.
            Startsaldo = Monat.getSaldo();
            // This only runs when the start moves later. Every month from the old start up to the
            // new one is deleted.
            while (StartDatum.liegtNach(alt_beg)) {
                Monat = new Arbeitsmonat(this, alt_beg.get(Calendar.YEAR), alt_beg.get(Calendar.MONTH), true);
                Monat.loeschen();
                alt_beg.add(Calendar.MONTH, 1);
            }
        }
        // kontrolle ob jetzt start nicht mehr NACH ende liegt
        if (isOptionSet(128)) {
            if (!StartDatum.liegtVor(EndDatum)) {
                setOption(128, false);
            }
        }
        return neu_berechnen;
	}

    /**
     * setze Enddatum
     *
     * @param ende Datum
     */
	void setEnddatum(Date ende) {
        EndDatum.set(ende);
        // Flag 128 marks an active end date. It is set only if the end lies after the start;
        // otherwise no end applies.
        if (EndDatum.liegtNach(StartDatum)) {
        	setOption(128, true);
		} else
            setOption(128, false);
	}

    /**
     * setze kein Enddatum
     */
    void setNoEnde() {
        setOption(128, false);
	}

    /**
     * setze die Jobfarbe mit abhÃ¤ngigen Farben
     *
     * @param farbe neue Farbe als Integer
     */
	protected void setFarbe(int farbe) {
        float[] hsl = new float[3];
        float[] hsl_hg = new float[3];
        boolean isThemaDunkel=Einstellungen.isThemaDunkel;
        Farbe = farbe;
        ColorUtils.colorToHSL(Farbe , hsl_hg);
        // The background keeps the job colour's hue and saturation. Lightness is forced to 0.09 in
        // the dark theme and 0.99 otherwise. Tag, even rows and odd rows use the further steps
        // below.
        hsl_hg[2] = isThemaDunkel? 0.09f : 0.99f;
        Farbe_Hintergrund = ColorUtils.HSLToColor(hsl_hg);
        // Blending over the opaque background makes the stored Farbe opaque. The input's alpha is
        // lost, and the blended value is what schreibeJob writes to the database.
        Farbe= ColorUtils.compositeColors(Farbe, Farbe_Hintergrund);
        ColorUtils.colorToHSL(Farbe, hsl);
        if (isThemaDunkel) {
            // Title text switches between translucent white and translucent black when the
            // colour's contrast against the background is below 3. Button text reuses the same
            // choice.
            Farbe_Schrift_Titel = (ColorUtils.calculateContrast(Farbe, Farbe_Hintergrund) < 3) ?
                    0xAAFFFFFF : 0xAA000000;
            Farbe_Schrift_default = 0xAAFFFFFF;
        }else{
            Farbe_Schrift_Titel = (ColorUtils.calculateContrast(Farbe, Farbe_Hintergrund) < 3) ?
                    0xAA000000 : 0xAAFFFFFF;
            Farbe_Schrift_default = 0xAA000000;
        }
        Farbe_Schrift_Knopf=Farbe_Schrift_Titel;
        hsl_hg[2]= isThemaDunkel? 0.19f : 0.89f;
        Farbe_Tag= ColorUtils.HSLToColor(hsl_hg);
        hsl_hg[2] = isThemaDunkel? 0.23f : 0.93f;
        Farbe_Zeile_gerade= ColorUtils.HSLToColor(hsl_hg);
        hsl_hg[2]= isThemaDunkel? 0.27f : 0.97f;
        Farbe_Zeile_ungerade= ColorUtils.HSLToColor(hsl_hg);
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_enabled}, // enabled
                new int[] {-android.R.attr.state_enabled}, // disabled
                new int[] {-android.R.attr.state_checked}, // unchecked
                new int[] { android.R.attr.state_checked}  // checked
        };
        // Above API 19 the button states get distinct shades. On older versions every state uses
        // the plain job colour.
        int[] colors= Build.VERSION.SDK_INT >19? new int[] {Farbe, Farbe_Zeile_ungerade,Farbe_Zeile_ungerade, Farbe_Tag}
                : new int[] {Farbe, Farbe,Farbe, Farbe};
        Farbe_Knopf_en = new ColorStateList(states, colors);
        colors= new int[] {0xffaaaaaa, 0xffbbbbbb,0xffbbbbbb, 0xffcccccc};
        Farbe_Knopf_dis = new ColorStateList(states, colors);
        colors= new int[] {0xffcccccc, 0xffeeeeee,0xffeeeeee, 0xffeeeeee};
        Farbe_Track_dis = new ColorStateList(states, colors);

        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[] { android.R.attr.state_checked }, new ColorDrawable(Farbe));
        bg.addState(new int[] {-android.R.attr.state_enabled}, new ColorDrawable(Farbe_Zeile_gerade));
        bg.addState(new int[] {}, new ColorDrawable(Farbe_Tag));
    }

    /**
     * setze den Monatsbeginn
     *
     * @param beginn neuer Monatsbeginn
     * @return true wenn geÃ¤ndert
     */
	Boolean setMonatsbeginn(int beginn) {
        if (Monatsbeginn != beginn) {
            Monatsbeginn = beginn;
            return true;
        } else
            return false;
	}

    /**
     * setze den Wochenbeginn
     *
     * @param beginn 1=Sonntag Montag=2, Dienstag=3, Mittwoch=4
     */
	void setWochenbeginn(int beginn) {
        Wochenbeginn = beginn;
    }

    /**
     * setze die Monate, die Kontoentwicklung angeezigt werden
     *
     * @param monate monate in die Zukunft
     */
    void setAnzeige_Zukunft(int monate) {
		Monate_Zukunft = monate;
	}

    /**
     * setze die Anzahl der Arbeitstage pro Monat
     *
     * @param tage neue Anzahl
     * @return true wenn geÃ¤ndert sonst false
     */
	Boolean setArbeitstage_Monat(float tage) {
        if (Arbeitstage_Monat != tage) {
            Arbeitstage_Monat = tage;
            Soll_Tag_pauschal = Math.round(Sollstunden / Arbeitstage_Monat);
            return true;
        } else
            return false;
	}

    /**
     * setze Spesen Titel
     *
     * @param titel neuer Titel
     */
    void setTitel_Spesen(String titel) {
        Titel_Spesen = titel;
    }

    /**
     * setze den Strecken Titel
     *
     * @param titel neuer Titel
     */
    void setTitel_Strecke(String titel) {
        Titel_Strecke = titel;
    }

    /**
     * setze den Reisezeit Titel
     *
     * @param titel neuer Titel
     */
    void setTitel_Fahrzeit(String titel) {
        Titel_Fahrzeit = titel;
    }

    /**
     * setze Soll Urlaub
     *
     * @param urlaub Anzahl
     */
    void setSoll_Urlaub(float urlaub) {
        Soll_Urlaub = urlaub;
    }

    /**
     * Setze Start Urlaub
     *
     * @param urlaub neue Anzahl
     */
    void setSart_Urlaub(float urlaub) {
        Start_Urlaub = urlaub;
    }

    /**
     * setze ein Funktionsmodul auf value.
     *
     * @param modul Modul, das gesetzt werden soll
     * @param value Wert (true = gesetzt, false = nicht gesetzt)
     */
    void setOption(int modul, boolean value) {
        // Module is a bit mask, so modul can hold several flags at once, and all of them are set
        // or cleared together.
        if (value)
            Module |= modul;
        else
            Module &= ~modul;
    }

    /**
     * setze de Wirkungszeit des Stundenkontos
     *
     * @param wirkung neue Wirkungzeit
     */
    void setWirkungZeit(int wirkung) {
        // Unlike most setters, this one and the two signature setters write to the database at
        // once. All other changes need a later schreibeJob.
        if (wirkung != Optionen) {
            Optionen = wirkung;
            schreibeJob();
        }
    }

    /**
     * setze den Stundenlohn des Vertrages
     *
     * @param lohn neuer Lohn
     */
    void setStundenlohn(float lohn) {
        Stundenlohn = lohn;
    }

    /**
     * setze Unterschrift Arbeitgeber
     *
     * @param text neu Unterschrift
     */
    void setUnterschrift_AG(String text) {
        if (!text.equals(Unterschrift_AG)) {
            Unterschrift_AG = text;
            schreibeJob();
        }
    }

    /**
     * setze Unterschrift Arbeitnemer
     *
     * @param text neue Unterschrift
     */
    void setUnterschrift_AN(String text) {
        if (!text.equals(Unterschrift_AN)) {
            Unterschrift_AN = text;
            schreibeJob();
        }
    }

    // ***** get der Werte *****

    protected long getId() {
        return Id;
    }

    protected String getName() {
        return Name.toString();
    }

    protected String getAnschrift() {
        return Anschrift.toString();
    }

    String getEmail() {
        return Email.toString();
    }

    String getEmailText() {
        return Emailtext.toString();
    }

    protected int getFarbe() {
        return Farbe;
    }

    int getFarbe_Hintergrund() {
        return Farbe_Hintergrund;
    }

    int getFarbe_Tag() {
        return Farbe_Tag;
    }

    int getFarbe_Zeile_gerade() {
        return Farbe_Zeile_gerade;
    }

    int getFarbe_Zeile_ungerade() {
        return Farbe_Zeile_ungerade;
    }

    protected int getFarbe_Schrift_Titel() {
        return Farbe_Schrift_Titel;
    }

    int getFarbe_Schrift_Knopf() {
        return Farbe_Schrift_Knopf;
    }

    int getFarbe_Widget_Titel_Background() {
        // An alpha of 175 out of 255 is about 69 % opacity.
        return ColorUtils.setAlphaComponent(Farbe, 175);
    }

    int getFarbe_Widget_Background() {
        return ColorUtils.setAlphaComponent(Einstellungen.res.getColor(R.color.bpblack), 100);
    }

    int getFarbe_Schrift_default() {
        return Farbe_Schrift_default;
    }

    protected ColorStateList getFarbe_Button_en() {
        return Farbe_Knopf_en;
    }

    ColorStateList getFarbe_Button_dis() {
        return Farbe_Knopf_dis;
    }

    ColorStateList getFarbe_Trak() {
        return Farbe_Track_dis;
    }

    protected Datum getStartDatum() {
        return StartDatum;
    }

    /**
     * Test ob tage sind gÃ¼ltige Tage in diesem Job liegen
     *
     * @param tage zu testender Datum
     * @return true wenn gÃ¼ltig
     */
    boolean isStartAufzeichnung(Datum tage) {
        return StartDatum.tageBis(tage) >= 0 ;
    }

    protected boolean isSetEnde(){
        // Bit 128 of Module is the end-date flag that setEnddatum, setNoEnde and setSartdatum
        // maintain.
        return isOptionSet(128);
    }

    boolean isEndeAufzeichnung(Datum tag) {
        // This is true only while an end date is active and the given day lies after it.
        return isOptionSet(128) && tag.liegtNach(EndDatum);
    }

    protected Datum getEndDatum() {
        return EndDatum;
    }

    protected int getSollstunden() {
        return Sollstunden;
    }

    int getStartsaldo() {
        return Startsaldo;
    }

    int getModell() {
        return Modell;
    }

    float getArbeitstage_Monat() {
        return Arbeitstage_Monat;
    }

    int getTagSoll(int tag) {
        return Soll_Tag[tag];
    }

    protected int getTagSollPauschal() {
        return Soll_Tag_pauschal;
    }

    /**
     * Berechne die Anzahl der Arbeitstage in einem Monat unter BerÃ¼cksichtigung der
     * Freitage.
     *
     * @param jahr  Jahr des Monat, dessen Arbeitstage gesucht werden
     * @param monat Monat dessen Arbeitstage gesucht werden
     * @param frei  wieveil tage vir monatsbegin liegen zu Berechnung des Anspruch
     * @return Anzahl der Arbetstage (0,5 Schritte)
     */
    float getMonatsArbeitstage(int jahr, int monat, float frei) {
        float monatszeit = 0;
        Datum ta_beg = new Datum(jahr, monat,Monatsbeginn ,Wochenbeginn);
        Datum ta_end = new Datum(ta_beg.getTime(),Wochenbeginn);
        ta_end.add(Calendar.DAY_OF_MONTH, ta_beg.getActuellMaximum(Calendar.DAY_OF_MONTH) - 1);
        // Modell 0 uses the fixed monthly figure and Modell 1 uses every calendar day. Other
        // models count each weekday's bits from the start of the period.
        if (Modell == 0) monatszeit = Arbeitstage_Monat;
        else if (Modell == 1) monatszeit = ta_beg.getActuellMaximum(Calendar.DAY_OF_MONTH);
        else {
            // Only the days inside the job's own start and end dates are counted. The end date
            // applies only while option flag 128 is set.
            if (StartDatum.liegtNach(ta_beg)) ta_beg.set(StartDatum.getTime());
            if (isSetEnde() && EndDatum.liegtVor(ta_end))
                ta_end.set(EndDatum.getTime());
            // Moves the end bound one day past the last counted day. The loop compares only
            // day-of-month, so it stops at the first date carrying that day number. Example:
            // Monatsbeginn 1 in a 31-day month stops on the next month's 1st.
            ta_end.add(Calendar.DAY_OF_MONTH, 1);
            // This is a do-while, so at least one day is always counted, even if the start was
            // moved past the end.
            do {
                monatszeit += getArbeitstag(ta_beg.get(Calendar.DAY_OF_WEEK));
                ta_beg.add(Calendar.DAY_OF_MONTH, 1);
            } while (ta_beg.get(Calendar.DAY_OF_MONTH) != ta_end.get(Calendar.DAY_OF_MONTH));
        }
        // The days before the month begins are subtracted, and the result never goes below 0.
        monatszeit = monatszeit - frei;
        if (monatszeit < 0) monatszeit = 0;
        return monatszeit;
    }

    /**
     * Liefert Monats Sollzeit unter BerÃ¼cksichtigung des Sollstundenkorrektur
     *
     * @param jahr  fÃ¼r dessen Monat die Sollstunden gesucti sind
     * @param monat fÃ¼r den die Sollstunden gesucti sind
     * @return Sollstunden des Monats unter BerÃ¼cksichtigung des Sollstundenkorrektur
     */
    int getMonatsSollstunden(int jahr, int monat) {
        int soll = Sollstunden;
        // ist Job angefangen
        Datum datum = new Datum( jahr, monat, Monatsbeginn, Wochenbeginn);
        if (datum.liegtVor(StartDatum)) {
            // The part of the period before the job start is converted into working days. 30.42 is
            // about 365/12 days per month, and the remaining working days are scaled by
            // Arbeitstage_Monat. Example: Monatsbeginn 1, start on the 16th, 21 days per month
            // gives -15 / 1.4486 = -10.35.
            float reduzieren = (Monatsbeginn - StartDatum.get(Calendar.DAY_OF_MONTH)) / (30.42f / Arbeitstage_Monat);
            // The sign of reduzieren depends only on which day number is larger, so the magnitude
            // is used either way. With a flat target of 121 minutes the example gives round(10.35
            // * 121) = 1253 minutes.
            if (reduzieren > 0) soll = Math.round(reduzieren * Soll_Tag_pauschal);
            else soll = Math.round((0.0f - reduzieren) * Soll_Tag_pauschal);
        }
        return soll;
    }

    /**
     * @return Gesamte Sollstunden des Monats ohne Korrektur
     */
    protected int getMonatsSollstunden() {
        return Sollstunden;
    }

    int getWochenSollstunden() {
        int summe = 0;
        // Only Modell 0 adds up the day entries, using indices 1 to 7. Every other model returns
        // Sollstunden as it is.
        if (Modell == 0){
            for (int i = 1; i <= 7; i++) {
                summe += Soll_Tag[i];
            }
            return summe;
        }else
        return Sollstunden;
    }

    /**
     * @param wotag auch welchen Wotag wird Arbeitstage gesucht (beginn 1)
     * @return 0|0.5|1 - Anzahl der Arbeitstage fÃ¼r den Wochentah
     */
    float getArbeitstag(int wotag) {
        // wotag follows Calendar.DAY_OF_WEEK (1-7). The result is 0, 0.5 or 1, depending on the
        // first-half and second-half bits.
        float tag = 0.0f;
        if (Arbeitstage.get(wotag))
            tag += 0.5f;
        if (Arbeitstage.get(wotag + 7))
            tag += 0.5f;
        return tag;
    }

    /**
     * gibt Anzahl der Arbeitstage/Woche zurÃ¼ck.
     *
     * @return Anzahl der Arbeitstage/Woche
     */
    float getAnzahl_Arbeitstage_Woche() {
        return Anzahl_Arbeitstage;
    }

    protected int getMonatsbeginn() {
        return Monatsbeginn;
    }

    protected int getWochenbeginn() {
        return Wochenbeginn;
    }

    protected String getTitel_Spesen() {
        // A NULL column falls back to the resource text. The same applies to the other titles and
        // the signatures.
        if (Titel_Spesen == null) return Einstellungen.res.getString(R.string.spesen);
        return Titel_Spesen;
    }

    protected String getTitel_Strecke() {
        if (Titel_Strecke == null) return Einstellungen.res.getString(R.string.strecke);
        return Titel_Strecke;
    }

    protected String getTitel_Fahrzeit() {
        if (Titel_Fahrzeit == null) return Einstellungen.res.getString(R.string.fahrzeit);
        return Titel_Fahrzeit;
    }

    float getSoll_Urlaub() {
        if (Soll_Urlaub < 0) return 0 - Soll_Urlaub;
        return Soll_Urlaub;
    }

    protected boolean isUrlaubKalenderTage() {
        return Soll_Urlaub < 0;
    }

    float getStart_Urlaub() {
        return Start_Urlaub;
    }

    float getStundenlohn() {
        return Stundenlohn;
    }

    String getUnterschrift_AG() {
        if (Unterschrift_AG == null) return Einstellungen.res.getString(R.string.visum_arbeitgeber);
        return Unterschrift_AG;
    }

    String getUnterschrift_AN() {
        if (Unterschrift_AN == null) return Einstellungen.res.getString(R.string.visum_arbeitnehmer);
        return Unterschrift_AN;
    }

    /**
     * ist das Modul modul gesetzt
     *
     * @param modul Zahl des Modul
     * @return true, wenn Modul gesetzt
     */
    protected Boolean isOptionSet(int modul) {
        return (modul & Module) != 0;
    }

    /**
     * gibt zurÃ¼ck wie viele Monate zukunft ins Stundenkonto einberechnet werden sollen
     *
     * @return Monate in die Zukunft
     */
    int getMonate_Zukunft() {
        // Negative values mean the display is off and zero means none, so both return 0.
        if (Monate_Zukunft > 0) return Monate_Zukunft;
        return 0;
    }

    /**
     * gibt zurÃ¼ck, ob Zukunft Berechnet werden soll (Monate_Zukunft >= 0)
     *
     * @return true, wenn Zukunft Berechnet werden soll
     */
    boolean isAnzeigeZukunft() {
        return Monate_Zukunft >= 0;
    }

    /**
     * RÃ¼ckgabe, wann das Stundenkonto aktualisiert werden soll
     *
     * @return Wirkungszeit
     */
    int getWirkungZeit() {
        return Optionen;
    }

    protected SchichtDefaultListe getDefaultSchichten() {
        return DefaultSchichten;
    }

    protected boolean isTeilschicht () {
        return Teilschichten;
    }

    int getAnzahlSchichtenTag(){
        // Without partial shifts a day always has one shift, whatever the default list holds.
        if (Teilschichten)
            return DefaultSchichten.getMenge();
        else
            return 1;
    }

    int getAnzahlSchichten() {
        return DefaultSchichten.getMenge();
    }

    void setSchichtzahl(int anzahl){
        Schichten = anzahl;
	}

    protected void setIsTeilschicht(Boolean ist){
        Teilschichten = ist;
	}

	EinsatzortListe getEinsatzortListe() {
        return mEinsatzorte;
	}

    protected AbwesenheitListe getAbwesenheiten() {
        return Abwesenheiten;
    }

}
