/*
 * Hosts the settings pages in a ViewPager2 with a TabLayout, and the back and next buttons step
 * through them. When next passes the last page, the activity sets init_fin and updates the
 * database for the current job. Folder and image pickers report back through onActivityResult. It
 * stores persisted tree URIs in ASettings.mPreferenzen and records in the activity's own intent
 * which page to show. The job and the current page outlive destruction: a configuration change
 * starts a fresh instance carrying them as extras, while a real finish writes them to preferences
 * and resets ASettings.zustand.
 */
package dordenex.arbeitszeiterfassung2.setup;

import android.app.backup.BackupManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.preference.PreferenceManager;
import androidx.viewpager2.widget.ViewPager2;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.StorageHelper;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.datenbank.AUpdateDatenbank;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import unnamed.DismissListener;
import unnamed.BackPressCallback;
import unnamed.SettingsInitCallback;

public class SettingsActivity extends AppCompatActivity
        implements ISettings, View.OnClickListener,
        InitAssistentFragmentArbeitsplatz.InitArbeitsplatzCallbacks,
        InitAssistentFragmentAufzeichnung.InitAufzeichnungCallbacks {
    public static final int startPage = 0;
    //Grundfläche
    public Toolbar toolbar;
    public ViewPager2 pager;
    public ArrayList pages;
    public TabLayout tabLayout;
    public AppCompatButton backButton;
    public AppCompatButton nextButton;
    /**
     * The job being edited; it is not assigned in this class. onDestroy checks it for null, but
     * onSettingChaged and openHinweis use it directly.
     */
    public Arbeitsplatz job = null;
    //Felder für Merker überkommene Daten
    public boolean reservedFlagU = false;
    public boolean reservedFlagV = false;
    public boolean reservedFlagT = false;
    /**
     * True when the device reports a default NFC adapter; filled in onCreate.
     */
    public boolean hasNfc = false;
    // Ordner der Seite Datensicherung, erhält das Ergebnis der Ordnerauswahl (19999)
    public StorageHelper backupStorage;

    @Override
    public void attachBaseContext(Context base) {
        // Passes the base context through LocaleHelper.onAttach before the activity uses it, so
        // whatever that helper sets up is in place when resources are first read.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled pickers and results without data skip all handling and only reach super.
        if (resultCode == RESULT_OK && data != null) {
            // Keeps only the low 16 bits, so a code that carries extra bits above them still
            // matches the plain constants below; for example 0x10000 | 1966 becomes 1966.
            requestCode &= 0xFFFF;
            Uri treeUri;
            treeUri = data.getData();

            if (null != treeUri) {
                Intent intent = getIntent();
                // 9999 is the data folder. The read and write grant is persisted so the tree URI
                // stays usable after a restart, and init_seite 1 is put into this activity's
                // intent.
                if (requestCode == 9999) {
                    getContentResolver().takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    ASettings.mPreferenzen.edit().putString("daten_dir", treeUri.toString()).apply();
                    intent.putExtra("init_seite", 1);
                } else if (requestCode == 19999) {
                    getContentResolver().takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    ASettings.mPreferenzen.edit().putString("backup_dir", treeUri.toString()).apply();
                    if (backupStorage != null)
                        backupStorage.setPfad(treeUri.toString());
                    intent.putExtra("init_seite", 9);
                } else if (requestCode == 999) {
                    getContentResolver().takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    ASettings.mPreferenzen.edit().putString("import_dir", treeUri.toString()).apply();
                } else if (requestCode == 1966) {
                    try {
                        InputStream is = getContentResolver().openInputStream(treeUri);
                        File file = new File(this.getFilesDir(), "UnterschriftAN.jpg");
                        Uri uri = Uri.fromFile(file);
                        OutputStream os = getContentResolver().openOutputStream(uri);
                        if (os != null && is != null) {
                            int read;
                            byte[] bytes = new byte[1024];
                            // Copies in 1024-byte chunks until read returns -1 at end of stream,
                            // writing only the bytes actually read in each pass.
                            while ((read = is.read(bytes)) != -1) {
                                os.write(bytes, 0, read);
                            }
                            is.close();
                            os.flush();
                            os.close();

                        }
                    } catch (Exception ex) {
                        // Any error while opening or copying is only printed; the activity carries
                        // on, and the signature file may then be absent or partial.
                        ex.printStackTrace();
                    }
                }
            }
        }
        // Reached for every result, including ignored and canceled ones.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int position;
        // Moves one page forward or back from the current one. With 3 pages, next on page 2 gives
        // 3, equal to pages.size(), so setup is marked finished and the database updated before
        // the pager is asked for that position.
        position = pager.getCurrentItem();
        if (v == nextButton) {
            position++;
            if (position == pages.size()) {
                ASettings.mPreferenzen.edit().putBoolean("init_fin", true).apply();
                AUpdateDatenbank.updateDatenbank(this, this.job);
            }
        } else if (v == backButton)
            position--;
        pager.setCurrentItem(position);
        // INVISIBLE rather than GONE hides back on the first page while keeping its space in the
        // button row.
        if (position == 0)
            backButton.setVisibility(View.INVISIBLE);
        else
            backButton.setVisibility(View.VISIBLE);
        // Next shows the end label on the last page and beyond; with 3 pages, positions 2 and 3
        // both get button_end.
        nextButton.setText(position >= pages.size() - 1 ? R.string.button_end : R.string.button_vor);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is chosen from thema_dunkel before setContentView, since a theme only affects
        // views inflated after it is set.
        setTheme(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("thema_dunkel", false)?R.style.MyFullscreenTheme:R.style.MyFullscreenTheme_Light);
        setContentView(R.layout.activity_settings);
        this.hasNfc = (NfcAdapter.getDefaultAdapter(this.getApplicationContext()) != null);
        // Registered with this activity as lifecycle owner, so the callback is removed when the
        // activity is destroyed.
        this.getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this, (byte) 4));
    }

    @Override
    public void onDestroy() {
        // A configuration change starts a new instance right away, carrying the job id and current
        // page as extras; CLEAR_TOP clears activities stacked above it.
        if (this.isChangingConfigurations()) {
            // Активность пересоздаётся из-за смены конфигурации (например, поворот экрана)
            Intent result = new Intent();
            result.setClass(this, getClass());
            if (this.job != null)
                result.putExtra("editjob", this.job.getId());
            result.putExtra("init_seite", pager.getCurrentItem());
            result.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Запускаем новый экземпляр Activity, чтобы сохранить состояние после пересоздания
            this.startActivity(result);
        } else {
            // Активность завершает работу (например, пользователь вышел или система закрыла)
            if (this.job != null)
                ASettings.mPreferenzen.edit().putLong("editjob", this.job.getId()).apply();
            // On a real finish the job id and page go to preferences instead, so a later launch
            // can return to them.
            if (pager != null)
                ASettings.mPreferenzen.edit().putInt("init_seite", pager.getCurrentItem()).apply();
            ASettings.zustand = 0;
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only handled up to Android 12L (API 32); on newer releases a denial shows no toast.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            requestCode &= 0xFFFF;
            if (requestCode == 8888) {
                // An empty result array means the request was interrupted, so nothing is reported.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        Toast.makeText(this, getString(R.string.err_keine_berechtigung), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // ACTION_APP_RESET is the action restartApp in SettingsFragmentAllgemein sets; such a
        // relaunch resets ASettings.zustand to 0 before ASettings.init runs.
        if ("ACTION_APP_RESET".equals(this.getIntent().getAction())) {
            ASettings.zustand = 0;
        }
        ASettings.init(this, new SettingsInitCallback(this, (byte) 9));
    }

    @Override
    public void onEndeAufzeichnungChanged(Boolean isEnde) {
        if (isEnde)
            openHinweis();
    }

    @Override
    public void onSettingChaged(String key, int value) {
        // nur die Farbe des Arbeitsplatzes ändert die Leiste, die Reiter und die Knöpfe
        if ("farbe".equals(key)) {
            // Needs job to be set when farbe changes; both buttons receive the same tint and text
            // color.
            toolbar.setBackgroundColor(job.getFarbe());
            toolbar.setTitleTextColor(job.getFarbe_Schrift_Titel());
            tabLayout.setSelectedTabIndicatorColor(job.getFarbe());
            for (AppCompatButton button : new AppCompatButton[]{backButton, nextButton}) {
                ViewCompat.setBackgroundTintList(button, job.getFarbe_Button());
                button.setTextColor(job.getFarbe_Schrift_Button());
            }
        }
    }

    // Диалог с уведомлением об окончании записи
    public void openHinweis() {
        // The message includes the job's end date, formatted with the application context.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.aufzeichnung_ende))
                .setMessage(getString(R.string.dialog_aufzeichn_ende, this.job.getEndDatum().getString_Datum(this.getApplicationContext())))
                .setPositiveButton(getString(android.R.string.ok), new DismissListener((byte) 10)).show();
    }


    /**
     * Tells the Android backup service that app data changed so a backup gets scheduled; a
     * NullPointerException from the call is only printed.
     */
    public void requestBackup() {
        BackupManager bMan;
        bMan = new BackupManager(this);
        try {
            bMan.dataChanged();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
