package dordenex.arbeitszeiterfassung2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.Nullable;

/**
 * Einzelne Schicht eines Tages
 * Ein Tag enthält 1 bis n dieser Schichten
 * Tabelle schicht
 */

public class Arbeitsschicht {
	private long SchichtId = -1;
	private long TagId;
	private byte Wochentag;
	private long SchichtDefaultID = -1;
	private Arbeitsplatz mArbeitsplatz;
	private int Position = 0; //Position in der Schichtenliste
	private int Von = 0;
	private int Bis = 0;
	private int Brutto;
	private int Pause = 0;
	private Abwesenheit mAbwesenheit;
	private String Bemerkung = "";
	private float Spesen = 0f;
	private float KM_privat = 0f;
	private int Fahrzeit = 0;
	private String Name = "";
	private Einsatzort mEinsatzort = null;

	/**
	 * Neue Schicht wird angelegt z.B. beim wechsel auf Teilschichten
	 *  @param position          Postion in der Schichtenliste
	 * @param datum_id          DatumId des Tages
	 * @param wochentag         Wochentag
	 * @param standard_schichten Defaultschichten unter denen diese Schicht ausgesucht wurde beim anlegen der Schichten
	 */
	protected Arbeitsschicht(int position, Arbeitsplatz arbeitsplatz, long datum_id, byte wochentag, @Nullable SchichtDefault standard_schichten) {
		//es geht nur darum einen Platzhalter innerhalb der Liste der Tages Schichten anzulegen
		this.TagId = datum_id;
		this.Wochentag = wochentag;
		this.mArbeitsplatz = arbeitsplatz;
		this.Position = position;
		//Wenn es fuer den neu zufuegenden Teil eine Schicht Default gibt dann wird der Name uebernommen
		if (standard_schichten != null) {
			this.Name = standard_schichten.getName();
			this.SchichtDefaultID = standard_schichten.getID();
		}
		//jede Schicht bekommt am begin den ersten Eintrag aus der Liste der Auswahlmöglichkeiten
		setAbwesenheit(arbeitsplatz.getAbwesenheiten().get(0), 100);

	}

	/**
	 * Neue Schicht wird angelegt
	 *
	 * @param position       Postion in der Schichtenliste
	 * @param datum_id       DatumId des Tages
	 * @param wochentag      Wochentag
	 * @param name           Name der Schicht
	 */
	protected Arbeitsschicht(int position, Arbeitsplatz arbeitsplatz, long datum_id, byte wochentag, String name) {
		this.TagId = datum_id;
		this.Wochentag = wochentag;
		this.mArbeitsplatz = arbeitsplatz;
		this.Name = name;
		this.Position = position;
		setAbwesenheit(arbeitsplatz.getAbwesenheiten().get(0), 100);
	}

	/**
	 * zur Nutzung beim Kopieren eines Tages
	 *
	 * @param datum_id  DatumId des Tages
	 * @param schicht   bestehende Schicht, die dupliziert werden soll
	 */
	protected Arbeitsschicht(long datum_id, Arbeitsschicht schicht) {
		this.TagId = datum_id;
		this.Wochentag = schicht.Wochentag;
		this.SchichtDefaultID = schicht.SchichtDefaultID;
		this.Position = schicht.Position;
		this.Von = schicht.Von;
		this.Bis = schicht.Bis;
		this.Pause = schicht.Pause;
		this.Bemerkung = schicht.Bemerkung;
		this.Name = schicht.Name;
		this.mAbwesenheit = schicht.mAbwesenheit;
		this.mArbeitsplatz = schicht.mArbeitsplatz;
		this.Spesen = schicht.Spesen;
		this.KM_privat = schicht.KM_privat;
		this.Fahrzeit = schicht.Fahrzeit;
		this.Brutto = schicht.Brutto;
		if (schicht.mEinsatzort != null) {
			this.mEinsatzort = schicht.mEinsatzort;
			// The copy is one more user of the same place, so its usage count is raised.
			this.mEinsatzort.add_Verwendung(true);
		}
		// SchichtId is not copied and stays -1, so this save inserts a new row for the copied day.
		// Absence and workplace objects are shared with the source shift, not duplicated.
		speichern();
	}

	/**
	 * Schicht wird aus vorhandenen Daten erzeugt
	 * @param schichtendaten Cursor mit allen Daten der Schicht. bei not null werden die Daten daraus geladen
	 */
	protected Arbeitsschicht(Arbeitsplatz arbeitsplatz, byte wochentag, Cursor schichtendaten) {
		this.Wochentag = wochentag;
		this.mArbeitsplatz = arbeitsplatz;

		// The cursor must already sit on the shift's row. With a null cursor only weekday and
		// workplace are set, and mAbwesenheit stays null.
		if (schichtendaten != null) {
			this.TagId = schichtendaten.getLong(schichtendaten.getColumnIndex("tag"));
			this.SchichtId = schichtendaten.getLong(schichtendaten.getColumnIndex("id"));
			this.Position = schichtendaten.getInt(schichtendaten.getColumnIndex("nummer"));
			this.SchichtDefaultID = schichtendaten.getLong(schichtendaten.getColumnIndex("schicht_default"));
			// Only positions within the configured number of shifts per day have an active default
			// to fall back on.
			if (mArbeitsplatz.isTeilschicht() && SchichtDefaultID < 0
					&& Position < mArbeitsplatz.getAnzahlSchichtenTag()) {
				//Teilschicht ohne Default bekommt die aktive Defaultschicht ihrer Position
				this.SchichtDefaultID = mArbeitsplatz.getDefaultSchichten().getAktive(Position).getID();
			}
			this.Von = schichtendaten.getInt(schichtendaten.getColumnIndex("von"));
			this.Bis = schichtendaten.getInt(schichtendaten.getColumnIndex("bis"));
			this.Pause = schichtendaten.getInt(schichtendaten.getColumnIndex("pause"));

			this.mAbwesenheit = arbeitsplatz.getAbwesenheiten().getVonId(schichtendaten.getLong(schichtendaten.getColumnIndex("abwesenheit")));
			this.Bemerkung = schichtendaten.getString(schichtendaten.getColumnIndex("bemerkung"));

			final long id_eort = schichtendaten.getLong(schichtendaten.getColumnIndex("eort"));
			if (id_eort > 0) {
				// Loading only links the place and does not change its usage count, unlike
				// setEinsatzort.
				this.mEinsatzort = arbeitsplatz.getEinsatzortListe().getOrt(id_eort);
			}
			this.Spesen = schichtendaten.getFloat(schichtendaten.getColumnIndex("spesen"));
			this.KM_privat = schichtendaten.getFloat(schichtendaten.getColumnIndex("km_privat"));
			this.Fahrzeit = schichtendaten.getInt(schichtendaten.getColumnIndex("fahrzeit"));

			this.Name = schichtendaten.getString(schichtendaten.getColumnIndex("name"));
			if (this.Name == null || this.Name.equals("")) {
				if (SchichtDefaultID > 0)
					this.Name = mArbeitsplatz.getDefaultSchichten().getVonId(SchichtDefaultID).getName();
				else
					this.Name = "";
			} else {
				//ein ° am Anfang des Namens wird entfernt
				if (this.Name.startsWith("°")) {
					// A leading degree sign is dropped from stored names, and the same rule
					// applies in reload.
					this.Name = this.Name.substring(1);
				}
			}
		}
		setBrutto();
	}

	/***
	 * Daten in der Schicht sind veraendert worden und muessen neu geladen werden
	 */
	void reload() {
		Cursor schichtendaten = Einstellungen.Datenbank.rawQuery("select * from schicht where id = "
				+ SchichtId + " limit 1", null);
		// If no row matches, the object keeps its current values.
		if (schichtendaten.getCount() > 0) {
			schichtendaten.moveToFirst();
			this.TagId = schichtendaten.getLong(schichtendaten.getColumnIndex("tag"));
			this.SchichtId = schichtendaten.getLong(schichtendaten.getColumnIndex("id"));
			this.SchichtDefaultID = schichtendaten.getLong(schichtendaten.getColumnIndex("schicht_default"));
			this.Position = schichtendaten.getInt(schichtendaten.getColumnIndex("nummer"));
			this.Name = schichtendaten.getString(schichtendaten.getColumnIndex("name"));
			if (this.Name == null || this.Name.equals("")) {
				if (SchichtDefaultID > 0)
					this.Name = mArbeitsplatz.getDefaultSchichten().getVonId(SchichtDefaultID).getName();
				else
					this.Name = "";
			} else {
				//ein ° am Anfang des Namens wird entfernt
				if (this.Name.startsWith("°")) {
					this.Name = this.Name.substring(1);
				}
			}
			this.Von = schichtendaten.getInt(schichtendaten.getColumnIndex("von"));
			this.Bis = schichtendaten.getInt(schichtendaten.getColumnIndex("bis"));
			this.Pause = schichtendaten.getInt(schichtendaten.getColumnIndex("pause"));

			this.mAbwesenheit = mArbeitsplatz.getAbwesenheiten().getVonId(schichtendaten.getLong(schichtendaten.getColumnIndex("abwesenheit")));
			this.Bemerkung = schichtendaten.getString(schichtendaten.getColumnIndex("bemerkung"));

			final long id_eort = schichtendaten.getLong(schichtendaten.getColumnIndex("eort"));
			if (id_eort > 0) {
				this.mEinsatzort = mArbeitsplatz.getEinsatzortListe().getOrt(id_eort);
			} else {
				this.mEinsatzort = null;
			}
			this.Spesen = schichtendaten.getFloat(schichtendaten.getColumnIndex("spesen"));
			this.KM_privat = schichtendaten.getFloat(schichtendaten.getColumnIndex("km_privat"));
			this.Fahrzeit = schichtendaten.getInt(schichtendaten.getColumnIndex("fahrzeit"));
			this.setBrutto();
		}
		schichtendaten.close();
	}

	/*
	 * Diese Schicht in die Datenbank (Tabelle Schicht) eintragen
	 */
	protected void speichern() {
		SQLiteDatabase db = Einstellungen.Datenbank;

		//ohne Abwesenheit (Kategorie -1) und ohne Bemerkung wird die Schicht geloescht
		if (this.mAbwesenheit.getKategorie() == -1 && this.Bemerkung.length() < 1) {
			db.delete("schicht", "id=?", new String[]{Long.toString(this.SchichtId)});
			this.SchichtId = -1;
		} else {
			ContentValues werte = new ContentValues();
			werte.put("tag", this.TagId);
			werte.put("schicht_default", this.SchichtDefaultID);
			werte.put("nummer", Position);
			//bei einer Default Schicht wird der Name nur eingetragen
			// wenn er vom gespeicherten Default abweicht
			if (SchichtDefaultID > 0) {
				// When the name equals the default's name, an empty name is stored, and loading
				// maps an empty name back to the default's name.
				if (!Name.equals(mArbeitsplatz.getDefaultSchichten().getVonId(SchichtDefaultID).getName())) {
					werte.put("name", Name);
				} else {
					werte.put("name", "");
				}
			} else {
				werte.put("name", Name);
			}
			werte.put("von", Von);
			werte.put("bis", Bis);
			werte.put("pause", Pause);
			werte.put("abwesenheit", mAbwesenheit.getID());
			if (mEinsatzort != null) {
				werte.put("eort", mEinsatzort.getId());
			} else {
				werte.put("eort", -1);
			}
			werte.put("bemerkung", Bemerkung);
			werte.put("spesen", Spesen);
			werte.put("km_privat", KM_privat);
			werte.put("fahrzeit", Fahrzeit);
			//Datenbank öffnen
			if (!db.isOpen()) {
				db = Einstellungen.stundenDB.getWritableDatabase();
			}
			// A SchichtId of -1 means no row exists yet, and the id returned by insert is kept for
			// later updates.
			if (SchichtId < 0) {
				SchichtId = db.insert("schicht", null, werte);
			} else {
				db.update("schicht", werte,
						"id=?", new String[]{Long.toString(SchichtId)});
			}
		}
	}

	/**
	 * Schicht aus der Datenbank loeschen
	 */
	protected void loeschen() {
		if (mEinsatzort != null) mEinsatzort.sub_Verwendung();
		Einstellungen.Datenbank.delete("schicht", "id=?", new String[]{Long.toString(this.SchichtId)});
	}

	// Alle SETTER

	/**
	 * Neuen Namen der Schicht festlegen
	 *
	 * @param name neuer Name
	 */
	protected void setName(String name) {
		if (!Name.equals(name)) {
			Name = name;
			speichern();
		}
	}

	/**
	 * Uhrzeit des Arbeitsbeginns festlegen
	 *
	 * @param von neue Uhrzeit in int Minuten nach 0 Uhr
	 */
	void setVon(int von) {
		if (von != Von) {
			//auf einen Tag (1440 Minuten) begrenzen
			while (von >= 1440) {
				von -= 1440;
			}

			Von = von;
			setBrutto();
			speichern();
		}
	}

	/**
	 * Uhrzeit des Arbeitsendes festlegen
	 *
	 * @param bis neue Uhrzeit in int Minuten nach 0 Uhr
	 */
	void setBis(int bis) {
		if (bis != Bis) {
			//auf einen Tag (1440 Minuten) begrenzen
			while (bis >= 1440) {
				bis -= 1440;
			}

			Bis = bis;
			setBrutto();
			speichern();
		}
	}

	/**
	 * alle Eckdaten der Schicht werden zusammen geaendert
	 *
	 * @param abwesenheit_id id der neuen Abwesenheit
	 * @param von            neuer Arbeitsanfang
	 * @param bis            neues Arbeitsende
	 * @param pause          neue Pausenlaenge
	 * @param schichtDefId   neue Default Schicht
	 */
	void setAll(long abwesenheit_id, Uhrzeit von, Uhrzeit bis, Uhrzeit pause, long schichtDefId) {
		mAbwesenheit = mArbeitsplatz.getAbwesenheiten().getVonId(abwesenheit_id);
		Von = von.getInt();
		Bis = bis.getInt();
		Pause = pause.getInt();
		SchichtDefaultID = schichtDefId;
		setBrutto();
		speichern();
	}

	/**
	 * Brutto-Arbeitszeit neu berechnen (ohne Beruecksichtigung der Pause)
	 */
	private void setBrutto() {
		Brutto = 0;
		// With Von and Bis both 0, Brutto stays 0, which is how category 10 shifts reset in
		// setAbwesenheit end up with no time.
		if (mAbwesenheit != null && (Von > 0 || Bis > 0)) {
			switch (mAbwesenheit.getWirkung()) {
				case 1:
					if (mAbwesenheit.getKategorie() != 10) {
						// Across midnight the end lies before the start, e.g. Von 1320 and Bis 360
						// give -960 + 1440 = 480 minutes. Equal Von and Bis count as a full
						// 1440-minute day.
						Brutto = Bis - Von;
						if (Brutto <= 0) Brutto += 1440;
					} else {
						// For category 10, Bis holds the duration in minutes directly, not a clock
						// time.
						Brutto = Bis;
					}
					break;
				case 2:
					//Bis enthaelt hier den Prozentanteil der Sollzeit
					if (Bis>0) {
						if (mAbwesenheit.getKategorie() == 10) {
							// For Wirkung 2, Bis is a percentage of the target time, e.g. a target
							// of 480 and Bis 50 give 240 minutes.
							Brutto = Math.round(mArbeitsplatz.getTagSollPauschal() * Bis / 100);
						} else {
							Brutto = Math.round(mArbeitsplatz.getTagSoll(Wochentag) * Bis / 100);
						}
					}
					break;
			}
		}
	}

	/**
	 * neue Pausenzeit eintragen
	 *
	 * @param pause uebergebene Daten der Pause in int (Minuten)
	 */
	void setPause(int pause) {
		if (pause != Pause) {
			Pause = pause;
			speichern();
		}
	}

	/**
	 * Abwesenheit fuer die Schicht aendern, werden Spesen etc beruecksichtigt und die Uhrzeiten gesetzt
	 *
	 *
	* @param abwesenheit Neue Art der Abwesenheit
	 * @param teilschichanteil Anteil einer Teilschicht an 100 Prozent
	 */
	boolean setAbwesenheit(Abwesenheit abwesenheit, int teilschichanteil) {
		//gleiche Abwesenheit, nichts zu aendern
		if (mAbwesenheit != null && abwesenheit.getID()==mAbwesenheit.getID()){
			return false;
		}
		//Abwesenheit neu eintragen
		mAbwesenheit = abwesenheit;

		//Spesen werden geloescht, da spaeter neu eingetragen
		Spesen = 0;
		KM_privat = 0;
		Fahrzeit = 0;
		//Eine Defaultschicht ist verfuegbar
		if (SchichtDefaultID > 0 && mAbwesenheit.getKategorie() != -1) {
			SchichtDefault schichtDefault = mArbeitsplatz.getDefaultSchichten().getVonId(SchichtDefaultID);
			//Wirkungsweise der Abwesenheit in der Schicht ist anders geworden
			switch (mAbwesenheit.getWirkung()) {
				case -3:
				case 1:
					// Only category 1 (working time) takes the pause and place from the default.
					// Other categories keep the current values here.
					if (mAbwesenheit.getKategorie() == 1) {
						//wenn Arbeitszeit dann werden Pause und Einsatzort aus dem Default uebernomnmen
						Pause = schichtDefault.getPause();
						setEinsatzort(mArbeitsplatz.getEinsatzortListe().getOrt(schichtDefault.getEinsatzOrt()));
					}
					if (mAbwesenheit.getKategorie() != 10) {
						Von = schichtDefault.getVon();
						Bis = schichtDefault.getBis();
					} else {
						Von = 0;
						Bis = 0;
					}
					setBrutto();
					Spesen = schichtDefault.getSpesen();
					KM_privat = schichtDefault.getStrecke();
					Fahrzeit = schichtDefault.getZeit();
					speichern();

					break;
				case -2:
				case -1:
				case 0:
				case 2:

					Von = 0;
					Pause = 0;
					setEinsatzort(null);
					//Bis enthaelt den Anteil der Teilschicht in Prozent
					Bis = teilschichanteil;
					setBrutto();
					speichern();
					break;
				default:
					Von = 0;
					Bis = 0;
					Pause = 0;
					setEinsatzort(null);
					Brutto = 0;
					speichern();
					break;
			}
		} else {
			// Without a default, or with category -1, a category 1 shift starts now and ends two
			// hours later. Other categories get Von 0 and the percent share in Bis.
			if (mAbwesenheit.getKategorie() == 1) {
				//Von = aktuelle Uhrzeit, Bis = Von + 2 Stunden
				final Uhrzeit uhrzeit = new Uhrzeit();
				Von = uhrzeit.getInt();
				uhrzeit.add(120);
				Bis = uhrzeit.getInt();
			}else{
				Von=0;
				Bis=teilschichanteil;
			}
			Pause = 0;
			setEinsatzort(null);
			// Brutto is computed by setBrutto from the new times.
			setBrutto();
			speichern();
		}
		mArbeitsplatz.getEinsatzortListe().sortAktiveNachBenutzung();
		return true;
	}

	void setKM_privat(float km_privat) {
		if (km_privat != KM_privat) {
			KM_privat = km_privat;
			speichern();
		}
	}

	protected void setFahrzeit(int zeit) {
		if (zeit != Fahrzeit) {
			Fahrzeit = zeit;
			speichern();
		}
	}

	protected void setSpesen(float spesen) {
		if (spesen != Spesen) {
			Spesen = spesen;
			speichern();
		}
	}

	/**
	 * neuen Einsatzort eintragen oder loeschen
	 */
	protected void setEinsatzort(Einsatzort einsatzort) {
		if (einsatzort != null) {
			//einen Einsatzort eintragen
			if (mEinsatzort == null) {
				//Einsatzort neu eintragen
				mEinsatzort = einsatzort;
				mEinsatzort.add_Verwendung(true);
				speichern();
			} else {
				//wenn er noch nicht eingetragen ist (alter ort ist nicht gleich neuer ort)
				if (einsatzort.getId() != mEinsatzort.getId()) {
					mEinsatzort.sub_Verwendung();
					mEinsatzort = einsatzort;
					mEinsatzort.add_Verwendung(true);
					speichern();
				}
			}
		} else {
			//loeschen wenn einsatzort null ist
			if (mEinsatzort != null) {
				mEinsatzort.sub_Verwendung();
				mEinsatzort = null;
				speichern();
			}
		}
		// The active places are re-sorted after every call, even when nothing changed.
		mArbeitsplatz.getEinsatzortListe().sortAktiveNachBenutzung();
	}

	//Bemerkung eintragen
	void setBemerkung(String bemerkung) {
		if (!bemerkung.equals(Bemerkung)) {
			Bemerkung = bemerkung;
			speichern();
		}
	}

	boolean setDefaultSchicht(SchichtDefault schicht) {
		//Wenn die Schicht den gleichen Default hat dann passiert nix
		if (SchichtDefaultID<0  || SchichtDefaultID != schicht.getID()) {
			SchichtDefaultID = schicht.getID();
			Name = schicht.getName();
			Abwesenheit mAbwesenTemp=mAbwesenheit;
			//muss gemacht werden damit setAbsenheit() die defaultschicht neu eintraegt und eine grundumwalzung durchfuehrt
			mAbwesenheit=null;
			// The share is split evenly across the day's shifts, e.g. 4 shifts per day give each
			// shift 25 percent.
			setAbwesenheit(mAbwesenTemp, 100/mArbeitsplatz.getAnzahlSchichtenTag());
			return true;
		}else{
			return false;
		}

	}

	/**
	 * Aendert die Position dieser Schicht in der Schichtenliste
	 *
	 * @param position neue Position dieser Schicht
	 */
	void setPositionInListe(int position) {
		if (Position != position) {
			Position = position;
			speichern();
		}
	}

	// Alle Getter

	protected long getID() {
		return this.SchichtId;
	}

	long getDefaultSchichtId() {
		return SchichtDefaultID;
	}

	protected int getNummer() {
		return this.Position;
	}

	protected int getVon() {
		return this.Von;
	}

	protected int getBis() {
		return this.Bis;
	}

	protected int getPause() {
		return this.Pause;
	}

	protected Abwesenheit getAbwesenheit() {
		return mAbwesenheit;
	}

	protected int getWirkung() {
		return mAbwesenheit.getWirkung();
	}

	protected String getName() {
		return this.Name;
	}

	/**
	 * Referenz auf Einsatzortobjekt liefern
	 */
	protected Einsatzort getEinsatzort() {
		return mEinsatzort;
	}

	String getNameEinsatzort() {
		if (mEinsatzort != null) {
			return mEinsatzort.getName();
		} else return "";
	}

	long getIdEinsatzort() {
		if (mEinsatzort != null) {
			return mEinsatzort.getId();
		} else return 0;
	}

	protected String getBemerkung() {
		return this.Bemerkung;
	}

	protected int getFahrzeit() {
		return Fahrzeit;
	}

	protected float getSpesen() {
		return Spesen;
	}

	float getKM_privat() {
		return KM_privat;
	}

	protected int getBrutto() {
		return Brutto;
	}

	protected Arbeitsplatz getArbeitsplatz() {
		return mArbeitsplatz;
	}

	protected byte getWochentag() {
		return Wochentag;
	}

	/**
	 * Anteil der Sollzeit in Tagen, um den diese Abwesenheit das Soll mindert
	 *
	 * @return liefert Zahl fuer ganze Tage wenn 1 ganzer Tag und 0,5 wenn Halber Tag
	 */
	float getMinusSollTage() {
		if (mAbwesenheit.getWirkung() == -1 && Bis > 0
				&& mArbeitsplatz.getTagSoll(Wochentag) > 0) {
			// Bis is a percentage, e.g. 50 gives 0.5 days. Days with no target time never reduce
			// by days.
			return (float) Bis / 100;
		} else return 0;
	}

	/**
	 * Minuten, um die diese Abwesenheit das Soll mindert
	 */
	int getMinusSollMinuten() {
		switch (mAbwesenheit.getWirkung()) {
			case -3:
				// Same midnight wrap as in setBrutto: the duration from Von to Bis, at most 1440
				// minutes.
				int rc = Bis - Von;
				if (rc <= 0) rc += 1440;
				return rc;
			case -2:
				// With Bis 0 this falls through to default and returns 0.
				if (Bis>0)
					return Math.round(Bis * mArbeitsplatz.getTagSoll(Wochentag) / 100);
			default:
				return 0;
		}
	}
	/**
	 * @return Minuten Arbeitszeit Netto
	 */
	protected int getNetto() {
		int rc = Brutto;
		//wenn Abwesenheit eine Arbeitszeit ist projezieren wir Pausen- und Fahrzeit
		if (mAbwesenheit.getKategorie() == 1) {
			//wenn Pausen abgezogen werden sollen
			if (!mArbeitsplatz.isOptionSet(256)) {
				rc -= Pause;
			}
			//Fahrzeit je nach Einstellung des Arbeitsplatzes anrechnen oder abziehen
			switch (mArbeitsplatz.getWirkungZeit()) {
				case 1:
					rc += Fahrzeit;
					break;
				case 2:
					rc -= Fahrzeit;
					break;
			}

		}
		//Wenn die Fahrzeit den Bruttozeitraum der Schicht ueberschreitet und Fahrzeit nich beruecksichtigt wird, bleibt 0 Minuten Nettozeit
		return rc < 0 ? 0 : rc;
	}
}
