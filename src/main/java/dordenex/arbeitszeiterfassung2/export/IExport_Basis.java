/*
 * Each of the three steps may throw any Exception, so a caller has to handle a failed open, write
 * or close.
 */
package dordenex.arbeitszeiterfassung2.export;

/**
 * Die drei Schritte, in denen jeder Export seine Datei schreibt: Ausgabe öffnen, die Seiten
 * schreiben, Ausgabe schließen (aufgerufen von AExportBasis.schreibeTabelle).
 */
public interface IExport_Basis {

    void oeffneAusgabe() throws Exception;

    void schreibeSeiten() throws Exception;

    void schliesseAusgabe() throws Exception;
}
