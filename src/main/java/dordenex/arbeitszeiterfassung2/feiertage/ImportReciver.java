package dordenex.arbeitszeiterfassung2.feiertage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.datenbank.DatenbankHelper;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Broadcast Receiver Klasse für das Import Filter Feature für ICS Feiertage.
 * Der Filter lauscht nach Intents mit dem Typ text/calendar für "teilen" und "öffnen".
 * Wird so ein Intent von einer anderen Aktion gesendet, so wird sofort mit dem Importieren
 * begonnen und anschliessend mit einer kurzen Meldung über das Ergebnis informiert.
 */

public class ImportReciver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Uri dateiUri = null;
        int anzahl;      // Anzahl der importierten Feiertage
        ArrayList<Feiertag> listeFeiertage;


        // Prüfen ob der Intent eine Kalenderdatei enthält
        if ("text/calendar".equals(intent.getType())) {
            // Uri der Datei aus dem Intent auslesen
            if (Intent.ACTION_SEND.equals(action)) {
                // Shared files arrive as an EXTRA_STREAM; opened files arrive as the intent data.
                // Any other action leaves the Uri null, and nothing is imported.
                dateiUri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
            } else if (Intent.ACTION_VIEW.equals(action)) {
                dateiUri = intent.getData();
            }
            // Wenn eine Uri in diesem Intent vorhanden ist, importiere die Liste
            if (dateiUri != null) {
                // Wenn nötig: Initialisieren der Datenbank
                if (ASettings.feiertage == null) {
                    // The receiver can run before the app has set up its state, so the helper, the
                    // open database and the holiday list are built here, in that order, because
                    // each needs the one before.
                    if (ASettings.stundenDBHelper == null)
                        ASettings.stundenDBHelper = new DatenbankHelper(context);
                    if (ASettings.mDatenbank == null || !ASettings.mDatenbank.isOpen())
                        ASettings.mDatenbank = ASettings.stundenDBHelper.getWritableDatabase();
                    ASettings.feiertage = new FeiertageListe(ASettings.mDatenbank);
                }
                // A null result means the file could not be read and shows the failure message; an
                // empty list still counts as success and reports 0.
                if ((listeFeiertage = ASettings.feiertage.FeiertageIcsImport(context, dateiUri)) != null) {
                    anzahl = ASettings.feiertage.FeiertageListeImport(listeFeiertage);
                    Toast.makeText(context, String.format(Locale.getDefault(), "%d %s"
                            , anzahl
                            , context.getString(R.string.toast_import_erfolg)), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.toast_import_miserfolg)
                            , Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
