/*
 * Loads or creates the row for one calendar day of a workplace in the "tag" table, reads that
 * day's rows from "schicht", and fills gaps with default shifts so the list fits the workplace's
 * shift layout. All database reading happens in the constructor. speichern writes only the day
 * row, and loeschen removes the day together with its shift rows. The other methods sum values
 * over the shift list (gross, net, pause, earnings, extra fields) and turn absences into day
 * fractions or minute deductions against the target minutes passed in. addSchicht keeps each
 * shift's stored list position equal to its index after an insert.
 */
package dordenex.arbeitszeiterfassung2.arbeitstag;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.abwesenheiten.Abwesenheit;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.arbeitsschicht.Arbeitsschicht;
import dordenex.arbeitszeiterfassung2.arbeitsschicht.SchichtDefault;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.ZusatzWertListe;

import java.util.ArrayList;
import java.util.Calendar;

public class Arbeitstag {

	private final String DB_T_TAG = "tag";
	private final String DB_T_SCHICHT = "schicht";
	private final String DB_F_ID = "id";
	private final String DB_F_JOB = "arbeitsplatz";
	private final String DB_F_MONAT = "monat";
	private final String DB_F_JAHR = "jahr";
	private final String DB_F_TAG = "tag";

	/**
	 * -1 means the day has no row yet; speichern inserts in that case and stores the returned row
	 * id, which shifts created afterwards receive.
	 */
	private long          TagId = -1;
	private Datum         dTag;
	private Arbeitsplatz  mArbeitsplatz;
	private ArrayList<Arbeitsschicht> Schichten = new ArrayList<>();
	/**
	 * Gates speichern; only the constructor sets it, when no matching day row is found.
	 */
	private Boolean       istGeandert = false;
	// Sollminuten des Tages und pauschales Tagessoll (für Feiertage)
	private final int     sollTag;
	/**
	 * Used as the percent basis in getAlternativTag and getKategorieTag when sollTag is 0.
	 */
	private final int     sollPauschal;



	/**
	 * Needs ASettings.mDatenbank to be set before the call. The month is stored as Calendar.MONTH,
	 * so it is zero-based in the table, and the query matches year, month, day and workplace id
	 * and takes at most one row.
	 */
	public Arbeitstag(Calendar pKalender, Arbeitsplatz pArbeitsplatz, int pSollTag, int pSollPauschal) throws IllegalStateException {
		SQLiteDatabase 		myDB=ASettings.mDatenbank;
		Cursor				myData;

		dTag = new Datum(pKalender.getTime(), pArbeitsplatz.getWochenbeginn());
		mArbeitsplatz = pArbeitsplatz;
		sollTag = pSollTag;
		sollPauschal = pSollPauschal;
		myData = myDB.rawQuery(
				"select " + DB_F_ID +
                        " from " + DB_T_TAG +
						" where " + DB_F_JAHR + " = " + dTag.get(Calendar.YEAR) +
						" and " + DB_F_MONAT + " = " + dTag.get(Calendar.MONTH) +
						" and " + DB_F_TAG   + " = " + dTag.get(Calendar.DAY_OF_MONTH) +
						" and " + DB_F_JOB   + " = " + mArbeitsplatz.getId() +
						" limit 1", null);
		// An existing day row leads to loading its shifts; otherwise a new day row is inserted and
		// default shifts are built.
		if (myData.getCount() > 0) {
			myData.moveToFirst();
			TagId = myData.getLong(myData.getColumnIndex(DB_F_ID));
			myData.close();
			//auch die Schichten des Tages lesen
			String mySQL = "select * from " + DB_T_SCHICHT +
						   " where " + DB_F_TAG + "=" + TagId +
						   " ORDER BY nummer";
			// Reopens through the helper only for the local reference if the shared database was
			// closed after the first query.
			if (!myDB.isOpen()) {
				myDB=ASettings.stundenDBHelper.getWritableDatabase();
			}
			myData =myDB.rawQuery(mySQL, null);
			if (myData.getCount() > 0) {
				myData.moveToFirst();
				int i = 0;
				// In part-shift mode i is the index the next loaded shift should have, and it
				// stays equal to the list size. Example: stored numbers 0 and 2. Shift 0 matches
				// and i becomes 1. Shift 2 lands at index 1, so a default is inserted at 1,
				// pushing it to index 2, and i becomes 3.
				do {
					Schichten.add(new Arbeitsschicht(mArbeitsplatz, myData, dTag, sollTag, sollPauschal));
					if (mArbeitsplatz.isTeilschicht()) {
						int pos = Schichten.get(i).getNummer();
						if (pos == i) {
							i++;
						} else {
							// fehlende Schichten bis zur gespeicherten Nummer auffüllen
							for (; i < pos; i++) {
								addSchicht(i, mArbeitsplatz.getDefaultSchichten().getAktive(i));
							}
							i++;
						}
					}
				} while (myData.moveToNext());
				// Pads the list with appended defaults up to the workplace's configured shift
				// count.
				if (mArbeitsplatz.isTeilschicht()) {
					while (Schichten.size() < mArbeitsplatz.getAnzahlSchichten()) {
						addSchicht(-1, mArbeitsplatz.getDefaultSchichten().getAktive(Schichten.size()));
					}
				} else if(Schichten.get(0).getAbwesenheit().getKategorie()==1 &&
						Schichten.get(0).getDefaultSchichtId() < 0){
					if (mArbeitsplatz.getAnzahlSchichten() == 1) {
						addSchicht(0, mArbeitsplatz.getDefaultSchichten().getAktive(0));
					} else {
						addSchicht(0, "");
					}
				}
				// Runs only after the list is complete, because it inspects and may extend the
				// first shift.
				setWochenende();
			} else {
				// The day row exists but has no shifts, so the defaults are built as for a new
				// day.
				neueSchichten();
			}
		} else {
			// speichern must run before neueSchichten so the new shifts are created with the
			// inserted row id instead of -1.
			istGeandert = true;
			speichern();
			neueSchichten();
		}
		myData.close();
	}

	/**
	 * In part-shift mode, appends one default per configured shift. Otherwise it creates one shift
	 * at index 0 with the sole default, or with an empty name when several exist.
	 */
	private void neueSchichten(){
		if (mArbeitsplatz.isTeilschicht()){
			for (int i=0;i<mArbeitsplatz.getAnzahlSchichten();i++) {
				addSchicht(-1,mArbeitsplatz.getDefaultSchichten().getAktive(i));
			}

		}else{
			if (mArbeitsplatz.getAnzahlSchichten() == 1){
				addSchicht(0,mArbeitsplatz.getDefaultSchichten().getAktive(0));
			}else{
				addSchicht(0,"");
			}
		}
		setWochenende();
	}

	/**
	 * A non-negative position inserts the shift and renumbers every later shift to its new index.
	 * A negative position appends, using the current size as the position. This overload takes the
	 * default as a name, while the other takes a SchichtDefault.
	 */
	public void addSchicht(int listenpos, String defaultSchicht){
        if (listenpos >= 0) {
            Schichten.add(listenpos, new Arbeitsschicht(listenpos, mArbeitsplatz, TagId, defaultSchicht, dTag, sollTag, sollPauschal));
            int neuPos = listenpos + 1;
            for (int i = neuPos; i < Schichten.size(); i++) {
                Schichten.get(i).setPositionInListe(i);
            }
        }else {
			Schichten.add(new Arbeitsschicht(Schichten.size(), mArbeitsplatz, TagId, defaultSchicht, dTag, sollTag, sollPauschal));
		}
	}

	public void copySchicht(Arbeitsschicht original){
		// Appends a copy bound to this day's TagId without renumbering the list.
		Schichten.add(new Arbeitsschicht(TagId, original, sollTag, sollPauschal));
	}

	public void addSchicht(int listenpos,SchichtDefault defaultSchicht){
		if (listenpos >= 0) {
			Schichten.add(listenpos, new Arbeitsschicht(listenpos, mArbeitsplatz, TagId, defaultSchicht, dTag, sollTag, sollPauschal));
			int neuPos = listenpos + 1;
			for (int i = neuPos; i < Schichten.size(); i++) {
				Schichten.get(i).setPositionInListe(i);
			}
		}else {
			Schichten.add(new Arbeitsschicht(Schichten.size(), mArbeitsplatz, TagId, defaultSchicht, dTag, sollTag, sollPauschal));
		}
	}

	private void setWochenende(){
		// Acts only when the first shift's absence category is -1. The weekday's value from the
		// workplace is doubled and truncated: 0 gives absence entry 2 at 100, and 0.5 up to below
		// 1.0 gives 1, which means entry 2 at 50. With 50, a single-shift day gets an empty second
		// shift appended.
		if (Schichten.get(0).getAbwesenheit().getKategorie()==-1) {
			byte s=0;
			int tagSoll=(int)(mArbeitsplatz.getArbeitstag(dTag.get(Calendar.DAY_OF_WEEK))*2f);
			if (tagSoll<2) {
                if (tagSoll==0){
					Schichten.get(s).setAbwesenheit(mArbeitsplatz.getAbwesenheiten().get(2), 100);
                }else {
                    Schichten.get(s).setAbwesenheit(mArbeitsplatz.getAbwesenheiten().get(2), 50);
                    if (!mArbeitsplatz.isTeilschicht() && Schichten.size() == 1) {
                        addSchicht(-1, "");
                    }
                }
			}
		}
	}
	public void loescheSchicht(int listenpos){
		// An index at or beyond the size is ignored. The shift's own loeschen runs before it
		// leaves the list.
		if (listenpos<Schichten.size()) {
			Schichten.get(listenpos).loeschen();
			Schichten.remove(listenpos);
		}
	}

	/**
	 * Writes workplace id, year, zero-based month and day. It inserts when TagId is negative,
	 * otherwise it updates by id, then it clears the flag.
	 */
	private void speichern(){
		if(istGeandert){
			//Daten schreiben
			SQLiteDatabase 	myDB=ASettings.mDatenbank;
			ContentValues	myDaten;

			myDaten = new ContentValues();
			myDaten.put(DB_F_JOB,mArbeitsplatz.getId());
			myDaten.put(DB_F_JAHR,dTag.get(Calendar.YEAR));
			myDaten.put(DB_F_MONAT,dTag.get(Calendar.MONTH));
			myDaten.put(DB_F_TAG,dTag.get(Calendar.DAY_OF_MONTH));
			if (!myDB.isOpen()) {
				myDB=ASettings.stundenDBHelper.getWritableDatabase();
			}
			if (TagId<0){
				TagId=myDB.insert(DB_T_TAG, null, myDaten);
			}else{
				myDB.update(DB_T_TAG,myDaten, "id=?", new String[]{Long.toString(TagId)});
			}
			istGeandert=false;
		}
	}

	public void loeschen(){
		SQLiteDatabase 	myDB=ASettings.mDatenbank;

		// Deletes the shift rows by their tag column before the day row itself.
		myDB.delete(DB_T_SCHICHT, "tag=?", new String[]{Long.toString(TagId)});
		myDB.delete(DB_T_TAG,"id=?",new String[]{Long.toString(TagId)});
	}

	public void updateSchicht(long schichtId){
		for(int i=0;i<Schichten.size();i++){
			// Reloads only the first shift with a matching id; if nothing matches, nothing
			// changes.
			if (schichtId == Schichten.get(i).getID()){
				Schichten.get(i).reload();
				break;
			}
		}
	}

	public long getTagId(){
		return TagId;
	}

	//Datumswerte abfragen
	public int getJahr(){
		return dTag.get(Calendar.YEAR);
	}

	public int getMonat(){
		return dTag.get(Calendar.MONTH);
	}

	public int getTag(){
		return dTag.get(Calendar.DAY_OF_MONTH);
	}

	public Datum getKalender(){
		return dTag;
	}

	public int getWochentag(){
		return dTag.get(Calendar.DAY_OF_WEEK);
	}

	public Arbeitsplatz getArbeitsplatz(){
		return mArbeitsplatz;
	}
	//Einzelne Schichtdaten abfragen
	public int getBis(int position) { return Schichten.get(position).getBis(); }

	public int getVon(int position) { return Schichten.get(position).getVon(); }

	public int getPause(int position) { return Schichten.get(position).getPause(); }

	public String getName(int position) { return Schichten.get(position).getName(); }

	public Arbeitsschicht getSchicht(int position){
		if (Schichten.size()>position) {
			return Schichten.get(position);
		}
		return null;
	}

	public ArrayList<Arbeitsschicht> getSchichten(){
		return Schichten;
	}

	//Abfragen der Arbeitstagesummendaten
	public int getTagSollNetto(){
		int soll=sollTag;
		if (soll>0){
			// Example: sollTag 480, getAbzugTag 0.5 and getAbzugMinuten 60 give 480-240-60 = 180.
			// A non-positive target or a negative result yields 0.
			soll=(int)(soll-(soll*getAbzugTag()));
			soll-=getAbzugMinuten();
		}
		return (soll>0)?soll:0;
	}

	public int getSchichtBrutto(int position){
		return Schichten.get(position).getBrutto();
	}

	public int getSchichtNetto(int position){
		return Schichten.get(position).getNetto();
	}

	public int getTagBrutto(){
		int brutto=0;
		for(int i=0;i<Schichten.size();i++) {
			brutto+=Schichten.get(i).getBrutto();
		}
		return brutto;
	}

	public int getTagNetto(){
		int netto=0;
		for(int i=0;i<Schichten.size();i++) {
			netto+=Schichten.get(i).getNetto();
		}
		return netto;
	}

	public int getTagPause(){
		int pause=0;
		for(int i=0;i<Schichten.size();i++) {
			pause+=Schichten.get(i).getPause();
		}
		return pause;
	}

	public float getTagVerdienst() {
		float verdienst=0f;
		for(int i=0;i<Schichten.size();i++) {
			float minuten=Schichten.get(i).getVerdienstMinuten();
			// Each shift's paid minutes are converted to hours at the workplace's wage, and the
			// shift's correction for those minutes is added. Example: 90 minutes at 12 gives 18
			// plus the correction.
			verdienst+=minuten/60f*mArbeitsplatz.getStundenlohn()+Schichten.get(i).getKorrekturVerdienst(minuten);
		}
		return verdienst;
	}

	/**
	 * @param pAlleFelder wie Arbeitsschicht.getZusatzfelder
	 * @return Summen der Zusatzwerte aller Schichten des Tages
	 */
	public ZusatzWertListe getTagZusatzwerte(int pAlleFelder) {
		// The sum list is built from the workplace's field list, with the flag pAlleFelder>0, and
		// then each shift's values are added to it.
		ZusatzWertListe summe=new ZusatzWertListe(mArbeitsplatz.getZusatzfeldListe(), pAlleFelder>0);
		for(int i=0;i<Schichten.size();i++) {
			summe.addListenWerte(Schichten.get(i).getZusatzfelder(pAlleFelder));
		}
		return summe;
	}

	public int getSchichtAnzahl(){
		return Schichten.size();
	}

	/**
	 * @return Minuten die sofort von der Sollarbeitszeit abgezogen werden
	 */
	public int getAbzugMinuten(){
		int sollStd=sollTag;
		int abzugMinuten=0;
		for(int i=0;i<Schichten.size();i++){
			abzugMinuten+=Schichten.get(i).getMinusSollMinuten();
		}
		// Capped at sollTag, so shifts of 300 and 300 deducted minutes on a 480-minute day give
		// 480.
		if (abzugMinuten>sollStd){
			abzugMinuten=sollStd;
		}
		return abzugMinuten;
	}

	/**
	 * @return Bruchteile eines Tages die vom Sollarbeitstag abgezogen werden
	 */
	public float getAbzugTag(){
		float abzugTage=0f;
		for(int i=0;i<Schichten.size();i++){
			abzugTage+=Schichten.get(i).getMinusSollTage();
		}
		// Capped at one whole day.
		if (abzugTage>=1f){
			abzugTage=1f;
		}
		return abzugTage;
	}
	/**
	 * Alternativtage an diesem Tag abfragen
	 *
	 * @param abwesenheitIndex ID der Abwesenheit, die geprüft werden soll
	 * @return Alternativtage die auf einen Arbeitstag verteilt wurden und sich auf die Abwesenheit beziehen
	 */
	public float getAlternativTag(long abwesenheitIndex){
		Abwesenheit abwesenheit = mArbeitsplatz.getAbwesenheiten().getVonId(abwesenheitIndex);
		float dauerTag=0f;
		int dauerOffen;
		int wirkung=abwesenheit.getWirkung();
		// faktor is one percent of the day's target minutes, so window minutes divided by faktor
		// give percent of a day.
		float faktor = sollTag/100f;
		if (faktor == 0 ) faktor=sollPauschal/100f;

		for( int i=0;i<Schichten.size();i++){
			if (Schichten.get(i).getAbwesenheit().getID() == abwesenheitIndex){
				// For time-window effects a window length counts toward the sum. A window with bis
				// not after von wraps past midnight: sollTag 480, von 1320, bis 120 gives
				// -1200+1440 = 240 minutes, which is 50 percent. A window with both values 0 is
				// skipped. Other effects take getBis directly as a percent. The sum is capped at
				// 100 and returned as a fraction from 0 to 1.
				if ((wirkung==-3)||(wirkung==1)){ //Abwesenheit mit Zeitfenster
					if ((Schichten.get(i).getBis()>0)||(Schichten.get(i).getVon()>0)){
						dauerOffen=Schichten.get(i).getBis()-Schichten.get(i).getVon();
					if (dauerOffen>0){
					//Zeitfenster innerhalb des Tages
						dauerTag +=((float)dauerOffen)/faktor;
					}else{
					//Zeitfenster über Mitternacht
							dauerOffen+=1440;
							dauerTag +=((float) dauerOffen)/faktor;
                        }
                    }
                }else {
                    dauerTag += Schichten.get(i).getBis();
                }
			}
		}
		if (dauerTag>100f){
			dauerTag=100f;
		}
		dauerTag=dauerTag/100f;
		return dauerTag;
	}
	/**
	 * Dauer der Abwesenheiten  eines Zeitkontos an diesem Tag abfragen
	 *
	 *
	 * @return dauer weil die vom kompletten Arbeitstag in Stunden/Minuten abgezogen muss
	 *
	 */
	public float getKategorieTag(int kategorie){
		float dauerTag=0f;
		int dauerOffen;
		int wirkung;
		float faktor = sollTag/100f;
		if (faktor == 0 ) faktor=sollPauschal/100f;

		for( int i=0;i<Schichten.size();i++){
			// Same calculation as getAlternativTag, but shifts are chosen by absence category, and
			// the effect is read from each shift rather than from one absence.
			if (Schichten.get(i).getAbwesenheit().getKategorie() == kategorie){
				wirkung=Schichten.get(i).getWirkung();
				if ((wirkung==-3)||(wirkung==1)){ //Abwesenheit mit Zeitfenster
					if ((Schichten.get(i).getBis()>0)||(Schichten.get(i).getVon()>0)){
						dauerOffen=Schichten.get(i).getBis()-Schichten.get(i).getVon();
						if (dauerOffen>0){
							//Zeitfenster innerhalb des Tages
							dauerTag +=((float)dauerOffen)/faktor;
						}else{
							//Zeitfenster über Mitternacht
							dauerOffen+=1440;
							dauerTag +=((float) dauerOffen)/faktor;
						}
					}
				}else {
					dauerTag += Schichten.get(i).getBis();
				}
			}
		}
		if (dauerTag>100f){
			dauerTag=100f;
		}
		dauerTag=dauerTag/100f;
		return dauerTag;
	}
	/**
	 * @return true, wenn eine Schicht des Arbeitstages frei ist
	 */
	public boolean isFrei(){
		boolean ret=false;
		for( int i=0;i<Schichten.size();i++){
			// Returns at the first shift whose absence category is 0.
			if (getSchicht(i).getAbwesenheit().getKategorie()==0){
				ret =true;
				break;
			}
		}
		return ret;
	}

	/**
	 * @return Nettominuten der Schichten mit der Abwesenheit abwesenheitId
	 */
	public int getAlternativMinuten(long abwesenheitId){
		int minuten=0;
		for(int i=0;i<Schichten.size();i++){
			if (Schichten.get(i).getAbwesenheit().getID() == abwesenheitId){
				minuten+=Schichten.get(i).getNetto();
			}
		}
		return minuten;
	}

	/**
	 * @return Minuten der Schichten einer Kategorie: Nettozeit, bei Abwesenheiten die vom Soll
	 * abgezogen werden deren Abzug
	 */
	public float getKategorieMinuten(int kategorie){
		float minuten=0f;
		for(int i=0;i<Schichten.size();i++){
			Arbeitsschicht schicht=Schichten.get(i);
			if (schicht.getAbwesenheit().getKategorie() == kategorie){
				// Effects -3 and -2 add the shift's deducted minutes. Effect -1 turns its day
				// fraction into minutes, e.g. 0.5 × 480 = 240. Any other effect adds net minutes.
				switch (schicht.getWirkung()){
					case -3:
					case -2:
						minuten+=schicht.getMinusSollMinuten();
						break;
					case -1:
						minuten+=schicht.getMinusSollTage()*sollTag;
						break;
					default:
						minuten+=schicht.getNetto();
				}
			}
		}
		return minuten;
	}

	/**
	 * @return 1, wenn an diesem Tag eine Schicht des Namens am Einsatzort gearbeitet wurde, sonst 0
	 */
	public int getEortTag(long einsatzortId, String schichtName){
		// Any positive net time at the place counts as one day.
		return (getEortSchichtNetto(einsatzortId, schichtName) > 0) ? 1 : 0;
	}

	/**
	 * @return Nettominuten der Schichten des Namens am Einsatzort (0 = ohne Einsatzort)
	 */
	public int getEortSchichtNetto(long einsatzortId, String schichtName){
		int minuten=0;
		for(int i=0;i<Schichten.size();i++){
			// Shift names are compared exactly with equals.
			if (Schichten.get(i).getName().equals(schichtName)){
				minuten+=Schichten.get(i).getEortNetto(einsatzortId);
			}
		}
		return minuten;
	}
}
