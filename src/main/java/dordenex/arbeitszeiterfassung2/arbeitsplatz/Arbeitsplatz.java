package dordenex.arbeitszeiterfassung2.arbeitsplatz;

import android.content.ContentValues;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.abwesenheiten.AbwesenheitListe;
import dordenex.arbeitszeiterfassung2.arbeitsmonat.Arbeitsmonat;
import dordenex.arbeitszeiterfassung2.arbeitsschicht.SchichtDefaultListe;
import dordenex.arbeitszeiterfassung2.datenbank.DatenbankHelper;
import dordenex.arbeitszeiterfassung2.einsatzort.EinsatzortListe;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.ZusatzfeldDefinition;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.ZusatzfeldDefinitionenListe;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Calendar;
import java.util.Date;

import unnamed.MonatSollFaktor;
import unnamed.SearchState;

//
// Erfasst Jobdaten, die in der Datenbank in der Tabelle "arbeitsplatz" gespeichert werden
//
public class Arbeitsplatz {
    // Modell Stundenzahl entspricht dem Monat
    public static final int Soll_Monat_pauschal = 0;
    // Modell Stundenzahl ermöglicht flexible Wochenarbeit
    public static final int Soll_Woche_flex = 4;
    // Modell Wochenstunden 5 Tage
    public static final int Soll_Woche_5_2 = 2;
    // Modell Wochenstunden 6 Tage
    public static final int Soll_Woche_6_1 = 3;
    // Modell Wochenstunden rollend
    public static final int Soll_Woche_rollend = 1;
    // Modul Option bezahlter Pause
    public static final int OPT_PAUSE_BEZAHLT = 256;
    // Modul Option Resturlaub verfällt nicht
    public static final int OPT_RESTURLAUB_NO_VERFALL = 512;
    // Modul Option Dezimal oder Minuten
    public static final int OPT_ANZEIGE_DEZIMAL = 1024;
    // Modul Option Urlaubstage anzeigen oder Stunden
    public static final int OPT_URLAUB_ALS_STUNDEN = 0x800;
    // Modul Option Automatische Monatsauszahlung
    public static final int OPT_AUTO_AUSZAHLUNG = 0x1000;
    // NFC-Tags Aktiviert
    public static final int OPT_NFC_AKTIV = 0x2000;
    // Resetet Saldo
    public static final int OPT_RESET_SALDO = 0x40;
    // Resetet Saldo das Plus
    public static final int OPT_RESET_SALDO_PLUS = 0x8000;
    // Resetet Saldo das Minus
    public static final int OPT_RESET_SALDO_MINUS = 0x4000;
    // Zusätzliches Feld Notiz
    public static final int OPT_WERT_NOTIZ = 1;
    // Zusätzliches Feld Spesen
    public static final int OPT_WERT_SPESEN = 2;
    // Zusätzliches Feld Erfasste Strecke
    public static final int OPT_WERT_STRECKE = 4;
    // Zusätzliches Feld Einsatzort
    public static final int OPT_WERT_EORT = 8;
    // Zusätzliches Feld Fahrzeit
    public static final int OPT_WERT_FAHRZEIT = 16;
    // Default Arbeitstage Monat bei Modell 0
    public static final float ARBEITSTAGE_MONAT_DURCHSCHNITT = 21.73f;
    // Bezahlte Überstunden
    public static final int OPT_BEZ_UEBERSTUNDEN = 32;
    // Arbeitsplatzdaten
    public long id;
    /**
     * null means unset; the getters return a resource default instead.
     */
    public String name;
    public String email;
    public String mailText;
    public String anschrift;
    // Wochenbeginn (default = 2 Montag )
    public int wochenbeginn;
    // Startdatum der automatischen Datenerfassung
    public Datum startDatum;
    // Endedatum der automatischen Datenerfassung
    public Datum endDatum;
    // Monatsbeginn (default=1)
    public int monatsbeginn;
    // Anzeige Zukunft - (default=-1), 0=aktuelles Monat, x=Anzahl weitere Monate
    public int anzeigeZukunft;
    // Soll Stunden/Woche
    public int sollstundenWoche;
    // Saldo von Stunden zur Auszahlung am Starttag
    public int startsaldo;
    // Pauschal bezahlte Überstunden
    public int ueberstundenPauschal;
    // Anzahl der Schichten
    public int schichtZahl;
    // Teilschichten, d.h. nacheinander erfasste Arbeitszeiten pro Zeile (default=true)
    public boolean teilschicht;
    // Module (Optionen) (default= OPT_ANZEIGE_DEZIMAL+OPT_BEZ_UEBERSTUNDEN+OPT_WERT_NOTIZ )
    public int optionen;
    // Arbeitsmodell (default = 1)
    public int modell;
    // Anzahl Arbeitstage
    public float anzahlArbeitstageWoche;

    // Arbeitstage als halbe Tage, Bit 1-7 und 8-14 (default = alle gesetzt)
    public final BitSet arbeitstage;
    /**
     * Used by the month model; 0 means unset, and ARBEITSTAGE_MONAT_DURCHSCHNITT is taken instead.
     */
    public float arbeitstageMonat;
    // SollStunden/Tag Pauschal
    public int sollstundenTagPauschal;

    // Sollstunden Tageweise
    public final int[] sollstundenTage = new int[8];
    // Farbe des Arbeitsplatzes >>>
    public int farbe;
    public int farbeTag;
    public int farbeSchichtGerade;
    public int farbeSchichtUngerade;
    public int farbeHintergrund;
    public int farbeSchriftDefault;
    public int farbeSchriftTitel;
    public int farbeSchriftButton;
    public ColorStateList farbeRadio;
    public ColorStateList farbeButton;
    public ColorStateList farbeTrak;
    public ColorStateList farbeThumb;
    // <<< Farbe des Arbeitsplatzes
    // Intervall für den Timer
    public int timerIntervall;
    // Zeit für den Timer (default = 1200)
    public int timerZeit;


    // Urlaub
    public float sollUrlaub;
    /**
     * Days or hours depending on OPT_URLAUB_ALS_STUNDEN; setUrlaubAlsStunden converts it together
     * with sollUrlaub.
     */
    public float startUrlaub;

    // Stundenlohn
    public float stundenlohn;
    // ab welchem Monat darf automatisch ausgezahlt werden
    public int autoAuszahlungAb;

    // Weiteres
    public boolean geaendert;
    /**
     * Raised by setters that affect soll or saldo. Only resetNeuberechnung, loading and setOption
     * clear it.
     */
    public boolean neuberechnung;
    // Unterschrift Arbeitgeber (Vorgabe)
    public String unterschriftAg;
    // Unterschrift Arbeitnehmer (Vorgabe)
    public String unterschriftAn;

    // Pointer auf die Zusatzfelddefinitionen
    public ZusatzfeldDefinitionenListe zusatzfeldListe;
    // Pointer auf die Default Schichten Liste
    public SchichtDefaultListe schichtDefaults;
    // Pointer auf die Abwesenheiten Liste
    public AbwesenheitListe abwesenheitListe;
    // Pointer auf die Einsatzort Liste
    public EinsatzortListe einsatzortListe;
    // manuell gesetzte Monatssolls und deren Faktoren
    public SearchState sollFaktorListe;

    //
    //Rückgabe der Zusatzfelddefinition zu einer id
    public ZusatzfeldDefinition getZusatzDefinition(long ZeitfeldId) {
        // The lists exist only when the constructor saw a positive id.
        return zusatzfeldListe.get(ZeitfeldId);
    }

    /**
     * Loads the workplace with id dbId, or the first stored one when dbId is 0. A negative id
     * builds and saves a default workplace instead. Afterwards the related lists and the factors
     * for manually set month soll values are built.
     */
    @SuppressWarnings("unchecked")
    public Arbeitsplatz(long dbId) {
        //Laden der Daten entsprechend ID
        geaendert = false;
        neuberechnung = false;
        arbeitstage = new BitSet(15);

        if (dbId >= 0) {
            ladeAusDatenbank(dbId);
        } else {
            setzeStandardwerte();
        }
        //Pointer initalisieren
        if (id > 0) {
            zusatzfeldListe = new ZusatzfeldDefinitionenListe(id, isOptionSet(Arbeitsplatz.OPT_ANZEIGE_DEZIMAL));
            schichtDefaults = new SchichtDefaultListe(id, schichtZahl, teilschicht, zusatzfeldListe);
            abwesenheitListe = new AbwesenheitListe(id);
            einsatzortListe = new EinsatzortListe(id);
            SearchState soll = new SearchState((byte) 6);
            soll.monatSollFaktoren = new ArrayList<>();
            MonatSollFaktor ms;
            int sollstunden;
            // Only months with soll_manuell >= 0 carry a manual value.
            Cursor dbz = ASettings.mDatenbank.rawQuery("select soll_manuell, monat, jahr from monat where arbeitsplatz = ? AND soll_manuell >= 0", new String[]{Long.toString(getId())});
            while (dbz.moveToNext()) {
                ms = new MonatSollFaktor();
                int year = dbz.getInt(dbz.getColumnIndex("jahr"));
                int month = dbz.getInt(dbz.getColumnIndex("monat"));
                // The key packs year and month as month + year * 100, e.g. 202403 for month 3 of
                // 2024. updateSollStundenFaktor builds the same key, so both must stay alike.
                ms.schluessel = month + year * 100;
                ms.sollManuell = dbz.getInt(dbz.getColumnIndex("soll_manuell"));
                // kalkulierten Sollstunden des Monats ohne manuelle Berechnung ermitteln
                sollstunden = getSollstundenMonat(new Datum(year, month, getMonatsbeginn(), getWochenbeginn()), 0, 0, 0);
                // A calculated total of zero can't be a divisor. The entry keeps factor -1, so
                // each day's soll is later derived from the manual month value itself.
                if (sollstunden == 0 ){
                    ms.faktor = -1;
                    ((ArrayList<MonatSollFaktor>) soll.monatSollFaktoren).add(ms);
                }else{
                    int manSoll=ms.sollManuell;
                    if (manSoll >= 0) {
                        // Example: a manual 8000 against a calculated 10000 gives 0.8, which later
                        // scales every weekday soll of that month.
                        ms.faktor = (float) manSoll / sollstunden;
                        ((ArrayList<MonatSollFaktor>) soll.monatSollFaktoren).add(ms);
                    }
                }
            }
            dbz.close();
            sollFaktorListe = soll;
        }
    }

    //
    // Daten aus der Datenbank in den Speicher übertragen
    //
    public final void ladeAusDatenbank(long jobId) {
        Cursor dbJob;

        // An id of 0 or less reads whichever row comes first.
        if (jobId > 0) {
            dbJob = ASettings.mDatenbank.rawQuery("select * from arbeitsplatz where id = ? LIMIT 1", new String[]{Long.toString(jobId)});
        } else {
            dbJob = ASettings.mDatenbank.rawQuery("select * from arbeitsplatz LIMIT 1", null);
        }

        if (dbJob.getCount() > 0) {
            // verwende den ersten Jobsatz
            dbJob.moveToFirst();
            id = dbJob.getLong(dbJob.getColumnIndex("id"));
            name = dbJob.getString(dbJob.getColumnIndex("name"));
            email = dbJob.getString(dbJob.getColumnIndex("email"));
            mailText = dbJob.getString(dbJob.getColumnIndex("mailtext"));
            anschrift = dbJob.getString(dbJob.getColumnIndex("anschrift"));

            wochenbeginn = dbJob.getInt(dbJob.getColumnIndex("wochenbeginn"));
            // Values below 1 fall back to 2, the default week start (Monday in Calendar
            // numbering).
            if (wochenbeginn < 1) {
                wochenbeginn = 2;
            }
            startDatum = new Datum(
                    dbJob.getInt(dbJob.getColumnIndex("jahr_beginn")),
                    dbJob.getInt(dbJob.getColumnIndex("monat_beginn")),
                    dbJob.getInt(dbJob.getColumnIndex("tag_beginn")),
                    wochenbeginn);
            endDatum = new Datum(
                    dbJob.getInt(dbJob.getColumnIndex("jahr_ende")),
                    dbJob.getInt(dbJob.getColumnIndex("monat_ende")),
                    dbJob.getInt(dbJob.getColumnIndex("tag_ende")),
                    wochenbeginn);
            sollstundenWoche = dbJob.getInt(dbJob.getColumnIndex("soll_h"));
            startsaldo = dbJob.getInt(dbJob.getColumnIndex("startsaldo"));
            ueberstundenPauschal = dbJob.getInt(dbJob.getColumnIndex("ueber_pauschal"));
            teilschicht = (dbJob.getInt(dbJob.getColumnIndex("teilschicht_zahl")) == 1);
            schichtZahl = dbJob.getInt(dbJob.getColumnIndex("schicht_zahl"));
            optionen = dbJob.getInt(dbJob.getColumnIndex("module"));
            modell = dbJob.getInt(dbJob.getColumnIndex("modell"));
            monatsbeginn = dbJob.getInt(dbJob.getColumnIndex("monatsbeginn"));
            anzeigeZukunft = dbJob.getInt(dbJob.getColumnIndex("anzeige_zukunft"));
            arbeitstageMonat = dbJob.getFloat(dbJob.getColumnIndex("monats_arbeitstage"));
            // One bit per half day: bit f and bit f + 7 belong to weekday f in Calendar numbering
            // (Sunday = 1 to Saturday = 7). A full Monday sets bits 2 and 9, value 4 + 512 = 516.
            int dbValue = dbJob.getInt(dbJob.getColumnIndex("arbeitstage"));
            anzahlArbeitstageWoche = 0f;
            // Bit 0 wird nicht verwendet
            arbeitstage.set(0, false);
            for (int f = 1; f <= 14; f++) {
                int v = 1 << f;
                arbeitstage.set(f, ((v & dbValue) != 0));
                if (arbeitstage.get(f)) {
                    // Each set bit counts as half a day, so a weekday with both bits adds one full
                    // day.
                    anzahlArbeitstageWoche += 0.5f;
                }
            }
            // Indexed by Calendar weekday 1 to 7; index 0 is neither read nor stored.
            for (int f = 1; f <= 7; f++) {
                dbValue = dbJob.getInt(dbJob.getColumnIndex(DatenbankHelper.DB_F_SOLL_TAG[f]));
                sollstundenTage[f] = dbValue;
            }
            // Must run after modell, sollstundenWoche, arbeitstageMonat and the day count are
            // loaded, because it reads all of them.
            berechneSollstundenPauschal();

            // The value kept in farbe is the colour blended over the derived background, not the
            // raw column value.
            setFarbe(dbJob.getInt(dbJob.getColumnIndexOrThrow("farbe")));

            timerIntervall = dbJob.getInt(dbJob.getColumnIndex("timer_interval"));
            timerZeit = dbJob.getInt(dbJob.getColumnIndex("timer_zeit"));

            sollUrlaub = dbJob.getFloat(dbJob.getColumnIndex("soll_urlaub"));
            startUrlaub = dbJob.getFloat(dbJob.getColumnIndex("starturlaub"));

            stundenlohn = dbJob.getFloat(dbJob.getColumnIndex("stundenlohn"));
            autoAuszahlungAb = dbJob.getInt(dbJob.getColumnIndex("auto_auszahlung_ab"));
            unterschriftAg = dbJob.getString(dbJob.getColumnIndex("u_arbeitgeber"));
            unterschriftAn = dbJob.getString(dbJob.getColumnIndex("u_arbeitnehmer"));
            // Reset here because berechneSollstundenPauschal and setFarbe raise these flags while
            // loading.
            geaendert = false;
            neuberechnung = false;
            dbJob.close();
        } else {
            dbJob.close();
            // When no row matches, a specific id falls back to the first row of the table. Only an
            // empty table leads to default values.
            if (jobId == 0) {
                setzeStandardwerte();
            } else {
                ladeAusDatenbank(0);
            }
        }
    }

    //
    // Setzt die Standardwerte, wenn noch keine Arbeitsplatz in der Datenbank enthalten sind
    //
    public final void setzeStandardwerte() {
        // id -1 makes schreibeJob insert a new row and take over the generated id.
        id = -1;
        sollstundenWoche = 2550;
        startsaldo = 0;
        ueberstundenPauschal = 0;
        teilschicht = true;
        schichtZahl = 2;
        optionen = OPT_ANZEIGE_DEZIMAL + OPT_BEZ_UEBERSTUNDEN + OPT_WERT_NOTIZ;
        modell = Soll_Woche_rollend;
        monatsbeginn = 1;
        wochenbeginn = 2;
        startDatum = new Datum(new Date(), wochenbeginn);
        startDatum.setTag(1);
        endDatum = new Datum(startDatum.getDate(), wochenbeginn);
        anzeigeZukunft = -1;
        anzahlArbeitstageWoche = 7f;
        // Sets bits 0 to 14, so every weekday has both half days. Bit 0 is stored too but is
        // cleared again on load.
        arbeitstage.set(0, 15, true);
        // The daily soll is the weekly value split over five days, e.g. 2550 / 5 = 510. It is
        // copied to all seven weekdays.
        sollstundenTagPauschal = sollstundenWoche / 5;
        sollstundenTage[Calendar.MONDAY] = sollstundenTagPauschal;
        sollstundenTage[Calendar.TUESDAY] = sollstundenTagPauschal;
        sollstundenTage[Calendar.WEDNESDAY] = sollstundenTagPauschal;
        sollstundenTage[Calendar.THURSDAY] = sollstundenTagPauschal;
        sollstundenTage[Calendar.FRIDAY] = sollstundenTagPauschal;
        sollstundenTage[Calendar.SATURDAY] = sollstundenTagPauschal;
        sollstundenTage[Calendar.SUNDAY] = sollstundenTagPauschal;
        arbeitstageMonat = 0f;
        setFarbe(ASettings.res.getColor(R.color.job_default));
        timerIntervall = 1;
        timerZeit = 20 * 60;
        // Stored negative; getSoll_Urlaub returns the magnitude, 35.
        sollUrlaub = -35f;
        startUrlaub = 0;
        stundenlohn = 0;
        autoAuszahlungAb = -1;
        // Saves at once, so the note field below can use the new id.
        geaendert = true;
        schreibeJob();

        ZusatzfeldDefinition zeitfeld = new ZusatzfeldDefinition(
                id,
                ASettings.res.getString(R.string.notiz),
                0,
                "",
                0,
                0,
                4,
                isOptionSet(Arbeitsplatz.OPT_ANZEIGE_DEZIMAL));
        zeitfeld.speichern();
    }

    //
    // Berechnet die Sollstunden pro Tag im Pauschalmodel, i.d.R. aus der Wochensoll ermittelt
    //
    public final void berechneSollstundenPauschal() {
        // The divisor depends on modell. The month model divides by arbeitstageMonat and leaves 0
        // while it is unset. The rolling model always divides by 5, the other models by the
        // working days per week.
        int soll=0;
        if (modell == Soll_Monat_pauschal){
            if (arbeitstageMonat>0){
                soll = Math.round(sollstundenWoche / arbeitstageMonat);
            }
        }else if (modell == Soll_Woche_rollend){
            soll =  Math.round(sollstundenWoche / 5f);
        }else {
            soll =  Math.round(sollstundenWoche / anzahlArbeitstageWoche);
        }
        // Flags are raised only when the value changes, so repeated calls with the same input
        // request no recalculation.
        if (sollstundenTagPauschal!=soll){
            sollstundenTagPauschal=soll;
            geaendert = true;
            neuberechnung = true;
        }
    }

    //
    // Daten dieses Arbeitsplatzes aus der Datenbank löschen
    //
    public void delete() {
        // Job aus der Tabelle löschen
        ASettings.mDatenbank.delete(
                "arbeitsplatz",
                "id=?",
                new String[]{id + ""});

        // Schichten der Arbeitstage löschen
        Cursor dbz = ASettings.mDatenbank.rawQuery(
                "select id from tag where arbeitsplatz=" + id, null);
        long tagid;
        if (dbz.getCount() > 0) {
            dbz.moveToFirst();
            do {
                tagid = dbz.getInt(dbz.getColumnIndex("id"));
                ASettings.mDatenbank.delete(
                        "schicht",
                        "tag=?",
                        new String[]{tagid + ""});
            } while (dbz.moveToNext());
        }
        dbz.close();
        // Arbeitstage löschen
        ASettings.mDatenbank.delete(
                "tag",
                "arbeitsplatz=?",
                new String[]{id + ""});
        // Arbeitsmonate löschen
        ASettings.mDatenbank.delete(
                "monat",
                "arbeitsplatz=?",
                new String[]{id + ""});
        // Arbeitsjahr löschen
        ASettings.mDatenbank.delete(
                "jahr",
                "arbeitsplatz=?",
                new String[]{id + ""});
        // Abwesenheiten löschen
        ASettings.mDatenbank.delete(
                "abwesenheit",
                "arbeitsplatz=?",
                new String[]{id + ""});
        // Einsatzorte löschen
        ASettings.mDatenbank.delete(
                "einsatzort",
                "arbeitsplatz=?",
                new String[]{id + ""});
        // defaultSchichten löschen
        ASettings.mDatenbank.delete(
                "schicht_default",
                "arbeitsplatz=?",
                new String[]{id + ""});
        //Zusatzfelder
        dbz = ASettings.mDatenbank.rawQuery(
                "select id from zusatzfeld where arbeitsplatz=" + id, null);
        // Values bound to each field are removed by field id before the field definitions go.
        // Afterwards the ids can no longer be looked up.
        long zusatzid;
        while (dbz.moveToNext()) {
            zusatzid = dbz.getLong(dbz.getColumnIndex("id"));
            ASettings.mDatenbank.delete(
                    "zusatzwert_default",
                    "zusatzfeld=?",
                    new String[]{zusatzid + ""});
            ASettings.mDatenbank.delete(
                    "zusatzwert",
                    "zusatzfeld=?",
                    new String[]{zusatzid + ""});
            ASettings.mDatenbank.delete(
                    "zusatzwert_auswahl",
                    "zusatzfeld=?",
                    new String[]{zusatzid + ""});
            ASettings.mDatenbank.delete(
                    "stempeluhr_zusatzwert",
                    "zusatzfeld=?",
                    new String[]{zusatzid + ""});
        }
        dbz.close();
        //... Zusatzfelddefinition
        ASettings.mDatenbank.delete(
                "zusatzfeld",
                "arbeitsplatz=?",
                new String[]{id + ""});
        // alle NfcTags zum Arbeitsplatz löschen
        ASettings.mDatenbank.delete(
                "nfc_tag",
                "arbeitsplatz=?",
                new String[]{id + ""});
        // alle Timerstatus löschen
        ASettings.mDatenbank.delete(
                "stempeluhr_status",
                "arbeitsplatz=?",
                new String[]{id + ""});
    }

    //
    // Daten dieses Arbeitsplatzes in die Datenbank schreiben
    //
    public void schreibeJob() {
        // Writes nothing unless something changed. The flag is cleared before writing.
        if (geaendert) {
            geaendert = false;
            ContentValues jobDaten = new ContentValues();
            jobDaten.put("name", name);
            jobDaten.put("email", email);
            jobDaten.put("mailtext", mailText);
            jobDaten.put("anschrift", anschrift);
            jobDaten.put("jahr_beginn", startDatum.get(Calendar.YEAR));
            jobDaten.put("monat_beginn", startDatum.get(Calendar.MONTH));
            jobDaten.put("tag_beginn", startDatum.get(Calendar.DAY_OF_MONTH));
            jobDaten.put("jahr_ende", endDatum.get(Calendar.YEAR));
            jobDaten.put("monat_ende", endDatum.get(Calendar.MONTH));
            jobDaten.put("tag_ende", endDatum.get(Calendar.DAY_OF_MONTH));
            jobDaten.put("monatsbeginn", monatsbeginn);
            jobDaten.put("wochenbeginn", wochenbeginn);
            jobDaten.put("anzeige_zukunft", anzeigeZukunft);
            jobDaten.put("soll_h", sollstundenWoche);
            jobDaten.put("startsaldo", startsaldo);
            jobDaten.put("ueber_pauschal", ueberstundenPauschal);
            jobDaten.put("farbe", farbe);
            jobDaten.put("modell", modell);
            jobDaten.put("teilschicht_zahl", teilschicht ? 1 : 0);
            jobDaten.put("schicht_zahl", schichtZahl);
            jobDaten.put("module", optionen);
            jobDaten.put("timer_interval", timerIntervall);
            jobDaten.put("timer_zeit", timerZeit);
            jobDaten.put("soll_pauschal", sollstundenTagPauschal);
            jobDaten.put("monats_arbeitstage", arbeitstageMonat);
            jobDaten.put("soll_urlaub", sollUrlaub);
            jobDaten.put("starturlaub", startUrlaub);
            jobDaten.put("stundenlohn", stundenlohn);
            jobDaten.put("auto_auszahlung_ab", autoAuszahlungAb);
            jobDaten.put("u_arbeitgeber", unterschriftAg);
            jobDaten.put("u_arbeitnehmer", unterschriftAn);

            // Packs the bit set back into the layout ladeAusDatenbank reads: bit i adds 1 << i,
            // e.g. bits 2 and 9 give 516.
            int temp = 0;
            for (int i = 0; i <= 14; i++) {
                temp += (arbeitstage.get(i) ? 1 << i : 0);
            }
            jobDaten.put("arbeitstage", temp);
            for (int f = 1; f <= 7; f++) {
                jobDaten.put(DatenbankHelper.DB_F_SOLL_TAG[f], sollstundenTage[f]);
            }

            // A positive id updates the existing row. Otherwise the row is inserted and the
            // generated id taken over.
            if (id > 0) {
                ASettings.mDatenbank.update(
                        "arbeitsplatz",
                        jobDaten,
                        "id=?",
                        new String[]{id + ""});
            } else {
                id = ASettings.mDatenbank.insert(
                        "arbeitsplatz",
                        null,
                        jobDaten);
            }
        }
    }

    //
    // Erstellt einen eindeutigen Klon dieses Arbeitsplatzes
    //
    public Arbeitsplatz klone(){
        // Turns this object itself into the copy: with id -1 the write below inserts a new row,
        // and the same object is returned.
        id=-1;
        // The copy starts on the first of the current month, with the end date equal to the start.
        startDatum = new Datum(new Date(), wochenbeginn);
        startDatum.setTag(1);
        endDatum = new Datum(startDatum.getDate(), wochenbeginn);

        geaendert = true;
        schreibeJob();

        //die zugehörenen Einträge ebenfalls klonen
        einsatzortListe.ListeKlone(id);
        abwesenheitListe.ListeKlone(id);
        zusatzfeldListe.ListeKlone(id);
        schichtDefaults.ListeKlone(id);
        return this;
    }

    public float getAnzahl_Arbeitstage_Woche() {
        return anzahlArbeitstageWoche;
    }

    //
    // Rückgabe ob Teilschichten vorliegen
    //
    public boolean isTeilschicht() {
        return teilschicht;
    }

    //
    // Rückgabe eines boolschen Wertes des gesetzten Optionsfeldes
    //
    public Boolean isOptionSet(int option) {
        return ((optionen & option) != 0);
    }

    //
    // Rückgabe der aktuellen Farbe als int
    //
    public int getFarbe() {
        return farbe;
    }

    //
    // Rückgabe des anzuhängenden Textes in Emails
    //
    public String getEmailText() {
        if (mailText == null) {
            return ASettings.res.getString(R.string.mailtext) + " " + ASettings.res.getString(R.string.default_user);
        }
        return mailText;
    }

    //
    // Rückgabe der Emailadresse
    //
    public String getEmail() {
        if (email == null) {
            return ASettings.res.getString(R.string.default_eMail);
        }
        return email;
    }

    //
    // Rückgabe des Namens dieses Arbeitsplatzes
    //
    public String getName() {
        if (name == null) {
            return ASettings.res.getString(R.string.default_jobname);
        }
        return name;
    }

    //
    // Rückgabe der Datenbank-ID dieses Arbeitsplatzes
    //
    public long getId() {
        return id;
    }

    //
    // Rückgabe der Stundensumme, die am Starttag summiert werden
    //
    public int getStartsaldo() {
        return startsaldo;
    }

    //
    // Rückgabe der pauschal bezahlten Überstunden. Default = 0
    //
    public int getUeberstundenPauschal() {
        return ueberstundenPauschal;
    }

    //
    // Rückgabe der Sollstunden / Woche
    //
    public int getSollstundenWoche() {
        return sollstundenWoche;
    }

    //
    // Rückgabe Modell
    //
    public int getModell() {
        return modell;
    }

    //
    // Setze Stundenmodell und Wochensoll, die Arbeitstage werden daraus neu gesetzt
    //
    public void setStundenmodell(int newModell, int newSollstundenWoche) {
        // Changing either value overwrites the weekday soll values and the working-day bits with
        // the model defaults.
        if (modell != newModell || newSollstundenWoche != sollstundenWoche) {
            sollstundenWoche = newSollstundenWoche;
            modell = newModell;
            // In the month model sollstundenWoche is divided by 21, e.g. 3360 / 21 = 160 per day.
            if (modell == Soll_Monat_pauschal) {
                //im pauschalen Monatsmodell spielen die Werte der Wochen keine Rolle
                arbeitstageMonat = 21f;
                anzahlArbeitstageWoche = 5;
                // die Sollstunden pro Tag auf den Durchschnitt pro Monat pauschalieren
                sollstundenTagPauschal = Math.round(sollstundenWoche / 21f);
            } else {
                if (modell == Soll_Woche_6_1) {
                    anzahlArbeitstageWoche = 6;
                    // Integer division truncates, e.g. 2550 / 6 = 425.
                    sollstundenTagPauschal = sollstundenWoche / 6;
                } else {
                    sollstundenTagPauschal = sollstundenWoche / 5;
                    anzahlArbeitstageWoche = 5;
                }
            }
            // Monday to Friday always become full working days with the flat daily soll.
            arbeitstage.set(Calendar.MONDAY, true);
            arbeitstage.set(Calendar.MONDAY + 7, true);
            sollstundenTage[Calendar.MONDAY] = sollstundenTagPauschal;
            arbeitstage.set(Calendar.TUESDAY, true);
            arbeitstage.set(Calendar.TUESDAY + 7, true);
            sollstundenTage[Calendar.TUESDAY] = sollstundenTagPauschal;
            arbeitstage.set(Calendar.WEDNESDAY, true);
            arbeitstage.set(Calendar.WEDNESDAY + 7, true);
            sollstundenTage[Calendar.WEDNESDAY] = sollstundenTagPauschal;
            arbeitstage.set(Calendar.THURSDAY, true);
            arbeitstage.set(Calendar.THURSDAY + 7, true);
            sollstundenTage[Calendar.THURSDAY] = sollstundenTagPauschal;
            arbeitstage.set(Calendar.FRIDAY, true);
            arbeitstage.set(Calendar.FRIDAY + 7, true);
            sollstundenTage[Calendar.FRIDAY] = sollstundenTagPauschal;
            // Saturday works only in the rolling and six-day models, Sunday only in the rolling
            // one. Otherwise both lose their bits and get soll 0.
            if (modell == Soll_Woche_rollend || modell == Soll_Woche_6_1) {
                arbeitstage.set(Calendar.SATURDAY, true);
                arbeitstage.set(Calendar.SATURDAY + 7, true);
                sollstundenTage[Calendar.SATURDAY] = sollstundenTagPauschal;
            } else {
                arbeitstage.set(Calendar.SATURDAY, false);
                arbeitstage.set(Calendar.SATURDAY + 7, false);
                sollstundenTage[Calendar.SATURDAY] = 0;
            }
            if (modell == Soll_Woche_rollend) {
                arbeitstage.set(Calendar.SUNDAY, true);
                arbeitstage.set(Calendar.SUNDAY + 7, true);
                sollstundenTage[Calendar.SUNDAY] = sollstundenTagPauschal;
            } else {
                arbeitstage.set(Calendar.SUNDAY, false);
                arbeitstage.set(Calendar.SUNDAY + 7, false);
                sollstundenTage[Calendar.SUNDAY] = 0;
            }
            geaendert = true;
            neuberechnung = true;
        }
    }

    //
    // liefert die Sollstunden eines Tages aus dem manuell gesetzten Monatssoll
    //
    public final int berechneSollstundenTagesMonat(int j, int m, int day) {
        // Spreads the manual month soll of year j, month m over its working days. day is a
        // Calendar weekday, or negative to get the soll of one full day.
        float tage;
        // ist ein wochentag mitgegeben?
        if (day < 0) {
            tage = 1f;
        } else {
            tage = getArbeitstag(day);
        }
        // Datum auf Monatsbeginn setzen
        Datum date = new Datum(j, m, getMonatsbeginn(), getWochenbeginn());
        // Monatsende bestimmen
        Datum end = new Datum(date);
        // The range starts on monatsbeginn and spans the month's length. It is clipped to the
        // start and end date below.
        end.add(Calendar.DAY_OF_MONTH, (date.getAktuellMaximum(Calendar.DAY_OF_MONTH) - 1));
        // ist das Startdatum nach dem Monatsbeginn?
        if (getStartDatum().liegtNach(date)) {
            // ja => Monatsbegin auf Startdatum verschieben
            date.set(getStartDatum().getDate());
        }
        // ist ein Enddatum gesetzt?
        if (isSetEnde()) {
            // ist das Enddatum vor dem Monatsende?
            if (getEndDatum().liegtVor(end)) {
                // ... dann Monatsende auf das Enddatum setzen
                end.set(getEndDatum().getDate());
            }
        }
        // das Monatsende wird exklusiv, also einen Tag weiter
        end.add(Calendar.DATE, +1);
        // The rolling model assumes five working days in every seven, e.g. 31 days give 31 / 7 * 5
        // ≈ 22.14.
        if (getModell() == Arbeitsplatz.Soll_Woche_rollend) {
            //Monatssoll gleichmäßig auf 5 Tage pro Woche verteilt
            float wochentage = ((float) date.tageBis(end) / 7) * 5f;
            return Math.max(Math.round(sollFaktorListe.getMonatsSollManuell(j, m) / wochentage), 0);
        } else if (getModell() == Arbeitsplatz.Soll_Monat_pauschal) {
            // das Solls des Arbeitsplatzes sind pauschal für das Monat
            float arbeitstage;
            if (getArbeitstage_Monat() > 0) {
                //Sollstunden gleichmäßig für das Monat
                arbeitstage = getArbeitstage_Monat();
            } else {
                arbeitstage = ARBEITSTAGE_MONAT_DURCHSCHNITT;
            }
            float monatstage = date.tageBis(end);
            // liegt nur ein Teil des Monats im Aufzeichnungszeitraum?
            if (monatstage < date.getAktuellMaximum(Calendar.DAY_OF_MONTH)) {
                // For a partial month the covered days are scaled by 30.42 / arbeitstage. Example:
                // 15 days with 21.73 working days give about 10.7.
                float anteil = monatstage / (30.42f / arbeitstage);
                if (anteil > 0) {
                    return Math.max(Math.round(sollFaktorListe.getMonatsSollManuell(j, m) / anteil * tage), 0);
                }
            } else {
                //Monatssoll gleichmäßig auf die Arbeitstage verteilt
                return Math.max(Math.round(sollFaktorListe.getMonatsSollManuell(j, m) / arbeitstage * tage), 0);
            }
            // Reached only for a partial month with no covered days.
            return 0;
        } else {
            // jeden einzelnen Tag der Woche überprüfen
            if (tage != 0) {
                float wochentage = 0f;
                // The do-while counts the first day even if the range holds no further day.
                do {
                    wochentage += getArbeitstag(date.get(Calendar.DAY_OF_WEEK));
                    date.add(Calendar.DATE, 1);
                } while (end.liegtNach(date));
                // The day gets its share by weight, so a half day gets half of a full day's value.
                return Math.max(Math.round(sollFaktorListe.getMonatsSollManuell(j, m) / wochentage * tage), 0);
            } else {
                return 0;
            }
        }
    }

    //
    // Rückgabe der Sollstunden / Tag bei flexiblen Arbeitszeiten
    //
    public int getSollstundenTag(int tag) {
        return sollstundenTage[tag];
    }

    //
    // Rückgabe der Sollstunden eines Tages unter Berücksichtigung eines manuellen Monatssolls
    //
    public int getSollstundenTag(Datum datum) {
        Datum tag = new Datum(datum);
        int jahr = tag.get(Calendar.YEAR);
        int monat = tag.get(Calendar.MONTH);
        // A factor of 0 or more scales the weekday soll, e.g. 0.8 * 500 = 400. A negative factor
        // derives the day from the manual month value instead.
        float faktor = sollFaktorListe.getFaktor(jahr, monat);
        return Math.max(faktor >= 0
                ? Math.round(faktor * sollstundenTage[tag.get(Calendar.DAY_OF_WEEK)])
                : berechneSollstundenTagesMonat(jahr, monat, tag.get(Calendar.DAY_OF_WEEK)), 0);
    }

    //
    // Rückgabe der durchschnittlichen Sollstunden / Tag
    //
    public int getSollstundenTagPauschal() {
        return sollstundenTagPauschal;
    }

    //
    // Rückgabe der durchschnittlichen Sollstunden / Tag eines Monats
    //
    public int getSollstundenTagPauschal(int j, int m) {
        float soll = sollFaktorListe.getFaktor(j, m);
        // liegt für diesen Monat ein Faktor vor?
        if (soll < 0) {
            // Nein => Berechnung aus dem manuellen Monatssoll
            return Math.max(berechneSollstundenTagesMonat(j, m, -1), 0);
        }
        // Ja, multipliziere den Faktor mit dem pauschalen Soll für einen Tag
        return Math.max(Math.round(soll * sollstundenTagPauschal), 0);
    }

    //
    // Rückgabe der Sollstunden / Woche, im Monatsmodell die Summe der Tagessolls
    //
    public int getWochenSollstunden() {
        if (modell == Soll_Monat_pauschal) {
            int summe = 0;
            for (int tag = 1; tag <= 7; tag++) {
                summe += sollstundenTage[tag];
            }
            return summe;
        }
        return sollstundenWoche;
    }

    //
    // Rückgabe des gesetzten Monatsbeginns zu Abrechnungszwecken (default ist 1)
    //
    public int getMonatsbeginn() {
        return monatsbeginn;
    }

    //
    // Rückgabe eines im Arbeitsmonat abweichenden Monats für die Abrrechnung zurück
    //
    public Datum getAbrechnungsmonat(final Datum date) {
        // mache eine lokale Kopie
        Datum abrechnungsMonat = new Datum(date);
        // Example with monatsbeginn 15: 10 March belongs to the February period and 20 March to
        // March. Only the month changes; the day stays.
        int tag_im_monat = abrechnungsMonat.get(Calendar.DAY_OF_MONTH);
        // liegt der Tag vor dem Monatsbeginn?
        if (tag_im_monat < monatsbeginn) {
            // ja, also müssen wir den Vormonat liefern
            abrechnungsMonat.add(Calendar.MONTH, -1);
        }
        return abrechnungsMonat;
    }

    // Rückgabe Monate, die Vorschau enthalten sollen
    public int getMonate_Zukunft() {
        // -1 means no future months and is reported as 0.
        return Math.max(anzeigeZukunft,0);
    }

    //Rückgabe ob Monate in der Zukunft angezeigt werden sollen
    public boolean isAnzeigeZukunft() {
        return (anzeigeZukunft >= 0);
    }

    //
    // Rückgabe des aktuellen Wochenstarts (normalerweise 2 = Montag)
    //
    public int getWochenbeginn() {
        return wochenbeginn;
    }

    //
    // Start Datum eines Jobs:
    // Liefert feststehend das Datum der Aufzeichnungsvereinbarung
    //
    public Datum getStartDatum() {
        return startDatum;
    }

    //
    // Start Datum setzen:
    // übernimmt ggf. den Saldo des Vormonats als Startsaldo und löscht die Monate vor dem neuen Start
    //
    public void setSartdatum(Date date, boolean doNotScheduleTags) {
        // The copy of the old start lets the months between old and new start be removed below.
        Datum oldDate = new Datum(startDatum);
        startDatum.set(date);
        if (!oldDate.istGleich(startDatum, Calendar.DAY_OF_MONTH)) {
            neuberechnung = geaendert = true;
        }
        if (!doNotScheduleTags) {
            //der Startsaldo wird aus dem Saldo des vorherigen Monats übernommen
            Datum vormonat = new Datum(startDatum);
            vormonat.add(Calendar.MONTH, -1);
            Arbeitsmonat zuBerechnen = new Arbeitsmonat(this, vormonat.get(Calendar.YEAR), vormonat.get(Calendar.MONTH), true, false);
            setStartsaldo(zuBerechnen.getSaldo());
            //die Monate vor dem neuen Startdatum werden gelöscht
            while (startDatum.liegtNach(oldDate)) {
                zuBerechnen = new Arbeitsmonat(this, oldDate.get(Calendar.YEAR), oldDate.get(Calendar.MONTH), true, false);
                zuBerechnen.loeschen();
                oldDate.add(Calendar.MONTH, +1);
            }
        }
        // liegt das Enddatum nach dem Startdatum?
        if (isOptionSet(128) && !startDatum.liegtVor(endDatum)) {
            // nein => Enddatum Feature deaktivieren
            setOption(128, false);
        }
    }

    //
    // End Datum eines Jobs:
    // Liefert feststehend das Datum der Aufzeichnungsbeendigung
    //
    public Datum getEndDatum() {
        return endDatum;
    }

    //
    // Enddatum setzen:
    // aktiviert das Enddatum, wenn es nach dem Startdatum liegt
    //
    public void setEnddatum(Date endDate) {
        endDatum.set(endDate);
        // The end date takes effect only when it lies after the start. The date itself is stored
        // either way.
        setOption(128, (endDatum.liegtNach(startDatum)));
        geaendert = true;
        neuberechnung = true;
    }

    //
    // Enddatum deaktivieren
    //
    public void setNoEnde() {
        if (isOptionSet(128)) {
            setOption(128, false);
            geaendert = true;
            neuberechnung = true;
        }
    }

    //
    // Stundenlohn zurückgeben
    //
    public float getStundenlohn() {
        return stundenlohn;
    }

    //
    // Stundenlohn ändern
    //
    public void setStundenlohn(float lohn) {
        if (stundenlohn != lohn) {
            stundenlohn = lohn;
            geaendert = true;
            neuberechnung = true;
        }
    }

    //
    // Urlaub zum Start der Aufzeichnung zurückgeben
    //
    public float getStart_Urlaub() {
        return startUrlaub;
    }

    //
    // Urlaub zum Start der Aufzeichnung setzen
    //
    public void setStart_Urlaub(float startUrlaubsTage) {
        if (startUrlaub != startUrlaubsTage) {
            startUrlaub = startUrlaubsTage;
            geaendert = true;
        }
    }

    //
    // Soll Urlaub zurückgeben:
    //
    public float getSoll_Urlaub() {
        // The sign of the stored value is dropped, so the default -35 reads as 35.
        if (sollUrlaub < 0.0f) {
            return 0.0f - sollUrlaub;
        } else {
            return sollUrlaub;
        }
    }

    //
    // Soll Urlaub setzen
    //
    public void setSoll_Urlaub(float sollUrlaubsTage) {
        if (sollUrlaub != sollUrlaubsTage) {
            sollUrlaub = sollUrlaubsTage;
            geaendert = true;
        }
    }

    //
    // Rückgabe wie viel an einem Tag gearbeitet wird (0, 0.5 oder 1)
    //
    public float getArbeitstag(int tag) {
        // Adds half a day per bit, so the result is 0, 0.5 or 1. tag must be a Calendar weekday 1
        // to 7, because tag + 7 addresses the second half.
        float tage = 0f;

        if (arbeitstage.get(tag)) tage += 0.5f;
        if (arbeitstage.get(tag + 7)) tage+=0.5f;
        return tage;
    }

    //
    // setze die Arbeitstage
    //
    public void setArbeitstag(int tag, Boolean flag) {
        // tag is a raw bit index from 1 to 14, one half day. The week total moves by 0.5 per
        // change.
        if (arbeitstage.get(tag) != flag) {
            arbeitstage.set(tag, flag);
            if (flag) {
                anzahlArbeitstageWoche += 0.5f;
            } else {
               anzahlArbeitstageWoche -= 0.5f;
            }
            geaendert = true;
        }
    }

    //
    // Rückgabe der Arbeitstage pro Monat bei Modell 0 ( Monatsmodell) oder 0 falls nicht gesetzt
    //
    public float getArbeitstage_Monat() {
        return arbeitstageMonat;
    }

    //
    // Setze die Arbeitstage pro Monat
    //
    public void setArbeitstage_Monat(float wert) {
        if (arbeitstageMonat != wert) {
            arbeitstageMonat = wert;
            if (wert > 0) {
                sollstundenTagPauschal = Math.round(sollstundenWoche / arbeitstageMonat);
            } else {
                sollstundenTagPauschal = 0;
            }
            // Änderung notieren und Neuberechnungen anmelden
            geaendert = true;
            neuberechnung = true;
        }
    }

    //
    // Setze die Sollstunden für einen Tag
    //
    public void setSollTag(int tag, int wert) {
        if (sollstundenTage[tag] != wert) {
            sollstundenTage[tag] = wert;
            geaendert = true;
            neuberechnung = true;
        }
    }

    //
    // Rückgabe einer nicht leeren Anschrift
    //
    public String getAnschrift() {
        if (anschrift == null) {
            return ASettings.res.getString(R.string.default_anschrift);
        } else {
            return anschrift;
        }
    }

    //
    // Setze eine neue Anschrift
    //
    public void setAnschrift(String wert) {
        // wert must not be null, since equals is called on it.
        if (!wert.equals(anschrift)) {
            anschrift = wert;
            geaendert = true;
        }
    }

    //
    // Überschreibe den aktuellen Namen
    //
    public void setName(String wert) {
        // wert must not be null, since equals is called on it.
        if (!wert.equals(name)) {
            name = wert;
            geaendert = true;
        }
    }

    //
    // Überschreibe die aktuelle Emailadresse
    //
    public void setEmail(String wert) {
        if (!wert.equals(email)) {
            email = wert;
            geaendert = true;
        }
    }

    //
    // Überschreibe den aktuellen EmailText
    //
    public void setMailText(String wert) {
        if (!wert.equals(mailText)) {
            mailText = wert;
            geaendert = true;
        }
    }

    //
    // Setze die hinterlegte Unterschrift des Arbeitgebers zur evtl. Übernahme in Auswertungen
    //
    public void setUnterschrift_AG(String wert) {
        if (!wert.equals(unterschriftAg)) {
            unterschriftAg = wert;
            geaendert = true;
        }
    }

    //
    // Setze die hinterlegte Unterschrift des Arbeitnehmers zur evtl. Übernahme in Auswertungen
    //
    public void setUnterschrift_AN(String wert) {
        if (!wert.equals(unterschriftAn)) {
            unterschriftAn = wert;
            geaendert = true;
        }
    }

    //
    // Hole die hinterlegte Unterschrift des Arbeitgebers zur evtl. Übernahme in Auswertungen
    //
    public String getUnterschrift_AG() {
        if (unterschriftAg == null) {
            return ASettings.res.getString(R.string.visum_arbeitgeber);
        } else {
            return unterschriftAg;
        }

    }

    //
    // Hole die hinterlegte Unterschrift des Arbeitnehmers zur evtl. Übernahme in Auswertungen
    //
    public String getUnterschrift_AN() {
        if (unterschriftAn == null) {
            return ASettings.res.getString(R.string.visum_arbeitnehmer);
        } else {
            return unterschriftAn;
        }
    }

    //
    // setzt die Overtime, die am Startdatum als Saldo vorgetragen wird
    //
    public void setStartsaldo(int hours) {
        if (hours != startsaldo) {
            startsaldo = hours;
            geaendert = true;
            neuberechnung = true;
        }
    }

    //
    // setzt die pauschal bezahlten Überstunden
    //
    public void setUeberstundenPauschal(int hours) {
        if (hours != ueberstundenPauschal) {
            ueberstundenPauschal = hours;
            geaendert = true;
            neuberechnung = true;
        }
    }

    //
    // setzt die Sollstunden pro Woche
    //
    public void setSollstundenWoche(int Stunden, Boolean NeuBerechnen) {
        if (sollstundenWoche != Stunden) {
            sollstundenWoche = Stunden;
            if (NeuBerechnen) {
                berechneSollstundenPauschal();
            }
            geaendert = true;
            neuberechnung = true;
        }
    }

    //
    // setzt oder löscht eine oder mehrere Optionen
    //
    public void setOption(int option, boolean set) {
        int oldOpt = optionen;

        boolean bezahlt = isOptionSet(OPT_PAUSE_BEZAHLT);
        if (set) {
            // option may hold several bits at once, e.g. OPT_RESET_SALDO_PLUS |
            // OPT_RESET_SALDO_MINUS.
            optionen |= option;
        } else {
            optionen &= ~option;
        }

        if (oldOpt != optionen) {
            geaendert = true;
            // This is an assignment, not a combination. After this call neuberechnung is true only
            // if the paid-break option flipped. Callers that need a recalculation for other
            // options set it afterwards, as setAutoAuszahlung does.
            neuberechnung = (isOptionSet(OPT_PAUSE_BEZAHLT)!=bezahlt);
        }
    }

    //
    // setzt den Monatsbeginn
    //
    public void setMonatsbeginn(int wert) {
        if (monatsbeginn != wert) {
            monatsbeginn = wert;
            geaendert = true;
            neuberechnung = true;
        }
    }

    //
    // setzt die Anzahl der angezeigten Zukunftsmonate
    //
    public void setAnzeige_Zukunft(int wert) {
        if (anzeigeZukunft != wert) {
            anzeigeZukunft = wert;
            geaendert = true;
            neuberechnung = true;
        }
    }

    //
    // setzt den Wochenstart
    //
    public void setWochenbeginn(int wert) {
        if (wochenbeginn != wert) {
            wochenbeginn = wert;
            geaendert = true;
        }
    }

    //
    // setzt flag ob auf Neuberechnung reagiert werden muss
    //
    public void setNeuberechnung() {
        this.neuberechnung = true;
    }
    public void resetNeuberechnung() {
        this.neuberechnung = false;
    }
    public boolean istNeuberechnung(){
        return neuberechnung;
    }

    // Rückgabe der Einsatzortliste dieses Jobs
    public EinsatzortListe getEinsatzortListe() {
        return einsatzortListe;
    }

    // Rückgabe der Arbeitsschichtvorgaben dieses Jobs
    public SchichtDefaultListe getDefaultSchichten() {
        return schichtDefaults;
    }
    //Rückgabe der Anzahl definierter Schichten an einem Tag
    public int getAnzahlSchichtenTag(){
        // Without partial shifts one shift per day is counted, whatever defaults are defined.
        if (teilschicht) return schichtDefaults.getSizeAktive();
        else return 1;
    }
    //Rückgabe der Anzahl definierter Schichten
    public int getAnzahlSchichten(){
            return schichtDefaults.getSizeAktive();
    }
    // Rückgabe der Abwesenheitenliste dieses Jobs
    public AbwesenheitListe getAbwesenheiten() {
        return abwesenheitListe;
    }

    //
    // Rückgabe der Zusatzfelddefinition an einer Position
    //
    public ZusatzfeldDefinition getZusatzDefinition(int index) {
        return zusatzfeldListe.get(index);
    }

    //
    // Rückgabe der hinterlegten Zusatzfelddefinitionsliste
    //
    public ZusatzfeldDefinitionenListe getZusatzfeldListe() {
        return zusatzfeldListe;
    }

    public boolean istGeaendert(){
        return geaendert;
    }

    //Prüft, ob ein Datum im Aufzeichnungszeitraum liegt
    public boolean isStartAufzeichnung(Datum akt){
        // True from the start day on; tageBis is 0 on the start day itself.
        return (startDatum.tageBis(akt) >= 0);
    }

    //Rückgabe ob zum Enddatum keine Aufzeichnung statt finden darf
    public boolean isEndeAufzeichnung(Datum datum) {
        // True only when the end-date option is on and the date lies after the end, so the end day
        // itself is still recorded.
        return isOptionSet(128) && datum.liegtNach(endDatum);
    }
    //rückgabe ob bei Ergebnissen der Saldo auf 0 gesetzt wird
    public boolean isIgnoreSaldo() {
        return isOptionSet(OPT_RESET_SALDO);
    }

    //Rückgabe ob sowohl Plus als auch Minus des Saldos zurückgesetzt werden
    public boolean isIgnoreSaldoAll() {
        return isOptionSet(OPT_RESET_SALDO_PLUS) && isOptionSet(OPT_RESET_SALDO_MINUS);
    }

    //Rückgabe ob das Minus des Saldos zurückgesetzt wird
    public boolean isIgnoreSaldoMinus() {
        return isOptionSet(OPT_RESET_SALDO_MINUS);
    }

    //Rückgabe ob das Plus des Saldos zurückgesetzt wird
    public boolean isIgnoreSaldoPlus() {
        return isOptionSet(OPT_RESET_SALDO_PLUS);
    }

    //Rückgabe ob automatisch ausgezahlt wird
    public boolean isAutoAuszahlung() {
        return isOptionSet(OPT_AUTO_AUSZAHLUNG);
    }

    //setzt die automatische Auszahlung
    public void setAutoAuszahlung(boolean auszahlen) {
        if (auszahlen != isAutoAuszahlung()) {
            setOption(OPT_AUTO_AUSZAHLUNG, auszahlen);
            geaendert = true;
            neuberechnung = true;
        }
    }

    //Rückgabe ab welchem Monat automatisch ausgezahlt wird
    public int getAutoAuzahlungAb() {
        return autoAuszahlungAb;
    }

    //setzt ab welchem Monat automatisch ausgezahlt wird
    public void setAutoAuszahlungAb(int wert) {
        if (autoAuszahlungAb != wert) {
            autoAuszahlungAb = wert;
            geaendert = true;
            neuberechnung = true;
        }
    }

    //Funktion das das Datum zugehörende Monatssolll liefert
    public int getSollstundenMonat(Datum dt, float urlaub, int krankVorMonat, int krankTagesSoll) {
        // The period starts on monatsbeginn of the billing month and spans that month's length.
        // With monatsbeginn 15 and a 31-day March it runs from 15 March to 14 April. It is then
        // clipped to the start and end date.
        Datum von = getAbrechnungsmonat(dt);
        int soll;
        von.setTag(getMonatsbeginn());
        Datum bis = new Datum(von);
        bis.add(Calendar.DATE, (von.getAktuellMaximum(Calendar.DAY_OF_MONTH) - 1));
        if (getStartDatum().liegtNach(von)) {
            von.set(getStartDatum().getDate());
        }
        if (isSetEnde()) {
            if (getEndDatum().liegtVor(bis)) {
                bis.set(getEndDatum().getDate());
            }
        }
        // The end becomes exclusive, so tageBis includes the last day.
        bis.add(Calendar.DATE, +1);
        // urlaub and both sickness values are subtracted from the result. Passing 0 for all three
        // gives the plain calculated soll.
        if (getModell() == Arbeitsplatz.Soll_Monat_pauschal) {
            float arbeitstage;
            if (getArbeitstage_Monat() > 0) {
                arbeitstage = getArbeitstage_Monat();
            } else {
                arbeitstage = ARBEITSTAGE_MONAT_DURCHSCHNITT;
            }
            float tage = von.tageBis(bis);
            int monatsSoll;
            // In the month model a full period takes sollstundenWoche unchanged as the month
            // total. Only a partial period is prorated by working days.
            if (tage < von.getAktuellMaximum(Calendar.DAY_OF_MONTH)) {
                tage = tage / (30.42f / arbeitstage);
                if (tage > 0) {
                    monatsSoll = Math.round(tage * getSollstundenTagPauschal());
                } else {
                    monatsSoll = 0;
                }
            } else {
                //Sollstunden für die vereinbarte Wochenarbeitszeit gleichmäßig verteilt
                monatsSoll = getSollstundenWoche();
            }
            // Each vacation day costs the flat daily soll. The cast truncates toward zero.
            soll = (int) (monatsSoll - urlaub * getSollstundenTagPauschal());

        } else if (getModell() == Arbeitsplatz.Soll_Woche_rollend) {
            // Example: 30 days, no vacation and 2400 per week give 30 / 7 * 2400 ≈ 10286.
            soll = Math.round((von.tageBis(bis) - urlaub) / 7f * getSollstundenWoche());
        } else {
            // die Sollstunden jedes Tages des Monatsbereichs summieren
            soll = 0;
            do {
                soll += getSollstundenTag(von.get(Calendar.DAY_OF_WEEK));
                von.add(Calendar.DATE, 1);
            } while (bis.liegtNach(von));
            // krankVorMonat is subtracted only in the weekday models. krankTagesSoll is subtracted
            // in every model, and the result never drops below 0.
            soll -= krankVorMonat;
        }
        return  Math.max(soll - krankTagesSoll, 0);
    }

    public void setUrlaubAlsStunden(boolean mode) {
        if (mode!=isOptionSet(OPT_URLAUB_ALS_STUNDEN)){
            setOption(OPT_URLAUB_ALS_STUNDEN,mode);
            if (mode){
                // Converts stored vacation between days and hours with the flat daily soll, e.g.
                // 30 days at 480 give 14400. getSoll_Urlaub drops a negative sign, so the stored
                // value ends up positive.
                setSoll_Urlaub(getSoll_Urlaub()*getSollstundenTagPauschal());
                setStart_Urlaub(getStart_Urlaub()*getSollstundenTagPauschal());
            }else{
                setSoll_Urlaub(getSoll_Urlaub()/getSollstundenTagPauschal());
                setStart_Urlaub(getStart_Urlaub()/getSollstundenTagPauschal());
            }
            // setOption has already marked the change, so geaendert is true and a recalculation is
            // always requested.
            neuberechnung = geaendert;
        }
    }



    //Rückgabe ob ein Enddatum der Aufzeichnung gesetzt ist (Option 128)
    public boolean isSetEnde() {
        return isOptionSet(128);
    }

    //
    // Setzt die Farbe und leitet daraus alle abgestuften Farben ab
    //
    public void setFarbe(int neueFarbe) {
        // An unchanged value returns at once; the shades are derived only on a change.
        if (farbe != neueFarbe) {
            geaendert = true;
            float[] hslMisch = new float[3];
            float[] hsl = new float[3];
            boolean isThemaDunkel = ASettings.isThemaDunkel;
            farbe = neueFarbe;
            // The background keeps the hue and saturation of the chosen colour. Its lightness is
            // 0.09 in the dark theme and 0.99 in the light theme.
            ColorUtils.colorToHSL(neueFarbe, hsl);
            hsl[2] = isThemaDunkel ? 0.09f : 0.99f;
            farbeHintergrund = ColorUtils.HSLToColor(hsl);
            // Blending over the opaque background turns translucent input into an opaque colour.
            // This blended value replaces farbe and is what schreibeJob stores.
            farbe = ColorUtils.compositeColors(farbe, farbeHintergrund);
            ColorUtils.colorToHSL(farbe, hslMisch);
            // Schriftfarben abhängig vom Kontrast zum Hintergrund
            int schriftTitel;
            if (isThemaDunkel) {
                // Below a contrast ratio of 3.0 the title text takes the theme's default text
                // colour, otherwise the opposite one.
                schriftTitel = ColorUtils.calculateContrast(farbe, farbeHintergrund) < 3.0 ? 0xAAFFFFFF : 0xAA000000;
                farbeSchriftDefault = 0xAAFFFFFF;
            } else {
                schriftTitel = ColorUtils.calculateContrast(farbe, farbeHintergrund) < 3.0 ? 0xAA000000 : 0xAAFFFFFF;
                farbeSchriftDefault = 0xAA000000;
            }
            farbeSchriftTitel = schriftTitel;
            farbeSchriftButton = schriftTitel;
            hsl[2] = isThemaDunkel ? 0.19f : 0.89f;
            farbeTag = ColorUtils.HSLToColor(hsl);
            hsl[2] = isThemaDunkel ? 0.23f : 0.93f;
            farbeSchichtGerade = ColorUtils.HSLToColor(hsl);
            hsl[2] = isThemaDunkel ? 0.27f : 0.97f;
            farbeSchichtUngerade = ColorUtils.HSLToColor(hsl);

            // A ColorStateList uses the first state set that matches. The order of states and
            // colours must stay aligned.
            int[][] zustaendeRadio = {{-android.R.attr.state_checked}, {android.R.attr.state_checked},
                    {-android.R.attr.state_enabled}, {android.R.attr.state_enabled}};
            int[][] zustaendeButton = {{-android.R.attr.state_selected}, {android.R.attr.state_selected},
                    {-android.R.attr.state_enabled}, {android.R.attr.state_pressed}, {android.R.attr.state_focused},
                    {android.R.attr.state_enabled}};
            // The empty state set matches everything, so it has to stay last.
            int[][] zustaendeTrak = {{-android.R.attr.state_enabled}, {android.R.attr.state_checked}, new int[0]};
            int grau = isThemaDunkel ? 0xFF777777 : 0xFFAAAAAA;
            int[] farbenRadio = {grau, farbe, isThemaDunkel ? 0xFF777777 : 0xFFAAAAAA, farbe};
            int[] farbenButton = {farbe, isThemaDunkel ? 0xFF777777 : 0xFFAAAAAA, farbe, farbe, farbe, farbe};
            int[] farbenTrak = {0xFFAAAAAA, Color.argb(88, Color.red(farbe), Color.green(farbe), Color.blue(farbe)), 0xFF777777};
            farbeButton = new ColorStateList(zustaendeButton, farbenButton);
            farbeRadio = new ColorStateList(zustaendeRadio, farbenRadio);
            farbeTrak = new ColorStateList(zustaendeTrak, farbenTrak);
            farbeThumb = new ColorStateList(new int[][]{{android.R.attr.state_checked}, new int[0]}, new int[]{farbe, 0xFFAAAAAA});
        }
    }

    //Rückgabe eine Abstufung der aktuellen Farbe
    public int getFarbe_Tag() {
        return farbeTag;
    }

    //Rückgabe einer Abstufung der ZeilenHintergrundfarbe
    public int getFarbe_Zeile_gerade() {
        return 0;
    }

    public int getFarbe_Zeile_ungerade() {
        if (ASettings.isThemaDunkel) return 0x22FFFFFF;
        else return 0x22000000;
    }
    //Rückgabe einer Abstufung der HintergrundFarbe
    public int getFarbe_Widget_Titel_Background() {
        return ColorUtils.setAlphaComponent(farbe, 175);
    }

    public int getFarbe_Hintergrund() {
        return farbeHintergrund;
    }

    public ColorStateList getFarbe_Radio() {
        return farbeRadio;
    }

    public ColorStateList getFarbe_Button() {
        return farbeButton;
    }

    public ColorStateList getFarbe_Trak() {
        return farbeTrak;
    }
    public ColorStateList getFarbe_Thumb() {
        return farbeThumb;
    }

    //Rückgabe der Hintergrundfarbe jeder geraden Schicht in der Tagesübersicht
    public int getFarbe_Schicht_gerade() {
        return farbeSchichtGerade;
    }

    //Rückgabe der Hintergrundfarbe jeder ungeraden Schicht in der Tagesübersicht
    public int getFarbe_Schicht_ungerade() {
        return farbeSchichtUngerade;
    }

    public int getFarbe_Schrift_Titel() {
        return farbeSchriftTitel;
    }

    public int getFarbe_Schrift_Button() {
        return farbeSchriftButton;
    }

    public int getFarbe_Schrift_default() {
        return farbeSchriftDefault;
    }

    //Rückgabe ob NFC-Tags aktiv sind
    public boolean isNfcAktiv() {
        return isOptionSet(OPT_NFC_AKTIV);
    }

    public void setIsTeilschicht(Boolean teilschicht) {
        if (this.teilschicht != teilschicht) this.geaendert = true;
        this.teilschicht = teilschicht;
    }

    // setze die Anzahl der tages Schichten
    public void setSchichtzahl(int Schichtzahl) {
        if (schichtZahl != Schichtzahl) this.geaendert = true;
        schichtZahl = Schichtzahl;
    }

    //aktualisiert oder entfernt den Sollfaktor eines Monats
    @SuppressWarnings("unchecked")
    public void updateSollStundenFaktor(int year, int month, int manuellSoll) {
        int schlüssel = year * 100 + month;
        MonatSollFaktor ms = null;
        ArrayList<MonatSollFaktor> faktoren = (ArrayList<MonatSollFaktor>) sollFaktorListe.monatSollFaktoren;

        // Suche nach dem entsprechenden Eintrag
        for (MonatSollFaktor item : faktoren) {
            if (schlüssel == item.schluessel) {
                ms = item;
                break;
            }
        }

        // Überprüfen, ob der Eintrag entfernt werden muss
        if (ms != null && manuellSoll < 0) {
            faktoren.remove(ms);
            return;
        }

        // Falls manuellSoll größer oder gleich 0 ist, aktualisieren oder hinzufügen
        if (manuellSoll >= 0) {
            if (ms == null) {
                ms = new MonatSollFaktor();
                ms.schluessel = schlüssel;
            }
            ms.sollManuell = manuellSoll;

            // Berechnung des Faktors basierend auf den Sollstunden des Monats
            int sollstunden = getSollstundenMonat(new Datum(year, month, getMonatsbeginn(), getWochenbeginn()), 0, 0, 0);
            if (manuellSoll == 0) {
                ms.faktor = 0;
            } else if (sollstunden == 0) {
                ms.faktor = -1;
            } else {
                ms.faktor = (float) manuellSoll / sollstunden;
            }

            if (!faktoren.contains(ms)) {
                faktoren.add(ms);
            }
        }
    }
}
