/*
 * Writes export tables as CSV text. Subclasses supply rows of TableCell lists through
 * erzeugeTabelle, and schreibeSeiten joins each row's rendered cells with the configured
 * separator, printing one line per row. The calls must run in the order oeffneAusgabe,
 * schreibeSeiten, schliesseAusgabe, because the writer is created in the first and closed in the
 * last. Helper methods build header rows and typed cells for subclasses.
 */
package unnamed;

import android.content.Context;

import dordenex.arbeitszeiterfassung2.Uhrzeit;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.export.AExportBasis;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.IZusatzfeld;

import java.io.PrintWriter;
import java.util.ArrayList;

/**
 *  Basis für CSV-Exporte: schreibt die Tabellenzeilen mit dem eingestellten Trennzeichen
 */
public abstract class CsvExportBase extends AExportBasis {

    public PrintWriter writer;
    public String csvSeparator;

    public CsvExportBase(Context context) {
        super(context);
        // Read once per export object, so a changed preference only applies to the next instance.
        // Defaults to a semicolon.
        csvSeparator = ASettings.mPreferenzen.getString("ex_csvtrenner", ";");
    }

    public void erzeugeSeitenTitel(ArrayList machRows, Arbeitsplatz machJob, String machName) {
        TableCell emptyCell = new TableCell("");

        // Splitting on runs of CR/LF drops blank lines between entries, so an empty line in the
        // address does not produce an empty row.
        String[] jobInfo=((machJob.getName()+"\n"+machJob.getAnschrift()).split("[\\r\\n]+"));
        int anzahl=jobInfo.length;
        String[] machTitel = machName.split("[\\r\\n]+");
        anzahl=Math.max(anzahl,machTitel.length);
        String[] userInfo = ((ASettings.mPreferenzen.getString("user", "") + "\n" + ASettings.mPreferenzen.getString("anschrift", "")).split("[\\r\\n]+"));
        anzahl=Math.max(anzahl,userInfo.length);
        // The row count is the largest of the three line counts; for example, job 2 lines, user 3
        // and title 1 gives 3 rows, the third with an empty job cell. Title lines are counted here
        // but written below, so a longer title yields rows that hold only empty cells.
        for(int i=0;i<anzahl;i++) {
            // Reihe mit Job- und Userdaten schreiben
            ArrayList machRow = new ArrayList();
            if (jobInfo.length > i) {
                machRow.add(new TableCell(jobInfo[i]));
            } else
                machRow.add(emptyCell);
            machRow.add(emptyCell);
            machRow.add(emptyCell);
            // User text goes into the fifth column. Rows without a user line stop after three
            // cells.
            if(userInfo.length > i) {
                machRow.add(emptyCell);
                machRow.add(new TableCell(userInfo[i]));
            }
            machRows.add(machRow);
        }
        // Each title line sits in the third column below the info block, and two blank rows
        // follow.
        for(String titel : machTitel) {
            ArrayList machRow = new ArrayList();
            machRow.add(emptyCell);
            machRow.add(emptyCell);
            machRow.add(new TableCell(titel));
            machRows.add(machRow);
        }
        makeLeerzeile(machRows,2);


    }

    /**
     * Returns null here, which makes schreibeSeiten write nothing; subclasses override it to
     * supply the rows.
     */
    public ArrayList erzeugeTabelle() {
        return null;
    }

    public void makeLeerzeile(ArrayList machZeile, int machAnzahl) {
        // dieselbe leere Zeile wird mehrfach angehängt
        ArrayList machRow = new ArrayList();
        // A count of zero or less adds nothing. Each added row prints as an empty line.
        for(int i= 0;i < machAnzahl;i++) {
            machZeile.add(machRow);
        }
    }

    public TableCell makeZelleLeer() {
        return new TableCell("");
    }

    public TableCell makeZelleString(String machText) {
        return new TableCell(machText);
    }

    public TableCell makeZelleStunden(int machDezSummeMinuten) {
        return new TableCell(machDezSummeMinuten,false);
    }

    public TableCell makeZelleWert(float machWert) {
        return new TableCell(machWert);
    }

    public TableCell makeZelleZusatzwert(IZusatzfeld machZ,boolean exMitErlaeuterung) {

        // getWert must return a Float for types 1 and 3 and an Integer for types 2 and 4, or the
        // casts fail.
        switch (machZ.getDatenTyp()) {
            case 1:
            case 3:
                return makeZelleWert((Float) machZ.getWert());
            case 2:
            case 4:
                return makeZelleStunden((Integer) machZ.getWert());
            default:
                // Other types export text only when explanations are requested; otherwise an empty
                // cell keeps the column in place.
                if (exMitErlaeuterung) {
                    return makeZelleString(machZ.getString(false));
                } else return makeZelleLeer();
        }
    }

    @Override
    public void oeffneAusgabe() {
        // Wraps the inherited output and must run before schreibeSeiten, since the writer is null
        // until then.
        writer =new PrintWriter(output);
    }

    @Override
    public void schliesseAusgabe() {
        // Closing the PrintWriter also closes the wrapped output.
        writer.flush();writer.close();
    }

    @Override
    public void schreibeSeiten() {

        StringBuilder rowString = null;
        ArrayList row = null;
        ArrayList allData = erzeugeTabelle();
        if (allData != null) {
            for (int i = 0; i < allData.size(); i++) {
                row = (ArrayList) allData.get(i);
                rowString = new StringBuilder();
                for (int j = 0;j<row.size();j++) {
                    // The separator goes before every cell but the first, so three cells give
                    // a;b;c with the default.
                    if (j>0) rowString.append( csvSeparator);
                    TableCell cell = (TableCell) row.get(j);

                    switch (cell.format) {
                        case 1:
                            rowString.append(String.valueOf(cell.value));
                            break;
                        case 2:
                            rowString.append(ASettings.zahlenformat.format(cell.value));
                            break;
                        // Text is always quoted, so separators and line breaks inside it stay in
                        // one field; for example, say "hi" becomes "say ""hi""".
                        case 3:
                            // Anführungszeichen im Text werden nach CSV-Regel verdoppelt
                            rowString.append("\"" + String.valueOf(cell.value).replace("\"", "\"\"") + "\"");
                            break;
                        case 4:

                            rowString.append(((Uhrzeit) cell.value).getUhrzeitString());
                            break;
                        case 5:

                            // Hours rendering depends on option flag 1024 of the active job.
                            rowString.append(((Uhrzeit) cell.value).getStundenString(false, ASettings.aktJob.isOptionSet(1024)));
                            break;
                        // Unknown formats still get their separator, which keeps the later cells
                        // in their columns.
                        default:
                            rowString.append("");
                    }
                }
                writer.println(rowString.toString());
            }
        }
    }
}
