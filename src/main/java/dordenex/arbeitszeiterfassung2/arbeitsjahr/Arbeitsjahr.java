/*
 * Collects the working data of one accounting year of a workplace. The constructor works out which
 * months (1 to 12) the year covers, using the workplace start date and the last display day. It
 * then loads or creates the matching row of the "jahr" table and derives the vacation entitlement
 * and the remainder carried over from the year before. The carry-over comes from the previous
 * year, which is built recursively without months, so it rests on that year's stored ist and
 * remainder values. When months are requested, each month is loaded and berechneUrlaub splits the
 * days taken between the remainder and this year's entitlement. setUrlaubSoll, berechneUrlaub and
 * setVerfall write changes back through speichern, and the sum getters add up over listMonate.
 */
package dordenex.arbeitszeiterfassung2.arbeitsjahr;

import android.content.ContentValues;
import android.database.Cursor;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.arbeitsmonat.Arbeitsmonat;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.arbeitstag.Arbeitstag;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.IZusatzfeld;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.ZusatzWertListe;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Arbeitsjahr
 *
 * Objekt dient der ZusammenFassung aller Daten eines Jahres
 *
 */
public class Arbeitsjahr {
    /* Eigenschaften */
    public long              datenbankId        = -1;
    protected Arbeitsplatz   mArbeitsplatz; // zugehoeriger Arbeitsplatz
    public int               Jahr;
    /**
     * First and last month covered, fixed in the constructor; ersterMonat greater than endMonat
     * means the year has no months and nothing is loaded.
     */
    public final int         ersterMonat;
    public final int         endMonat;
    /**
     * Vacation entitlement, divided by 60 when inMinuten; sollManuell marks it as set by hand so
     * the constructor does not recompute it.
     */
    public  float             sollUrlaub         = 0;
    public  boolean           sollManuell        = false;
    public float             istUrlaub          = 0;
    /**
     * resturlaub is the remainder carried over from the previous year, resturlaubIst the part of
     * it already used by past days.
     */
    public float             resturlaub         = 0;
    public float             resturlaubIst      = 0;
    /**
     * Month after which the remainder expires (see isUrlaubVerfallen); a stored 0 is read as 3 and
     * a stored tagVerfall of 0 as 31.
     */
    public int               monatVerfall       = 3;
    public      int               tagVerfall         = 31;
    public int               saldoVorjahr       = 0;
    public int               saldoAktuell;
    public int               soll               = 0;
    public int               ist                = 0;
    public int               ausgezahlt         = 0;
    public float             verdienst          = 0;
    public      ZusatzWertListe   mZusatzwerteJahresSumme;
    /**
     * Set from workplace option 2048; vacation amounts are then minutes divided by 60.
     */
    public final boolean inMinuten;
    public final Boolean mitMonaten;
    public ArrayList<ZusatzWertListe> mZusazwerteMonatsSummen;
    /**
     * Per-month arrays of length 13 filled by berechneUrlaub, indexed by month number 1 to 12, so
     * index 0 stays unused.
     */
    public float[]           bezogenUrlaub;
    public float[]           bezogenRest;
    public float[]           restUrlaubIstMonat;
    public float[]           istUrlaubMonat;
    /**
     * Vacation on days after the current date, for the whole year and for the current accounting
     * month only.
     */
    public float             urlaubGeplant;
    public float             geplanterUrlaubAktMonat;

    /* Liste der Monate */
    public ArrayList<Arbeitsmonat> listMonate         = new ArrayList<Arbeitsmonat>();

    /*
     * Konstruktor
     */
    public Arbeitsjahr(int jahr, Arbeitsplatz arbeitsplatz, Boolean mitMonaten ) {
        mArbeitsplatz = arbeitsplatz;
        mZusatzwerteJahresSumme = new ZusatzWertListe( arbeitsplatz.getZusatzfeldListe(),false );
        Jahr = jahr;
        inMinuten = mArbeitsplatz.isOptionSet(2048);
        this.mitMonaten = mitMonaten;
        int mStartMonat;
        int mEndMonat;
        // Ersten Monat aus Startdatum ermitteln
        if (jahr > mArbeitsplatz.getStartDatum().get(Calendar.YEAR)) {
            // Any year after the start year begins in month 1.
            mStartMonat = 1;
        } else if (jahr == mArbeitsplatz.getStartDatum().get(Calendar.YEAR)) {
            // In the start year the range begins in the start month. If months start on a later
            // day (getMonatsbeginn() > 1) and the start day lies before it, the start belongs to
            // the previous month's period: month start 15 and a start on the 10th of month 5 give
            // month 4. This mEndMonat is replaced below.
            mEndMonat   = mStartMonat = mArbeitsplatz.getStartDatum().get(Calendar.MONTH);
            // ist der Monat an dem die Abrechnung endet größer als des Startmonat
            // wird überprüft ob der Abrechnungsmonat vor Gründung des Arbeitsplatzes liegt
            if (mArbeitsplatz.getMonatsbeginn() > 1 && mArbeitsplatz.getStartDatum().get(Calendar.DAY_OF_MONTH) < mArbeitsplatz.getMonatsbeginn()   && mEndMonat > 1) {
                mEndMonat--;
                mStartMonat = mEndMonat;
            }

        } else if ( (jahr == (mArbeitsplatz.getStartDatum().get(Calendar.YEAR) - 1)) && (mArbeitsplatz.getStartDatum().get(Calendar.MONTH) == 1) && (mArbeitsplatz.getMonatsbeginn() > 1) && (mArbeitsplatz.getStartDatum().get(Calendar.DAY_OF_MONTH) < mArbeitsplatz.getMonatsbeginn()) ) {
            // A start in month 1 before the month start day belongs to month 12 of the year
            // before, so that year covers only month 12.
            mStartMonat = 12;
        } else {
            // 13 exceeds any end month, so earlier years get an empty range and skip all loading.
            mStartMonat   = 13;
        }

        // Ende des zu berücksichtigenden Jahres festlegen
        Datum endDatum = ASettings.getLetzterAnzeigeTag( mArbeitsplatz );

        // The end month is the month of the last display day, one less when that day lies before
        // the month start day; later years get 0 and so an empty range.
        if ( jahr == endDatum.get(Calendar.YEAR) ) {
            mEndMonat = endDatum.get(Calendar.MONTH);

            if (endDatum.get(Calendar.DAY_OF_MONTH) < mArbeitsplatz.getMonatsbeginn()) {
                mEndMonat--;
            }
        } else if ( jahr < endDatum.get(Calendar.YEAR) ) {
            mEndMonat = 12;
        } else {
            mEndMonat = 0;
        }
        ersterMonat = mStartMonat;
        endMonat   = mEndMonat;
        if ( mStartMonat <= mEndMonat ) {
            // eventuell vorhandenes gespeichertes Jahr laden überschreibt die Berechnung
            Cursor cursor = ASettings.mDatenbank.rawQuery("select * from jahr where arbeitsplatz = ? AND jahr = ? LIMIT 1 ", new String[]{Long.toString(mArbeitsplatz.getId()), Integer.toString(jahr)});

            // A stored row overrides the defaults; without one the entitlement is computed and
            // saved, which inserts the row.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                datenbankId = cursor.getInt(cursor.getColumnIndex("id"));
                Jahr        = cursor.getInt(cursor.getColumnIndex("jahr"));
                monatVerfall = cursor.getInt(cursor.getColumnIndex("monat_verfall"));

                // falls der Monat Verfall nicht gesetzt ist wird der Standardwert Maerz genommen
                if (monatVerfall == 0) {
                    monatVerfall = 3;
                }

                tagVerfall = cursor.getInt(cursor.getColumnIndex("tag_verfall"));

                // falls Tag Verfall nicht gesetzt ist wird default gesetzt
                if (tagVerfall == 0) {
                    tagVerfall = 31;
                }

                sollUrlaub = cursor.getFloat(cursor.getColumnIndex("soll_urlaub"));
                sollManuell = cursor.getInt(cursor.getColumnIndex("soll_manuell")) == 1;
                istUrlaub = cursor.getFloat(cursor.getColumnIndex("ist_urlaub"));
                resturlaubIst = cursor.getFloat(cursor.getColumnIndex("rest_urlaub"));
            } else {
                setUrlaubSoll(-1);
            }
            cursor.close();

            // In the start year the remainder is the workplace's starting vacation, divided by 60
            // in minute mode. Otherwise the previous year yields its unused entitlement, plus its
            // unused remainder if that had not expired by month 12. Its ist values come from its
            // stored row. The recursion ends at the start year or at a year with an empty range.
            if (Jahr == mArbeitsplatz.getStartDatum().get(Calendar.YEAR)) {
                resturlaub = mArbeitsplatz.getStart_Urlaub();
                if (mArbeitsplatz.isOptionSet(2048)) {
                    resturlaub /= 60f;
                }
            } else {
                Arbeitsjahr vorJahr = new Arbeitsjahr( Jahr - 1, mArbeitsplatz, false );
                resturlaub = vorJahr.getUrlaubSaldo();

                if ( ! vorJahr.isUrlaubVerfallen(12)) {
                    resturlaub += ( vorJahr.getResturlaub() - vorJahr.getResturlaubIst());
                }
            }
            // A negative carry-over is treated as none.
            if (resturlaub < 0) {
                resturlaub = 0;
            }

            // Done after the stored row was read, so a hand-set value survives; an unchanged
            // result saves nothing.
            if (!sollManuell) {
                setUrlaubSoll(-1);
            }

            // ggfs. alle Monate dieses Abrechnungsjahres einlesen
            if ( mitMonaten  ) {

                // Each month is loaded; for the month matching today's date, saldoAktuell is the
                // balance up to today's day.
                for (int m = mStartMonat; m <= mEndMonat; m++) {
                    Arbeitsmonat mMonat = new Arbeitsmonat(mArbeitsplatz, Jahr, m, true, false );
                    listMonate.add(mMonat);
                    if ( (Jahr == ASettings.aktDatum.get(Calendar.YEAR)) && (mMonat.getMonat() == ASettings.aktDatum.get(Calendar.MONTH)) ) {
                        // aktuellen Saldo hier berechnen
                        saldoAktuell = mMonat.getSaldo_Aktuell(ASettings.aktDatum.get(Calendar.DAY_OF_MONTH));
                    }
                }
                /* Urlaub nur berechnen, wenn ein Sollurlaub festgelegt ist */
                if ( mArbeitsplatz.getSoll_Urlaub() > 0 ) {
                    // Vacation is split only when the workplace has an entitlement above 0;
                    // otherwise the per-month arrays stay null.
                    berechneUrlaub();
                }
            }
            // Empty when mitMonaten is false, which leaves saldoVorjahr at 0.
            if ( listMonate.size() > 0 ) {
                // Monatssaldo des ersten Monats ist Saldo des Vormonats
                saldoVorjahr = listMonate.get(0).getSaldoVormonat();
            }
        }
    }

    /**
     * Recomputes vacation use from the loaded months. The old ist and remainder values are kept to
     * decide at the end whether to save, then all counters and arrays restart from zero. It needs
     * listMonate and resturlaub set, as the constructor does before calling it.
     */
    public final void berechneUrlaub() {
        float altUrlaubRest = resturlaubIst;
        float altUrlaubIst  = istUrlaub;
        resturlaubIst = 0;
        istUrlaub = 0;
        urlaubGeplant = 0;
        geplanterUrlaubAktMonat = 0;
        bezogenRest = new float[13];
        restUrlaubIstMonat = new float[13];
        istUrlaubMonat = new float[13];
        bezogenUrlaub = new float[13];

        Datum abrechnungsmonatAktuell = mArbeitsplatz.getAbrechnungsmonat(ASettings.aktDatum);
        // Year*12+month gives one number per accounting month, so the current one is found by
        // comparing Jahr*12 plus each month against it.
        int aktJahrMonat = abrechnungsmonatAktuell.get(Calendar.YEAR) * 12 +  abrechnungsmonatAktuell.get(Calendar.MONTH);

        int dieserJahrMonat = Jahr * 12;

        for( Arbeitsmonat monat : listMonate) {

            int pruefMonat = monat.getMonat();
            
            boolean istAktuellerMonat = (dieserJahrMonat + pruefMonat ) == aktJahrMonat;
            
            bezogenUrlaub[pruefMonat] = 0;
            bezogenRest[pruefMonat]   = 0;

            for( Arbeitstag tag: monat.getTagListe()) {

                float urlaubTag;
                if (inMinuten) {
                    // Category 3 is counted as vacation, in hours (minutes/60) or in days.
                    urlaubTag = tag.getKategorieMinuten(3) / 60f;
                } else {
                    urlaubTag = tag.getKategorieTag(3);
                }

                // Days after the current date only count as planned and do not consume any
                // entitlement.
                if ( tag.getKalender().liegtNach( ASettings.aktDatum ) ) {
                    if ( istAktuellerMonat ) {
                        geplanterUrlaubAktMonat +=urlaubTag;
                    }
                    urlaubGeplant += urlaubTag;
                } else {
                    // Past days first use up the remainder until it is exhausted or its expiry
                    // month has passed; after that they count against this year's entitlement.
                    if ( ((resturlaub - resturlaubIst) <= 0 ) || isUrlaubVerfallen(monat.getMonat()) ) {
                        // Resturlaub verbraucht oder verfallen, der Urlaub zählt zum Urlaub dieses Jahres
                        bezogenUrlaub[pruefMonat] += urlaubTag;
                        istUrlaub += urlaubTag;
                    } else {
                        if (urlaubTag > 0) {
                            // Resturlaub sinkt
                            resturlaubIst += urlaubTag;

                            // Overshoot example: with resturlaub 2, resturlaubIst 1.5 and a full
                            // day, resturlaubIst becomes 2.5. So 0.5 goes to istUrlaub and this
                            // month's bezogenUrlaub, resturlaubIst is capped at 2, and the other
                            // 0.5 goes to bezogenRest.
                            if (resturlaubIst > resturlaub) {
                                // mehr Urlaub bezogen als Resturlaub Überbezug in Istueberschreitung speichern
                                istUrlaub = resturlaubIst - resturlaub;
                                resturlaubIst = resturlaub;
                                bezogenUrlaub[pruefMonat] += istUrlaub;
                                // Der Anteil der für diesen Eintrag Resturlaub nutzte kommt hinzu
                                bezogenRest[pruefMonat]   += ( urlaubTag - istUrlaub );
                            } else {
                                bezogenRest[pruefMonat]   += urlaubTag;
                            }
                        }
                    }
                }
            }
            // Running totals after this month, so each entry is cumulative from the first month.
            restUrlaubIstMonat[pruefMonat] = resturlaubIst;
            istUrlaubMonat[pruefMonat]     = istUrlaub;
        }
        // Writes only on change, so repeated construction does not rewrite an unchanged row.
        if ( (altUrlaubIst != istUrlaub ) || (altUrlaubRest != resturlaubIst )) {
            speichern();
        }
    }

    /**
     * A negative argument recomputes the entitlement pro rata by months from the workplace's
     * yearly value and clears sollManuell. Any other value is taken as set by hand, in minutes
     * when inMinuten, because the result is divided by 60 either way. The row is saved only if the
     * value changed.
     */
    public final void setUrlaubSoll( float urlaub ) {
        float altSoll                   = sollUrlaub;

        if ( urlaub < 0 ) {
            sollManuell = false;

            float monatUrlaub = mArbeitsplatz.getSoll_Urlaub() / 12f;

            // A year before the start year that covers only month 12 gets no entitlement.
            if ((Jahr == mArbeitsplatz.getStartDatum().get(Calendar.YEAR) - 1) && (ersterMonat == 12)) {
                sollUrlaub = 0;
            } else if (ersterMonat > 1) {
                // Partial first year: yearly 30 with ersterMonat 4 gives 9 × 2.5 = 22.5.
                sollUrlaub = (13 - ersterMonat) * monatUrlaub;
            } else {
                sollUrlaub = mArbeitsplatz.getSoll_Urlaub();
            }

            // ist ein Enddatum gesetzt zieht dies von dem Contingent ab
            if (mArbeitsplatz.isSetEnde()) {
                // No entitlement after the end year. In the end year only months from ersterMonat
                // to the end month count: months 4 to 9 at 2.5 give 6 × 2.5 = 15.
                if (Jahr > mArbeitsplatz.getEndDatum().get(Calendar.YEAR)) {
                    // nach Ablauf
                    sollUrlaub = 0;
                } else if (Jahr == mArbeitsplatz.getEndDatum().get(Calendar.YEAR)) {
                    sollUrlaub = (mArbeitsplatz.getEndDatum().get(Calendar.MONTH) - ersterMonat + 1) * monatUrlaub;
                }
            }
        } else {
            // Urlaub manuell gesetzt
            sollUrlaub = urlaub;
            sollManuell = true;
        }

        if ( inMinuten ) {
            sollUrlaub = sollUrlaub / 60f;
        }
        if ( altSoll != sollUrlaub ) {
            speichern();
        }
    }
    /**
     * gebe den Arbeitsplatz dieses Jahres zurueck
     *
     * @return der Arbeitsplatz
     */
    public Arbeitsplatz getArbeitsplatz() {
        return mArbeitsplatz;
    }

    /**
     * die Urlaubsdaten dieses Jahres speichern
     */
    public void speichern() {
        // datenbankId 0 or less means no row yet, so a row is inserted and its returned id is kept
        // for later updates.
        ContentValues werte = new ContentValues();
        werte.put ("jahr", Jahr);
        werte.put ("arbeitsplatz", mArbeitsplatz.getId());
        werte.put ("monat_verfall", monatVerfall);
        werte.put ("tag_verfall", tagVerfall);
        werte.put ("soll_urlaub", sollUrlaub);
        werte.put ("soll_manuell", sollManuell ? 1 : 0 );
        werte.put ("ist_urlaub", istUrlaub);
        werte.put ("rest_urlaub", resturlaubIst);

        // Eintrag anlegen oder aktualisieren
        if (datenbankId <= 0) {
            datenbankId = ASettings.mDatenbank.insert("jahr", null, werte);
        } else {
            ASettings.mDatenbank.update("jahr", werte, "id=?", new String[]{Long.toString(datenbankId)});
        }
    }
    /**
     * gebe zurueck ob der Resturlaub in diesem Monat verfallen ist
     *
     * @return true wenn der Resturlaub verfallen ist
     */
    public boolean isUrlaubVerfallen(int monat) {
        // The remainder counts as expired in months after monatVerfall unless option 512 is set;
        // tagVerfall is not compared, so with the default 3 it expires from month 4.
        return !mArbeitsplatz.isOptionSet(512) && (monat > monatVerfall);
    }
    /**
     * setzt den Tag, an dem der Resturlaub verfällt, und berechnet den Urlaub neu
     */
    public void setVerfall(int monat, int tag) {
        // Recomputing needs loaded months; the row is saved in any case, so the new expiry
        // persists even without them.
        monatVerfall = monat;
        tagVerfall = tag;
        if (mitMonaten) {
            berechneUrlaub();
        }
        speichern();
    }
    /**
     * erhalte alle Tage dieses Jahres
     *
     * @return eine Liste mit allen Tagen der eingelesenen Monate
     */
    public ArrayList<Arbeitstag> getTage() {
        // Days of all loaded months in month order; empty when no months were loaded.
        ArrayList<Arbeitstag> urlaubsTage = new ArrayList<Arbeitstag>();

        for (Arbeitsmonat mMonat : listMonate) {
            urlaubsTage.addAll(mMonat.getTagListe());
        }
        return urlaubsTage;
    }
    /**
     * erhalte den ersten Tag dieses Jahres
     *
     * @return das Datum des ersten Tages des ersten Monats
     */
    public Datum getDatumBeginn() {
        // Needs at least one loaded month; with an empty listMonate the ArrayList get throws.
        return listMonate.get(0).getDatumErsterTag();
    }

    /**
     * erhalte den letzten Tag dieses Jahres
     *
     * @return das Datum des letzten Tages des letzten Monats
     */
    public Datum getDatumEnde() {
        return listMonate.get(listMonate.size() - 1).getDatumLetzterTag();
    }

    public int getJahr() {
        return Jahr;
    }
    /**
     * erzeuge die Summe aus allen Kategorien die gleich Kategorie/???
     *
     * @param anzeige Kategorie/??? Anzeige
     * @return die Summe in Tagen
     */
    public float getSummeAlternativTage(long anzeige) {
        // Like the other sums here, it covers loaded months only and gives 0 when the year was
        // built without months.
        float summe = 0;

        for( Arbeitsmonat monat : listMonate) {
            summe += monat.getSummeAlternativTage(anzeige);
        }

        return summe;
    }

    public int getSummeAlternativMinuten(long anzeige) {
        int summe = 0;

        for( Arbeitsmonat monat : listMonate) {
            summe += monat.getSummeAlternativMinuten(anzeige);
        }
        return summe;
    }
    /**
     * erzeuge die Summe aller Sollarbeitstage
     *
     * @return Arbeitstage in Tagen
     */
    public float getArbeitstage() {
        float summe = 0;

        for( Arbeitsmonat monat : listMonate) {
            summe += monat.getSollArbeitsTage(false);
        }

        return summe;
    }

    /**
     * erzeuge die Summe aller Abwesenheitstage
     *
     * @return Abwesenheit in Tagen
     */
    public float getAbwesenheitstage() {
        float summe = 0;
        
        for( Arbeitsmonat monat : listMonate) {
            summe += monat.getSummeAbwesenheitsTage();
        }
        
        return summe;
    }
    /**
     * erhalte die Jahressumme eines Zusatzwertes
     *
     * @return der Zusatzwert oder null, wenn der Index ausserhalb der Liste liegt
     */
    public IZusatzfeld getZusatzwertSumme( int index ) {
        // An index at or past the size gives null instead of an exception.
        if ( index < mZusatzwerteJahresSumme.size() ) {
            return mZusatzwerteJahresSumme.get( index );
        }
        return null;
    }

    /**
     * gebe den ersten Monat dieses Jahres zurueck
     *
     * @return der erste Monat
     */
    public int getMonatBeginn() {
        return ersterMonat;
    }

    public int getMonatEnde() { return endMonat; }
    public float getUrlaubSoll() { return sollUrlaub; }
    /**
     * Unused entitlement, which the next year's constructor takes as the base of its carry-over:
     * 30 minus 22 taken gives 8.
     */
    public float getUrlaubSaldo() {
        return sollUrlaub - istUrlaub;
    }
    public float getIstUrlaub() { return istUrlaub; }
    public float getUrlaubGeplant() { return urlaubGeplant; }
    public float getResturlaub() { return resturlaub; }
    public float getResturlaubIst() { return resturlaubIst; }
    public int getSoll() {
        return soll;
    }
    public int getIst() {
        return ist;
    }
    public int getAusgezahlt() {
        return ausgezahlt;
    }
    public float getVerdienst() { return verdienst; }
    /**
     * Difference of worked and target time, without the previous balance or payouts.
     */
    public int getDifferenz() { return ist - soll; }
    /**
     * Overall balance: ist 9000, soll 8400, ausgezahlt 300 and saldoVorjahr 120 give 420.
     */
    public int getSaldo() { return ist - soll - ausgezahlt + saldoVorjahr; }
    public int getSaldoVorjahr() { return saldoVorjahr; }
}
