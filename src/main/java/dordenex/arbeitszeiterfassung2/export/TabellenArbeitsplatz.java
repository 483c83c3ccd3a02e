/*
 * Public mutable holder that ties one Arbeitsplatz to the com.pdfjet tables built for it; there is
 * no constructor, so every field stays null until a caller fills it.
 */
package dordenex.arbeitszeiterfassung2.export;

import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;

import com.pdfjet.Table;

import java.util.ArrayList;

/**
 * Die Tabellen, die ein PDF-Export für einen Arbeitsplatz schreibt (siehe PdfExportBase.schreibeSeiten).
 */
public class TabellenArbeitsplatz {
    public Arbeitsplatz arbeitsplatz;
    public Table tabelle;
    public Table summenTabelle;
    public Table summeTabelle;
    public ArrayList<Table> tabellen;
}
