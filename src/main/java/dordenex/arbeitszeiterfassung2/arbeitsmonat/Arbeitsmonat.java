package dordenex.arbeitszeiterfassung2.arbeitsmonat;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.Uhrzeit;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.arbeitsschicht.Arbeitsschicht;
import dordenex.arbeitszeiterfassung2.arbeitstag.Arbeitstag;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.IZusatzfeld;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.ZusatzWertListe;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Bietet die Möglichkeit für einen bestimmten Monat in einem Arbeitsplatz einen Arbeitsmonat zu
 * erstellen. Dabei werden die Ist-, Soll- und Saldo-Stunden verwaltet und aktualisiert.
 */
public class Arbeitsmonat {
    /**
     * Name und Spaltennamen für diesen Datentyp in der Datenbank
     */
    private final String DB_T_MONAT = "monat";
    private final String DB_F_ID = "id";
    protected final String DB_F_JOB = "arbeitsplatz";
    protected final String DB_F_JAHR = "jahr";
    protected final String DB_F_MONAT = "monat";
    protected final String DB_F_TAG = "tag";
    protected final String DB_F_SOLL_H = "soll_h";
    protected final String DB_F_SOLL_MANUELL = "soll_manuell";
    protected final String DB_F_IST_H = "ist_h";
    protected final String DB_F_SALDO_H = "saldo_h";
    protected final String DB_F_PAUSE = "pause";
    protected final String DB_F_BEMERKUNG = "bemerkung";
    protected final String DB_F_AUSZAHLUNG = "auszahlung_ue";

    protected final String DB_F_KM_PRIVAT = "km_privat";
    protected final String DB_F_SPESEN = "spesen";

    /**
     * Daten des Monats
     */
    private long MonatId = -1;            // Datenbank id
    private int Soll = 0;
    private int Ist = 0;
    /**
     * Saldo des Monats (Überstunden): Ist - Soll + Saldo_Vormonat - auszahlung
     */
    public int ueberstunden = 0;
    /**
     * Auszahlung, die vom Saldo abgezogen wird
     */
    public int auszahlung = 0;
    /**
     * Von Hand gesetzte und gespeicherte Auszahlung; -1 = keine, dann gilt die automatische
     * Auszahlung (berechneAusbezahlt)
     */
    public int ausbezahlt = -1;
    /**
     * -1 means the target is calculated from the days.
     */
    private int Soll_Manuell = -1;        // Wenn >=0, ist es der manuell eingetragene Sollwert
    private int Saldo_Vormonat = 0;

    /**
     * Referenzen auf Objekte
     */
    private ArrayList<Arbeitstag> Arbeitstage = new ArrayList<>();
    private Datum datStart;
    private Datum datEnde;
    private Arbeitsplatz mArbeitsplatz;
    /**
     * Maps a day of the month (1 to 31) to that day's position in Arbeitstage, so slot 0 is never
     * used; -1 marks a day outside the loaded range. Positions stay below 32, so a byte holds
     * them.
     */
    private byte[] IndexListeTag = new byte[32];

    /**
     * Da Monate keine eindeutige id in der Tabelle aufweisen, müssen die Jahres- und Monatsnummer mitgespeichert werden um
     * ideentifizierbar zu bleiben.
     */
    private int Jahr;
    private int Monat;

    /**
     * Konstruktor, braucht Arbeitsplatz, Jahres- und Monatszahl
     * @param job zugehöriger Arbeitsplatz
     * @param jahr zugehöriges Jahr
     * @param monat zugehöriger Monat
     * @param leseTage soll der Konstruktor die Tage aus der Datenbank lesen (true)
     * @param neuBerechnen sollen Soll, Ist und Saldo aus den gelesenen Tagen neu berechnet werden,
     *                     auch wenn der Monat bereits gespeichert ist (true)
     */
    public Arbeitsmonat(Arbeitsplatz job, int jahr, int monat, boolean leseTage, boolean neuBerechnen) {
        int i;
        Jahr = jahr;
        Monat = monat;
        mArbeitsplatz = job;
        //Start- u Enddatum des Monats einstellen:
        datStart = new Datum(jahr, monat, mArbeitsplatz.getMonatsbeginn(), mArbeitsplatz.getWochenbeginn());
        datEnde = new Datum(datStart.getTimeInMillis(), mArbeitsplatz.getWochenbeginn());
        // The end is the start plus the value returned for the start month minus one. For example,
        // a month beginning on the 1st with a value of 31 ends on the 31st.
        datEnde.add(Calendar.DATE, datStart.getAktuellMaximum(Calendar.DATE) - 1);
        /**
         * Monat und Tag entsprechend den vorgegeben Grenzen einschränken
         * beginnt innerhalb eines Monats (durch unterschiedliche
         * wochenbeginn-Calendar-Einstellungen könnte der erste Tag bereits im
         * Vormonat liegen, am Ende eines Monats verhält es sich gleich):
         */
        if (datStart.liegtVor(mArbeitsplatz.getStartDatum())) {
            datStart.set(mArbeitsplatz.getStartDatum().getTime());
        }
        /**
         * Monat endet nach dem letzten Anzeigetag. Monatsende auf diesen Tag begrenzen
         */
        if (datEnde.liegtNach(ASettings.letzterAnzeigeTag)) {
            datEnde.set(ASettings.letzterAnzeigeTag.getCalendar());
        }
        /**
         * Daten in richtiger Reihenfolge einlesen, wenn Start vor dem Ende liegt:
         */
        if (!datEnde.liegtVor(datStart)) {
            /**
             * Monatsdaten einlesen:
             */
            leseMonat();
            // Stored totals are kept as they are. Only a month without a database row, or one
            // asked for with neuBerechnen, is recalculated from its days, and that recalculation
            // also saves it and so gives it an id.
            if (leseTage) {
                /**
                 * eingetragenen Arbeitstage einlesen:
                 */
                leseTage();
                /**
                 * Monatsinformationen aus den Arbeitstagen aktualisieren:
                 */
                if (MonatId <= 0 || neuBerechnen)
                    this.updateMonat();
            }
            /**
             * Dem Monat eine DB-id zuweisen (falls noch nicht durch vorrausgehendes update oder Laden
             * erfolgt ist):
             */
            if (MonatId <= 0)
                this.speichern();
        } else {
            /**
             * Monat kommt vor oder nach den zulässigen Verwendungszeitraum und wird als ungültig markiert:
             * id-Wert bleibt -1, alle IndexTag-Werte auf -1 (ungültig) setzen:
             */
            if (leseTage) {
                // With every entry at -1, findArbeitstag returns null and getSaldo_Aktuell falls
                // back to Saldo. Without leseTage the day list stays empty and the table keeps its
                // zero entries, so day lookups need leseTage true.
                for (i = 0; i < IndexListeTag.length; i++)
                    IndexListeTag[i] = -1;
            }
        }
    }

    /**
     * Liest die Stundendaten des Monats aus der Datenbank
     */
    private void leseMonat() {
        SQLiteDatabase DB = ASettings.mDatenbank;
        StringBuilder sqlQuery = new StringBuilder(128);
        Cursor cr;

        // A month has no key of its own, so the job, year and month together identify the row, and
        // LIMIT 1 takes the first match.
        sqlQuery.append("select * from ")
                .append(this.DB_T_MONAT)
                .append(" where ")
                .append(DB_F_JOB).append("=").append(mArbeitsplatz.getId())
                .append(" AND ").append(DB_F_JAHR).append("=").append(Jahr)
                .append(" AND ").append(this.DB_F_MONAT).append("=").append(Monat)
                .append(" LIMIT 1");
        cr = DB.rawQuery(sqlQuery.toString(), null);
        if (cr.getCount() > 0) {
            cr.moveToFirst();
            this.MonatId = cr.getLong(cr.getColumnIndex(this.DB_F_ID));
            Soll = cr.getInt(cr.getColumnIndex(this.DB_F_SOLL_H));
            Soll_Manuell = cr.getInt(cr.getColumnIndex(this.DB_F_SOLL_MANUELL));
            Ist = cr.getInt(cr.getColumnIndex(this.DB_F_IST_H));
            ueberstunden = cr.getInt(cr.getColumnIndex(this.DB_F_SALDO_H));
            ausbezahlt = cr.getInt(cr.getColumnIndex(this.DB_F_AUSZAHLUNG));
            /**
             * Optionsmonat: Saldi starten wieder bei null
             */
            if (mArbeitsplatz.isOptionSet(64)) {
                // With option bit 64 set, every month starts from a carried balance of zero.
                this.setSaldoVormonat(0);
            } else {
                // Saldo_Vormonat is not written by speichern, so it is rebuilt on every load: from
                // the start balance in the first month, otherwise from the stored balance of the
                // previous month.
                if (datStart.istGleich(mArbeitsplatz.getStartDatum())) {
                    /**
                     * dies ist der erste Arbeitsmonat, Saldo Vormonat gleich Startsaldo:
                     */
                    Saldo_Vormonat = mArbeitsplatz.getStartsaldo();
                } else {
                    /**
                     * Saldo aus Monaten davor berrechnen lassen:
                     */
                    cr.close();
                    /**
                     * auf Vormonat stellen, anschließend Daten lesen:
                     */
                    Datum datVormonat = new Datum(datStart.getTimeInMillis(), mArbeitsplatz.getWochenbeginn());
                    // Monat holds the Calendar month field, with January as 0, which is also what
                    // updateSaldoFolgemonate passes in. A one-month step back also crosses the
                    // year boundary correctly.
                    datVormonat.add(Calendar.MONTH, -1);
                    // StringBuilder.delete clamps its end to the current length, so this empties
                    // the builder as long as the first query is shorter than 128 characters.
                    sqlQuery.delete(0, 128);
                    cr = DB.rawQuery(sqlQuery
                            .append("select ")
                            .append(this.DB_F_SALDO_H)
                            .append(" from ")
                            .append(this.DB_T_MONAT)
                            .append(" where ")
                            .append(this.DB_F_JOB).append("=").append(mArbeitsplatz.getId())
                            .append(" AND ").append(this.DB_F_JAHR).append("=").append(datVormonat.get(Calendar.YEAR))
                            .append(" AND ").append(this.DB_F_MONAT).append("=").append(datVormonat.get(Calendar.MONTH))
                            .append(" LIMIT 1")
                            .toString(), null);
                    if (cr.getCount() > 0) {
                        cr.moveToFirst();
                        // If the value differs, this recomputes Saldo from the loaded Ist, Soll
                        // and Auszahlung and writes the month back immediately.
                        setSaldoVormonat(cr.getInt(cr.getColumnIndex(this.DB_F_SALDO_H)));
                    } else {
                        //Vormonat nicht vorhanden, Startsaldo als Vormonatssaldo verwenden:
                        Saldo_Vormonat = mArbeitsplatz.getStartsaldo();
                    }
                }
            }
            auszahlung = (ausbezahlt >= 0) ? ausbezahlt : berechneAusbezahlt(false);
        }
        // Closes whichever cursor is current. In the previous-month branch the first cursor was
        // already closed before it was replaced.
        cr.close();
    }

    /**
     * liest die Stundendaten der Tage des jeweiligen Monats aus der Datenbank
     */
    private void leseTage() {
        int Tag;
        Datum datTag = new Datum(datStart.getTimeInMillis(), mArbeitsplatz.getWochenbeginn());

        // The span from datStart to datEnde is at most one month long, so every day-of-month
        // number occurs once. For example, 15 March to 14 April fills days 15 to 31 and then 1 to
        // 14. The do-while always adds at least one day, which relies on the constructor only
        // calling this when start is not after end.
        for (Tag = 0; Tag < IndexListeTag.length; Tag++)
            IndexListeTag[Tag] = -1;
        Tag = 0;
        do {
            Arbeitstage.add(new Arbeitstag(datTag.getCalendar(), mArbeitsplatz,
                    mArbeitsplatz.getSollstundenTag(datTag),
                    mArbeitsplatz.getSollstundenTagPauschal(datTag.get(Calendar.YEAR), datTag.get(Calendar.MONTH))));
            IndexListeTag[datTag.get(Calendar.DATE)] = (byte) Tag++;
            datTag.add(Calendar.DATE, 1);
        }
        while (!datTag.liegtNach(datEnde));
    }

    /**
     * Diese Methode speichert Monatsdaten in der Datenbank.
     */
    public void speichern() {
        SQLiteDatabase DB = ASettings.mDatenbank;
        ContentValues vWerte = new ContentValues();

        vWerte.put(DB_F_JOB, mArbeitsplatz.getId());
        vWerte.put(DB_F_JAHR, Jahr);
        vWerte.put(DB_F_MONAT, Monat);
        vWerte.put(DB_F_IST_H, Ist);
        vWerte.put(DB_F_SOLL_H, Soll);
        vWerte.put(DB_F_SALDO_H, ueberstunden);
        vWerte.put(DB_F_AUSZAHLUNG, ausbezahlt);
        vWerte.put(DB_F_SOLL_MANUELL, Soll_Manuell);
        // Only the local reference is replaced. ASettings.mDatenbank itself stays as it is.
        if(!DB.isOpen())
            DB = ASettings.stundenDBHelper.getWritableDatabase();
        // SQLiteDatabase.insert returns -1 on failure, which leaves MonatId negative, so the next
        // save tries to insert again.
        if (MonatId < 0)
            MonatId = DB.insert(DB_T_MONAT, null, vWerte);
        else
            DB.update(DB_T_MONAT, vWerte, DB_F_ID + "=?", new String[]{Long.toString(MonatId)});
    }

    /**
     * Löscht den Arbeitsmonat und dessen Tage und Schichten aus der Datenbank
     */
    public void loeschen() {
        SQLiteDatabase DB = ASettings.mDatenbank;
        if (Arbeitstage != null) {
            int a;
            for (a = 0; a < Arbeitstage.size(); a++) {
                // Only days that already have a database id are deleted.
                if (Arbeitstage.get(a).getTagId() > 0)
                    Arbeitstage.get(a).loeschen();
            }
        }
        if (MonatId > 0)
            DB.delete(DB_T_MONAT, DB_F_ID + "=?", new String[]{Long.toString(MonatId)});
    }

    /**
     * Setzt den Saldo Vormonat auf einen neuen Wert und speichert diesen
     * @param saldoH neuer Saldo des Vormonats
     */
    public void setSaldoVormonat(int saldoH) {
        // The option check is repeated here so that callers such as updateSaldoFolgemonate cannot
        // carry a balance into an option month.
        if (mArbeitsplatz.isOptionSet(64))
            saldoH = 0;
        // Saving happens only on a real change, so passing the same value again causes no database
        // write.
        if (saldoH != Saldo_Vormonat) {
            Saldo_Vormonat = saldoH;
            // Balance rule used throughout: Ist - Soll + Saldo_Vormonat - Auszahlung. For example,
            // 9600 - 9000 + 300 - 120 = 780.
            berechneSaldo();
            speichern();
        }
    }

    /**
     * A negative value switches back to the target calculated from the days. A value of 0 or more
     * is taken as the target as it stands.
     */
    public void setSollManuell(int manuellh) {
        if (manuellh != Soll_Manuell) {
            Soll_Manuell = manuellh;
            if (Soll_Manuell >= 0) {
                this.Soll = Soll_Manuell;
                berechneSaldo();
            } else
                this.setSoll_h(1);
            // Follow-up months are built from the database, where this month still has its old
            // balance, so each one first picks up that stale value. The explicit setSaldoVormonat
            // call in the loop then overrides it. The save afterwards does not affect that order.
            this.updateSaldoFolgemonate();
            speichern();
        }
    }

    private void setSoll_h(int n) {
        if (n != Soll && Soll_Manuell < 0) {
            if (n > 0) {
                this.setSollstunden(getSummeAbwesenheitMinuten());
            } else {
                Soll = 0;
            }
            berechneSaldo();
            speichern();
        }
    }

    /**
     * Works in minutes. Model 0 is the monthly target minus absence days times the flat daily
     * target, truncated to int. Model 1 is the remaining days over 7 times the weekly target,
     * rounded. For example, (31 - 2) / 7 * 2400 = 9942.86, which becomes 9943. Any other model
     * sums each weekday's target minus the absent fraction of it. Absence minutes are subtracted
     * in all cases. A manual value always wins.
     */
    private void setSollstunden(int abwesenheitsminuten) {
        int a;
        int b;
        if (Soll_Manuell < 0) {
            if (Arbeitstage != null) {
                switch (mArbeitsplatz.getModell()) {
                    case 0:
                        b = (int) (mArbeitsplatz.getSollstundenMonat(datStart, 0, 0, 0) - getSummeAbwesenheitsTage()
                                * mArbeitsplatz.getSollstundenTagPauschal());
                        break;
                    case 1:
                        b = Math.round(((float) Arbeitstage.size() - getSummeAbwesenheitsTage()) / 7f
                                * mArbeitsplatz.getSollstundenWoche());
                        break;
                    default: {
                        int summeSoll = 0;
                        int summeAbzug = 0;
                        for (a = 0; a < Arbeitstage.size(); a++) {
                            int tagSoll = mArbeitsplatz.getSollstundenTag(Arbeitstage.get(a).getKalender().get(Calendar.DAY_OF_WEEK));
                            summeSoll += tagSoll;
                            // The cast truncates the running sum on every day, not just once at
                            // the end.
                            summeAbzug = (int) (summeAbzug + getTagInListe(a).getAbzugTag() * tagSoll);
                        }
                        b = summeSoll - summeAbzug;
                        break;
                    }
                }
                Soll = b - abwesenheitsminuten;
            } else {
                Soll = 0;
            }
        } else {
            Soll = Soll_Manuell;
        }
    }

    /**
     * Setzt den Wert für die ausgezahlten Überstunden und speichert diese
     * @param AuszahlungH ausgezahlte Überstunden
     */
    public void setAuszahlung(int AuszahlungH) {
        if (auszahlung != AuszahlungH || ausbezahlt != AuszahlungH) {
            ausbezahlt = AuszahlungH;
            // Only the payout part of the balance is exchanged, without recalculating Ist or Soll.
            // For example, Saldo 500 with Auszahlung 100 gives 600, and a new Auszahlung of 250
            // leaves 350.
            int i = ueberstunden + auszahlung;
            this.auszahlung = AuszahlungH;
            ueberstunden = i - auszahlung;
            updateSaldoFolgemonate();
            speichern();
        }
    }

    /**
     * Berrechnet Soll, Ist und Saldo des Monats aus allen im Monat enthaltenen Tagen und
     * aktualisiert die Monatssaldi in allen Folgemonaten bis zum letzten Anzeigetag.
     */
    public void updateMonat() {
        // The old balance is kept so that follow-up months are only touched when this month's
        // balance actually moved.
        int pSaldo = ueberstunden;
        recalculate();
        speichern();
        if (pSaldo != ueberstunden)
            this.updateSaldoFolgemonate();
    }

    /**
     * Berechnet Soll, Ist (aus den gelesenen Tagen), Auszahlung und Saldo des Monats neu, ohne zu
     * speichern. Eine von der geltenden abweichend gesetzte auszahlung wird als ausbezahlt
     * übernommen.
     */
    public void recalculate() {
        if (ausbezahlt >= 0 || auszahlung != berechneAusbezahlt(false))
            ausbezahlt = auszahlung;
        if (!Arbeitstage.isEmpty()) {
            int a=0;
            int abzugMinuten = 0;
            Soll = Ist = 0;
            for (a = 0; a < Arbeitstage.size(); a++) {
                Ist += getTagArbeitNetto(a);
                abzugMinuten += Arbeitstage.get(a).getAbzugMinuten();
            }
            setSollstunden(abzugMinuten);
        }
        berechneSaldo();
    }

    /**
     * Setzt die geltende Auszahlung und berechnet daraus den Saldo:
     * Ist - Soll + Saldo_Vormonat - Auszahlung
     */
    private void berechneSaldo() {
        auszahlung = (ausbezahlt >= 0) ? ausbezahlt : berechneAusbezahlt(false);
        ueberstunden = getDifferenz() + Saldo_Vormonat - auszahlung;
    }

    /**
     * Automatische Auszahlung: ist sie im Arbeitsplatz eingeschaltet und der Monat nicht vor
     * dem Monat autoAuszahlungAb (Jahr * 100 + Monat), wird der positive Saldo vor der
     * Auszahlung ausgezahlt, sonst nichts.
     *
     * @param uebernehmen true: der Betrag wird als ausbezahlt übernommen und der Saldo neu berechnet
     * @return Minuten der automatischen Auszahlung
     */
    public int berechneAusbezahlt(boolean uebernehmen) {
        int betrag = 0;
        if (mArbeitsplatz.isAutoAuszahlung() && Jahr * 100 + Monat >= mArbeitsplatz.getAutoAuzahlungAb()) {
            betrag = Math.max(getDifferenz() + Saldo_Vormonat, 0);
        }
        if (uebernehmen) {
            ausbezahlt = betrag;
            berechneSaldo();
        }
        return betrag;
    }

    /**
     * Aktualisiert die Monatssaldi der Folgemonate bis zum letzten Anzeigetag.
     */
    public void updateSaldoFolgemonate() {
        Arbeitsmonat mMonat;
        // Each follow-up month is created with leseTage false, so only its stored Ist, Soll and
        // Auszahlung are used and just its balance is recomputed. The loop runs to the last
        // display day even when a month's balance did not change.
        Datum date = new Datum(this.Jahr, this.Monat, mArbeitsplatz.getMonatsbeginn(), mArbeitsplatz.getWochenbeginn());
        int pSaldo;
        /**
         * auf Folgemonat stellen:
         */
        date.add(Calendar.MONTH, 1);
        pSaldo = this.ueberstunden;
        while (!date.liegtNach(ASettings.getLetzterAnzeigeTag(mArbeitsplatz))) {
            mMonat = new Arbeitsmonat(mArbeitsplatz, date.get(Calendar.YEAR), date.get(Calendar.MONTH), false, false);
            mMonat.setSaldoVormonat(pSaldo);
            pSaldo = mMonat.getSaldo();
            date.add(Calendar.MONTH, 1);
        }
    }

    /**
     * Liefert die Auszahlung des Monats
     * @return Auszahlung des Monats
     */
    public int getAuszahlung() {
        return auszahlung;
    }

    /**
     * Liefert die Datenbank id des Monats
     * @return Monatsid
     */
    public long getId() {
        return MonatId;
    }

    /**
     * Liefert die Sollstunden des Monats
     * @return Sollstunden
     */
    public int getSollNetto() {
        return Soll;
    }

    /**
     * Same models as setSollstunden, but without any deduction for absences.
     */
    public int getSollMinuten() {
        int n = 0, a;
        if (Soll_Manuell < 0) {
            if (Arbeitstage != null) {
                switch (mArbeitsplatz.getModell()) {
                    default:
                        for (a = 0; a < Arbeitstage.size(); a++) {
                            n += mArbeitsplatz.getSollstundenTag(Arbeitstage.get(a).getKalender().get(Calendar.DAY_OF_WEEK));
                        }
                        break;
                    case 0:
                        n = mArbeitsplatz.getSollstundenMonat(datStart, 0, 0, 0);
                        break;
                    case 1:
                        n = Math.round((float) Arbeitstage.size() / 7f * mArbeitsplatz.getSollstundenWoche());
                        break;
                }
            } else {
                n = 0;
            }
        } else {
            n = Soll_Manuell;
        }
        return n;
    }

    /**
     * Liefert die Iststunden des Monats
     * @return Iststunden
     */
    public int getIstNetto() {
        return Ist;
    }

    /**
     * Iststunden abzüglich der pauschal bezahlten Überstunden des Arbeitsplatzes, soweit im Monat
     * Überstunden angefallen sind
     */
    public int getIstNettoMinusUeberstundenpauschale() {
        return Ist - Math.min(mArbeitsplatz.getUeberstundenPauschal(), Math.max(Ist - Soll, 0));
    }

    public int getIstBrutto() {
        int a = 0;
        for (Arbeitstag tag : Arbeitstage) {
            a += tag.getTagBrutto();
        }
        return a;
    }

    public int getPause() {
        int a = 0;
        for (Arbeitstag tag : Arbeitstage) {
            a += tag.getTagPause();
        }
        return a;
    }

    /**
     * @return Ist (abzüglich Überstundenpauschale) minus Soll des Monats
     */
    public int getDifferenz() {
        return getIstNettoMinusUeberstundenpauschale() - Soll;
    }

    /**
     * Liefert den Saldo des Monats
     * @return Saldo des Monats
     */
    public int getSaldo() {
        return ueberstunden;
    }

    /**
     * Liefert den Saldo des Monats ohne Vormonatssaldo und Auszahlung
     * @return Ist minus Soll des Monats
     */
    public int getSaldoMonat() {
        return Ist - Soll;
    }

    /**
     * Liefert den zum Zeitpunkt des Tages aktuellen Saldo
     * @param Tag des Monats bis zu dem der Saldo ermittelt wird
     * @return Saldo bis zum übergebenem Tag
     */
    public int getSaldo_Aktuell(int Tag) {
        // Tag is a day of the month, not a list position. The sum runs from that day back to the
        // first loaded day, giving the balance as of that day. A day outside the month returns the
        // whole-month Saldo.
        int a=IndexListeTag[Tag];

        if (a > -1) {
            int b=0, s = 0;
            while(a >= 0) {
                s+=Arbeitstage.get(a).getTagSollNetto();
                b+=Arbeitstage.get(a).getTagNetto();
                a--;
            }
            a = b-s+Saldo_Vormonat-auszahlung;
        } else
            a = ueberstunden;
        return a;
    }

    /**
     * Liefert den Saldo des Vormonats
     * @return Saldo des vormonats
     */
    public int getSaldoVormonat() {
        return Saldo_Vormonat;
    }

    /**
     * Liefert die Monatszahl des Arbeitsmonats
     * @return Monatszahl
     */
    public int getMonat() {
        return Monat;
    }

    /**
     * Liefert die Jahreszahl des Arbeitsmonats
     * @return Jahreszahl
     */
    public int getJahr() {
        return Jahr;
    }

    /**
     * Liefert die Anzahl der möglichen Arbeitstage des Monats
     * @return Anzahl der Arbeitstage
     */
    public int getTagZahl() {
        if (Arbeitstage != null) {
            return Arbeitstage.size();
        } else {
            return 0;
        }
    }

    /**
     * Gibt den Verdienst des Monats zurück, vom verwendeten Arbeitsplatz und den Parametern des Monats abhängig.
     * Ist ein Soll vorhanden, werden die Brutto-Sollstunden abzüglich fehlender Stunden zuzüglich
     * der Auszahlung verwendet, sonst die Iststunden.
     *
     * @return den Verdienst des Monats.
     */
    public float getVerdienst() {

        Uhrzeit verdienst = new Uhrzeit(0);
        // With a target, pay is the gross target, minus any shortfall of Ist against Soll, plus
        // the payout, floored at 0. For example, 10000 - 500 + 600 = 10100 minutes, which is then
        // converted by getDezimal and multiplied by the hourly wage. Without a target, Ist is
        // paid.
        if (this.getSollNetto() > 0) {
            verdienst.set(this.getSollMinuten());
            int differenz = this.getIstNetto() - this.getSollNetto();

            if (differenz < 0)
                verdienst.add(differenz);
            //Auszahlung addieren, ein negatives Ergebnis wird auf 0 gesetzt:
            verdienst.add(this.getAuszahlung());
            if (verdienst.getAlsMinuten() < 0)
                verdienst.set(0);
        } else {
            verdienst.set(this.getIstNetto());
        }
        return (verdienst.getAlsDezimalZeit()) * mArbeitsplatz.getStundenlohn();
    }

    public Arbeitstag findArbeitstag(int Tag) {
        // Takes a day of the month and goes through IndexListeTag, whereas getTag(int) takes a
        // list position.
        int elementnr = IndexListeTag[Tag];
        if (elementnr > -1) {
            return Arbeitstage.get(elementnr);
        } else {
            return null;
        }
    }

    public int getTagPosition(int Tag) {
        return IndexListeTag[Tag];
    }

    public Arbeitstag getTagInListe(int elementnr) {
        if (Arbeitstage != null && Arbeitstage.size() > elementnr) {
            return Arbeitstage.get(elementnr);
        } else {
            return null;
        }
    }

    public Arbeitstag getTag(Datum tag)
    {
        for (int i=0;i<this.Arbeitstage.size();i++)
        {
            // Only the day of the month is compared. The month and year of the given date are
            // ignored.
            if (this.Arbeitstage.get(i).getTag() == tag.get(Calendar.DAY_OF_MONTH))
                return this.Arbeitstage.get(i);
        }
        return null;
    }

    public int getTagArbeitBrutto(int elementnr) {
        if (Arbeitstage != null && Arbeitstage.size() > elementnr) {
            return Arbeitstage.get(elementnr).getTagBrutto();
        } else {
            return 0;
        }
    }

    public int getSchichtArbeitBrutto(int tagnr, int schichtnr) {
        if (Arbeitstage != null && Arbeitstage.size() > tagnr) {
            return Arbeitstage.get(tagnr).getSchichtBrutto(schichtnr);
        } else {
            return 0;
        }
    }

    private int getTagArbeitNetto(int elementnr) {
        if (Arbeitstage != null && Arbeitstage.size() > elementnr) {
            return Arbeitstage.get(elementnr).getTagNetto();
        } else {
            return 0;
        }
    }

    public ArrayList<Float> getSummeAlternativTage() {
        ArrayList<Float> a = new ArrayList<>();
        int n = mArbeitsplatz.getAbwesenheiten().getMenge();
        if (Arbeitstage != null) {
            for (int s = 0; s < Arbeitstage.size(); s++) {
                for (int i = 0; i < n; i++) {
                    // The first day creates one entry per absence type and later days add to those
                    // entries. An empty but non-null day list therefore yields an empty result,
                    // not n zeros.
                    if (s == 0) {
                        a.add(Arbeitstage.get(s).getAlternativTag(
                                mArbeitsplatz.getAbwesenheiten().getID(i)));
                    } else {
                        a.set(i, a.get(i) + Arbeitstage.get(s).getAlternativTag(
                                mArbeitsplatz.getAbwesenheiten().getID(i)));
                    }
                }
            }
        } else {
            for (int i = 0; i < n; i++) {
                a.add(0f);
            }
        }
        return a;
    }

    public float getSummeAlternativTage(long AlternativID) {
        float a = 0;
        if (Arbeitstage != null) {
            for (int i = 0; i < Arbeitstage.size(); i++) {
                a += Arbeitstage.get(i).getAlternativTag(AlternativID);
            }
        }
        return a;
    }

    public int getSummeAlternativMinuten(long AlternativID) {
        int a = 0;
        if (Arbeitstage != null) {
            for (int i = 0; i < Arbeitstage.size(); i++) {
                for (int s = 0; s < Arbeitstage.get(i).getSchichtAnzahl(); s++) {
                    if (Arbeitstage.get(i).getSchicht(s).getAbwesenheit().getID() == AlternativID)
                        a += Arbeitstage.get(i).getSchicht(s).getNetto();
                }
            }
        }
        return a;
    }

    public float getSummeKategorieTage(int Kategorie) {
        float a = 0;
        if (Arbeitstage != null) {
            for (int i = 0; i < Arbeitstage.size(); i++) {
                a += Arbeitstage.get(i).getKategorieTag(Kategorie);
            }
        }
        return a;
    }

    public float getSummeAbwesenheitsTage() {
        float a = 0;
        if (Arbeitstage != null) {
            for (int i = 0; i < Arbeitstage.size(); i++) {
                a += Arbeitstage.get(i).getAbzugTag();
            }
        }
        return a;
    }

    private int getSummeAbwesenheitMinuten() {
        int a = 0;
        if (Arbeitstage != null) {
            for (int i = 0; i < Arbeitstage.size(); i++) {
                a += Arbeitstage.get(i).getAbzugMinuten();
            }
        }
        return a;
    }

    public float getSollArbeitsTage(boolean withAbwesenheit) {
        // Absence days are subtracted only when withAbwesenheit is true.
        float s = (withAbwesenheit ? getSummeAbwesenheitsTage() : 0);
        float n = 0;

        if (Arbeitstage != null) {
            for (int a = 0; a < Arbeitstage.size(); a++) {
                n += mArbeitsplatz.getArbeitstag(Arbeitstage.get(a).getKalender().get(Calendar.DAY_OF_WEEK));
            }
            n -= s;
        }
        return n;
    }

    public ArrayList<Arbeitstag> getTagListe() {
        return Arbeitstage;
    }

    public boolean isSollManuell() {
        return (this.Soll_Manuell >= 0);
    }

    /**
     * Summe der Einsatzort-Minuten:
     *
     * @param Einsatzort_id id des Einsatzortes
     * @return Summe der Nettominuten am Einsatzort Einsatzort_id
     */
    public int getSummeEinsatzortMinuten(long Einsatzort_id) {

        int minuten = 0;
        if (Arbeitstage != null) {
            for (int a = 0; a < Arbeitstage.size(); a++) {
                for (int i = 0; i < Arbeitstage.get(a).getSchichtAnzahl(); i++) {
                    if (Arbeitstage.get(a).getSchicht(i).getIdEinsatzort() == Einsatzort_id) {
                        minuten += Arbeitstage.get(a).getSchicht(i).getNetto();
                    }
                }
            }
        }
        return minuten;
    }
    public ArrayList<Arbeitsschicht>getSchichtListe()
    {
        ArrayList<Arbeitsschicht>liste = new ArrayList<>();
        if (this.Arbeitstage != null)
        {
            for (int i=0;i<this.Arbeitstage.size();i++)
            {
                for (int s=0;s<this.Arbeitstage.get(i).getSchichtAnzahl();s++)
                {
                    liste.add(this.Arbeitstage.get(i).getSchicht(s));
                }
            }
        }
        return liste;
    }

    public Arbeitsplatz getArbeitsplatz() {
        return mArbeitsplatz;
    }

    public Datum getDatumErsterTag() {
        return datStart;
    }

    public Datum getDatumLetzterTag() {
        return datEnde;
    }

    /**
     * Arbeitstage des Monats nach dem Modell des Arbeitsplatzes (Monatsmodell: Arbeitstage pro
     * Monat, rollierend: fünf je sieben Tage, sonst die Arbeitstage der Wochentage), mit
     * withAbwesenheit abzüglich der Abwesenheitstage.
     */
    public float getArbeitstage(boolean withAbwesenheit) {
        float tage;
        switch (mArbeitsplatz.getModell()) {
            case Arbeitsplatz.Soll_Monat_pauschal:
                tage = (mArbeitsplatz.getArbeitstage_Monat() > 0) ?
                        mArbeitsplatz.getArbeitstage_Monat() : Arbeitsplatz.ARBEITSTAGE_MONAT_DURCHSCHNITT;
                if (Arbeitstage.size() < datStart.getAktuellMaximum(Calendar.DAY_OF_MONTH)) {
                    tage = Arbeitstage.size() / (30.42f / tage);
                }
                break;
            case Arbeitsplatz.Soll_Woche_rollend:
                tage = Arbeitstage.size() / 7f * 5f;
                break;
            default:
                return getSollArbeitsTage(withAbwesenheit);
        }
        return tage - (withAbwesenheit ? getSummeAbwesenheitsTage() : 0);
    }

    /**
     * @return die Summen der Zusatzwerte aller Tage des Monats, ohne Textfelder wie die Summen
     * der Woche und des Jahres (Arbeitsjahr_summe addiert sie nach ihrer Position)
     */
    public ZusatzWertListe getZusatzeintragSummenListe() {
        ZusatzWertListe summen = new ZusatzWertListe(mArbeitsplatz.getZusatzfeldListe(), false);
        if (summen.size() > 0) {
            for (Arbeitstag tag : Arbeitstage) {
                summen.addListenWerte(tag.getTagZusatzwerte(0));
            }
        }
        return summen;
    }

    /**
     * @return die Monatssumme des Zusatzwertes an der Position oder null
     */
    public IZusatzfeld getSummeZusatzeintrag(int position) {
        return getZusatzeintragSummenListe().get(position);
    }
}
