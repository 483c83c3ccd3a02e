package dordenex.arbeitszeiterfassung2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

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

	private long          TagId = -1;
	private Datum         dTag;
	private Arbeitsplatz  mArbeitsplatz;
	private ArrayList<Arbeitsschicht> Schichten = new ArrayList<>();
	private Boolean       istGeandert = false;



	protected Arbeitstag(Calendar pKalender, Arbeitsplatz pArbeitsplatz) throws IllegalStateException {
		SQLiteDatabase 		myDB=Einstellungen.Datenbank;
		Cursor				myData;

		dTag = new Datum(pKalender.getTime(), pArbeitsplatz.getWochenbeginn());
		mArbeitsplatz = pArbeitsplatz;
		myData = myDB.rawQuery(
				"select " + DB_F_ID +
                        " from " + DB_T_TAG +
						" where " + DB_F_JAHR + " = " + dTag.get(Calendar.YEAR) +
						" and " + DB_F_MONAT + " = " + dTag.get(Calendar.MONTH) +
						" and " + DB_F_TAG   + " = " + dTag.get(Calendar.DAY_OF_MONTH) +
						" and " + DB_F_JOB   + " = " + mArbeitsplatz.getId() +
						" limit 1", null);
		if (myData.getCount() > 0) {
			myData.moveToFirst();
			TagId = myData.getLong(myData.getColumnIndex(DB_F_ID));
			myData.close();
			//auch die Schichten des Tages lesen
			String mySQL = "select * from " + DB_T_SCHICHT +
						   " where " + DB_F_TAG + "=" + TagId +
						   " ORDER BY nummer";
			// The shared database handle may have been closed in the meantime, so it is reopened
			// before the query.
			if (!myDB.isOpen()) {
				myDB=Einstellungen.stundenDB.getWritableDatabase();
			}
			myData =myDB.rawQuery(mySQL, null);
			if (myData.getCount() > 0) {
				myData.moveToFirst();
				int i = 0;
				// Stored shifts arrive ordered by nummer. With split shifts, gaps are filled with
				// default shifts. For stored numbers 0 and 2, a default shift is inserted at
				// position 1, in front of the shift numbered 2.
				do {
					Schichten.add(new Arbeitsschicht(mArbeitsplatz, (byte) dTag.get(Calendar.DAY_OF_WEEK), myData));
					if (mArbeitsplatz.isTeilschicht()) {
						int pos = Schichten.get(i).getNummer();
						if (pos == i) {
							i++;
						} else {
							// fehlende Schichten bis zur gespeicherten Nummer auffüllen
							for (; i < pos; i++) {
								addSchicht(i, mArbeitsplatz.getDefaultSchichten().getAktive(i));
							}
						}
					}
				} while (myData.moveToNext());
				// Split shifts are padded with defaults until the list reaches the workplace's
				// configured shift count.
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
				setWochenende();
			} else {
				neueSchichten();
			}
		} else {
			// The day row is inserted first so that TagId holds the new row id before
			// neueSchichten passes it to every new shift.
			istGeandert = true;
			speichern();
			neueSchichten();
		}
		myData.close();
	}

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

	void addSchicht(int listenpos, String defaultSchicht){
        // A non-negative listenpos inserts the new shift there. A negative one appends it, using
        // the current count as its position.
        if (listenpos >= 0) {
            Schichten.add(listenpos, new Arbeitsschicht(listenpos, mArbeitsplatz, TagId, (byte) dTag.get(Calendar.DAY_OF_WEEK), defaultSchicht));
            int neuPos = listenpos + 1;
            for (int i = neuPos; i < Schichten.size(); i++) {
                Schichten.get(i).setPositionInListe(neuPos);
            }
        }else {
			Schichten.add(new Arbeitsschicht(Schichten.size(), mArbeitsplatz, TagId, (byte) dTag.get(Calendar.DAY_OF_WEEK), defaultSchicht));
		}
	}

	void copySchicht(Arbeitsschicht original){
		Schichten.add(new Arbeitsschicht(TagId,original));
	}

	void addSchicht(int listenpos,SchichtDefault defaultSchicht){
		if (listenpos >= 0) {
			Schichten.add(listenpos, new Arbeitsschicht(listenpos, mArbeitsplatz, TagId, (byte) dTag.get(Calendar.DAY_OF_WEEK), defaultSchicht));
			int neuPos = listenpos + 1;
			for (int i = neuPos; i < Schichten.size(); i++) {
				Schichten.get(i).setPositionInListe(neuPos);
			}
		}else {
			Schichten.add(new Arbeitsschicht(Schichten.size(), mArbeitsplatz, TagId, (byte) dTag.get(Calendar.DAY_OF_WEEK), defaultSchicht));
		}
	}

	private void setWochenende(){
		// This only applies while the first shift's absence category is still -1, so an absence
		// that is already set is never overwritten.
		if (Schichten.get(0).getAbwesenheit().getKategorie()==-1) {
			byte s=0;
			// The day weight is doubled and truncated. 0 gives 0 (whole day off, 100), 0.5 gives 1
			// (half day, 50), and 1 or more gives 2 or more (no change).
			int tagSoll=(int)(mArbeitsplatz.getArbeitstag(dTag.get(Calendar.DAY_OF_WEEK))*2f);
			if (tagSoll<2) {
                if (tagSoll==0){
					Schichten.get(s).setAbwesenheit(mArbeitsplatz.getAbwesenheiten().get(2), 100);
                }else {
                    Schichten.get(s).setAbwesenheit(mArbeitsplatz.getAbwesenheiten().get(2), 50);
                    // A half day off on a single-shift day gets a second, empty shift to hold the
                    // worked half.
                    if (!mArbeitsplatz.isTeilschicht() && Schichten.size() == 1) {
                        addSchicht(-1, "");
                    }
                }
			}
		}
	}
	void loescheSchicht(int listenpos){
		// An index at or beyond the shift count is ignored.
		if (listenpos<Schichten.size()) {
			Schichten.get(listenpos).loeschen();
			Schichten.remove(listenpos);
		}
	}

	private void speichern(){
		if(istGeandert){
			//Daten schreiben
			SQLiteDatabase 	myDB=Einstellungen.Datenbank;
			ContentValues	myDaten;

			myDaten = new ContentValues();
			myDaten.put(DB_F_JOB,mArbeitsplatz.getId());
			myDaten.put(DB_F_JAHR,dTag.get(Calendar.YEAR));
			myDaten.put(DB_F_MONAT,dTag.get(Calendar.MONTH));
			myDaten.put(DB_F_TAG,dTag.get(Calendar.DAY_OF_MONTH));
			if (!myDB.isOpen()) {
				myDB=Einstellungen.stundenDB.getWritableDatabase();
			}
			// A negative TagId means the row was never stored. It is inserted and takes the
			// generated id, otherwise the row is updated in place.
			if (TagId<0){
				TagId=myDB.insert(DB_T_TAG, null, myDaten);
			}else{
				myDB.update(DB_T_TAG,myDaten, "id=?", new String[]{Long.toString(TagId)});
			}
			istGeandert=false;
		}
	}

	void loeschen(){
		SQLiteDatabase 	myDB=Einstellungen.Datenbank;

		// Shifts are deleted before their day row, so no shift rows are left pointing at a missing
		// day.
		myDB.delete(DB_T_SCHICHT, "tag=?", new String[]{Long.toString(TagId)});
		myDB.delete(DB_T_TAG,"id=?",new String[]{Long.toString(TagId)});
	}

	protected void update(long schichtId){
		for(int i=0;i<Schichten.size();i++){
			// Only the first shift with a matching id is reloaded.
			if (schichtId == Schichten.get(i).getID()){
				Schichten.get(i).reload();
				break;
			}
		}
	}

	long getTagId(){
		return TagId;
	}

	//Datumswerte abfragen
	protected int getJahr(){
		return dTag.get(Calendar.YEAR);
	}

	protected int getMonat(){
		return dTag.get(Calendar.MONTH);
	}

	protected int getTag(){
		return dTag.get(Calendar.DAY_OF_MONTH);
	}

	protected Datum getKalender(){
		return dTag;
	}
	//Einzelne Schichtdaten abfragen
	protected int getBis(int position) { return Schichten.get(position).getBis(); }

	protected int getVon(int position) { return Schichten.get(position).getVon(); }

	protected int getPause(int position) { return Schichten.get(position).getPause(); }

	protected String getName(int position) { return Schichten.get(position).getName(); }

	protected Arbeitsschicht getSchicht(int position){
		// Unlike the other position getters, this returns null for an index past the end instead
		// of throwing.
		if (Schichten.size()>position) {
			return Schichten.get(position);
		}
		return null;
	}

	//Abfragen der Arbeitstagesummendaten
	protected int getSoll(){
		// Worked numbers: a target of 480 with a day deduction of 0.5 gives 240, and 60 deduction
		// minutes then leave 180. The result is never negative.
		int soll=mArbeitsplatz.getTagSoll(dTag.get(Calendar.DAY_OF_WEEK));
		if (soll>0){
			soll=(int)(soll-(soll*getAbzugTag()));
			soll-=getAbzugMinuten();
		}
		return (soll>0)?soll:0;
	}

	int getSchichtBrutto(int position){
		return Schichten.get(position).getBrutto();
	}

	protected int getSchichtNetto(int position){
		return Schichten.get(position).getNetto();
	}

	 int getTagBrutto(){
		int brutto=0;
		for(int i=0;i<Schichten.size();i++) {
			brutto+=Schichten.get(i).getBrutto();
		}
		return brutto;
	}

	protected int getTagNetto(){
		int netto=0;
		for(int i=0;i<Schichten.size();i++) {
			netto+=Schichten.get(i).getNetto();
		}
		return netto;
	}

	 int getTagPause(){
		int pause=0;
		for(int i=0;i<Schichten.size();i++) {
			pause+=Schichten.get(i).getPause();
		}
		return pause;
	}

	 float getTagSpesen() {
		float spesen=0f;
		for(int i=0;i<Schichten.size();i++) {
			spesen+=Schichten.get(i).getSpesen();
		}
		return spesen;
	}
	 float getTagKilometer() {
		float fahrt=0f;
		for(int i=0;i<Schichten.size();i++) {
			fahrt+=Schichten.get(i).getKM_privat();
		}
		return fahrt;
	}
	int getTagFahrzeit() {
		int fahrzeit=0;
		for(int i=0;i<Schichten.size();i++) {
			fahrzeit+=Schichten.get(i).getFahrzeit();
		}
		return fahrzeit;
	}

	float getSchichtSpesen(int position){
		return Schichten.get(position).getSpesen();
	}
	float getSchichtKilometer(int position){
		return Schichten.get(position).getKM_privat();
	}
	int getSchichtFahrzeit(int position){
		return Schichten.get(position).getFahrzeit();
	}

	protected int getSchichtzahl(){
		return Schichten.size();
	}

	/**
	 * @return Minuten die sofort von der Sollarbeitszeit abgezogen werden
	 */
	int getAbzugMinuten(){
		int sollStd=mArbeitsplatz.getTagSoll(dTag.get(Calendar.DAY_OF_WEEK));
		int abzugMinuten=0;
		for(int i=0;i<Schichten.size();i++){
			abzugMinuten+=Schichten.get(i).getMinusSollMinuten();
		}
		// The sum of the shift deductions is capped at the day target, so the minutes never exceed
		// it.
		if (abzugMinuten>sollStd){
			abzugMinuten=sollStd;
		}
		return abzugMinuten;
	}

	/**
	 * @return Bruchteile eines Tages die vom Sollarbeitstag abgezogen werden
	 */
	float getAbzugTag(){
		float abzugTage=0f;
		for(int i=0;i<Schichten.size();i++){
			abzugTage+=Schichten.get(i).getMinusSollTage();
		}
		// The summed day fractions are capped at a whole day.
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
	float getAlternativTag(long abwesenheitIndex){
		Abwesenheit abwesenheit = mArbeitsplatz.getAbwesenheiten().getVonId(abwesenheitIndex);
		float dauerTag=0f;
		int dauerOffen;
		int wirkung=abwesenheit.getWirkung();
		// If the weekday target gives no factor, the flat daily target is used instead.
		float faktor = mArbeitsplatz.getTagSoll(dTag.get(Calendar.DAY_OF_WEEK))/100;
		if (faktor == 0 ) faktor=mArbeitsplatz.getTagSollPauschal()/100;

		for( int i=0;i<Schichten.size();i++){
			if (Schichten.get(i).getAbwesenheit().getID() == abwesenheitIndex){
				if ((wirkung==-3)||(wirkung==1)){ //Abwesenheit mit Zeitfenster
					if ((Schichten.get(i).getBis()>0)||(Schichten.get(i).getVon()>0)){
						dauerOffen=Schichten.get(i).getBis()-Schichten.get(i).getVon();
					if (dauerOffen>0){
					//Zeitfenster innerhalb des Tages
						dauerTag +=((float)dauerOffen)*faktor;
					}else{
					//Zeitfenster über Mitternacht
							dauerOffen+=1440;
							dauerTag +=((float) dauerOffen)*faktor;
                        }
                    }
                }else {
                    // For other effects, the shift's bis value is added as it is, without the
                    // factor.
                    dauerTag += Schichten.get(i).getBis();
                }
			}
		}
		// The total is capped at 100 and divided by 100, so the result lies between 0 and 1.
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
	float getKategorieTag(int kategorie){
		float dauerTag=0f;
		int dauerOffen;
		int wirkung;
		// Here the effect is read from the shift rather than from the absence. Otherwise this
		// works the same way as getAlternativTag.
		float faktor = mArbeitsplatz.getTagSoll(dTag.get(Calendar.DAY_OF_WEEK))/100;
		if (faktor == 0 ) faktor=mArbeitsplatz.getTagSollPauschal()/100;

		for( int i=0;i<Schichten.size();i++){
			if (Schichten.get(i).getAbwesenheit().getKategorie() == kategorie){
				wirkung=Schichten.get(i).getWirkung();
				if ((wirkung==-3)||(wirkung==1)){ //Abwesenheit mit Zeitfenster
					if ((Schichten.get(i).getBis()>0)||(Schichten.get(i).getVon()>0)){
						dauerOffen=Schichten.get(i).getBis()-Schichten.get(i).getVon();
						if (dauerOffen>0){
							//Zeitfenster innerhalb des Tages
							dauerTag +=((float)dauerOffen)*faktor;
						}else{
							//Zeitfenster über Mitternacht
							dauerOffen+=1440;
							dauerTag +=((float) dauerOffen)*faktor;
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
	boolean isFrei(){
		boolean ret=false;
		for( int i=0;i<Schichten.size();i++){
			// Category 0 on any one shift is enough for the whole day to count as free.
			if (getSchicht(i).getAbwesenheit().getKategorie()==0){
				ret =true;
				break;
			}
		}
		return ret;
	}
}
