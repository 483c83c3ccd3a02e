/*
 * Runs the first-start setup wizard as seven pages (indices 0 to 6), shown one at a time in the
 * R.id.fragment container and stepped through with Back and Next buttons. The current page index
 * mSeite is saved to the shared preferences under "init_seite" after every step, so onResume can
 * restore it. Before restoring it, onResume builds the migration backup path and checks or
 * requests permission to read external storage. It moves the start to page 1 instead of the
 * migration page 0 when the backup folder is missing or storage cannot be read. Next on the last
 * page starts a DBUpdateTask for the current job and stores "init_fin". onDestroy opens
 * MainActivity when the wizard was finished or "sprange_geaendert" is set, then requests a backup
 * and cancels the task.
 */
package dordenex.arbeitszeiterfassung2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.Toast;

import java.io.File;

/**
 * The callback interfaces let the workplace, recording, working time and absence pages report
 * colour changes and recalculation requests back to this activity.
 */
public class InitAssistent extends AppCompatActivity implements View.OnClickListener,
    InitAssistentFragmentAufzeichnung.InitAufzeichnungCallbacks,
    InitAssistentFragmentArbeitsplatz.InitArbeitsplatzCallbacks,
    InitAssistentFragmentArbeitszeit.InitArbeitszeitCallbacks,
    InitAssistentFragmentAbwesenheit.InitAbwesenheitCallbacks {

    private AppCompatButton mButtonNext;
    private AppCompatButton mButtonBack;
    /**
     * Index of the page shown: 0 migration, 1 general, 2 workplace, 3 recording, 4 working time, 5
     * shift, 6 absence. After Next on page 6 it becomes 7, which onDestroy reads as "wizard
     * finished".
     */
    private int mSeite;
    private Boolean                     isNeuberechnung = false;
    /**
     * Index of the last page. Next on this page shows the end label, and one further Next finishes
     * the wizard.
     */
    private int                         mMaxSeite       = 6;
    private final Context               context = this; // das Context dieser Activity für
    // weitere Klassen
    private DBUpdateTask                mTask           = null; // Tasks zum auslesen der DB
    /**
     * Set before the plain permission request is issued, so later onResume calls in this activity
     * instance do not ask again.
     */
    private boolean                     mBerechtigungAngefragt = false;
    /**
     * Folder checked for data to migrate. It is built in each onResume and handed to the migration
     * page.
     */
    private String IMPORT_PATH;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is chosen before setContentView, so the inflated layout uses the dark or light
        // variant selected in Einstellungen.
        setTheme((Einstellungen.isThemaDunkel) ? R.style.FullscreenTheme :
                R.style.FullscreenTheme_Light);

        // Layout laden
        setContentView(R.layout.activity_init_assistent);

        // Knöpfe finden
        mButtonBack   = (AppCompatButton) findViewById(R.id.I_knopf_zurueck);
        mButtonNext   = (AppCompatButton) findViewById(R.id.I_knopf_vor);

        // Listener setzen
        mButtonNext.setOnClickListener(this);
        mButtonBack.setOnClickListener(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Passes the base context through LocaleHelper.onAttach before the activity uses it, so
        // resources are resolved against the returned context.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 66 is handled, which both permission requests in onResume use.
        switch (requestCode) {
            case 66: // Permission to read
                // An empty result array counts as a denial. Either way the wizard moves past
                // migration to page 1.
                if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(this, getString(R.string.err_keine_berechtigung), Toast.LENGTH_LONG).show();
                    mSeite = 1; // zur nächsten Seite
                } else {
                    // Permission Granted
                    try {
                        // With permission granted, a missing backup folder also moves to page 1,
                        // while an existing one leaves mSeite unchanged. new File throws
                        // NullPointerException when IMPORT_PATH is still null, which the catch
                        // below turns into a dialog.
                        if(!new File(IMPORT_PATH).exists()) {
                            mSeite = 1; // zur nächsten Seite
                        }
                    } catch(NullPointerException n)
                    {
                        // The page index changes only when the user presses OK, so the page
                        // already shown is not replaced here.
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                        alertDialogBuilder.setIcon(R.drawable.ic_drawer)
                                .setTitle(R.string.export)
                                .setMessage(R.string.export_keinZugriff)
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        mSeite = 1; // zur nächsten Seite
                                    }
                                });
                        // create alert dialog
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        // show it
                        alertDialog.show();
                    }
                }
        }
    }

    /**
     * Returns true only for MEDIA_MOUNTED. A read-only mount reports MEDIA_MOUNTED_READ_ONLY and
     * yields false, so onResume treats it like absent storage.
     */
    public boolean isExternalStorageReadable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Order matters here: the settings are initialised, the path is built and the permission and
     * storage checks may raise mSeite to 1. Then mSeite becomes max(mSeite, saved "init_seite"),
     * so a saved later page wins. For example, a saved 3 with a missing folder gives max(1,3)=3,
     * and a fresh start with saved 0 and a missing folder gives 1. Only after that are the buttons
     * styled and the page shown.
     */
    @SuppressLint("RestrictedApi")
    @Override
    protected void onResume() {
        super.onResume();

        // Initialised lazily because everything below reads Einstellungen.aktJob,
        // Einstellungen.res and Einstellungen.mPreferenzen.
        if (Einstellungen.aktJob == null)
            Einstellungen.init(context);

        // The path is the external storage root, then the migrate folder name, then the backup
        // folder name, each joined with File.separator.
        IMPORT_PATH	=	Environment.getExternalStorageDirectory().toString();
        IMPORT_PATH	+=	File.separator + Einstellungen.res.getString(R.string.app_verzeichnis_toMigrate);
        IMPORT_PATH	+=	File.separator + getString(R.string.app_verzeichnis_backup);

        // bei Bedarf Externen Speicher freigeben
        if (ContextCompat.checkSelfPermission(getApplication(),
                Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            // Permission alone is not enough: the storage must also be mounted read-write,
            // otherwise the else branch shows the no-access dialog.
            if (isExternalStorageReadable()) {
                // Permission Granted
                try {
                    if(!new File(IMPORT_PATH).exists()) {
                      mSeite = 1; // zur nächsten Seite
                    }
                } catch(NullPointerException n)
                {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                    alertDialogBuilder.setIcon(R.drawable.ic_drawer)
                            .setTitle(R.string.migration)
                            .setMessage(R.string.export_keinZugriff)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    mSeite = 1; // zur nächsten Seite
                                }
                            });
                    // create alert dialog
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    // show it
                    alertDialog.show();
                }
            } else
            {
                // Pressing OK sets page 1, but neuerInhalt at the end of onResume has already run
                // by then. The switch therefore shows on the next navigation or resume.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setIcon(R.drawable.ic_drawer)
                    .setTitle(R.string.migration)
                    .setMessage(R.string.export_keinZugriff)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog, int id) {
                               mSeite = 1; // zur nächsten Seite
                           }
                    });
                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();
                // show it
                alertDialog.show();

           }
        } else {
            // Permission is not granted
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                // When the system wants a rationale shown, the permission request waits until the
                // user confirms this explanation dialog. It uses the same code 66 as the direct
                // request below.
                alertDialogBuilder.setMessage(getString(R.string.info_keine_berechtigung));

                    // set positive button: Yes message
                    final Activity mActivity = this;
                    alertDialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Berechtigung anfordern
                            ActivityCompat.requestPermissions(mActivity,
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                    66);
                        }
                    });

                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();

                // show it
                alertDialog.show();
            } else if (!mBerechtigungAngefragt) {
                // The flag is set before requesting, so later onResume calls in this instance,
                // such as after the permission dialog closes, do not request again.
                mBerechtigungAngefragt = true;
                // No explanation needed; request the permission
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        66);
            }
        }

        // gespeicherten offenen Reiter lesen
        mSeite =    Math.max(mSeite, Einstellungen.mPreferenzen.getInt("init_seite", 0));

        // Farben der Knöpfe
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on the platform tint is used. Older versions use the AppCompatButton
            // support tint, a restricted API, hence the SuppressLint on the method.
            mButtonBack.setBackgroundTintList(Einstellungen.aktJob.getFarbe_Button_en());
            mButtonNext.setBackgroundTintList(Einstellungen.aktJob.getFarbe_Button_en());
        }
        else {
            mButtonBack.setSupportBackgroundTintList(Einstellungen.aktJob.getFarbe_Button_en());
            mButtonNext.setSupportBackgroundTintList(Einstellungen.aktJob.getFarbe_Button_en());
        }
        mButtonBack.setTextColor(Einstellungen.aktJob.getFarbe_Schrift_Knopf());
        mButtonNext.setTextColor(Einstellungen.aktJob.getFarbe_Schrift_Knopf());
        // Back is disabled on page 0. Next shows the end label on page mMaxSeite.
        mButtonBack.setEnabled((mSeite > 0));
        if (mSeite  < mMaxSeite)
            mButtonNext.setText(R.string.button_vor);
        else
            mButtonNext.setText(R.string.button_end);

        // zeige den richtigen Reiter mit den Inhalten
        neuerInhalt();
    }

    /**
     * Steps the page and saves it at once with apply, so a later resume restores it. Then one of
     * three cases applies. For example, Next on page 6 gives 7, which is greater than 6: a
     * DBUpdateTask is started for aktJob and "init_fin" is stored, and neuerInhalt is not called,
     * so page 6 stays visible. mSeite does not drop below 0 through this method, because Back is
     * disabled on page 0 and onBackPressed finishes there instead.
     */
    @Override
    public void onClick(View v) {
        SharedPreferences.Editor editor = Einstellungen.mPreferenzen.edit();

        if(v == mButtonNext)
            mSeite++;
        else if(v == mButtonBack)
            mSeite--;

        mButtonBack.setEnabled((mSeite > 0));
        editor.putInt("init_seite", mSeite).apply();

        // wenn noch nicht Ende der Seiten
        if (mSeite  < mMaxSeite) {
            mButtonNext.setText(R.string.button_vor);
            neuerInhalt();
        }
        else if (mSeite  == mMaxSeite) {
            mButtonNext.setText(R.string.button_end);
            neuerInhalt();
        }
        // am ende der Seiten: Aufräumen und starten
        else {
            // Hintergrundjob starten
            mTask = new DBUpdateTask(this, Einstellungen.aktJob);
            mTask.execute("");
            // Man kommt aus dem Init-Assistenten und MainAcivity wird gestartet
            editor.putBoolean("init_fin",true).apply();

        }
    }

    @Override
    public void onBackPressed() {
        // On page 0 the activity closes. Otherwise the key acts like the Back button, including
        // saving the new page.
        if (mSeite == 0)
            finish();
        else
            onClick(mButtonBack);

    }


    @Override
    protected void onDestroy() {

        // MainActivity is started when the wizard ran past the last page or the
        // "sprange_geaendert" preference is true. FLAG_ACTIVITY_CLEAR_TOP closes activities above
        // an existing MainActivity in the task. A backup is requested on every destroy.
        if ((mSeite > mMaxSeite) || (Einstellungen.mPreferenzen.getBoolean("sprange_geaendert",false))){
            // Intent-Objekt erzeugen
            Intent intent = new Intent();
            // Activity wird im Intent-Objekt gesetzt
            intent.setClass(this, MainActivity.class );
            // darüberliegende Activities schließen
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP );
            // Activity mit Hilfe des Intents öffnen
            startActivity(intent);
        }
        // neues Backup beantragen
        requestBackup();

        super.onDestroy();
        // A started task is cancelled through abbrechen after super.onDestroy.
        if(mTask != null) {
            mTask.abbrechen();
        }
    }

    // Auswahl des anzuzeigenden Reiters mit Inhalten
    private void neuerInhalt() {
        Fragment fragment = null;
        // Maps the page index to its fragment. Page 0 gets IMPORT_PATH, page 1 gets only the job
        // and page 5 gets no callback, while the other pages report to this activity. Any index
        // outside 0 to 6, such as 7, leaves fragment null, so the container keeps its current
        // page.
        switch (mSeite) {
            case 0: fragment = InitAssistentFragmentMigration.newInstance(IMPORT_PATH);
                break;
            case 1: fragment = InitAssistentFragmentAllgemein.newInstance(Einstellungen.aktJob);
                break;
            case 2:
                // den Arbeitsplatz setzen
                fragment = InitAssistentFragmentArbeitsplatz.newInstance()
                        .setup(context, Einstellungen.aktJob,this);
                break;
            case 3:
                fragment = InitAssistentFragmentAufzeichnung.newInstance()
                        .setup(context, Einstellungen.aktJob,this);
                break;
            case 4:
                fragment = InitAssistentFragmentArbeitszeit.newInstance()
                        .setup(context, Einstellungen.aktJob,this);
                break;
            case 5:
                fragment = InitAssistentFragmentSchicht.newInstance()
                        .setup(context, Einstellungen.aktJob);
                break;
            case 6:
                fragment = InitAssistentFragmentAbwesenheit.newInstance()
                        .setup(context, Einstellungen.aktJob, this);
                break;
        }
        if (fragment != null) {
            FragmentManager   fragmentManager         = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction   = fragmentManager.beginTransaction();
            // replace swaps out whatever fragment R.id.fragment holds, so only one page is visible
            // at a time.
            fragmentTransaction.replace(R.id.fragment, fragment).commit();
        }
    }
    /**
     *      Backup anfordern
     */
    public void requestBackup() {
        // dataChanged tells the Android backup service that app data changed, so it schedules a
        // backup.
        BackupManager bM = new BackupManager(this);
        bM.dataChanged();
    }

    //region Callback
    @Override
    public void onNeuberechnung() {
        // Called by the page fragments when their edits require a recalculation. Only the flag is
        // recorded here.
        isNeuberechnung  = true;

    }

    @Override
    public void onEndeAufzeichnungChanged(Boolean ende) {

    }

    /**
     * Stores the colour in the current job, then re-tints both buttons the same way onResume does,
     * so the new colour shows at once.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void onColorChanged(int pColor) {
        // Farbe in Jobdaten setzen
        Einstellungen.aktJob.setFarbe(pColor);
        // Farbe der Knöpfe anpassen
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            mButtonBack.setBackgroundTintList(Einstellungen.aktJob.getFarbe_Button_en());
            mButtonNext.setBackgroundTintList(Einstellungen.aktJob.getFarbe_Button_en());
        }
        else {
            mButtonBack.setSupportBackgroundTintList(Einstellungen.aktJob.getFarbe_Button_en());
            mButtonNext.setSupportBackgroundTintList(Einstellungen.aktJob.getFarbe_Button_en());
        }
        mButtonBack.setTextColor(Einstellungen.aktJob.getFarbe_Schrift_Knopf());
        mButtonNext.setTextColor(Einstellungen.aktJob.getFarbe_Schrift_Knopf());
    }
    //endregion Callback
}
