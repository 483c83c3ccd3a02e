package dordenex.arbeitszeiterfassung2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Writes the absences of one month as a CSV file whose columns follow the header built in
 * erzeugeTabelle. The whole file is written in the constructor, and getPfad returns where it went.
 */
public class Export_CAL_Monat {
    private Arbeitsplatz mJob;
    private Datum mBeginn;
    private String mPfad;

    private Export_CSV_Basis csvSeite;

    /**
     * Any failure while building or writing the table is thrown out to the caller.
     */
    Export_CAL_Monat(Arbeitsplatz job, long begin, String pfad) throws Exception{

        mBeginn = new Datum(begin, job.getWochenbeginn());
        mJob = job;

        // The "yyyy-MM" pattern sorts file names by month. For example, a June export produces
        // "-06" after the year.
        SimpleDateFormat mMonatsformat = new SimpleDateFormat("yyyy-MM");

        // The file name is user, a space, job name, "_", the month and a fixed suffix. Whitespace
        // and / " + < > : * ? \ | in user and job name each become "_", so "a b" turns into "a_b".
        mPfad=pfad + "/" + Einstellungen.mPreferenzen.getString("user", "").replaceAll("[\\s/\"+<>:*\"?\\\\|]", "_") +" ";
        mPfad+=job.getName().replaceAll("[\\s/\"+<>:*\"?\\\\|]", "_") + "_";
        mPfad+=mMonatsformat.format(mBeginn.getTime());
        mPfad+=Einstellungen.res.getString(R.string.exp_google_cal);

        /*
         * Endung .csv hinzufügen
         */
        mPfad= Einstellungen.makeExportpfad(mPfad,".csv");

        String subTitle = mJob.getName() + "\n"
                + mJob.getAnschrift();


        // Comma is the field separator for every row written below.
        csvSeite = new Export_CSV_Basis(mPfad, "", "", "", ",");

        csvSeite.schreibeTabelle(erzeugeTabelle());

        csvSeite.schliesseSeite();
    }

    private ArrayList<ArrayList<CSVzelle>> erzeugeTabelle() throws Exception{

        ArrayList<ArrayList<CSVzelle>> tabelle = new ArrayList<>();

        // Calendar.MONTH is zero-based and is passed on unchanged.
        Arbeitsmonat monat = new Arbeitsmonat(mJob, mBeginn.get(Calendar.YEAR), mBeginn.get(Calendar.MONTH), true);

        // Nine header columns. Every row below adds exactly nine cells in the same order, and
        // empty strings hold the place of missing values.
        ArrayList<CSVzelle> kopf = new ArrayList<>();
        kopf.add(new CSVzelle("Subject"));
        kopf.add(new CSVzelle("Start Date"));
        kopf.add(new CSVzelle("Start Time"));
        kopf.add(new CSVzelle("End Date"));
        kopf.add(new CSVzelle("End Time"));
        kopf.add(new CSVzelle("All Day Event"));
        kopf.add(new CSVzelle("Description"));
        kopf.add(new CSVzelle("Location"));
        kopf.add(new CSVzelle("Private"));
        tabelle.add(kopf);

        // Days and shifts are read by index until getTag or getSchicht returns null.
        Arbeitstag tag = monat.getTag(0);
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

                    ArrayList<CSVzelle> reihe = new ArrayList<>();

                    reihe.add(new CSVzelle(schicht.getAbwesenheit().getName()));
                    reihe.add(new CSVzelle(Einstellungen.datumsformat.format(mDatum.getTime())));

                    // Effect 1 or -3 gives a timed event with start and end times. Every other
                    // effect gives an all-day event with empty time cells.
                    if( schicht.getAbwesenheit().getWirkung()==1 || schicht.getAbwesenheit().getWirkung()==-3) {
                        reihe.add(new CSVzelle(schicht.getVon(),true));
                        // An end at or before the start, for example 22:00 to 06:00, means the
                        // shift crosses midnight, so the end date moves one day on. mDatum is
                        // reset only when the next day begins.
                        if (schicht.getBis() <= schicht.getVon()) {
                            mDatum.add(Calendar.DAY_OF_MONTH, 1);
                        }
                        reihe.add(new CSVzelle(Einstellungen.datumsformat.format(mDatum.getTime())));
                        reihe.add(new CSVzelle(schicht.getBis(),true));
                        reihe.add(new CSVzelle("false"));
                    }else{
                        reihe.add(new CSVzelle(""));
                        reihe.add(new CSVzelle(Einstellungen.datumsformat.format(mDatum.getTime())));
                        reihe.add(new CSVzelle(""));
                        reihe.add(new CSVzelle("true"));
                    }

                    // Option Bemerkung
                    if( mJob.isOptionSet(1)){
                        // Without the option the cell is still added empty, to keep nine columns.
                        reihe.add(new CSVzelle(schicht.getBemerkung()));
                    }else{
                        reihe.add(new CSVzelle(""));
                    }

                    // Option Einsatzort
                    if( mJob.isOptionSet(8)){
                        reihe.add(new CSVzelle(schicht.getNameEinsatzort()));
                    }else{
                        reihe.add(new CSVzelle(""));
                    }
                    // Only category 1 is written as not private. Every other category is marked
                    // private.
                    if( schicht.getAbwesenheit().getKategorie()==1){
                        reihe.add(new CSVzelle( "false"));
                    }else{
                        reihe.add(new CSVzelle( "true"));
                    }

                    tabelle.add(reihe);
                }
                // The counter was already raised, so this fetches the next shift of the same day.
                schicht = tag.getSchicht(schichtZaehler);
            }

            tag = monat.getTag(tagZaehler);
        }

        return tabelle;
    }

    protected String getPfad(){
        return mPfad;
    }


}
