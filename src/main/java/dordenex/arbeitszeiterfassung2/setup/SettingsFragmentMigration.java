/*
 * A setup-wizard page that restores a chosen backup and then restarts the app, or opens the
 * settings for a newly created job. onResume passes this fragment to ASettings.init through a
 * SettingsInitCallback. A click on a backup entry asks for confirmation and hands the chosen file
 * name to a RestoreConfirmListener. startRestore runs a RestoreTask on a worker thread behind a
 * blocking progress dialog. restoreSettings is the end point: it reads the shared ASettings
 * preferences, database and job list, writes preferences, and restarts an activity.
 */
package dordenex.arbeitszeiterfassung2.setup;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import dordenex.arbeitszeiterfassung2.MainActivity;
import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.StorageHelper;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.datensicherung.Datensicherung_ViewAdapter;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.DismissListener;
import unnamed.RestoreConfirmListener;
import unnamed.RestoreTask;
import unnamed.SettingsInitCallback;

public class SettingsFragmentMigration  extends Fragment implements ISettings, Datensicherung_ViewAdapter.ItemClickListener {
    /**
     * Set in onCreateView and used by onResume, the dialogs and restoreSettings, so it is null
     * until the view has been created.
     */
    public Context context;
    public StorageHelper storageHelper = null;
    /**
     * Backup file names, indexed by the adapter position in onSicherungClick; it must hold String
     * entries and be filled before any click arrives.
     */
    public ArrayList sicherungsDateien;
    public static final int DEFAULT_VALUE = 0;

    public static SettingsFragmentMigration newInstance() {
        return new SettingsFragmentMigration();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requireActivity throws if the fragment is not attached, so the helper can only be built
        // here, once the fragment is attached.
        storageHelper = new StorageHelper(requireActivity());
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView
            (@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();

        return inflater.inflate(R.layout.fragment_init_migration, container, false);
    }

    @Override
    public void onResume(){
        super.onResume();
        // Runs on every resume, so initialization repeats whenever the user returns to this page.
        ASettings.init(context,new SettingsInitCallback(this, (byte) 16));


    }

    @Override
    public void onSicherungClick(int position, int id, View view) {
        // A position outside the list throws IndexOutOfBoundsException, and a non-String entry
        // fails the cast.
        String filename=(String) sicherungsDateien.get(position);
        AlertDialog.Builder builder =new AlertDialog.Builder(context);
        // The positive button passes this fragment and the file name to the confirm listener; the
        // negative button only dismisses the dialog.
        builder.setMessage(getString(R.string.sich_frage_restore,filename))
                .setIcon(R.mipmap.ic_launcher_foreground)
                .setTitle(R.string.sich_restore)
                .setPositiveButton(R.string.ja, new RestoreConfirmListener(this,filename, (byte) 3))
                .setNegativeButton(R.string.nein, new DismissListener((byte) 13));
        AlertDialog dialog=builder.create();
        dialog.show();

    }


    /**
     * erzeugt einen Thread des RestoreTask und startet ihn
     * @param filename  der Dateiname der DEatensicherung
     */
    public final void startRestore(String filename,boolean importFlag){
        //Erzeugt einen Dialog um dem Benuter zu signalisieren dass die wiederherstellung läuft
        ProgressDialog mProgress=new ProgressDialog(context);
        // The dialog is indeterminate and cannot be cancelled, so the user cannot leave it while
        // the restore is still running.
        mProgress.setIndeterminate(true);
        mProgress.setIndeterminateDrawable(
                ResourcesCompat.getDrawable(getResources(),R.drawable.progress_dialog_anim, context.getTheme()));
        mProgress.setMessage(getString(R.string.progress_restore));
        mProgress.setCancelable(false);
        mProgress.show();
        // The Handler binds to the calling thread's Looper, so the worker thread can post results
        // back to the UI thread.
        Handler handler=new Handler();
        // The dialog and handler travel with the task, so closing the dialog happens from the task
        // side, not here.
        new Thread( new RestoreTask(this,importFlag,filename,handler,mProgress, (byte) 2)).start();
    }

    /**
     * Startet nach erfolgreicher wiederherstellung die App in der App Startseite
     */
    public final void restoreSettings(long jobToEdit, boolean erfolg, boolean datenimport){
        // A single editor collects every write; the early commit on the jobid line flushes that
        // put synchronously, and the later apply calls flush the rest.
        SharedPreferences.Editor ed=ASettings.mPreferenzen.edit();
        // init_fin is set before the branch, so the wizard counts as finished even when the
        // restore failed.
        ed.putBoolean("init_fin", true).apply();
        if (datenimport){
            // Only the settings row with id 1 is read from the restored database.
            Cursor cursor = ASettings.mDatenbank.rawQuery("SELECT * FROM einstellungen WHERE id=1 " +"LIMIT 1 ",
                    null);
            // If that row is missing, no preferences are copied, but the toast and the restart
            // below still happen.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                ed.putLong("jobid", cursor.getLong(cursor.getColumnIndex("arbeitsplatz"))).commit();
                ed.putString("user", cursor.getString(cursor.getColumnIndex("user")));
                ed.putString("anschrift",
                        cursor.getString(cursor.getColumnIndex("anschrift")));
                ed.putString("w_kurz", cursor.getString(cursor.getColumnIndex("w_kurz")));
                ed.putString("e_kurz", cursor.getString(cursor.getColumnIndex("e_kurz")));
                ed.putInt("anzeige_view", cursor.getInt(cursor.getColumnIndex("view")));
                ed.putString("daten_dir",cursor.getString(cursor.getColumnIndex("daten_dir")));
                // A null backup_dir leaves the existing preference unchanged instead of clearing
                // it.
                if (cursor.getString(cursor.getColumnIndex("backup_dir"))!=null)
                    ed.putString("backup_dir", cursor.getString(cursor.getColumnIndex("backup_dir")));
                // optionen is a bit field. For example, the value 10 sets bits 2 and 8, which
                // gives opt_anz_erwsaldo true, opt_anz_umgsort false and thema_dunkel true.
                int mOptionen = cursor.getInt(cursor.getColumnIndex("optionen"));
                //bei älteren Datenbankversionen Option 1 auf alle Arbeitsplätze übertragen
                int dbVersion= cursor.getInt(cursor.getColumnIndex("version"));
                // Example: with version 10200 and optionen 5, bit 1 is set, so option 1024 becomes
                // true on every job and each job is saved.
                if (dbVersion< 10294) {
                    boolean bNFC_aktiv= (mOptionen & 1) != 0;
                    for (Arbeitsplatz mJob:ASettings.jobListe.getListe()){
                        mJob.setOption(1024, bNFC_aktiv);
                        mJob.schreibeJob();
                    }
                }
                ed.putBoolean("opt_anz_erwsaldo", (mOptionen & 2) != 0);
                ed.putBoolean("opt_anz_umgsort", (mOptionen & 4) != 0);
                ed.putBoolean("thema_dunkel", (mOptionen & 8) != 0);
                ed.apply();
                //Sprache setzen, wenn in der Datenbank eine gespeichert ist
                if (!cursor.isNull(cursor.getColumnIndex("sprache"))) {
                    // Any stored value other than the DE or IT constant falls back to English, and
                    // the device's current country is always kept.
                    switch (cursor.getInt(cursor.getColumnIndex("sprache"))) {
                        case ISetup.OPT_SPRACHE_DE:
                            LocaleHelper.setLocale(context.getApplicationContext(),
                                    "de", Locale.getDefault().getCountry());
                            break;
                        case ISetup.OPT_SPRACHE_IT:
                            LocaleHelper.setLocale(context.getApplicationContext(),
                                    "it", Locale.getDefault().getCountry());
                            break;
                        default:
                            LocaleHelper.setLocale(context.getApplicationContext(),
                                    "en", Locale.getDefault().getCountry());
                            break;

                    }
                }
            }
            // The cursor is closed whether or not a row was found.
            cursor.close();
            //Toastmeldung
            Toast.makeText(context,erfolg ? context.getString(R.string.restore_toast_erfolg)
                    : context.getString(R.string.restore_toast_misserfolg),Toast.LENGTH_LONG).show();
            //neu-Starten
            ASettings.zustand = 0;
            // The restart happens even after a failed restore, and only the toast text differs.
            ed.putBoolean("resume_view",true).apply();
            Intent aktivity = new Intent();
            aktivity.setAction("ACTION_APP_RESET");
            aktivity.setClass(context, MainActivity.class);
            aktivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(aktivity);
        }else {
            //nach Neuem Job - Öffnen
            if (erfolg) {
                //Neuen Job als angemeldeten setzen
                ed.putLong("jobid", jobToEdit).apply();
                // This runs only when erfolg is true; on failure nothing beyond init_fin is
                // written.
                Intent einstellIntent = new Intent();
                einstellIntent.setAction("ACTION_APP_RESET");
                einstellIntent.setClass(context, SettingsActivity.class);
                einstellIntent.putExtra("editjob", jobToEdit);
                einstellIntent.putExtra("init_seite", 1);
                einstellIntent.putExtra("initassist", true);
                // CLEAR_TOP together with the extras reopens SettingsActivity on wizard page 1 for
                // the new job.
                einstellIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(einstellIntent);
            }
        }
    }
}
