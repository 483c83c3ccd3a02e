package dordenex.arbeitszeiterfassung2.export;

import dordenex.arbeitszeiterfassung2.StorageHelper;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;

/**
 * Eine Seite der ExportActivity. Die Activity reicht die gewählte Menüaktion an die angezeigte
 * Seite weiter.
 */
public interface IExport_Fragment {

    /**
     * Startet den Export.
     *
     * @param index   die Aktion nach dem Schreiben: ExportActivity.AKTION_SENDEN, _TEILEN oder _SPEICHERN
     * @param job     der Arbeitsplatz, dessen Daten exportiert werden
     * @param storage der Ordner, in den die Dateien geschrieben werden
     */
    void action(int index, Arbeitsplatz job, StorageHelper storage);
}
