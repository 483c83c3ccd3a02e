/*
 * Computes one calendar year of a workplace's vacation accounting and keeps it in the "jahr"
 * table, one row per workplace and year. The constructor fixes the evaluated month range, loads or
 * creates that row, and derives the carryover by recursively building the previous year without a
 * cutoff date. When a cutoff date is given, it also loads the months and lets berechneUrlaub split
 * the vacation taken into carryover and current entitlement. berechneUrlaub and setSollUrlaub call
 * speichern when their results change, and setVerfall always does, so the row follows every edit.
 */
package dordenex.arbeitszeiterfassung2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

class Arbeitsjahr
{
    /**
     * ID der Datenbank-Daten
     */
    private long Id = -1;
    /**
     * Jahr der Statistik
     */
    int Jahr;
    /**
     * erster ausgewerteter Monat des Jahres
     */
    int MonatBeginn;
    /**
     * letzter ausgewerteter Monat des Jahres
     */
    private	int   MonatEnde;
    /**
     * Der Arbeitsplatz auf dem dieses Jahr gearbeitet wird
     */
    protected Arbeitsplatz mArbeitsplatz;
	private float sollUrlaub = 0;
	private float  istUrlaub = 0;
    private float geplanterUrlaub = 0;
    private boolean isManuell = false;

	/**
	 * Carryover available from the previous year; the constructor clamps it at 0.
	 */
	private float restUrlaub = 0;
    /**
     * Part of the carryover already taken; never exceeds restUrlaub after berechneUrlaub.
     */
    private float restUrlaubIst = 0;
    int     verfallMonat=3;
    int     verfallTag=31;

    /**
     * Cutoff between taken and planned vacation; stays null when constructed without bis, so no
     * months are loaded and setVerfall skips recalculation.
     */
    private Datum Berechnung_Urlaub_bis = null;
    /**
     * Per-month split of vacation taken, indexed by each month's getMonat(); reset on every
     * berechneUrlaub run.
     */
    float[] bezogenRest = new float[13];
    float[] bezogenUrlaub = new float[13];


    private int hVorjahr = 0;
    int hSoll = 0;
    int hIst = 0;
    int hAusbezahlt = 0;


	float sSpesen = 0;
	float sStrecke = 0;
	int sZeit = 0;

	ArrayList<Arbeitsmonat>listMonate=new ArrayList<>();


    /**
     *
     * @param j Statistik-Jahr
     * @param ap Arbeitsplatz, auf dem Gearbeitet wird
     * @param bis Datum bis zu dem Array gebildet wird (e.g. Monat)
     */
	@SuppressWarnings("ConstantConditions")
	Arbeitsjahr ( int j, Arbeitsplatz ap, Datum bis) {
		Cursor c;

        mArbeitsplatz = ap;
        Jahr=j;

        // MonatBeginn 13 and MonatEnde 0 act as sentinels that make the range check below fail, so
        // nothing is loaded and the recursion into earlier years ends.
        if (j>mArbeitsplatz.getStartDatum().get(Calendar.YEAR)){ // nach dem Startjahr des Jobs
            MonatBeginn=1;
        } else if (j == mArbeitsplatz.getStartDatum().get(Calendar.YEAR)) {
            MonatBeginn=mArbeitsplatz.getStartDatum().get(Calendar.MONTH);
            // If the accounting month starts after day 1 and the job started before that day, the
            // start belongs to the previous accounting month, so MonatBeginn moves back one, but
            // not below 1.
            if ( (mArbeitsplatz.getMonatsbeginn()>1) && // abweichender Monatsbeginn
                 (mArbeitsplatz.getStartDatum().get(Calendar.DAY_OF_MONTH)<mArbeitsplatz.getMonatsbeginn())) {
            	if (MonatBeginn>1) MonatBeginn--;
            }
        }else if ( (j == (mArbeitsplatz.getStartDatum().get(Calendar.YEAR)-1)) &&  // Vorjahr des Jobbeginns
        		(mArbeitsplatz.getStartDatum().get(Calendar.MONTH)==1) &&
        		(mArbeitsplatz.getMonatsbeginn()>1) &&
        		(mArbeitsplatz.getStartDatum().get(Calendar.DAY_OF_MONTH)<mArbeitsplatz.getMonatsbeginn())){ // Monatsbeginn im Vorjahr
        	MonatBeginn=12;
        } else {
        	MonatBeginn = 13;
        }

        if (j==Einstellungen.letzterAnzeigeTag.get(Calendar.YEAR)){	// Endjahr (Anzeigezeitraum)
        	MonatEnde=Einstellungen.letzterAnzeigeTag.get(Calendar.MONTH);
        	// A last display day before the month-start day still belongs to the previous
        	// accounting month.
        	if (Einstellungen.letzterAnzeigeTag.get(Calendar.DAY_OF_MONTH)<Einstellungen.aktJob.getMonatsbeginn()) {
            	MonatEnde--;
            }
        } else if (j<Einstellungen.letzterAnzeigeTag.get(Calendar.YEAR)) {
        	MonatEnde=12;
        } else{
        	MonatEnde=0;
        }



        if (MonatBeginn<=MonatEnde){
        	StringBuilder sql = new StringBuilder(64);
            c=Einstellungen.Datenbank.rawQuery(sql.append("select * from ")
            		.append("jahr")
        	        .append(" where ")
        	        .append("arbeitsplatz")
        	        .append(" = ")
        	        .append(mArbeitsplatz.getId())
        	        .append(" AND ")
        	        .append("jahr")
        	        .append(" = ")
        	        .append(j)
        	        .append(" LIMIT 1 ").toString(),null);

            if (c.getCount()>0) {
                c.moveToFirst();
                Id = c.getInt(c.getColumnIndex("id"));
                Jahr = c.getInt(c.getColumnIndex("jahr"));

                verfallMonat = c.getInt(c.getColumnIndex("monat_verfall"));
                // A stored 0 counts as unset and falls back to the defaults 3 and 31.
                if (verfallMonat==0){
                	verfallMonat=3;
                }
                verfallTag = c.getInt(c.getColumnIndex("tag_verfall"));
                if (verfallTag==0){
                	verfallTag=31;
                }
                sollUrlaub = c.getFloat(c.getColumnIndex("soll_urlaub"));
                isManuell = c.getInt(c.getColumnIndex("soll_manuell")) == 1;
                istUrlaub = c.getFloat(c.getColumnIndex("ist_urlaub"));
                restUrlaubIst = c.getFloat(c.getColumnIndex("rest_urlaub"));
            } else {
                // Without a row, the automatic target is computed; setSollUrlaub saves a new row
                // only if that target differs from 0.
                setSollUrlaub(-1);
            }
            c.close();

            if (Jahr==mArbeitsplatz.getStartDatum().get(Calendar.YEAR)){
                restUrlaub=mArbeitsplatz.getStart_Urlaub();
            } else {
                // Built with a null cutoff, so the previous year loads no months but still
                // recurses to its own predecessor for its carryover.
                Arbeitsjahr aj = new Arbeitsjahr(Jahr-1,mArbeitsplatz,null);

                restUrlaub = aj.getUrlaubSaldo();
                // Example: previous soll 30 and ist 25 give a saldo of 5; carryover 4 with 1 taken
                // adds 3, for 8, unless the carryover has expired by December.
                if (!aj.isUrlaubVerfallen(12)){
                    restUrlaub +=aj.getResturlaub()-aj.getResturlaubIst();
                }

            }

            if (restUrlaub < 0) {
                restUrlaub = 0;
            }
            // Automatic targets are recomputed after loading so that changed start or end dates
            // take effect; manual values stay as stored.
            if (!isManuell) {
                setSollUrlaub(-1);
            }

            if (bis != null) {
                for (int i = MonatBeginn; i <= MonatEnde; i++) {
                    Arbeitsmonat am = new Arbeitsmonat(mArbeitsplatz, Jahr, i, true);
                    listMonate.add(am);
                }

                Berechnung_Urlaub_bis= new Datum(bis.getTimeInMillis(), ap.getWochenbeginn());


                berechneUrlaub();
                if (listMonate.size() > 0) {
                    // The first loaded month's previous balance becomes the year's opening hour
                    // balance.
                    hVorjahr = listMonate.get(0).getSaldoVormonat();
                }

            }
        }
    }

    /**
     * Recomputes taken, carryover-taken and planned vacation from the loaded months, drawing from
     * the carryover first until it is used up or expired, then from the current entitlement.
     */
    private void berechneUrlaub() {
        float istOld;
        float restOld;
        float nimm;
        float nimmRest;

        // Stored values are kept for the change check at the end; restOld holds istUrlaub and
        // istOld holds restUrlaubIst.
        istOld = restUrlaubIst;
        restOld = istUrlaub;

        istUrlaub = 0;
        restUrlaubIst = 0;
        geplanterUrlaub = 0;
        Arrays.fill(bezogenRest, 0);
        Arrays.fill(bezogenUrlaub, 0);

        for (Arbeitsmonat am : listMonate) {
            ArrayList<Arbeitstag> mTage;
            int im = am.getMonat();

            // Months are compared as year*12+month; the cutoff month and later are walked day by
            // day, earlier months use their monthly sum.
            if (((am.getJahr()*12) + am.getMonat())>=((Berechnung_Urlaub_bis.get(Calendar.YEAR)*12) + Berechnung_Urlaub_bis.get(Calendar.MONTH))){
                mTage = am.getTagListe();
                for (Arbeitstag at : mTage) {
                    // Days up to the cutoff count as taken, later days as planned.
                    if (!at.getKalender().liegtNach(Berechnung_Urlaub_bis)) {
                        if (restUrlaub - restUrlaubIst <= 0 || isUrlaubVerfallen(am.getMonat())) {
                            nimmRest = at.getKategorieTag(3);
                            if (nimmRest > 0) {
                                istUrlaub += nimmRest;
                                bezogenUrlaub[im] += nimmRest;
                            }
                        } else {
                            nimm = at.getKategorieTag(3);
                            if (nimm > 0) {
                                restUrlaubIst += nimm;
                                // Example: carryover 5 with 3 taken, then 4 more days:
                                // restUrlaubIst becomes 7, so 2 go to istUrlaub, restUrlaubIst is
                                // capped at 5 and this month records 2 carryover and 2 current
                                // days.
                                if (restUrlaubIst > restUrlaub) {
                                    istUrlaub = restUrlaubIst - restUrlaub;
                                    restUrlaubIst = restUrlaub;
                                    bezogenUrlaub[im] += istUrlaub;
                                    bezogenRest[im] += nimm - istUrlaub;
                                } else {
                                    bezogenRest[im] += nimm;
                                    bezogenUrlaub[im] = 0;
                                }
                            }
                        }
                    } else {
                        geplanterUrlaub += at.getKategorieTag(3);
                    }
                }
            } else {
                if (restUrlaub - restUrlaubIst <= 0 || isUrlaubVerfallen(am.getMonat())) {
                    nimmRest = am.getSummeKategorieTage(3);
                    bezogenUrlaub[im] = nimmRest;
                    bezogenRest[im] = 0;
                    istUrlaub += nimmRest;
                } else {
                    nimm = am.getSummeKategorieTage(3);
                    if (nimm > 0) {
                        restUrlaubIst += nimm;
                        if (restUrlaubIst > restUrlaub) {
                            istUrlaub = restUrlaubIst - restUrlaub;
                            restUrlaubIst = restUrlaub;
                            bezogenUrlaub[im] = istUrlaub;
                            bezogenRest[im] = nimm - istUrlaub;
                        } else {
                            bezogenRest[im] = nimm;
                            bezogenUrlaub[im] = 0;
                        }
                    }
                }
            }



        }

        // Writes only when either taken amount changed, avoiding a database write on every load.
        if ((restOld != istUrlaub)||(istOld != restUrlaubIst)){
            speichern();
        }
    }

    protected void speichern() {
        SQLiteDatabase db = Einstellungen.Datenbank;
        ContentValues cv = new ContentValues();

        cv.put("jahr",Jahr);

        cv.put("arbeitsplatz",mArbeitsplatz.getId());

        cv.put("monat_verfall",verfallMonat);
        cv.put("tag_verfall",verfallTag);

        cv.put("soll_urlaub",sollUrlaub);
        cv.put("soll_manuell",isManuell?1:0);
        cv.put("ist_urlaub",istUrlaub);
        cv.put("rest_urlaub",restUrlaubIst);

        // Falls back to a fresh writable handle when the shared database was closed.
        if(!db.isOpen()){
            db=Einstellungen.stundenDB.getWritableDatabase();
        }
        // Without a row id yet, inserts and keeps the returned id so later saves update that row.
        if (Id<=0){
            Id = db.insert("jahr", null, cv);
        } else {
            String[] args = {Long.toString(Id)};
            db.update("jahr", cv, "id=?", args);
        }


    }
    /**
     * A negative value switches to the automatic, month-prorated target; any other value is stored
     * as a manual target.
     */
    void setSollUrlaub(float ulrlaub) {
        float oldSoll= sollUrlaub;

        if (ulrlaub<0) {
            isManuell=false;
            float monatsUrlaub=mArbeitsplatz.getSoll_Urlaub()/12f;

            if ((Jahr==(mArbeitsplatz.getStartDatum().get(Calendar.YEAR)-1)) &&
                    (MonatBeginn==12)){
                sollUrlaub = 0;
            } else {
                // Example: an annual entitlement of 30 gives 2.5 per month; MonatBeginn 5 yields
                // (12-5+1)*2.5 = 20.
                if (MonatBeginn > 1) {
                    sollUrlaub = (12 - MonatBeginn + 1) * monatsUrlaub;
                } else {
                    sollUrlaub = mArbeitsplatz.getSoll_Urlaub();
                }
            }
            // In the end year, only months from MonatBeginn through the end month count; after it,
            // the target is 0.
            if (mArbeitsplatz.isSetEnde()){
                if (Jahr>mArbeitsplatz.getEndDatum().get(Calendar.YEAR)){
                    sollUrlaub=0;
                } else if (Jahr==mArbeitsplatz.getEndDatum().get(Calendar.YEAR)){
                    sollUrlaub=monatsUrlaub*(mArbeitsplatz.getEndDatum().get(Calendar.MONTH)-MonatBeginn+1);
                }
            }
        } else {
            sollUrlaub=ulrlaub;
            isManuell =true;
        }

        if (oldSoll!=sollUrlaub){
            speichern();
        }
    }

    /**
     * Recalculates only when months are loaded, but always saves the new expiry settings.
     */
    void setVerfall(int Monat,int Tag){
        verfallMonat=Monat;
        verfallTag=Tag;
        if (Berechnung_Urlaub_bis!=null){
            berechneUrlaub();
        }
        speichern();

    }
	protected int getJahr() {
		return Jahr;
	}

    int getMonatBeginn() {
        return MonatBeginn;
    }

    int getMonatEnde() {
        return MonatEnde;
    }

	float getIstUrlaub() {
		return istUrlaub;
	}

	float getUrlaubSoll() {
		return sollUrlaub;
	}

    boolean isUrlaubManuell() {return isManuell;}

    float getResturlaubIst(){return restUrlaubIst;}

	float getUrlaubSaldo() {
		return sollUrlaub-istUrlaub;
	}

	protected float getResturlaub() {
		return restUrlaub;
	}

	float getUrlaubGeplant(){return geplanterUrlaub;}

	/**
	 * Option bit 512 disables expiry; otherwise, with verfallMonat 3, month 4 onward counts as
	 * expired.
	 */
	boolean isUrlaubVerfallen(int m){
		if (mArbeitsplatz.isOptionSet(512)){
			return false;
		} else {
			return m > verfallMonat;
		}
	}

// buendeln der Arbeitsplatz-Daten

	int getSaldoVorjahr(){return hVorjahr;}

    protected int getSoll(){
		return hSoll;
	}
    protected int getIst(){
		return hIst;
	}
    protected int getDifferenz(){
		return hIst - hSoll;
	}
    int getAusgezahlt(){
		return hAusbezahlt;
	}
    /**
     * Worked hours minus target minus paid-out hours plus the opening balance from the previous
     * year.
     */
    protected int getSaldo() {return hIst - hSoll - hAusbezahlt + hVorjahr;}

    protected float getSpesen(){
		return sSpesen;
	}
    protected float getStrecke(){
		return sStrecke;
	}
    protected int getZeit(){
		return sZeit;
	}
}
