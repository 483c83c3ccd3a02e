package dordenex.arbeitszeiterfassung2.export;

import android.content.Context;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.StorageHelper;
import dordenex.arbeitszeiterfassung2.Zeitraum.IZeitraum;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.arbeitsschicht.Arbeitsschicht;
import dordenex.arbeitszeiterfassung2.arbeitstag.Arbeitstag;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import unnamed.CsvExportBase;
import unnamed.TableCell;

/******************************************************************
 * Exportklasse für google Kalender.<br />
 * Die Klasse Export_CAL_Woche exportiert die Schichtenfolge
 * einer Woche (oder eines freien Zeitraums) in eine CSV-Datei, die sich
 * direkt in google Kalender importieren läßt, oder in eine ICS-Datei.
 ******************************************************************/
public class Export_CAL_Woche extends CsvExportBase {
    private Arbeitsplatz mJob;     //ausgewählter Arbeitsplatz
    private IZeitraum mZeitraum;     //der exportierte Zeitraum
    private int mTyp;           //DATEITYP_KALENDER oder DATEITYP_ICS
    private DateFormat datumsformat = DateFormat.getDateInstance(DateFormat.SHORT);

    /***********************************************************
     * erstellt eine CSV-Datei für google Kalender oder eine ICS-Datei<br />
     * mit den Schichten des Zeitraums eines Arbeitsplatzes
     * @param zeitraum    der Zeitraum, dessen Schichten exportiert werden
     * @param typ         DATEITYP_KALENDER oder DATEITYP_ICS
     * @param pfad        Verzeichnis, in das die Datei geschrieben wird
     * @throws Exception Die Exception werden beabsichtigt nach oben gereicht
     *
     ***********************************************************/
    public Export_CAL_Woche(Context context, IZeitraum zeitraum, int typ, StorageHelper pfad)
            throws Exception {
        super(context);
        mZeitraum = zeitraum;
        mJob = zeitraum.getArbeitsplatz();
        mTyp = typ;
        // Comma is the field separator for every row written below.
        csvSeparator = ",";
        schreibeTabelle(pfad, zeitraum.getDateiname(context, 0) + ASettings.res.getString(R.string.exp_google_cal), typ);
    }

    @Override
    public void schreibeSeiten() {
        if (mTyp == DATEITYP_ICS)
            Export_CAL_Woche.schreibeIcs(writer, mZeitraum);
        else
            super.schreibeSeiten();
    }

    /************************************************************
     * Erzeugt die Tabelle mit den Terminen der Woche.
     * @return die erstellte Tabelle
     * @throws Exception Nachrichten/Fehler zur Ausnahmesituationen
     */
    @Override
    public ArrayList erzeugeTabelle() {

        ArrayList<ArrayList<TableCell>> tabelle;
        //zuerst die Tabelle anlegen, die an den Aufrufer zurückgereicht wir
        tabelle = new ArrayList<>();


        ArrayList<TableCell> zeile;

        //Erstelle die Kopfzeile mit den Spaltennamen für google Kalender
        zeile = new ArrayList<>();
        // These are the column names for the Google Calendar CSV import. Every data row must add
        // exactly nine cells in this same order.
        zeile.add(new TableCell("Subject"));
        zeile.add(new TableCell("Start Date"));
        zeile.add(new TableCell("Start Time"));
        zeile.add(new TableCell("End Date"));
        zeile.add(new TableCell("End Time"));
        zeile.add(new TableCell("All Day Event"));
        zeile.add(new TableCell("Description"));
        zeile.add(new TableCell("Location"));
        zeile.add(new TableCell("Private"));
        tabelle.add(zeile);     //fügt die Zeile hinzu


        // Alle Tage der Woche durchlaufen
        Arbeitstag tag;
        Arbeitsschicht schicht;
        int t = 0;
        Calendar tagesDatum = Calendar.getInstance();
        // Days are read from index 0 until getTag returns null. A day without shifts gets no rows.
        for (tag = getTag(mZeitraum, t); tag != null; tag = getTag(mZeitraum, t)) {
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

                    tagesDatum.setTime(tag.getKalender().getTime());
                    //erzeuge eine leere Zeile
                    zeile = new ArrayList<>();
                    //Titel des Termins
                    zeile.add(new TableCell(schicht.getAbwesenheit().getName()));
                    //Beginndatum
                    zeile.add(new TableCell(datumsformat.format(tagesDatum.getTime())));
                    //Termin mit Uhrzeiten oder ganztägig, je nach Wirkung
                    if (schicht.getAbwesenheit().getWirkung() == 1
                            || schicht.getAbwesenheit().getWirkung() == -3) {
                        //Beginn einsetzen
                        zeile.add(new TableCell(schicht.getVon(), true));
                        // An end not after the start (e.g. start 22:00, end 06:00) counts as
                        // crossing midnight, so the end date becomes the next day.
                        if (schicht.getBis() <= schicht.getVon())
                            //wenn die Schicht über den Mitternacht geht
                            tagesDatum.add(Calendar.DATE, 1);
                        //endetag einsetzen
                        zeile.add(new TableCell(datumsformat.format(tagesDatum.getTime())));
                        //Ende einsetzen
                        zeile.add(new TableCell(schicht.getBis(), true));
                        // This is the "All Day Event" column: these entries are timed.
                        zeile.add(new TableCell("false"));
                    }
                    else{
                        //keine Beginnzeit
                        zeile.add(new TableCell(""));
                        //endetag einsetzen
                        zeile.add(new TableCell(datumsformat.format(tagesDatum.getTime())));
                        //keine Endzeit
                        zeile.add(new TableCell(""));
                        // All-day entry: start and end times stay empty, and the end date equals
                        // the start date.
                        zeile.add(new TableCell("true"));

                    }
                    //Bemerkungen
                    zeile.add(new TableCell(getBeschreibung(schicht)));
                    //Einsatz-Ort
                    if(mJob.isOptionSet(8))zeile.add(new TableCell(schicht.getNameEinsatzort()));
                    else zeile.add(new TableCell(""));
                    //privater Termin, außer bei Kategorie 1
                    if(schicht.getAbwesenheit().getKategorie() ==1) zeile.add(new TableCell("false"));
                    else zeile.add(new TableCell("true"));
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

    static Arbeitstag getTag(dordenex.arbeitszeiterfassung2.Zeitraum.IZeitraum zeitraum, int pos) {
        return (pos < zeitraum.getTage().size()) ? zeitraum.getTage().get(pos) : null;
    }

    /**
     * Beschreibung eines Termins: die ausgefüllten Zusatzwerte der Schicht, je Zeile Name und Wert
     */
    static String getBeschreibung(Arbeitsschicht schicht) {
        StringBuilder text = new StringBuilder();
        for (dordenex.arbeitszeiterfassung2.zusatzeintrag.IZusatzfeld feld : schicht.getZusatzfelder(0).getListe()) {
            if (!feld.istLeer()) {
                if (text.length() > 0)
                    text.append("\n");
                text.append(feld.getName()).append(": ").append(feld.getString(true));
            }
        }
        return text.toString();
    }

    private static String icsText(String text) {
        return text.replace("\\", "\\\\").replace(";", "\\;").replace(",", "\\,").replace("\n", "\\n");
    }

    /**
     * Schreibt die Schichten des Zeitraums als Termine im iCalendar-Format (RFC 5545): Schichten
     * mit Uhrzeiten als Termin von-bis in lokaler Zeit, Abwesenheiten als ganztägige Termine.
     */
    static void schreibeIcs(java.io.PrintWriter writer, dordenex.arbeitszeiterfassung2.Zeitraum.IZeitraum zeitraum) {
        java.text.SimpleDateFormat tagFormat = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US);
        writer.print("BEGIN:VCALENDAR\r\n");
        writer.print("VERSION:2.0\r\n");
        writer.print("PRODID:-//dordenex//arbeitszeiterfassung2//DE\r\n");
        Calendar beginn = Calendar.getInstance();
        Calendar ende = Calendar.getInstance();
        for (int t = 0; getTag(zeitraum, t) != null; t++) {
            Arbeitstag tag = getTag(zeitraum, t);
            for (Arbeitsschicht schicht : tag.getSchichten()) {
                if (schicht.getAbwesenheit().getKategorie() == -1)
                    continue;
                beginn.setTime(tag.getKalender().getTime());
                ende.setTime(tag.getKalender().getTime());
                writer.print("BEGIN:VEVENT\r\n");
                writer.print("UID:" + schicht.getID() + "-" + tagFormat.format(beginn.getTime()) + "-" + schicht.getNummer() + "@arbeitszeiterfassung2\r\n");
                writer.print("SUMMARY:" + icsText(schicht.getAbwesenheit().getName()) + "\r\n");
                if (schicht.getAbwesenheit().getWirkung() == 1 || schicht.getAbwesenheit().getWirkung() == -3) {
                    beginn.set(Calendar.HOUR_OF_DAY, schicht.getVon() / 60);
                    beginn.set(Calendar.MINUTE, schicht.getVon() % 60);
                    // An end at or before the start crosses midnight.
                    if (schicht.getBis() <= schicht.getVon())
                        ende.add(Calendar.DATE, 1);
                    ende.set(Calendar.HOUR_OF_DAY, schicht.getBis() / 60);
                    ende.set(Calendar.MINUTE, schicht.getBis() % 60);
                    java.text.SimpleDateFormat zeitFormat = new java.text.SimpleDateFormat("yyyyMMdd'T'HHmm'00'", java.util.Locale.US);
                    writer.print("DTSTART:" + zeitFormat.format(beginn.getTime()) + "\r\n");
                    writer.print("DTEND:" + zeitFormat.format(ende.getTime()) + "\r\n");
                } else {
                    ende.add(Calendar.DATE, 1);
                    writer.print("DTSTART;VALUE=DATE:" + tagFormat.format(beginn.getTime()) + "\r\n");
                    writer.print("DTEND;VALUE=DATE:" + tagFormat.format(ende.getTime()) + "\r\n");
                }
                String beschreibung = getBeschreibung(schicht);
                if (!beschreibung.isEmpty())
                    writer.print("DESCRIPTION:" + icsText(beschreibung) + "\r\n");
                if (schicht.getIdEinsatzort() > 0)
                    writer.print("LOCATION:" + icsText(schicht.getNameEinsatzort()) + "\r\n");
                writer.print("CLASS:" + (schicht.getAbwesenheit().getKategorie() == 1 ? "PUBLIC" : "PRIVATE") + "\r\n");
                writer.print("END:VEVENT\r\n");
            }
        }
        writer.print("END:VCALENDAR\r\n");
    }
}
