package dordenex.arbeitszeiterfassung2;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;

/******************************************************************
 * Exportklasse für CSV Format
 *  erstellt die Basis für eine CSV oder CAL Datei<br />
 ******************************************************************/
public class Export_CSV_Basis {
    //Verweis auf die kommunikation mit der Datei
    private FileOutputStream mDatei;
    // und einen Filewriter
    private PrintWriter pCSV;

    private String mTrenner;
    /***********************************************************
     * richtet eine CSV Seite mit drei Überschriften ein.
     * @param pfad Pfad, wohin die Datei geschrieben wird
     * @param k1        Name für die Kopfzeile 1
     * @param k2        Name für die Kopfzeile 2
     * @param k3        Name für die Kopfzeile 3
     * @param trenner   Trennzeichen zwischen den Spalten
     * @throws Exception Die Exception werden beabsichtigt nach oben gereicht
     *
     ***********************************************************/
    Export_CSV_Basis(String pfad, String k1, String k2, String k3, String trenner)
            throws Exception {
        // -1 means "no second line" for that header text.
        int k1pos = -1;
        int k2pos= -1;
        int k3pos= -1;
        StringBuilder s = new StringBuilder();

        // öffnen des Outputstreams
        mDatei = new FileOutputStream(pfad);

        // der zum schreiben
        pCSV = new PrintWriter(mDatei);
        mTrenner = trenner;
        //Textzeilen einbauen, mehrzeilig richtig darstellen

        // in der ersten Zeile die Hauptkopfzeile 1
        if (k1.length() > 0) {
            //ist ein Zeilenumbruch enthalten ?
            k1pos = k1.indexOf("\n");
            // Without a line break, the text is followed by one separator. For example, k1 "A" and
            // k2 "B" with "," give "A,,,B", while k1 "A\nX" gives "A,,B".
            if (k1pos < 0) {//nein
                //die Spalte wir normal behandelt & für den Fall
                // es müsste eine Zeile 2 folgen direkt der CVSTrenner eingefügt
                s.append(k1);
                s.append(trenner);
            }else{//ein Zeilenumbruch erwischt -> nur den 1. Zeile einbauen
                // Only the first line break splits. Everything after it, further breaks included,
                // goes into the second line.
                s.append(k1.substring(0, k1pos));
            }
        }
        // Kopfzeile 2
        if (k2.length() > 0) {
            // zwei CSV Trenner einfügen
            s.append(trenner).append(trenner);
            //ist ein Zeilenumbruch enthalten ?
            k2pos = k2.indexOf("\n");
            if (k2pos < 0) {//nein
                //in der ersten & ggf. einzigen Zeile den gesamten String übernehmen
                s.append(k2);
            }else{//Es kann eine 2. Zeile folgen
                //aus der 1.  nur den 1. Teil des Strings
                s.append(k2.substring(0, k2pos));
            }
        }

        //Kopfzeile 3
        if (k3.length() > 0) {
            // zwei CSV Trenner einfügen
            s.append(trenner).append(trenner);
            //ist ein Zeilenumbruch enthalten ?
            k3pos = k3.indexOf("\n");
            if (k3pos < 0) {//nein
                //in der ersten & ggf. einzigen Zeile den gesamten String übernehmen
                s.append(k3);
            }else{//Es kann eine 2. Zeile folgen
                //aus der 1.  nur den 1. Teil des Strings
                s.append(k3.substring(0, k3pos));
            }
        }
        //wenn ein String zum ausgeben vorbereitet wurde
        if (s.length() > 0) {
            // dann diesen Wegschreiben
            pCSV.println(s.toString());
            //und den String Säubern
            s.delete(0,s.length());
        }
        //gibt es eine 2. Zeile
        if(k1pos>0){
            //überspringe den Zeilenumbruch
            k1pos++;
            s.append(k1.substring(k1pos));
        }

        //die 2. Zeile der Kopfzeile 2
        if(k2pos>0){
            //den Trenner Zwischen den INhalten einbauen
            s.append(trenner).append(trenner);
            //überspringe den Zeilenumbruch
            k2pos++;
            s.append(k2.substring(k2pos));
        }

        //zum schluß die Kopfzeile 3
        if(k3pos>0){
            //den Trenner Zwischen den INhalten einbauen
            s.append(trenner).append(trenner);
            //überspringe den Zeilenumbruch
            k3pos++;
            s.append(k3.substring(k3pos));
        }
        //wenn ein String zum ausgeben vorbereitet wurde
        if (s.length() > 0) {
            // dann diesen Wegschreiben
            pCSV.println(s.toString());
        }

    }

    /************************************************************
     * Schreibt die Tabelle zeilenweise in die Datei.
     * @param zeilen Tabelle als ArrayList
     */
    void schreibeTabelle(ArrayList<ArrayList<CSVzelle>> zeilen) {
        ArrayList<CSVzelle> spalten;

        // One builder is reused for all rows and cleared after each row is written.
        StringBuilder s = new StringBuilder();

        // allle Zeilen der Tabelle durchlaufen
        for (int f = 0; f < zeilen.size(); f++) {
            spalten =  zeilen.get(f);
            // alle Spalten bearbeiten
            for (int k = 0; k < spalten.size(); k++) {
                //das trennzeichen muß vor jeder zelle bis auf die erste Spalte eingebaut werden
                if (k > 0) s.append(mTrenner);
                //diesen Zellinhalt einbauen
                s.append(spalten.get(k).get());
            }
            //die Zeile (dessen Inhalt!) wegschreiben
            pCSV.println(s.toString());
            //bereite die Zeile zum befüllen für die nächste Zeile vor
            s.delete(0,s.length());
        }
    }

    /************************************************************
     * Ausgabepuffer schreiben und Datei schließen
     * @throws Exception nimmt die Fehlemeldungen entgegen zum Abfangen
     */
    protected void schliesseSeite()  throws Exception{
        //Ausgabepufer in Datei schreiben
        pCSV.flush();
        //Datei wird geschlossen
        mDatei.close();

    }
}
