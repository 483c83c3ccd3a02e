package dordenex.arbeitszeiterfassung2;

import java.util.ArrayList;
import java.util.Calendar;

/******************************************************************
 * Exportklasse für google Kalender.<br />
 * Die Klasse Export_CAL_Woche exportiert die Schichtenfolge
 * einer Woche in eine CSV-Datei, die sich
 * direkt in google Kalender importieren läßt.
 ******************************************************************/
public class Export_CAL_Woche {
    private Arbeitsplatz mJob;     //ausgewählter Arbeitsplatz
    private Datum mBeginn;     //Beginn der Woche
    private String mPfad;      //Pfad der Export-Datei

    private Export_CSV_Basis csvSeite;//beinhaltet den Zugriff auf die Datei dazu

    /***********************************************************
     * erstellt eine CSV-Datei für google Kalender<br />
     * mit den Schichten einer Woche eines Arbeitsplatzes
     * @param job         Arbeitsplatz dessen Woche exportiert werden soll
     * @param zeitspanne     Zeitpunkt in Millisekunden innerhalb der zu exportierenden Woche
     * @param pfad        Verzeichnis, in das die Datei geschrieben wird
     * @throws Exception Die Exception werden beabsichtigt nach oben gereicht
     *
     ***********************************************************/
    @SuppressWarnings("ConstantConditions")
    Export_CAL_Woche(Arbeitsplatz job, long zeitspanne, String pfad)
            throws Exception {

        // The week start follows the job's own first weekday, so any time inside the week gives
        // the same start, file name and exported days.
        mBeginn = new Datum(zeitspanne, job.getWochenbeginn());
        mJob = job;
        // erstelle den Dateinamen
        mPfad = pfad
                + "/"+Einstellungen.mPreferenzen.getString("user","").replaceAll("[\\s/\"+<>:*\"?\\\\|]", "_")
                + " ";
        // Whitespace and the characters / " + < > : * ? \ | are replaced by underscores in the
        // user and job names, so neither can break the path.
        mPfad = mPfad +
                mJob.getName().replaceAll("[\\s/\"+<>:*\"?\\\\|]", "_")+"_";
        // Year and week number both come from the week start, so every call for the same week
        // builds the same file name.
        mPfad += Einstellungen.res.getString(R.string.exp_woche_nummer
                , mBeginn.get(Calendar.YEAR)
                , mBeginn.get(Calendar.WEEK_OF_YEAR));
        mPfad += Einstellungen.res.getString(R.string.exp_google_cal);

        mPfad=Einstellungen.makeExportpfad(mPfad,".csv");

        String hinweis = mJob.getName() + "\n" +
                mJob.getAnschrift();

        //legt die Export-Datei an
        csvSeite = new Export_CSV_Basis(mPfad, "",
                "", "", ",");

        //jetzt Die Tabelle mit Daten anlegen
        csvSeite.schreibeTabelle(erzeugeTabelle());

        //zum Schluß die Datei schließen
        csvSeite.schliesseSeite();
    }

    /************************************************************
     * Erzeugt die Tabelle mit den Terminen der Woche.
     * @return die erstellte Tabelle
     * @throws Exception Nachrichten/Fehler zur Ausnahmesituationen
     */
    private ArrayList<ArrayList<CSVzelle>> erzeugeTabelle()
            throws Exception {

        ArrayList<ArrayList<CSVzelle>> tabelle;
        //zuerst die Tabelle anlegen, die an den Aufrufer zurückgereicht wir
        tabelle = new ArrayList<>();

        //Eine Job-Woche generieren//
        ArbeitsWoche woche = new ArbeitsWoche(mBeginn.getTimeInMillis(), mJob);

        ArrayList<CSVzelle> zeile;

        //Erstelle die Kopfzeile mit den Spaltennamen für google Kalender
        zeile = new ArrayList<>();
        // These are the column names for the Google Calendar CSV import. Every data row must add
        // exactly nine cells in this same order.
        zeile.add(new CSVzelle("Subject"));
        zeile.add(new CSVzelle("Start Date"));
        zeile.add(new CSVzelle("Start Time"));
        zeile.add(new CSVzelle("End Date"));
        zeile.add(new CSVzelle("End Time"));
        zeile.add(new CSVzelle("All Day Event"));
        zeile.add(new CSVzelle("Description"));
        zeile.add(new CSVzelle("Location"));
        zeile.add(new CSVzelle("Private"));
        tabelle.add(zeile);     //fügt die Zeile hinzu


        // Alle Tage der Woche durchlaufen
        Arbeitstag tag;
        Arbeitsschicht schicht;
        int t = 0;
        Calendar tagesDatum = Calendar.getInstance();
        // Days are read from index 0 until getTag returns null. A day without shifts gets no rows.
        for (tag = woche.getTag(t); tag != null; tag = woche.getTag(t)) {
            schicht = tag.getSchicht(0);    //hole die erste Schicht des Tages
            // The date is copied into a separate Calendar, so moving it forward for a night shift
            // leaves the day's own calendar unchanged.
            tagesDatum.setTime(tag.getKalender().getTime());
            //Alle Schichten des Arbeitstages bearbeiten
            int s = 0;
            // The shift index is advanced at the end of every pass, including skipped shifts,
            // until getSchicht returns null.
            for (; schicht != null; schicht = tag.getSchicht(s)) {

                // Shifts whose absence has category -1 produce no calendar entry.
                if (schicht.getAbwesenheit().getKategorie() != -1) {

                    //erzeuge eine leere Zeile
                    zeile = new ArrayList<>();
                    //Titel des Termins
                    zeile.add(new CSVzelle(schicht.getAbwesenheit().getName()));
                    //Beginndatum
                    zeile.add(new CSVzelle(Einstellungen.datumsformat.format(tagesDatum.getTime())));
                    //Termin mit Uhrzeiten oder ganztägig, je nach Wirkung
                    if (schicht.getAbwesenheit().getWirkung() == 1
                            || schicht.getAbwesenheit().getWirkung() == -3) {
                        //Beginn einsetzen
                        zeile.add(new CSVzelle(schicht.getVon(), true));
                        // An end not after the start (e.g. start 22:00, end 06:00) counts as
                        // crossing midnight, so the end date becomes the next day.
                        if (schicht.getBis() <= schicht.getVon())
                            //wenn die Schicht über den Mitternacht geht
                            tagesDatum.add(Calendar.DATE, 1);
                        //endetag einsetzen
                        zeile.add(new CSVzelle(Einstellungen.datumsformat.format(tagesDatum.getTime())));
                        //Ende einsetzen
                        zeile.add(new CSVzelle(schicht.getBis(), true));
                        // This is the "All Day Event" column: these entries are timed.
                        zeile.add(new CSVzelle("false"));
                    }
                    else{
                        //keine Beginnzeit
                        zeile.add(new CSVzelle(""));
                        //endetag einsetzen
                        zeile.add(new CSVzelle(Einstellungen.datumsformat.format(tagesDatum.getTime())));
                        //keine Endzeit
                        zeile.add(new CSVzelle(""));
                        // All-day entry: start and end times stay empty, and the end date equals
                        // the start date.
                        zeile.add(new CSVzelle("true"));

                    }
                    //Bemerkungen
                    if(mJob.isOptionSet(1))zeile.add(new CSVzelle(schicht.getBemerkung()));
                    else zeile.add(new CSVzelle(""));
                    //Einsatz-Ort
                    if(mJob.isOptionSet(8))zeile.add(new CSVzelle(schicht.getNameEinsatzort()));
                    else zeile.add(new CSVzelle(""));
                    //privater Termin, außer bei Kategorie 1
                    if(schicht.getAbwesenheit().getKategorie() ==1) zeile.add(new CSVzelle("false"));
                    else zeile.add(new CSVzelle("true"));
                    // Only entries with category -1 are left out, so the table holds one row per
                    // other shift.
                    tabelle.add(zeile);
                }
                s++;
            }
            t++;
        }

        // die Tabelle ist fertig, also an die aufrufende Methode zurückliefern
        return tabelle;
    }

    protected String getPfad() {
        return mPfad;
    }
}
