/*
 * Dispatches deferred work held as two untyped references: run() switches on kind, casts target
 * and argument to the types that case expects, and either initialises the shared static state in
 * ASettings or finishes a UI step such as closing a progress dialog and refreshing a screen. Case
 * 0 fills the ASettings statics and sets zustand to 2, then hands every Runnable queued in
 * ASettings.pendingRunnables to the supplied Handler, so work queued before it ran executes once
 * the settings exist. Cases 4 and 8 compute on the calling thread and post follow-up tasks to a
 * Handler; the other cases act on their objects directly.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.format.DateFormat;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;
import androidx.preference.PreferenceManager;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.MainActivity;
import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.arbeitsjahr.ArbeitsjahrFragment;
import dordenex.arbeitszeiterfassung2.arbeitsmonat.ArbeitsmonatFragment;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.ArbeitsplatzListe;
import dordenex.arbeitszeiterfassung2.datenbank.Bereinige_Datenbank;
import dordenex.arbeitszeiterfassung2.datenbank.DatenbankHelper;
import dordenex.arbeitszeiterfassung2.datensicherung.Datensicherung_ViewAdapter;
import dordenex.arbeitszeiterfassung2.export.ExportActivity;
import dordenex.arbeitszeiterfassung2.feiertage.FeiertageListe;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.suche.Suche_Activity;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

/**
 * Runnable that performs one of several deferred tasks, selected by {@link #kind},
 * on the two objects it was created with.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run(). Any value without its own case does nothing.
     */
    public final byte kind;
    /**
     * First object, cast by the selected case to a Context, dialog, fragment, activity or adapter;
     * if it does not match kind, run() throws ClassCastException.
     */
    public final Object target;
    /**
     * Second object, cast by the selected case to a Handler, ProgressDialog, Activity or Intent;
     * nothing is checked until run() executes.
     */
    public final Object argument;

    /**
     * The parameter order is target, argument, then kind; only the references are stored, so no
     * work happens before run().
     */
    public TaskRunnable(Object target, Object argument, byte kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        byte taskKind = this.kind;
        Object arg = this.argument;
        Object owner = this.target;
        switch (taskKind) {
            case 0:
                // Case 0 expects a Context as target and a Handler as argument; the Handler is
                // used only at the end to re-post queued work.
                Context context = (Context) owner;
                Handler handler = (Handler) arg;
                ASettings.mPreferenzen = PreferenceManager.getDefaultSharedPreferences(context);
                ASettings.res = context.getResources();
                boolean noDatabase = true;
                // The helper is created once and reused on later runs of case 0.
                if (ASettings.stundenDBHelper == null) {
                    ASettings.stundenDBHelper = new DatenbankHelper(context);
                }
                if (ASettings.mDatenbank != null) {
                    noDatabase = false;
                }
                // noDatabase is cleared only when a database object already exists, so the
                // database is reopened when it is missing or closed; the short-circuit keeps
                // isOpen() from being called on null.
                if (noDatabase || !ASettings.mDatenbank.isOpen()) {
                    ASettings.mDatenbank = ASettings.stundenDBHelper.getWritableDatabase();
                }
                try {
                    // An empty w_kurz preference falls back to the default currency symbol, and a
                    // NullPointerException anywhere here falls back to the symbol for
                    // Locale.getDefault().
                    ASettings.sWaehrung = ASettings.mPreferenzen.getString("w_kurz", "");
                    if (ASettings.sWaehrung.length() <= 0) {
                        ASettings.sWaehrung = NumberFormat.getInstance().getCurrency().getSymbol();
                    }
                } catch (NullPointerException ignored) {
                    ASettings.sWaehrung = NumberFormat.getInstance().getCurrency().getSymbol(Locale.getDefault());
                }
                // The symbol is quoted into the pattern so it prints literally; with symbol € and
                // an English locale, 1234.5 formats as "1,234.50 €".
                DecimalFormat waehrungFormat = new DecimalFormat("###,##0.00 '" + ASettings.sWaehrung + "'");
                ASettings.waehrungformat = waehrungFormat;
                // The clock pattern follows the device's 24-hour setting: 14:05 shows as "14:05"
                // or, in an English locale, "2:05 PM".
                if (DateFormat.is24HourFormat(context.getApplicationContext())) {
                    ASettings.zeitformat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                } else {
                    ASettings.zeitformat = new SimpleDateFormat("h:mm a", Locale.getDefault());
                }
                ASettings.zahlenformat = new DecimalFormat("###,##0.00");
                ASettings.tageformat = new DecimalFormat("###,##0.00 d");
                // The hour suffix is read from R.string.k_stunde, so res has to be assigned before
                // this line.
                ASettings.stundenformat = new DecimalFormat("###,##0.00 '" + ASettings.res.getString(R.string.k_stunde) + "'");
                // The distance unit defaults to km when the e_kurz preference is absent.
                ASettings.sEntfernung = ASettings.mPreferenzen.getString("e_kurz", "km");
                DecimalFormat streckeFormat = new DecimalFormat("###,##0.00 '" + ASettings.sEntfernung + "'");
                ASettings.streckeformat = streckeFormat;
                ASettings.isThemaDunkel = ASettings.mPreferenzen.getBoolean("thema_dunkel", false);
                // Both branches build aktJob from jobid (0 when absent); only when init_fin is
                // missing are editjob and jobid written back with the id the Arbeitsplatz reports.
                if (ASettings.mPreferenzen.contains("init_fin")) {
                    ASettings.aktJob = new Arbeitsplatz(ASettings.mPreferenzen.getLong("jobid", 0));
                } else {
                    ASettings.aktJob = new Arbeitsplatz(ASettings.mPreferenzen.getLong("jobid", 0));
                    ASettings.mPreferenzen.edit().putLong("editjob", ASettings.aktJob.getId()).apply();
                    ASettings.mPreferenzen.edit().putLong("jobid", ASettings.aktJob.getId()).apply();
                }
                ASettings.jobListe = new ArbeitsplatzListe(ASettings.aktJob);
                // One-time conversion of the holiday values into hours
                if (!ASettings.mPreferenzen.getBoolean("u_umgerechent", false)) {
                    Iterator<Arbeitsplatz> it = ASettings.jobListe.getListe().iterator();
                    while (it.hasNext()) {
                        Arbeitsplatz next = it.next();
                        // Only jobs with option flag 2048 are scaled; each value is multiplied by
                        // getSollstundenTagPauschal(), e.g. 20 with 8 gives 160, and stored with
                        // schreibeJob().
                        if (next.isOptionSet(2048)) {
                            next.setSoll_Urlaub(next.getSoll_Urlaub() * next.getSollstundenTagPauschal());
                            next.setStart_Urlaub(next.getStart_Urlaub() * next.getSollstundenTagPauschal());
                            next.schreibeJob();
                        }
                    }
                    // The flag is written after the loop; if it were not set, the next run of case
                    // 0 would multiply the stored values a second time.
                    ASettings.mPreferenzen.edit().putBoolean("u_umgerechent", true).apply();
                }
                // aktDatum and letzterAnzeigeTag both depend on aktJob, so they have to follow its
                // assignment above.
                ASettings.aktDatum = new Datum(new Date(), ASettings.aktJob.getWochenbeginn());
                ASettings.letzterAnzeigeTag = new Datum(ASettings.getLetzterAnzeigeTag(ASettings.aktJob));
                ASettings.setAnzeigeOptionen();
                ASettings.setFarben();
                // The holiday list is read from mDatenbank, which the steps above opened if
                // needed.
                ASettings.feiertage = new FeiertageListe(ASettings.mDatenbank);
                // zustand is set before the queue below is drained.
                ASettings.zustand = (byte) 2;
                // Run everything that was queued while initialisation was in progress
                synchronized (ASettings.pendingRunnables) {
                Iterator pending = ASettings.pendingRunnables.iterator();
                while (pending.hasNext()) {
                    // Each queued item is posted rather than run here, so it executes on the
                    // Handler's thread in queue order.
                    handler.post((Runnable) pending.next());
                }
                ASettings.pendingRunnables.clear();
                }
                return;
            case 1:
                // Case 1 takes a ProgressDialog and an Activity; the dialog is dismissed only if
                // showing, then the Activity starts MainActivity with the ACTION_APP_RESET action
                // and finishes itself.
                Dialog dialog = (ProgressDialog) owner;
                Activity activity = (Activity) arg;
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                Intent intent = new Intent();
                intent.setClass(activity, MainActivity.class);
                intent.setAction("ACTION_APP_RESET");
                activity.startActivity(intent);
                activity.finish();
                return;
            case 3:
                ArbeitsjahrFragment arbeitsjahrFragment = (ArbeitsjahrFragment) owner;
                Dialog jahrDialog = (ProgressDialog) arg;
                if (jahrDialog.isShowing()) {
                    // An IllegalArgumentException from dismiss() is swallowed so that
                    // refreshView() still runs.
                    try {
                        jahrDialog.dismiss();
                    } catch (IllegalArgumentException ignored) {
                    }
                }
                arbeitsjahrFragment.refreshView();
                return;
            case 4:
                ArbeitsmonatFragment arbeitsmonatFragment = (ArbeitsmonatFragment) owner;
                Handler verdienstHandler = (Handler) arg;
                // getVerdienst() runs on the calling thread; only its result is posted in a
                // VerdienstUpdateTask, which then runs on the Handler's thread.
                float verdienst = arbeitsmonatFragment.arbeitsmonat.getVerdienst();
                verdienstHandler.post(new VerdienstUpdateTask(arbeitsmonatFragment, verdienst));
                return;
            case 5:
                Bereinige_Datenbank bereinige_Datenbank = (Bereinige_Datenbank) owner;
                Dialog cleanupDialog = (ProgressDialog) arg;
                if (cleanupDialog.isShowing()) {
                    cleanupDialog.dismiss();
                }
                // Duration 1 is Toast.LENGTH_LONG; the text is read through the
                // Bereinige_Datenbank's context.
                Toast.makeText(bereinige_Datenbank.context, bereinige_Datenbank.context.getString(R.string.toast_dbreinigen), 1).show();
                return;
            case 8:
                Handler backupHandler = (Handler) arg;
                Datensicherung_ViewAdapter datensicherung_ViewAdapter = (Datensicherung_ViewAdapter) owner;
                // postCountdown limits interim list refreshes: starting at 5, a refresh is posted
                // on the sixth matching backup file and then on every fifth one after it (11th,
                // 16th, ...).
                int postCountdown = 5;
                DocumentFile verzeichnisFile = datensicherung_ViewAdapter.backupLocation.getVerzeichnisFile();
                // A null or nonexistent folder skips the scan, but the final update below is still
                // posted.
                if (verzeichnisFile != null && verzeichnisFile.exists()) {
                    DocumentFile[] files = verzeichnisFile.listFiles();
                    for (DocumentFile documentFile : files) {
                        if (documentFile.isFile()) {
                            String name = documentFile.getName();
                            if (name != null) {
                                // .db names are accepted by extension alone without opening the
                                // file, and they do not change postCountdown.
                                if (name.endsWith(".db")) {
                                    datensicherung_ViewAdapter.backupNames.add(name);
                                } else {
                                    try {
                                        // Other files are opened and only their first 46 bytes are
                                        // checked; toString() decodes them with the platform
                                        // default charset.
                                        InputStream stream = datensicherung_ViewAdapter.context.getContentResolver().openInputStream(documentFile.getUri());
                                        if (stream != null) {
                                            // A backup file starts with a header ending in "<backup>"
                                            byte[] header = new byte[46];
                                            stream.read(header, 0, 46);
                                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(46);
                                            byteArrayOutputStream.write(header);
                                            if (byteArrayOutputStream.toString().endsWith("<backup>")) {
                                                datensicherung_ViewAdapter.backupNames.add(name);
                                                if (postCountdown <= 0) {
                                                    backupHandler.post(new BackupListUpdateTask(datensicherung_ViewAdapter, (byte) 0));
                                                    postCountdown = 5;
                                                }
                                                postCountdown--;
                                            }
                                            stream.close();
                                        }
                                    } catch (FileNotFoundException fileNotFound) {
                                        // An unreadable file is logged and skipped, and the loop
                                        // continues with the next entry.
                                        fileNotFound.printStackTrace();
                                    } catch (IOException ioException) {
                                        ioException.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
                // The final update with flag 1 is posted after the scan, also when the folder is
                // missing or empty.
                backupHandler.post(new BackupListUpdateTask(datensicherung_ViewAdapter, (byte) 1));
                return;
            case 12:
                ExportActivity exportActivity = (ExportActivity) owner;
                Intent anzeigeIntent = (Intent) arg;
                // Moves the pager to the page index in the anzeige_view extra with smooth
                // scrolling, or to page 0 when the extra is absent.
                exportActivity.viewPager.setCurrentItem(anzeigeIntent.getIntExtra("anzeige_view", 0), true);
                return;
            case 21:
                Suche_Activity suche_Activity = (Suche_Activity) owner;
                Dialog searchDialog = (ProgressDialog) arg;
                // The dialog is dismissed without an isShowing() check, then the adapter is told
                // its data changed so the result list redraws.
                searchDialog.dismiss();
                suche_Activity.adapter.notifyDataSetChanged();
                return;
        }
    }
}
