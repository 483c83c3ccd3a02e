/*
 * Prepares and starts a background database cleanup. The constructor fixes the year range from
 * aeltestesJahr and the earliest year in tag. bereinigen shows a non-cancelable progress dialog
 * and runs DispatchRunnable on a new thread, passing this object, a main-looper Handler and the
 * dialog. The handler replaces the dialog text with the CharSequence stored under "msg" in each
 * message it receives, so progress text can be sent from the worker thread without touching the
 * dialog there.
 */
package dordenex.arbeitszeiterfassung2.datenbank;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.core.content.res.ResourcesCompat;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import unnamed.DispatchRunnable;

/**
 * Bereinigt die Datenbank im Hintergrund (unnamed.DispatchRunnable Fall 1): Tage gelöschter
 * Arbeitsplätze, Schichten ohne Wirkung ab dem Jahr aeltestesJahr, leere Tage, Monate ohne Tage
 * und Jahre ohne Monate. Der Fortschritt wird im Dialog angezeigt, am Ende eine Meldung
 * (unnamed.TaskRunnable Fall 5).
 */
public final class Bereinige_Datenbank {

    public final Context context;
    // ab diesem Jahr werden Schichten ohne Wirkung und Monate ohne Tage gelöscht
    public final int aeltestesJahr;
    // erstes Jahr mit gespeicherten Tagen, dort beginnt die Prüfung der Tage
    public final int startJahr;

    /**
     * The query runs on the calling thread, before any dialog is shown.
     */
    public Bereinige_Datenbank(Context context, int aeltestesJahr) {
        this.context = context;
        this.aeltestesJahr = aeltestesJahr;
        int jahr = aeltestesJahr;
        Cursor cJahr = ASettings.mDatenbank.rawQuery("select min(jahr) from tag", null);
        // min over an empty tag table still yields one row holding NULL, so the isNull check falls
        // back to aeltestesJahr.
        if (cJahr.moveToFirst() && !cJahr.isNull(0)) {
            jahr = cJahr.getInt(0);
        }
        cJahr.close();
        this.startJahr = jahr;
    }

    public void bereinigen() {
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setIndeterminate(true);
        dialog.setIndeterminateDrawable(ResourcesCompat.getDrawable(context.getResources(),
                R.drawable.progress_dialog_anim, context.getTheme()));
        dialog.setMessage(context.getString(R.string.progress_dbreinigen, 0, context.getString(R.string.tage)));
        dialog.setCancelable(false);
        dialog.show();
        Handler handler = new Handler(Looper.getMainLooper(), (Message msg) -> {
            CharSequence text = msg.getData().getCharSequence("msg");
            // Messages without a msg text leave the dialog unchanged but still count as handled.
            if (text != null) {
                dialog.setMessage(text);
            }
            return true;
        });
        new Thread(new DispatchRunnable(this, handler, dialog, (byte) 1)).start();
    }
}
