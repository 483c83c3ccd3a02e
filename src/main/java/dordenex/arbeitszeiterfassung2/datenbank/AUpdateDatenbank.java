/*
 * Saves a job and, when needed, recalculates all its month balances off the main thread.
 * updateDatenbank shows a non-cancelable progress dialog, creates a Handler on the main looper and
 * starts a thread that runs run. run writes the job, recalculates if required, then posts a
 * TaskRunnable to that handler so the closing work runs on the main thread. aktualisiereMonate is
 * static and can also be called on its own.
 */
package dordenex.arbeitszeiterfassung2.datenbank;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.res.ResourcesCompat;

import java.util.Calendar;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.arbeitsmonat.Arbeitsmonat;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import unnamed.TaskRunnable;

/**
 * Schreibt den Arbeitsplatz und aktualisiert die Salden aller Monate im Hintergrund;
 * danach wird die App über MainActivity neu gestartet und die aufrufende Activity geschlossen.
 */
public final class AUpdateDatenbank implements Runnable {

    private final Activity mActivity;
    private final Arbeitsplatz mArbeitsplatz;
    private final ProgressDialog dialog;
    private final Handler handler;

    /**
     * Private, so the dialog and handler are always the ones created by updateDatenbank.
     */
    private AUpdateDatenbank(Activity activity, Arbeitsplatz arbeitsplatz, ProgressDialog dialog, Handler handler) {
        this.mActivity = activity;
        this.mArbeitsplatz = arbeitsplatz;
        this.dialog = dialog;
        this.handler = handler;
    }

    public static void updateDatenbank(Activity activity, Arbeitsplatz arbeitsplatz) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setIndeterminate(true);
        dialog.setIndeterminateDrawable(ResourcesCompat.getDrawable(activity.getResources(),
                R.drawable.progress_dialog_anim, activity.getTheme()));
        dialog.setMessage(activity.getString(R.string.progress_dbupdate));
        dialog.setCancelable(false);
        dialog.show();
        // Bound to the main looper, so the posted task runs on the UI thread even though run
        // executes on the worker thread.
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new AUpdateDatenbank(activity, arbeitsplatz, dialog, handler)).start();
    }

    @Override
    public void run() {
        // Alle Monate überprüfen und ggf. aktualisieren
        if (mArbeitsplatz != null) {
            // The flag is read before schreibeJob and cleared only after the months are updated,
            // so it is reset only when a recalculation actually ran.
            boolean neuberechnung = mArbeitsplatz.istNeuberechnung();
            mArbeitsplatz.schreibeJob();
            if (neuberechnung) {
                aktualisiereMonate(mArbeitsplatz);
                mArbeitsplatz.resetNeuberechnung();
            }
        }
        // Dialog schließen, App neu starten und Activity beenden
        handler.post(new TaskRunnable(dialog, mActivity, (byte) 1));
    }

    /**
     * Berechnet die Salden aller Monate des Arbeitsplatzes neu, vom Beginn bis zum letzten
     * angezeigten Tag (auch DBUpdateTask).
     */
    public static void aktualisiereMonate(Arbeitsplatz vJob) {
        Arbeitsmonat vMonat;
        // Running carry: each month's saldo becomes the next month's previous-month saldo,
        // starting from the job's start saldo.
        int startsaldo = vJob.getStartsaldo();
        Datum datum;

        datum = new Datum(vJob.getStartDatum().getTimeInMillis(), vJob.getWochenbeginn());
        // If months begin on a later day, a start date before that day belongs to the previous
        // period. With Monatsbeginn 15, a start on 10 March begins with the February period.
        if (vJob.getMonatsbeginn() > 1 && datum.get(Calendar.DAY_OF_MONTH) < vJob.getMonatsbeginn()) {
            datum.add(Calendar.MONTH, -1);
        }
        // The shared ASettings.letzterAnzeigeTag is overwritten here and stays changed for other
        // code after this method returns.
        ASettings.letzterAnzeigeTag.set(ASettings.getLetzterAnzeigeTag(vJob).getTime());
        // The loop includes the month of the last shown day, and each pass advances one month.
        while (!datum.liegtNach(ASettings.letzterAnzeigeTag)) {
            vMonat = new Arbeitsmonat(vJob, datum.get(Calendar.YEAR), datum.get(Calendar.MONTH), true, false);
            // Months with no id are skipped and leave the carried saldo unchanged.
            if (vMonat.getId() > 0) {
                vMonat.setSaldoVormonat(startsaldo);
                vMonat.updateMonat();
                // For example, a start saldo of 120 and an updated first-month saldo of 150 make
                // 150 the previous-month saldo of the second month.
                startsaldo = vMonat.getSaldo();
            }
            datum.add(Calendar.MONTH, 1);
        }
    }
}
