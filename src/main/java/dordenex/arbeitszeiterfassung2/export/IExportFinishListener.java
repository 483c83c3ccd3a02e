package dordenex.arbeitszeiterfassung2.export;

import android.net.Uri;

import java.util.ArrayList;

/**
 * Wird benachrichtigt, wenn ein Export seine Dateien geschrieben hat (die ExportActivity).
 */
public interface IExportFinishListener {

    /**
     * @param index    die Aktion: ExportActivity.AKTION_SENDEN, _TEILEN oder _SPEICHERN
     * @param dateien  die geschriebenen Dateien, leer wenn der Export fehlgeschlagen ist
     * @param mimeTyp  der Typ der Dateien
     * @param betreff  Betreff einer Mail mit den Dateien
     */
    void onExportFinished(int index, ArrayList<Uri> dateien, String mimeTyp, String betreff);
}
