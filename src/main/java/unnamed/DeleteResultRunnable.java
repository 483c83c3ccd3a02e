/*
 * Reports with a long toast whether deleting a backup worked, then reloads the activity's backup
 * list.
 */
package unnamed;

import android.widget.Toast;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.datensicherung.Datensicherung_Activity;

/**
 * Ergebnis des Löschens einer Sicherung (DispatchRunnable 2, code 0): Meldung und neue Liste.
 */
public final class DeleteResultRunnable implements Runnable {
    public final Datensicherung_Activity activity;
    public final boolean erfolg;
    public final byte code;

    public DeleteResultRunnable(Datensicherung_Activity activity, boolean erfolg, byte code) {
        this.activity = activity;
        this.erfolg = erfolg;
        this.code = code;
    }

    @Override
    public void run() {
        Toast.makeText(activity, erfolg ? R.string.delete_toast_erfolg : R.string.delete_toast_miserfolg,
                Toast.LENGTH_LONG).show();
        activity.resetListe();
    }
}
