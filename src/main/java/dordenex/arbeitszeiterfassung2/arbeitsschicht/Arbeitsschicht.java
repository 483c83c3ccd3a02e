/*
 * Models one shift entry of a workplace day and stores it in the "schicht" table of the shared
 * database in ASettings. It holds the start and end minutes, the break, the absence type, the
 * deployment location and the extra field values. An entry is created fresh from a default shift
 * or a name, copied to another day (saved at once), or read from a cursor row. Most setters change
 * a field, call berechneBrutto to refresh the cached gross minutes, and then call speichern. Net,
 * target-reduction and pay figures all branch on the absence's Wirkung and Kategorie codes, using
 * tagSoll or feiertagSoll as the base.
 */
package dordenex.arbeitszeiterfassung2.arbeitsschicht;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.Uhrzeit;
import dordenex.arbeitszeiterfassung2.abwesenheiten.Abwesenheit;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.einsatzort.Einsatzort;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.IZusatzfeld;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.ZusatzWertListe;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Arbeitsschicht {
	public static final int WERT_NAME_SCHICHT = 0;
	public static final int WERT_VON = 1;
	public static final int WERT_BIS = 2;
	public static final int WERT_PROZENT = 3;
	public static final int WERT_STUNDEN = 4;
	public static final int WERT_PAUSE = 5;
	public static final int WERT_EORT = 6;

	// Zusatzfelder Werte
	public static final int WERT_ZUSATZ_ZAHL = 11;
	public static final int WERT_ZUSATZ_TEXT = 13;
	public static final int WERT_ZUSATZ_ZEIT = 12;
	public static final int WERT_ZUSATZ_ZAHL_VON = 21;
	public static final int WERT_ZUSATZ_ZAHL_BIS = 22;
	public static final int WERT_ZUSATZ_ZEIT_VON = 23;
	public static final int WERT_ZUSATZ_ZEIT_BIS = 24;
	public static final int WERT_ZUSATZ_AUSWAHL = 25;
	public static final int WERT_ZUSATZ_PROZENT = 26;

	// Datenbank Zugriff
	public static final String SQL_READ_SCHICHT = "select * from schicht "
			+ "where id = ? limit 1";

	/**
	 * -1 marks an entry not yet stored: speichern inserts while it is negative and sets it back to
	 * -1 after deleting the row.
	 */
	public long schichtId = -1;
	/**
	 * Starts at -1 and is set to 0 when no default is linked; name lookups through the default
	 * list only happen when it is greater than 0.
	 */
	public long defaultSchichtId = -1;
	public int nummer;
	public final long tag;
	public final long datumMillis;
	public String name;
	/**
	 * Minutes since midnight (0..1439) for timed entries; for percentage entries bis holds a
	 * percentage instead (e.g. 100), and for Kategorie 10 it holds a duration.
	 */
	public int von = 0;
	public int bis = 0;
	public int pause = 0;
	public Abwesenheit abwesenheit;
	/**
	 * An epoch-zero date means "never set": the string getters then return "" and setAbwesenheit
	 * fills angelegt in only in that case.
	 */
	public Date letzteAenderung = new Date(0);
	public Date angelegt = new Date(0);
	public Einsatzort einsatzort = null;
	public int tagSoll;
	public int feiertagSoll;
	/**
	 * Cached result of berechneBrutto; it must be recomputed whenever von, bis, abwesenheit or the
	 * targets change.
	 */
	public int brutto = 0;
	public final Arbeitsplatz arbeitsplatz;
	public ZusatzWertListe zusatzwerte;

	/**
	 * Builds a new entry from an optional default shift. It ends by calling setAbwesenheit, which
	 * runs while abwesenheit is still null, so this constructor already writes to the database.
	 */
	public Arbeitsschicht(final int pNummer,
						  final Arbeitsplatz pArbeitsplatz,
						  final long pTag,
						  final SchichtDefault pDefault,
						  final Datum pDatum,
						  final int pSollTag, final int pSollFeiertag) {
		tag = pTag;
		datumMillis = pDatum.getTimeInMillis();
		arbeitsplatz = pArbeitsplatz;
		nummer = pNummer;
		tagSoll = pSollTag;
		feiertagSoll = pSollFeiertag;

		if (pDefault != null) {
			name = pDefault.getName();
			defaultSchichtId = pDefault.getID();
		}
		// Has to exist before setAbwesenheit, because speichern and setListenWerte work on this
		// list.
		zusatzwerte = new ZusatzWertListe(pArbeitsplatz.getZusatzfeldListe(), true);

		// erste aktive Abwesenheit als Default
		setAbwesenheit(pArbeitsplatz.getAbwesenheiten().getAktive(0), 100);
	}

	/**
	 * Same as the default-based constructor, but with an explicit name and no linked default
	 * (defaultSchichtId stays -1).
	 */
	public Arbeitsschicht(final int pNummer,
						  final Arbeitsplatz pArbeitsplatz,
						  final long pTag,
						  final String pName,
						  final Datum pDatum,
						  final int pSollTag, final int pSollFeiertag) {
		tag = pTag;
		datumMillis = pDatum.getTimeInMillis();
		arbeitsplatz = pArbeitsplatz;
		name = pName;
		nummer = pNummer;
		tagSoll = pSollTag;
		feiertagSoll = pSollFeiertag;
		zusatzwerte = new ZusatzWertListe(pArbeitsplatz.getZusatzfeldListe(), true);

		// erste aktive Abwesenheit als Default
		setAbwesenheit(pArbeitsplatz.getAbwesenheiten().getAktive(0), 100);
	}

	/**
	 * Copies a shift to another day key with new target values. schichtId is not copied and stays
	 * -1, so the final speichern inserts a new row with fresh creation and change times.
	 */
	public Arbeitsschicht(final long pTag, Arbeitsschicht pCopy, final int pSollTag, final int pSollFeiertag) {
		tag = pTag;
		datumMillis = pCopy.datumMillis;
		defaultSchichtId = pCopy.defaultSchichtId;
		nummer = pCopy.nummer;
		von = pCopy.von;
		bis = pCopy.bis;
		pause = pCopy.pause;
		name = pCopy.name;
		abwesenheit = pCopy.abwesenheit;
		arbeitsplatz = pCopy.arbeitsplatz;
		brutto = pCopy.brutto;
		tagSoll = pSollTag;
		feiertagSoll = pSollFeiertag;
		if (pCopy.einsatzort != null) {
			einsatzort = pCopy.einsatzort;
			// Every add_Verwendung here is balanced later by sub_Verwendung in loeschen or
			// setEinsatzort.
			einsatzort.add_Verwendung(true, datumMillis);
		}

		letzteAenderung = new Date();
		angelegt = new Date(letzteAenderung.getTime());
		zusatzwerte = pCopy.zusatzwerte.copy(getArbeitsplatz());
		berechneBrutto();

		speichern();
	}

	/**
	 * Rebuilds an entry from the current cursor row, looking columns up by name; nothing is saved.
	 */
	public Arbeitsschicht(final Arbeitsplatz pArbeitsplatz, final Cursor pCursor,
						  final Datum pDatum,
						  final int pSollTag, final int pSollFeiertag) {
		datumMillis = pDatum.getTimeInMillis();
		arbeitsplatz = pArbeitsplatz;
		tagSoll = pSollTag;
		feiertagSoll = pSollFeiertag;

		tag = pCursor.getLong(pCursor.getColumnIndex("tag"));
		schichtId = pCursor.getLong(pCursor
				.getColumnIndex("id"));
		nummer = pCursor.getInt(pCursor
				.getColumnIndex("nummer"));
		defaultSchichtId = pCursor.getLong(pCursor
				.getColumnIndex("schicht_default"));

		von = pCursor.getInt(pCursor
				.getColumnIndex("von"));
		bis = pCursor.getInt(pCursor
				.getColumnIndex("bis"));
		pause = pCursor.getInt(pCursor
				.getColumnIndex("pause"));
		abwesenheit = pArbeitsplatz.getAbwesenheiten().getVonId(pCursor.getLong(pCursor
				.getColumnIndex("abwesenheit")));
		long eOrtId = pCursor.getLong(pCursor
				.getColumnIndex("eort"));
		// speichern writes -1 when there is no location, so only positive ids are resolved.
		if (eOrtId > 0) {
			einsatzort = pArbeitsplatz.getEinsatzortListe().getOrt(eOrtId);
		}

		zusatzwerte = new ZusatzWertListe(schichtId, pArbeitsplatz.getZusatzfeldListe(), false);

		name = pCursor.getString(pCursor.getColumnIndex("name"));
		// A stored name loses a leading "°". A null or empty name falls back to the linked
		// default's name, and the caught NullPointerException covers a default that is no longer
		// found.
		if (name != null && !name.isEmpty()) {
			if (name.startsWith("°")) {
				// führendes Markierungszeichen entfernen
				name = name.substring(1);
			}
		} else if (defaultSchichtId > 0) {
			try {
				name = pArbeitsplatz.getDefaultSchichten().getVonId(defaultSchichtId).getName();
			} catch (NullPointerException e) {
				name = null;
			}
		} else {
			name = null;
		}

		letzteAenderung = new Date(pCursor.getLong(pCursor
				.getColumnIndex("aenderung")));
		angelegt = new Date(pCursor.getLong(pCursor
				.getColumnIndex("angelegt")));
		berechneBrutto();
	}

	/**
	 * Computes gross minutes only when an absence is set and von or bis is nonzero. Wirkung 1 uses
	 * the time span, wrapping past midnight: von 1320, bis 360 gives 1440 + (360 - 1320) = 480.
	 * For Kategorie 10, bis is taken as the duration. Wirkung 2 treats bis as a percentage of
	 * tagSoll (feiertagSoll for Kategorie 10): tagSoll 480 and bis 50 give round(240f) = 240.
	 * Every other Wirkung leaves 0.
	 */
	public final void berechneBrutto() {
		brutto = 0;
		// Setze Brutto Zeit
		if (abwesenheit != null && (von > 0 || bis > 0)) {
			switch (abwesenheit.getWirkung()) {
				case 1:
					if (abwesenheit.getKategorie() == 10) {
						brutto = bis;
					} else {
						if (bis > von){
							brutto = bis - von;
						} else {
							// Also reached when bis equals von, which yields a full 1440 minutes.
							brutto = 24*60 + (bis - von);
						}
					}
					break;
				case 2:
					if (bis > 0) {
						if (abwesenheit.getKategorie() == 10) {
							brutto = Math.round((1f * feiertagSoll * bis) / 100);
						} else {
							brutto = Math.round((1f * tagSoll * bis) / 100);
						}
					}
			}
		}
	}

	public Abwesenheit getAbwesenheit() {
		return abwesenheit;
	}

	public Arbeitsplatz getArbeitsplatz() {
		return arbeitsplatz;
	}

	public int getBis() {
		return bis;
	}

	public int getBrutto() {
		return brutto;
	}

	public long getDefaultSchichtId() {
		return defaultSchichtId;
	}

	/**
	 * Returns "" for an unset creation time; otherwise the date and time in the device's locale
	 * formats.
	 */
	public String getEintragAngelegtAlsString(final Context context) {
		String s = "", s_angelegt;
		if (angelegt.getTime() == 0) {
			return s;
		}
		DateFormat d_df, t_df;
		d_df = android.text.format.DateFormat.getDateFormat(context);
		t_df = android.text.format.DateFormat.getTimeFormat(context);

		s_angelegt = d_df.format(angelegt) + " " + t_df.format(angelegt);
		return s_angelegt;
	}
	/**
	 * Returns net minutes only for the given location id. A shift without a location counts as id
	 * 0, so passing 0 selects shifts that have no location.
	 */
	public int getEortNetto(final long pEort) {
		long eo = (einsatzort ==null)? 0 : einsatzort.getId();
		if (eo == pEort) {
			return getNetto();
		}
		return 0;
	}

	public long getID() {
		return schichtId;
	}

	public long getIdEinsatzort() {
		if (einsatzort != null) {
			return einsatzort.getId();
		}
		return 0;
	}

	public float getKorrekturVerdienst(float pBrutto) {
		return zusatzwerte.getSummeKorrekturVerdienst(pBrutto, arbeitsplatz.getStundenlohn());
	}

	public String getLetzteAenderungAlsString(Context context) {
		String s = "", s_angelegt;
		if (letzteAenderung.getTime() == 0) {
			return s;
		}
		java.text.DateFormat d_df, t_df;
		d_df = android.text.format.DateFormat.getDateFormat(context);
		t_df = android.text.format.DateFormat.getTimeFormat(context);

		s_angelegt = d_df.format(letzteAenderung) + " "
				+ t_df.format(letzteAenderung);
		return s_angelegt;
	}

	/**
	 * Wirkung -3 counts the von..bis span with the same midnight wrap as berechneBrutto. Unlike
	 * there, no von/bis > 0 check applies, so von == bis == 0 yields 1440. Wirkung -2 takes bis
	 * percent of tagSoll, never feiertagSoll. The extra values' minus-target sum is added on top.
	 */
	public int getMinusSollMinuten() {
		int minus = 0;
		if (abwesenheit != null) {
			switch (abwesenheit.getWirkung()) {
				case -3:
					if (bis > von){
						minus = bis - von;
					} else {
						minus = 24*60 + (bis - von);
					}
					break;
				case -2:
					if (bis > 0) {
						minus = Math.round((1f * tagSoll * bis) / 100);
					}
					break;
			}
		}
		return minus + zusatzwerte.getSummeMinusSollZeit(tagSoll);
	}

	/**
	 * Fraction of a target day for Wirkung -1: bis 50 gives 0.5. The result is 0 when the day has
	 * no target.
	 */
	public float getMinusSollTage() {
		if (abwesenheit != null) {
			if (abwesenheit.getWirkung() == -1) {
				if (bis > 0 && tagSoll > 0) {
					return bis / 100f;
				}
			}
		}
		return 0;
	}

	/**
	 * Prefers the own name, then the linked default's name, and otherwise returns "" rather than
	 * null.
	 */
	public String getName() {
		if (name != null) {
			return name;
		}
		if (defaultSchichtId > 0) {
			SchichtDefault sd = arbeitsplatz.getDefaultSchichten().getVonId(
					defaultSchichtId);
			if (sd != null) {
				return sd.getName();
			}
		}
		return "";
	}

	public String getNameEinsatzort() {
		if (einsatzort != null) {
			return einsatzort.getName();
		}
		return "";
	}

	/**
	 * Requires a non-null abwesenheit. The break is subtracted only for Kategorie 1 when workplace
	 * option 256 is not set. Extra-value corrections are then added and the result is clamped at
	 * 0: brutto 480, pause 30, correction -500 gives max(-50, 0) = 0.
	 */
	public int getNetto() {
		int netto = brutto;
		boolean bPauseSetzen = (abwesenheit.getKategorie() == 1
					&& !arbeitsplatz.isOptionSet(256));
		if (bPauseSetzen) {
			netto -= pause;
		}

		return Math.max(zusatzwerte.getSummeKorrekturIstZeit(netto) + netto, 0);
	}

	public int getNummer() {
		return nummer;
	}

	public int getPause() {
		return pause;
	}

	/**
	 * Minutes that count for pay: 0 for Kategorie 7. Target-reducing types use their reduction
	 * (for Wirkung -1 in days: 0.5 × 480 = 240), and working types use getNetto.
	 */
	public float getVerdienstMinuten() {
		if (abwesenheit.getKategorie() != 7) {
			switch (abwesenheit.getWirkung()) {
				case -3:
				case -2:
					return getMinusSollMinuten();
				case -1:
					return getMinusSollTage() * tagSoll;
				case 1:
				case 2:
					return getNetto();
			}
		}
		return 0;
	}
	public int getVon() {
		return von;
	}

	public int getWirkung() {
		return abwesenheit.getWirkung();
	}

	/**
	 * Mode 2 returns the live list itself. Mode 0 (and any negative mode) drops fields of data
	 * type 0 and 10. Mode 1 keeps all fields but swaps types 0 and 10 for fresh fields made from
	 * their definition. Any other positive mode keeps every original field. In all modes except 2,
	 * the result is a new list holding the same field objects.
	 */
	public ZusatzWertListe getZusatzfelder(final int pAlleFelder) {
		if (pAlleFelder == 2) {
			return zusatzwerte;
		} else {
			ArrayList<IZusatzfeld> alleFelder, gewFelder = new ArrayList<>();

			alleFelder = zusatzwerte.getListe();
			for (IZusatzfeld feld : alleFelder) {
				if (pAlleFelder > 0
						|| (feld.getDatenTyp() != 0 &&
							feld.getDatenTyp() != 10)) {
					if (((feld.getDatenTyp() == 0) ||
							(feld.getDatenTyp() == 10))
							&& pAlleFelder == 1) {
						gewFelder.add(feld.getDefinition().makeNewZusatzfeld());
					} else {
						gewFelder.add(feld);
					}
				}
			}
			ZusatzWertListe listeZusatzfelder = new ZusatzWertListe(gewFelder);
			return listeZusatzfelder;
		}
	}

	/**
	 * Indices at or past the end give null; negative indices are passed through unchecked.
	 */
	public IZusatzfeld getZusatzwert(final int pNummer) {
		if (pNummer < zusatzwerte.size()) {
			return zusatzwerte.get(pNummer);
		} else {
			return null;
		}
	}

	public boolean isZusatzwerte() {
		return zusatzwerte.size()>0;
	}

	/**
	 * Releases the location's usage count first; database rows for the shift and its extra values
	 * are deleted only when the entry was stored. schichtId itself is left unchanged here.
	 */
	public void loeschen() {
		if (einsatzort != null) {
			einsatzort.sub_Verwendung();
		}
		if (schichtId > 0) {
			ASettings.mDatenbank.delete("schicht",
					"id=?",
					new String[]{Long.toString(schichtId)});

			ASettings.mDatenbank.delete("zusatzwert",
					"schicht=?",
					new String[]{Long.toString(schichtId)});
		}
	}

	/**
	 * Re-reads the row for schichtId and keeps every field as it is when no row is found. Unlike
	 * the cursor constructor, an empty name is kept and only null falls back to the default.
	 * einsatzort is replaced without adjusting usage counts.
	 */
	public void reload() {
		Cursor cursor = ASettings.mDatenbank.rawQuery(SQL_READ_SCHICHT,
				new String[]{Long.toString(schichtId)});
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			schichtId = cursor.getLong(cursor
					.getColumnIndex("id"));
			defaultSchichtId = cursor.getLong(cursor
					.getColumnIndex("schicht_default"));
			nummer = cursor.getInt(cursor
					.getColumnIndex("nummer"));
			name = cursor.getString(cursor
					.getColumnIndex("name"));
			if (name == null) {
				if (defaultSchichtId > 0) {
					SchichtDefault sd = arbeitsplatz.getDefaultSchichten()
							.getVonId(defaultSchichtId);
					name = (sd != null) ? sd.getName() : null;
				}
			} else {
				if (name.startsWith("°")) {
					// führendes Markierungszeichen entfernen
					name = name.substring(1);
				}
			}
			von = cursor.getInt(cursor
					.getColumnIndex("von"));
			bis = cursor.getInt(cursor
					.getColumnIndex("bis"));
			pause = cursor.getInt(cursor
					.getColumnIndex("pause"));
			abwesenheit = arbeitsplatz.getAbwesenheiten().getVonId(cursor.getLong(cursor
					.getColumnIndex("abwesenheit")));
			letzteAenderung = new Date(cursor.getLong(cursor
					.getColumnIndex("aenderung")));
			angelegt = new Date(cursor.getLong(cursor
					.getColumnIndex("angelegt")));
			long eOrtId = cursor.getLong(cursor
					.getColumnIndex("eort"));
			if (eOrtId > 0) {
				einsatzort = arbeitsplatz.getEinsatzortListe().getOrt(eOrtId);
			} else {
				einsatzort = null;
			}
			zusatzwerte = new ZusatzWertListe(schichtId, arbeitsplatz.getZusatzfeldListe(), false);
			berechneBrutto();
		}
		cursor.close();
	}

	/**
	 * Switches the absence type and adjusts times, break and location to fit it, then updates the
	 * change time and saves. pStandardDauer is the percentage or duration used for non-timed
	 * types.
	 */
	public void setAbwesenheit(final Abwesenheit pAbwesenheit, final int pStandardDauer) {
		Abwesenheit alteAbwesenheit;
		SchichtDefault sd = null;
		if (defaultSchichtId > 0) {
			sd = arbeitsplatz.getDefaultSchichten().getVonId(defaultSchichtId);
		}

		// First assignment: start from the workplace's first absence with neutral values before
		// applying the requested one.
		if (abwesenheit == null) {
			abwesenheit = arbeitsplatz.getAbwesenheiten().get(0);
			von = 0;
			bis = pStandardDauer;
			pause = 0;
			setEinsatzort(null);
			brutto = 0;
			if (arbeitsplatz.isTeilschicht() && sd != null) {
				name = sd.getName();
			}

			// If the requested absence is that first one, save and return early, leaving
			// letzteAenderung unchanged.
			if (pAbwesenheit.getID() == abwesenheit.getID()) {
				speichern();
				return;
			}
		}
		if (pAbwesenheit.getID() == abwesenheit.getID()) {
			// Gleiche Abwesenheit -> raus hier
			return;
		}

		alteAbwesenheit = abwesenheit;

		abwesenheit = pAbwesenheit;

		// Kategorie -1 means an empty entry: it is reset to the first absence, and speichern below
		// then deletes the row. The default link is kept only on Teilschicht workplaces.
		if (abwesenheit.getKategorie() == -1) {
			abwesenheit = arbeitsplatz.getAbwesenheiten().get(0);
			von = 0;
			bis = pStandardDauer;
			pause = 0;
			setEinsatzort(null);
			brutto = 0;
			if (!arbeitsplatz.isTeilschicht()) {
				defaultSchichtId = -1;
			}
		} else if (sd != null) {
			//Wir sind in einer DefaultSchicht

			switch (abwesenheit.getWirkung()) {
				// Timed types linked to a default shift: the break carries over from a previous
				// timed type and is otherwise taken from the default; non-work categories get no
				// break.
				case 1:
				case -3:
					if (abwesenheit.getKategorie() == 1) {
						if (alteAbwesenheit.getWirkung() == -3
								|| alteAbwesenheit.getWirkung() == 1) {
							//Aus alter Arbeitsschicht uebernehmen
						} else {
							//Pause Aktualisieren
							pause = sd.getPause();
						}
					} else {
						//keine Pause
						pause = 0;
					}

					// Holidays store only the default's duration: default 480..960 gives von 0,
					// bis 480. Other types reload the default's times, location and extra values
					// only when the Wirkung changes or when switching away from a holiday.
					if (abwesenheit.getKategorie() == 10) {
						von = 0;
						bis = Math.max(0, sd.getBis() - sd.getVon());
						setEinsatzort(null);
					} else if (alteAbwesenheit.getWirkung() != abwesenheit.getWirkung()
							|| alteAbwesenheit.getKategorie() == 10) {
						//aktualisieren
						von = sd.getVon();
						bis = sd.getBis();
						setEinsatzort(arbeitsplatz.getEinsatzortListe()
								.getOrt(sd.getEinsatzOrt()));
						zusatzwerte.setListenWerte(sd.getZusatzfelder());
					}
					berechneBrutto();

					break;
				case 2:
				case -2:
				case -1:
					// Percentage and day types reset to the standard duration only when the
					// Wirkung actually changes.
					if (alteAbwesenheit.getWirkung() != abwesenheit.getWirkung()) {
						von = 0;
						pause = 0;
						bis = pStandardDauer;
						berechneBrutto();
					}
					break;
				default:
					von = 0;
					bis = pStandardDauer;
					pause = 0;
					setEinsatzort(null);
					brutto = 0;
			}
		} else {
			// Without a default, a switch to a timed type starts a two-hour block at the current
			// time; other types get the standard duration.
			if (alteAbwesenheit.getWirkung() != abwesenheit.getWirkung()) {
				if (abwesenheit.getWirkung() == 1 || abwesenheit.getWirkung() == -3) {
					Uhrzeit uhr = new Uhrzeit();
					von = uhr.getAlsMinuten();
					uhr.add(2 * 60);
					bis = uhr.getAlsMinuten();
				} else {
					von = 0;
					bis = pStandardDauer;
				}
				pause = 0;
				berechneBrutto();
				setEinsatzort(null);
			}
		}
		letzteAenderung = new Date();
		if (angelegt.getTime() == 0) {
			angelegt = new Date(letzteAenderung.getTime());
		}

		speichern();
	}

	/**
	 * Sets everything at once and resets both timestamps to now. Non-negative minutes are reduced
	 * modulo 1440 (1500 becomes 60); negative values pass through unchanged.
	 */
	public void setAll(final Abwesenheit pAbwesenheit,
					   int pVon, int pBis, int pPause,
					   final SchichtDefault pDefault,
					   final String pName) {

		abwesenheit = pAbwesenheit;
		while (pVon >= 24 * 60) {
			pVon = pVon - 24 * 60;
		}
		von = pVon;

		while (pBis >= 24 * 60) {
			pBis = pBis - 24 * 60;
		}
		bis = pBis;

		while (pPause >= 24 * 60) {
			pPause = pPause - 24 * 60;
		}
		pause = pPause;


		letzteAenderung = new Date();
		angelegt = new Date(letzteAenderung.getTime());

		// Setze Bezeichnung der Schicht nur, wenn uebergeben
		if (pName != null) {
			name = pName;
		}

		if (pDefault != null) {
			// The default link is kept only on Teilschicht workplaces. For Kategorie 1, only empty
			// extra fields are filled, taking the default's values by list position.
			defaultSchichtId = (arbeitsplatz.isTeilschicht())? pDefault.getID() : 0;
			if (abwesenheit.getKategorie() == 1) {
				setEinsatzort(arbeitsplatz.getEinsatzortListe().getOrt(pDefault.getEinsatzOrt()));
				int wert = 0;
				for (IZusatzfeld wertDefault : zusatzwerte.getListe()) {
					if (wertDefault.istLeer()) {
						wertDefault.set(pDefault.getZusatzwert(wert));
					}
					wert++;
				}
			}
		} else {
			defaultSchichtId = 0L;
		}

		berechneBrutto();

		speichern();
	}

	/**
	 * The change check happens before wrapping, so 1440 + bis still triggers a save even though
	 * the stored value stays the same.
	 */
	public void setBis(int pMinuten) {
		if (pMinuten != bis) {
			while (pMinuten >= 24 * 60) {
				pMinuten = pMinuten - 24 * 60;
			}
			bis = pMinuten;
			letzteAenderung = new Date();

			berechneBrutto();

			speichern();
		}

	}
	/**
	 * Returns true only when a different default was applied. Passing null clears the link to 0,
	 * saves, and returns false. The absence type is not changed.
	 */
	public boolean setDefaultSchicht(final SchichtDefault pNeueDefault) {
		if (pNeueDefault == null) {
			defaultSchichtId = 0;
			speichern();
		} else {
			if (defaultSchichtId < 0
					|| (defaultSchichtId != pNeueDefault.getID())) {
				// Wir koennen Aktualisieren
				defaultSchichtId = pNeueDefault.getID();
				name = pNeueDefault.getName();
				von = pNeueDefault.getVon();
				bis = pNeueDefault.getBis();
				pause = pNeueDefault.getPause();
				zusatzwerte.setListenWerte(pNeueDefault.getZusatzfelder());
				berechneBrutto();
				// setEinsatzort saves by itself when the location changes, so an explicit save is
				// needed only when it did not.
				if (!setEinsatzort(arbeitsplatz.getEinsatzortListe()
						.getOrt(pNeueDefault.getEinsatzOrt()))) {
					//Ort unveraendert, muss explizit speichern
					speichern();
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Locations are compared by id. A change moves the usage count from the old location to the
	 * new one, re-sorts the location list by usage, and saves. The return value tells whether
	 * anything changed.
	 */
	public boolean setEinsatzort(final Einsatzort pEinsatzOrt) {
		boolean bNeuerFall;
		if (pEinsatzOrt != null) {
			if (einsatzort == null) {
				bNeuerFall = true;
				einsatzort = pEinsatzOrt;
				pEinsatzOrt.add_Verwendung(true, datumMillis);
			} else if (pEinsatzOrt.getId() != einsatzort.getId()) {
				bNeuerFall = true;
				einsatzort.sub_Verwendung();
				einsatzort = pEinsatzOrt;
				pEinsatzOrt.add_Verwendung(true, datumMillis);
			} else {
				bNeuerFall = false;
			}
		} else if (einsatzort != null) {
			bNeuerFall = true;
			einsatzort.sub_Verwendung();
			einsatzort = null;
		} else {
			bNeuerFall = false;
		}
		if (bNeuerFall) {
			arbeitsplatz.getEinsatzortListe().sortNachBenutzung();
			speichern();
		}
		return bNeuerFall;
	}

	/**
	 * Skips saving only when the current non-null name equals the new one; letzteAenderung is not
	 * touched.
	 */
	public void setName(final String pName) {
		if (name != null) {
			if (name.equals(pName)) {
				return;
			}
		}
		name = pName;
		speichern();
	}

	/**
	 * Unlike setVon and setBis, the break is stored without wrapping and without recomputing
	 * brutto.
	 */
	public void setPause(final int pPause) {
		if (pPause != pause) {
			pause = pPause;
			letzteAenderung = new Date();
			speichern();
		}
	}

	public void setPositionInListe(final int pNummer) {
		if (nummer != pNummer) {
			nummer = pNummer;
			speichern();
		}
	}
	/**
	 * Percentage entries derive brutto from these targets, so brutto is recomputed before saving.
	 */
	public void setTagSoll(final int pSollTag, final int pSollFeiertag) {
		if (tagSoll != pSollTag || feiertagSoll != pSollFeiertag) {
			tagSoll = pSollTag;
			feiertagSoll = pSollFeiertag;
			berechneBrutto();
			speichern();
		}
	}
	/**
	 * Wraps like setBis after the change check, then refreshes the change time and brutto.
	 */
	public void setVon(int pMinuten) {
		if (pMinuten != von) {
			while (pMinuten >= 24 * 60) {
				pMinuten = pMinuten - 24 * 60;
			}
			von = pMinuten;

			letzteAenderung = new Date();

			berechneBrutto();
			speichern();
		}
	}

	/**
	 * An entry of Kategorie -1 deletes itself and goes back to unsaved (id -1 with fresh empty
	 * extra values). Otherwise the row is inserted while schichtId < 0 and updated after that. A
	 * null name is left out, so an update keeps the stored name.
	 */
	public void speichern() {
		if (abwesenheit.getKategorie() == -1) {
			// Eintrag ohne Wert -> lösche mich selbst
			loeschen();
			zusatzwerte = new ZusatzWertListe(arbeitsplatz.getZusatzfeldListe(), true);
			schichtId = -1;
		} else {
			ContentValues werte = new ContentValues();
			werte.put("tag", tag);
			werte.put("schicht_default", defaultSchichtId);
			werte.put("nummer", nummer);
			if (name != null) {
				werte.put("name", name);
			}
			werte.put("von", von);
			werte.put("bis", bis);
			werte.put("pause", pause);
			werte.put("abwesenheit", abwesenheit.getID());
			werte.put("aenderung",
					Long.valueOf(letzteAenderung.getTime()));
			werte.put("angelegt", Long.valueOf(angelegt.getTime()));
			if (einsatzort != null) {
				werte.put("eort", einsatzort.getId());
			} else {
				werte.put("eort", -1);
			}
			if (schichtId < 0) {
				schichtId = ASettings.mDatenbank.insert(
						"schicht", null, werte);
				// The new row id has to reach the extra values before they are saved, so that they
				// reference this shift.
				zusatzwerte.setSchichtId(schichtId);
			} else {
				ASettings.mDatenbank.update("schicht", werte,
						"id=?", new String[]{Long
								.toString(schichtId)});
			}
			zusatzwerte.speichern();
		}
	}

}
