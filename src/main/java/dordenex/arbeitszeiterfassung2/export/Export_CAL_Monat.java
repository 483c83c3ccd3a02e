package dordenex.arbeitszeiterfassung2.export;

import android.content.Context;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.StorageHelper;
import dordenex.arbeitszeiterfassung2.Zeitraum.Zeitraum_Monat;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.arbeitsschicht.Arbeitsschicht;
import dordenex.arbeitszeiterfassung2.arbeitstag.Arbeitstag;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import unnamed.CsvExportBase;
import unnamed.TableCell;

/**
 * Writes the absences of one month as a CSV file whose columns follow the header built in
 * erzeugeTabelle, or as an ICS file. The whole file is written in the constructor.
 */
public class Export_CAL_Monat extends CsvExportBase {
    private Arbeitsplatz mJob;     //ausgewählter Arbeitsplatz
    private Zeitraum_Monat mZeitraum;     //der exportierte Zeitraum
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
    public Export_CAL_Monat(Context context, Zeitraum_Monat zeitraum, int typ, StorageHelper pfad)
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

    @Override
    public ArrayList erzeugeTabelle() {

        ArrayList<ArrayList<TableCell>> tabelle = new ArrayList<>();


        // Nine header columns. Every row below adds exactly nine cells in the same order, and
        // empty strings hold the place of missing values.
        ArrayList<TableCell> kopf = new ArrayList<>();
        kopf.add(new TableCell("Subject"));
        kopf.add(new TableCell("Start Date"));
        kopf.add(new TableCell("Start Time"));
        kopf.add(new TableCell("End Date"));
        kopf.add(new TableCell("End Time"));
        kopf.add(new TableCell("All Day Event"));
        kopf.add(new TableCell("Description"));
        kopf.add(new TableCell("Location"));
        kopf.add(new TableCell("Private"));
        tabelle.add(kopf);

        // Days and shifts are read by index until getTag or getSchicht returns null.
        Arbeitstag tag = Export_CAL_Woche.getTag(mZeitraum, 0);
        Arbeitsschicht schicht;
        Calendar mDatum = Calendar.getInstance();
        int tagZaehler = 0;

        while (tag != null) {
            schicht = tag.getSchicht(0);
            mDatum.setTime(tag.getKalender().getTime());
            // The counter is raised before the shifts are read, so it already holds the index of
            // the next day.
            tagZaehler++;

            int schichtZaehler=0;
            while (schicht != null) {
                schichtZaehler++;

                // Shifts with category -1 produce no row.
                if (schicht.getAbwesenheit().getKategorie() != -1) {

                    ArrayList<TableCell> reihe = new ArrayList<>();

                    reihe.add(new TableCell(schicht.getAbwesenheit().getName()));
                    reihe.add(new TableCell(datumsformat.format(mDatum.getTime())));

                    // Effect 1 or -3 gives a timed event with start and end times. Every other
                    // effect gives an all-day event with empty time cells.
                    if( schicht.getAbwesenheit().getWirkung()==1 || schicht.getAbwesenheit().getWirkung()==-3) {
                        reihe.add(new TableCell(schicht.getVon(),true));
                        // An end at or before the start, for example 22:00 to 06:00, means the
                        // shift crosses midnight, so the end date moves one day on. mDatum is
                        // reset to the day's date once the end date is written.
                        if (schicht.getBis() <= schicht.getVon()) {
                            mDatum.add(Calendar.DAY_OF_MONTH, 1);
                        }
                        reihe.add(new TableCell(datumsformat.format(mDatum.getTime())));
                        mDatum.setTime(tag.getKalender().getTime());
                        reihe.add(new TableCell(schicht.getBis(),true));
                        reihe.add(new TableCell("false"));
                    }else{
                        reihe.add(new TableCell(""));
                        reihe.add(new TableCell(datumsformat.format(mDatum.getTime())));
                        reihe.add(new TableCell(""));
                        reihe.add(new TableCell("true"));
                    }

                    // Beschreibung aus den Zusatzwerten der Schicht
                    reihe.add(new TableCell(Export_CAL_Woche.getBeschreibung(schicht)));

                    // Option Einsatzort
                    if( mJob.isOptionSet(8)){
                        reihe.add(new TableCell(schicht.getNameEinsatzort()));
                    }else{
                        reihe.add(new TableCell(""));
                    }
                    // Only category 1 is written as not private. Every other category is marked
                    // private.
                    if( schicht.getAbwesenheit().getKategorie()==1){
                        reihe.add(new TableCell( "false"));
                    }else{
                        reihe.add(new TableCell( "true"));
                    }

                    tabelle.add(reihe);
                }
                // The counter was already raised, so this fetches the next shift of the same day.
                schicht = tag.getSchicht(schichtZaehler);
            }

            tag = Export_CAL_Woche.getTag(mZeitraum, tagZaehler);
        }

        return tabelle;
    }

}
