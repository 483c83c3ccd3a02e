/*
 * Pairs a column's content kind, one of the four int constants, with a flag that allows the column
 * to be narrowed; both fields are public and set by the constructor.
 */
package dordenex.arbeitszeiterfassung2.export;

/**
 * Format einer Tabellenspalte für PdfExportBase.makeTabelle: typ ist die Art des Inhalts
 * (TYP_DATUM, TYP_TEXT, TYP_ZAHL, TYP_STUNDEN), breiteAnpassbar erlaubt das Schmälern der Spalte.
 */
public class Spalte {
    public static final int TYP_DATUM = 0;
    public static final int TYP_TEXT = 1;
    public static final int TYP_ZAHL = 11;
    public static final int TYP_STUNDEN = 12;

    public int typ;
    public boolean breiteAnpassbar;

    public Spalte(int typ, boolean breiteAnpassbar) {
        this.typ = typ;
        this.breiteAnpassbar = breiteAnpassbar;
    }
}
