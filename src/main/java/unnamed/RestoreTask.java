/*
 * Restores a backup off the main thread and reports back through handler. It restores the
 * database, finds which job the restored settings name, and rebuilds the active job and the job
 * list from it. Then, on the handler's thread, it closes the progress dialog and calls
 * restoreSettings with the job id, the success flag and importFlag.
 */
package unnamed;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Handler;

import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.ArbeitsplatzListe;
import dordenex.arbeitszeiterfassung2.datensicherung.Datenbank_Backup;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.setup.SettingsFragmentMigration;

/**
 * Stellt im Hintergrund eine Sicherung aus dem Ordner der Seite SettingsFragmentMigration wieder
 * her (code 2). Danach gelten die Arbeitsplätze der Sicherung; im Hauptthread wird der Dialog
 * geschlossen und die Seite übernimmt die Einstellungen (restoreSettings).
 */
public final class RestoreTask implements Runnable {
    public final SettingsFragmentMigration fragment;
    public final boolean importFlag;
    public final String dateiname;
    public final Handler handler;
    public final ProgressDialog progress;
    public final byte code;

    public RestoreTask(SettingsFragmentMigration fragment, boolean importFlag, String dateiname,
                       Handler handler, ProgressDialog progress, byte code) {
        this.fragment = fragment;
        this.importFlag = importFlag;
        this.dateiname = dateiname;
        this.handler = handler;
        this.progress = progress;
        this.code = code;
    }

    @Override
    public void run() {
        boolean erfolg = false;
        // Fallback job id for when the restored settings name none: the job saved in the
        // preferences, or 0 when none is stored.
        long jobId = ASettings.mPreferenzen.getLong("jobid", 0);
        try {
            new Datenbank_Backup(ASettings.mDatenbank, fragment.storageHelper).restore(dateiname);
            // Success means only that the restore call returned. A later failure below leaves
            // erfolg true, with whatever jobId had been reached by then.
            erfolg = true;
            try (Cursor einstellungen = ASettings.mDatenbank.rawQuery(
                    "SELECT arbeitsplatz FROM einstellungen WHERE id=1 LIMIT 1", null)) {
                // A missing row or a null arbeitsplatz keeps the fallback id.
                if (einstellungen.moveToFirst() && !einstellungen.isNull(0)) {
                    jobId = einstellungen.getLong(0);
                }
            }
            ASettings.aktJob = new Arbeitsplatz(jobId);
            ASettings.jobListe = new ArbeitsplatzListe(ASettings.aktJob);
            // The id is read back from the built job instead of being kept, so restoreSettings
            // gets the id that the job object actually holds.
            jobId = ASettings.aktJob.getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        final boolean ergebnis = erfolg;
        final long job = jobId;
        handler.post(() -> {
            if (progress.isShowing()) {
                progress.dismiss();
            }
            fragment.restoreSettings(job, ergebnis, importFlag);
        });
    }
}
