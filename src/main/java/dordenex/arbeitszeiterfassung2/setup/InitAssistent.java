/*
 * Runs the first-start setup wizard as an activity that shows one fragment per page, from page 0
 * (migration) up to page 8, and moves between pages with a back button and a next button. onResume
 * looks up the buttons and hands initViews to ASetup.init. initViews takes the current job from
 * ASetup and picks the start page from the intent, then the saved preference, then the first
 * reachable page. Each button press changes currentPage, saves it under KEY_INIT_SEITE and lets
 * showPage swap the fragment; pressing next on page 8 marks setup as finished and runs the
 * database update. The three StorageHelper fields are shared with the fragments and updated by
 * folder-picker and permission results.
 */
package dordenex.arbeitszeiterfassung2.setup;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.StorageHelper;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.datenbank.AUpdateDatenbank;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Implements the callbacks of the recording, workplace and migration pages so those fragments
 * report back here, and implements ISetup so its keys and codes can be used unqualified.
 */
public class InitAssistent extends AppCompatActivity implements View.OnClickListener,
        InitAssistentFragmentAufzeichnung.InitAufzeichnungCallbacks,
        InitAssistentFragmentArbeitsplatz.InitArbeitsplatzCallbacks,
        InitAssistentFragmentMigration.migrationDone,
        ISetup {

    /**
     * Looked up again in each onResume, before initViews attaches the listeners and job colours to
     * them.
     */
    public AppCompatButton backButton;
    public AppCompatButton nextButton;

    /**
     * First page the user may go back to: 0 while setup has never been finished and 1 afterwards,
     * so page 0 is skipped once setup is complete. On this page the back button is hidden and a
     * back press leaves the wizard.
     */
    public int finishedStep = 0;
    /**
     * Valid pages are 0 to 8. The value 9 is reached only by pressing next on page 8, and it ends
     * the wizard instead of showing a page.
     */
    public int currentPage; // 0 Eintreten und Migration
    public final int lastPage = 8;

    /**
     * Stays null until initViews copies ASetup.aktJob. Every method that colours the buttons or
     * deletes the job relies on initViews having run first.
     */
    public Arbeitsplatz currentJob = null;
    /**
     * Each helper is created on first use in showPage and then kept, so a path chosen on a page
     * survives leaving and returning to it. The picker and permission results write into these
     * helpers.
     */
    public StorageHelper migrationStorage;
    public StorageHelper generalStorage;
    public StorageHelper backupStorage;


    private void initViews() {
        Intent intent = getIntent();
        currentJob = ASetup.aktJob;
        final boolean didInit = ASetup.mPreferenzen.getBoolean(KEY_INIT_FINISH, false);
        finishedStep = didInit ? 1 : 0;

        // Start page: the intent extra first, which is set when the activity restarts after a
        // configuration change, else the saved preference, else finishedStep. For example, a
        // finished setup with neither value starts on page 1 with the back button hidden.
        currentPage = intent.getIntExtra(KEY_INIT_SEITE, ASetup.mPreferenzen.getInt(KEY_INIT_SEITE, finishedStep));

        nextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        ViewCompat.setBackgroundTintList(nextButton, currentJob.getFarbe_Button());
        ViewCompat.setBackgroundTintList(backButton, currentJob.getFarbe_Button());
        backButton.setTextColor(currentJob.getFarbe_Schrift_Button());
        nextButton.setTextColor(currentJob.getFarbe_Schrift_Button());
        backButton.setVisibility(currentPage > finishedStep ? View.VISIBLE : View.INVISIBLE);
        // Page 8 shows the finish label because the next press there completes the wizard.
        if (currentPage < 8)
            nextButton.setText(R.string.button_vor);
        else
            nextButton.setText(R.string.button_end);
        showPage();
    }

    @Override
    public void attachBaseContext(Context base) {
        // Wraps the base context before anything is inflated, so resources resolve through the
        // context that LocaleHelper returns.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        if (resultCode == RESULT_OK && resultData != null) {
            Uri uri = resultData.getData();
            // Keeps only the low 16 bits, because requests started from a fragment carry extra
            // bits above them; every ISetup code fits below this mask.
            requestCode = requestCode & 0x0000ffff;
            if (uri != null) {
                if (requestCode == REQ_FOLDER_PICKER_WRITE_EXPORT) {
                    // Persisting the grant keeps access to the chosen folder after a restart.
                    // Export and backup folders get read and write access, while the migration
                    // source gets read access only.
                    getContentResolver().takePersistableUriPermission(uri, (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
                    // The helper exists only if its page has been shown; if it does not, the
                    // picked path is dropped.
                    if (generalStorage != null)
                        generalStorage.setPfad(uri.toString());
                } else if (requestCode == REQ_FOLDER_PICKER_WRITE_BACKUP) {
                    getContentResolver().takePersistableUriPermission(uri, (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
                    if (backupStorage != null)
                        backupStorage.setPfad(uri.toString());

                } else if (requestCode == REQ_FOLDER_PICKER_READ) {
                    getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    if (migrationStorage != null)
                        migrationStorage.setPfad(uri.toString());

                } else if (requestCode == REQ_IMAGE_READ) {
                    try {
                        InputStream imageStream;

                        // Copies the chosen image into the app's private files directory under a
                        // fixed name, 1024 bytes at a time. Any failure is only printed, not
                        // reported to the user.
                        imageStream = getContentResolver().openInputStream(uri);
                        OutputStream outputStream;
                        outputStream = getContentResolver().openOutputStream(Uri.fromFile(new File(getFilesDir(), "UnterschriftAN.jpg")));

                        if (outputStream != null && imageStream != null) {
                            int len;

                            byte[] buf = new byte[1024];
                            // read returns -1 at the end of the stream, and only the len bytes
                            // actually read are written.
                            while ((len = imageStream.read(buf)) != -1) {
                                outputStream.write(buf, 0, len);
                            }
                            imageStream.close();
                            outputStream.flush();
                            outputStream.close();
                        }
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        super.onActivityResult(requestCode, resultCode, resultData);
    }

    @Override
    public void onBackPressed() {
        // On the first reachable page, back leaves the wizard. If setup was never finished, the
        // job being set up is deleted first. On later pages, back acts like the back button.
        if (currentPage <= finishedStep) {
            if (!ASetup.mPreferenzen.getBoolean(KEY_INIT_FINISH, false))
                currentJob.delete();
            finish();
        } else
            onClick(backButton);
    }

    @Override
    public void onClick(View v) {
        final SharedPreferences.Editor editPrefs = ASetup.mPreferenzen.edit();
        if (v == nextButton)
            currentPage++;
        else if (v == backButton)
            currentPage--;
        backButton.setVisibility((currentPage > finishedStep) ? View.VISIBLE : View.INVISIBLE);
        // Saved at once, so an interrupted wizard reopens on this page.
        editPrefs.putInt(KEY_INIT_SEITE, currentPage).apply();
        if (currentPage < 8) {
            nextButton.setText(R.string.button_vor);
            showPage();
        } else if (currentPage == 8) {
            nextButton.setText(R.string.button_end);
            showPage();
        } else {
            // Next on page 8 gives 9: setup is flagged as finished, then the database update runs
            // with the configured job, and no page is shown.
            editPrefs.putBoolean(KEY_INIT_FINISH, true).apply();
            AUpdateDatenbank.updateDatenbank(this, currentJob);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set before setContentView so that the layout is inflated with it.
        boolean isDark = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).
                getBoolean(KEY_THEMA_DUNKEL, false);
        setTheme(isDark ? R.style.MyFullscreenTheme : R.style.MyFullscreenTheme_Light);
        setContentView(R.layout.activity_init_assistent);
    }

    @Override
    public void onDestroy() {
        // On a configuration change, a new instance is started with the job id and current page as
        // extras; initViews reads the page extra before anything else.
        if (isChangingConfigurations()) {
            Intent intent = new Intent();
            intent.setClass(this, this.getClass());
            intent.putExtra(KEY_EDIT_JOB, currentJob.getId());
            intent.putExtra(KEY_INIT_SEITE, currentPage);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            // Leaving part-way stores the job id and the page and marks the app state as unloaded,
            // so the wizard can resume on that page.
            if (currentPage > finishedStep) {
                ASetup.mPreferenzen.edit().putLong(KEY_EDIT_JOB, currentJob.getId()).apply();
                ASetup.mPreferenzen.edit().putInt(KEY_INIT_SEITE, currentPage).apply();
                ASetup.zustand = INIT_ZUSTAND_UNGELADEN;
            }
        }

        super.onDestroy();
    }

    @Override
    public void onEndeAufzeichnungChanged(final Boolean bEnde) {

    }

    @Override
    public void onMigrationDone(Boolean mitBackup) {
        // After a restore from a backup, setup counts as finished, the app state becomes unloaded,
        // and the job id stored under KEY_JOBID (0 if absent) is put into the intent under
        // KEY_EDIT_JOB. onResume is then called directly, which looks up the buttons and runs
        // ASetup.init with initViews again.
        if (mitBackup) {
            ASetup.mPreferenzen.edit().putBoolean(KEY_INIT_FINISH, true).apply();
            ASetup.zustand = INIT_ZUSTAND_UNGELADEN;
            getIntent().putExtra(KEY_EDIT_JOB, ASetup.mPreferenzen.getLong(KEY_JOBID, 0));
        }
        //prüfen ob es einen Job gibt
        onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Handled only on API level 32 and below, using the same 16-bit mask as onActivityResult.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            requestCode = requestCode & 0x0000ffff;

            if (requestCode == REQ_DEMAND_WRITE || requestCode == REQ_DEMAND_READ) {
                // On a grant, each affected helper gets its current path passed back to setPfad: a
                // read grant refreshes the migration source, and a write grant refreshes the
                // general and backup folders. A refusal shows a long toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (migrationStorage != null && requestCode == REQ_DEMAND_READ)
                        migrationStorage.setPfad(migrationStorage.getPfad());
                    if (generalStorage != null && requestCode == REQ_DEMAND_WRITE)
                        generalStorage.setPfad(generalStorage.getPfad());
                    if (backupStorage != null && requestCode == REQ_DEMAND_WRITE)
                        backupStorage.setPfad(backupStorage.getPfad());

                } else
                    Toast.makeText(this, getString(R.string.err_keine_berechtigung), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onResume() {
        InitAssistent akt = this;

        super.onResume();
        // Both buttons must be found before initViews runs, because it attaches listeners and
        // colours to them.
        backButton = findViewById(R.id.I_knopf_zurueck);
        nextButton = findViewById(R.id.I_knopf_vor);

        ASetup.init(this, () ->  {
            akt.initViews();
        });

    }

    @Override
    public void onSettingChaged(String key, int value) {
        // Only the colour setting is handled here; both buttons are recoloured from the job's
        // current button and text colours.
        if ("farbe".equals(key)) {
            ViewCompat.setBackgroundTintList(nextButton, currentJob.getFarbe_Button());
            ViewCompat.setBackgroundTintList(backButton, currentJob.getFarbe_Button());
            backButton.setTextColor(currentJob.getFarbe_Schrift_Button());
            nextButton.setTextColor(currentJob.getFarbe_Schrift_Button());
        }
    }

    /**
     * @brief das passende Fragment in der Liste anzeigen
     * Initial Seite 0 für Migration @link InitAssistentFragmentMigration
     */
    public final void showPage() {
        Fragment fragment = null;
        // Each page number maps to one fragment. Page 0 gets the migration helper, pages 1 and 2
        // get the job and their own helper, and pages 3 to 8 get the job. Pages 0, 3 and 4 also
        // get this activity as callback target. Any other number leaves fragment null, so nothing
        // is replaced.
        switch (currentPage) {
            case 0:
                if (migrationStorage == null) migrationStorage = new StorageHelper(this);
                fragment = new InitAssistentFragmentMigration();
                ((InitAssistentFragmentMigration) fragment).setUp(migrationStorage, this);
                break;
            case 1:
                if (generalStorage == null) generalStorage = new StorageHelper(this);
                fragment = InitAssistentFragmentAllgemein.newInstance();
                ((InitAssistentFragmentAllgemein) fragment).setUp(currentJob, generalStorage);
                break;
            case 2:
                if (backupStorage == null) backupStorage = new StorageHelper(this);
                fragment = InitAssistentFragmentDatensicherung.newInstance();
                ((InitAssistentFragmentDatensicherung) fragment).setUp(currentJob, backupStorage);
                break;
            case 3:
                fragment = InitAssistentFragmentArbeitsplatz.newInstance();
                ((InitAssistentFragmentArbeitsplatz) fragment).setup(currentJob, this);
                break;
            case 4:
                fragment = InitAssistentFragmentAufzeichnung.newInstance();
                ((InitAssistentFragmentAufzeichnung) fragment).setup(currentJob, this);
                break;
            case 5:
                fragment = InitAssistentFragmentZusatzeintraege.newInstance();
                ((InitAssistentFragmentZusatzeintraege) fragment).setup(currentJob);
                break;
            case 6:
                fragment = InitAssistentFragmentArbeitszeit.newInstance();
                ((InitAssistentFragmentArbeitszeit) fragment).setup(currentJob);
                break;
            case 7:
                fragment = InitAssistentFragmentSchicht.newInstance();
                ((InitAssistentFragmentSchicht) fragment).setup(currentJob);
                break;
            case 8:
                fragment = InitAssistentFragmentAbwesenheit.newInstance();
                ((InitAssistentFragmentAbwesenheit) fragment).setup(currentJob);
                break;
        }
        if (fragment != null) {
            // commitAllowingStateLoss lets the swap happen even after the activity state was
            // saved, at the cost that this transaction may be lost if the activity is later
            // restored.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment).commitAllowingStateLoss();
        }
    }
}
