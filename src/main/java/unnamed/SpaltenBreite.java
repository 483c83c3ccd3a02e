/*
 * Mutable record pairing a column index with its current and minimum width.
 */
package unnamed;

/**
 * Breite einer Tabellenspalte beim Anpassen in PdfExportBase.makeTabelle.
 */
public class SpaltenBreite {
    public int spalte;
    public float breite;
    public float minBreite;
}
