/*
 * Shows the backups in the app's backup folder and lets the user create, restore, delete, mail,
 * share and copy them. onResume waits for ASettings.init and then runs ArbeitszeitTask type 16,
 * after which setupAdapter fills the RecyclerView. List clicks arrive in onSicherungClick, which
 * stores the position in aSicherung so that the popup menu and the directory chooser later act on
 * the same file. Backups and restores run in two inner AsyncTasks behind a progress dialog that
 * cannot be cancelled; a backup refreshes the list, while a restore writes preferences from the
 * restored einstellungen row and finishes the screen. When the screen is finishing, onDestroy sets
 * resume_view and brings MainActivity back to the top.
 */
package dordenex.arbeitszeiterfassung2.datensicherung;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import net.rdrei.android.dirchooser.DirectoryChooserConfig;
import net.rdrei.android.dirchooser.DirectoryChooserFragment;

import dordenex.arbeitszeiterfassung2.MainActivity;
import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.StorageHelper;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.setup.ISetup;
import dordenex.arbeitszeiterfassung2.setup.LocaleHelper;
import unnamed.ArbeitszeitTask;
import unnamed.DispatchRunnable;

/**
 * The class is its own listener for the views, the popup menu, the adapter and the directory
 * chooser, so all of them call back into methods of this class.
 */
public class Datensicherung_Activity extends AppCompatActivity
        implements View.OnClickListener, PopupMenu.OnMenuItemClickListener,
        Datensicherung_ViewAdapter.ItemClickListener,
        DirectoryChooserFragment.OnFragmentInteractionListener {
    public static final String ACTIVITY_START = "datensicherung";
    /**
     * Held as a field so that anonymous listeners and the inner tasks can reach the activity as a
     * Context; it refers to this activity for its whole life.
     */
    private final Context mContext = this;
    public Datensicherung_ViewAdapter adapter;
    public Toolbar toolbar;
    /**
     * Gives access to the backup folder for listing, reading and writing; it is null until
     * assigned, which is why onRequestPermissionsResult checks it.
     */
    public StorageHelper storage = null;
    public AppCompatEditText pfadEdit;
    public RecyclerView listSicherungen;
    /**
     * Kept so that onSelectDirectory and onCancelChooser can dismiss the chooser that the copy
     * action opened.
     */
    private DirectoryChooserFragment mDirektoryAuswahl;
    /**
     * Adapter position of the backup last picked in onSicherungClick; the popup actions and
     * onSelectDirectory read the file name at this position when they run.
     */
    private int aSicherung;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is chosen before setContentView, because views that are inflated afterwards
        // take their colours from the theme already set.
        if (ASettings.isThemaDunkel)
            setTheme(R.style.MyFullscreenTheme);
        else
            setTheme(R.style.MyFullscreenTheme_Light);

        setContentView(R.layout.activity_datensicherung);
        toolbar = (Toolbar) findViewById(R.id.D_toolbar);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The base context passes through LocaleHelper.onAttach before the activity uses it, so
        // resource lookups go through the returned context; RestoreTask changes the language
        // through the same helper.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Settings are loaded here if this screen is the first one created in a fresh process.
        // Folder, permission and list are set up by unnamed.ArbeitszeitTask type 16.
        ASettings.init(mContext, () -> {
            new ArbeitszeitTask(this, (byte) 16).run();
            // the folder field only opens the folder selection
            pfadEdit.setFocusable(false);
            // These calls sit inside the init callback, after the task has run, because the
            // colours come from ASettings.aktJob, which is read only once init calls back.
            setSupportActionBar(toolbar);
            toolbar.setBackgroundColor(ASettings.aktJob.getFarbe());
            toolbar.setTitleTextColor(ASettings.aktJob.getFarbe_Schrift_Titel());
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // StorageHelper asks for the write permission (8888) up to API 32. On a grant the folder is
        // checked again; the onResume that follows the permission dialog then wires the views.
        if (requestCode == 8888) {
            // An empty result array occurs when the permission request is interrupted, and it is
            // treated like a denial; finish then leads through onDestroy back to MainActivity.
            if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(this, getString(R.string.err_keine_berechtigung), Toast.LENGTH_LONG).show();
                finish();
            }
            else if (storage != null) {
                storage.setPfad(storage.getPfad());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Folder chosen in the system file manager (StorageHelper.waehlePfad). StorageHelper keeps
        // the new folder in the preferences and the database once it is writable.
        if ((requestCode & 0xFFFF) == 19999 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri treeUri = data.getData();
            // The persistable grant keeps read and write access to the chosen tree across app
            // restarts; without it, the stored folder URI could not be opened again later.
            getContentResolver().takePersistableUriPermission(treeUri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            storage.setPfad(treeUri.toString());
            if (pfadEdit != null)
                pfadEdit.setText(storage.getPfadSubtree());
            // Reloading the list makes it show the backups of the newly chosen folder.
            resetListe();
        }
    }

    /**
     * Creates the list of backups of the folder; called by unnamed.ArbeitszeitTask type 16.
     */
    public void setupAdapter() {
        // The adapter starts with an empty list and this activity as its click listener;
        // aktualisieren then fills it.
        adapter = new Datensicherung_ViewAdapter(mContext, storage, new ArrayList<>(), this, true);
        listSicherungen.setAdapter(adapter);
        adapter.aktualisieren();
    }

    /*
     * aktualisiere die Liste mit den Sicherungen
     */
    public void resetListe() {
        // The list is read from the folder each time, so it follows folder changes, deletions
        // and new backups.
        if (adapter != null)
            adapter.aktualisieren();
    }
    /**
     * perform an action when a context menu id choosen
     *
     * @param item
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        // The name comes from the position saved by the last onSicherungClick, so the delete,
        // restore, send and share actions all work on that backup.
        String mDateiname = adapter.getItem(aSicherung);
        PackageManager packageManager = mContext.getPackageManager();

        switch (itemId) {
            case R.id.sich_action_delete:
                AlertDialog.Builder dLduchief = new AlertDialog.Builder(this);
                dLduchief.setMessage(getString(R.string.sich_frage_delete, mDateiname)).setIcon(R.mipmap.ic_launcher).setTitle(R.string.sich_delete);
                dLduchief.setPositiveButton(R.string.ja, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // gelöscht wird im Hintergrund (unnamed.DispatchRunnable 2)
                        DocumentFile datei = storage.getVerzeichnisFile().findFile(mDateiname);
                        if (datei != null)
                            new Thread(new DispatchRunnable(Datensicherung_Activity.this, datei,
                                    new Handler(Looper.getMainLooper()))).start();
                        else
                            Toast.makeText(mContext, R.string.delete_toast_miserfolg, Toast.LENGTH_LONG).show();
                    }
                });
                dLduchief.setNegativeButton(R.string.nein, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // nichts
                    }
                });
                dLduchief.create().show();
                break;

            case R.id.sich_action_restore:
                AlertDialog.Builder dLrestore = new AlertDialog.Builder(this);
                dLrestore.setMessage(getString(R.string.sich_frage_restore, mDateiname)).setIcon(R.mipmap.ic_launcher).setTitle(R.string.sich_restore);
                // Ja-Button
                dLrestore.setPositiveButton(R.string.ja, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // This assigns the rTask field, which onDestroy checks.
                        rTask = new RestoreTask((Activity)mContext);
                        try {
                            // The file name reaches RestoreTask.doInBackground as params[0].
                            rTask.execute(mDateiname);
                        }
                        catch (IndexOutOfBoundsException e) {
                            Toast.makeText(mContext, mDateiname + " " + ASettings.res.getString(R.string.restore_toast_miserfolg), Toast.LENGTH_LONG).show();
                        }
                    }
                });
                // Nein-Button
                dLrestore.setNegativeButton(R.string.nein, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // nichts
                    }
                });
                // Dialog anzeigen
                dLrestore.create().show();
                break;

            case R.id.sich_action_send:
                //Email vorgaben
                String subject = this.getString(R.string.sich_von) + " " + ASettings.mPreferenzen.getString("user", "");
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                // An array holding one empty address leaves the recipient for the user to fill in.
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{""});
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, this.getString(R.string.sich_mail) + " " + ASettings.mPreferenzen.getString("user", ""));
                emailIntent.setType("text/plain");

                // The backup is attached as the URI that StorageHelper returns, and the read grant
                // flag lets the receiving app open it.
                emailIntent.putExtra(Intent.EXTRA_STREAM, storage.getDateiUri(mDateiname));
                emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // resolveActivity returns null when no installed app handles the intent; in that
                // case a toast is shown instead of calling startActivity, which would throw.
                if (emailIntent.resolveActivity(packageManager) != null) {
                    startActivity(emailIntent);
                } else {
                    Toast.makeText(mContext, R.string.no_app, Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.sich_action_share:
                MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();

                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, storage.getDateiUri(mDateiname));
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The MIME type is looked up for the xml extension in the platform's MimeTypeMap.
                shareIntent.setType(mimeTypeMap.getMimeTypeFromExtension("xml"));
                if (shareIntent.resolveActivity(packageManager) != null) {
                    startActivity(shareIntent);
                } else {
                    Toast.makeText(mContext, R.string.no_app, Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.sich_action_kopie:
                // The copy chooser starts at the external storage root.
                mDirektoryAuswahl = DirectoryChooserFragment.newInstance(
                        DirectoryChooserConfig.builder()
                                .initialDirectory(Environment.getExternalStorageDirectory().toString())
                                .newDirectoryName(getString(R.string.app_verzeichnis_backup))
                                .allowReadOnlyDirectory(false)
                                .allowNewDirectoryNameModification(true)
                                .build());

                // The chooser works on java.io paths; its result arrives in onSelectDirectory or
                // onCancelChooser.
                mDirektoryAuswahl.show(getFragmentManager(), null);
                break;
        }
        // false is returned for every item, whether it was handled or not.
        return false;
    }

    public void showMenu(View id) {
        // Create the menu for context aktions
        PopupMenu popup;
        // Only the send button gets the send menu; any other anchor view gets the general backup
        // menu.
        if (id.getId() != R.id.ID_button_send) {
            popup = new PopupMenu(this, id);
            popup.setOnMenuItemClickListener(this);
            popup.inflate(R.menu.menu_sicherung);
        }
        else {
            popup = new PopupMenu(this, id);
            popup.setOnMenuItemClickListener(this);
            popup.inflate(R.menu.menu_sicherung_send);
        }
        popup.show();
    }
    /**
     * Ergebnis einer Aktion aus der Sicherungsliste
     *
     * @param position
     * @param id
     * @param view
     */
    @Override
    public void onSicherungClick(int position, int id, View view) {
        // The position is saved first, so that popup actions and the chooser, which run later,
        // know which backup was clicked.
        aSicherung = position;
        final String mDateiname = adapter.getItem(position);

        switch (id) {
            case R.id.ID_button_delete:
                AlertDialog.Builder dLduchief = new AlertDialog.Builder(this);
                dLduchief.setMessage(getString(R.string.sich_frage_delete, mDateiname)).setIcon(R.mipmap.ic_launcher).setTitle(R.string.sich_delete);
                dLduchief.setPositiveButton(R.string.ja, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // gelöscht wird im Hintergrund (unnamed.DispatchRunnable 2)
                        DocumentFile datei = storage.getVerzeichnisFile().findFile(mDateiname);
                        if (datei != null)
                            new Thread(new DispatchRunnable(Datensicherung_Activity.this, datei,
                                    new Handler(Looper.getMainLooper()))).start();
                        else
                            Toast.makeText(mContext, R.string.delete_toast_miserfolg, Toast.LENGTH_LONG).show();
                    }
                });
                dLduchief.setNegativeButton(R.string.nein, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // nichts
                    }
                });
                dLduchief.create().show();
                break;

            case R.id.ID_button_send:
                // The send button opens the send popup anchored at the clicked view; its items
                // arrive in onMenuItemClick.
                showMenu(view);
                break;

            case R.id.ID_button_restore:
                AlertDialog.Builder dLrestore = new AlertDialog.Builder(this);
                dLrestore.setMessage(getString(R.string.sich_frage_restore, mDateiname)).setIcon(R.mipmap.ic_launcher).setTitle(R.string.sich_restore);
                // Ja-Button
                dLrestore.setPositiveButton(R.string.ja, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // This assigns the rTask field, which onDestroy checks.
                        rTask = new RestoreTask((Activity)mContext);
                        try {
                            rTask.execute(mDateiname);
                        }
                        catch (IndexOutOfBoundsException e) {
                            Toast.makeText(mContext, mDateiname + " " + ASettings.res.getString(R.string.restore_toast_miserfolg), Toast.LENGTH_LONG).show();
                        }
                    }
                });
                // Nein-Button
                dLrestore.setNegativeButton(R.string.nein, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // nichts
                    }
                });
                // Dialog anzeigen
                dLrestore.create().show();
                break;

            default:
                // A click on any other view of the item opens the general popup menu.
                showMenu(view);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.D_wert_verzeichnis:
                // The folder field is not focusable, so a tap opens the folder selection instead
                // of editing the text; the chosen folder comes back in onActivityResult.
                storage.waehlePfad();
                break;

            case R.id.D_button_sicherung:
                // The task is kept in sTask so that onDestroy can dismiss its dialog;
                // doInBackground does not read the empty string argument.
                sTask = new SicherungTask(this);
                sTask.execute("");
                // BackupManager is told about changed data right after the task starts, while the
                // backup itself is still running in the background.
                requestBackup();
                break;
        }
    }

    @Override
    public void onSelectDirectory(@NonNull String path) {
        // The chooser is opened by the copy action: the selected backup is copied into the
        // chosen folder.
        mDirektoryAuswahl.dismiss();

        String zielText;

        // The backup is taken from the position saved when the copy action was chosen, and the
        // copy keeps its file name in the target folder.
        String name = adapter.getItem(aSicherung);
        File ziel = new File(path, name);

        try {
            copyFile(storage.getDateiUri(name), ziel);
            zielText = getString(R.string.copy_ok);
        }
        catch (IOException | RuntimeException e) {
            zielText = getString(R.string.copy_fail);
        }
        Toast.makeText(mContext, name + " " + zielText, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancelChooser() {
        mDirektoryAuswahl.dismiss();
    }

    /**
     * Copies the document src into dst. dst is created or truncated by FileOutputStream, so a file
     * of the same name in the target folder is replaced.
     */
    private void copyFile(Uri src, File dst) throws IOException {
        try (InputStream in = getContentResolver().openInputStream(src);
             OutputStream out = new FileOutputStream(dst)) {
            // openInputStream can return null; this is turned into an IOException so that the
            // caller shows the failure toast.
            if (in == null)
                throw new IOException(String.valueOf(src));
            byte[] puffer = new byte[8192];
            int laenge;
            // The loop copies in chunks of up to 8192 bytes until read returns no more data; a
            // 20000-byte file is written as 8192, 8192 and 3616 bytes.
            while ((laenge = in.read(puffer)) > 0) {
                out.write(puffer, 0, laenge);
            }
        }
    }
    public void requestBackup() {
        // dataChanged only marks the app's data for the system's next backup pass; it does not
        // start a backup right away.
        BackupManager bm = new BackupManager(this);
        bm.dataChanged();
    }

    @Override
    protected void onDestroy() {
        // resume_view is set and MainActivity is brought back with CLEAR_TOP whenever this screen
        // is left, including after a restore; a restart for a new configuration stays here.
        if (isFinishing()) {
            // mPreferenzen can still be null at this point, so the flag is written only when the
            // preferences exist.
            if (ASettings.mPreferenzen != null)
                ASettings.mPreferenzen.edit().putBoolean("resume_view", true).apply();
            Intent intent = new Intent();
            intent.setClass(mContext.getApplicationContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        super.onDestroy();

        // Only one task's dialog is dismissed here: sTask is checked first, and rTask is used only
        // when no backup task was started while this screen was open.
        if (sTask != null)
            sTask.abbrechen();
        else if (rTask != null)
            rTask.abbrechen();
    }

    //------------------------------------------------------------
    //--Aufgaben die Asynchron ausgeführt werden----------------------------------------------
    //Sicherungsaufgabe
    @SuppressLint("StaticFieldLeak")
    private class SicherungTask extends AsyncTask<String, Integer, String> {
        /**
         * The activity is used for the toast in onPostExecute; the dialog is created on it in the
         * constructor, which runs on the UI thread.
         */
        Activity activity;
        ProgressDialog dialog;

        SicherungTask(Activity activity) {
            this.activity = activity;
            this.dialog = new ProgressDialog(activity);
        }
        @Override
        protected void onPreExecute() {
            // The dialog is indeterminate and cannot be cancelled, so the user cannot return to
            // the list while the backup is being written.
            this.dialog.setIndeterminate(true);
            this.dialog.setIndeterminateDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.progress_dialog_anim, getTheme()));
            this.dialog.setMessage(ASettings.res.getString(R.string.progress_sicherung));
            this.dialog.setCancelable(false);
            this.dialog.show();
        }
        @Override
        protected String doInBackground(String... params) {
            // The shared database and the current StorageHelper are handed to Datenbank_Backup.
            SQLiteDatabase db = ASettings.mDatenbank;
            Datenbank_Backup backup = new Datenbank_Backup(db, storage);
            String message = ASettings.res.getString(R.string.backup_toast_erfolg);
            try {
                backup.backup();
            } catch (ParserConfigurationException | IOException | TransformerException e) {
                e.printStackTrace();
                message = e.getLocalizedMessage();
            }
            return message;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            Toast.makeText(activity, result, Toast.LENGTH_LONG).show();
            // The list is reloaded after the toast so that a new backup shows up.
            resetListe();
        }

        /**
         * abbrechen only dismisses the dialog; it does not cancel the AsyncTask, so doInBackground
         * keeps running.
         */
        void abbrechen() {
            if(this.dialog.isShowing())
                this.dialog.dismiss();
        }
    }
    /**
     * Set by the backup button and read by onDestroy; it stays null while no backup has been
     * started.
     */
    private SicherungTask sTask = null;

    //Wiederherstellungsaufgabe
    @SuppressLint("StaticFieldLeak")
    private class RestoreTask extends AsyncTask<String, Integer, String> {
        Activity activity;
        ProgressDialog dialog;

        RestoreTask(Activity activity) {
            this.activity = activity;
            this.dialog = new ProgressDialog(activity);
        }
        @Override
        protected void onPreExecute() {
            this.dialog.setIndeterminate(true);
            this.dialog.setIndeterminateDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.progress_dialog_anim, getTheme()));
            this.dialog.setMessage(ASettings.res.getString(R.string.progress_restore));
            this.dialog.setCancelable(false);
            this.dialog.show();
        }
        @Override
        protected String doInBackground(String... params) {
            Datenbank_Backup backup = new Datenbank_Backup(ASettings.mDatenbank, storage);
            // The message starts with the file name and a space, and the success or failure text
            // is appended to it below.
            String message = params[0] + " ";
            // All preference changes go into one editor and are written by a single apply after
            // the try block.
            SharedPreferences.Editor editor = ASettings.mPreferenzen.edit();
            try {
                backup.restore(params[0]);
                // a restored copy of the database file is opened anew
                SQLiteDatabase db = ASettings.mDatenbank;
                long jobId = 0L;

                // Only the settings row with id 1 is read; when that row is missing, jobId stays 0
                // and no stored settings are copied into the preferences.
                Cursor crs = db.rawQuery("SELECT * FROM einstellungen WHERE id=1 LIMIT 1 ", null);
                if (crs.getCount() > 0) {
                    crs.moveToFirst();
                    jobId = crs.getLong(crs.getColumnIndex("arbeitsplatz"));
                    editor.putString("user", crs.getString(crs.getColumnIndex("user")));
                    editor.putString("anschrift", crs.getString(crs.getColumnIndex("anschrift")));
                    editor.putString("w_kurz", crs.getString(crs.getColumnIndex("w_kurz")));
                    editor.putString("w_trenner", crs.getString(crs.getColumnIndex("w_trenner")));
                    editor.putString("e_kurz", crs.getString(crs.getColumnIndex("e_kurz")));
                    editor.putInt("anzeige_view", crs.getInt(crs.getColumnIndex("view")));
                    editor.putString("daten_dir", crs.getString(crs.getColumnIndex("daten_dir")));
                    String backupDir = crs.getString(crs.getColumnIndex("backup_dir"));
                    // A null or empty backup_dir leaves the current backup_dir preference
                    // unchanged.
                    if (backupDir != null && backupDir.length() > 0) {
                        editor.putString("backup_dir", backupDir);
                    }
                    // optionen is a bit field. Bit 0 is decimal display, bit 1 is extended
                    // balance, bit 2 is reversed sort. Example: optionen = 5 (binary 101) gives
                    // dezimal true, erwsaldo false, umgsort true.
                    // Bit 3 is the dark theme.
                    int optionen = crs.getInt(crs.getColumnIndex("optionen"));
                    editor.putBoolean("opt_anz_dezimal", (optionen & 0x01) != 0);
                    editor.putBoolean("opt_anz_erwsaldo", (optionen & 0x02) != 0);
                    editor.putBoolean("opt_anz_umgsort", (optionen & 0x04) != 0);
                    editor.putBoolean(ISetup.KEY_THEMA_DUNKEL, (optionen & ISetup.OPT_ANZ_THEMA_DUNKEL) != 0);

                    // The sprache column holds the index of the stored language; any value other
                    // than de, en or it becomes en, keeping the device country.
                    if (!crs.isNull(crs.getColumnIndex("sprache"))) {
                        switch (crs.getInt(crs.getColumnIndex("sprache"))) {
                            case ISetup.OPT_SPRACHE_DE:
                                LocaleHelper.setLocale(getApplicationContext(), "de", Locale.getDefault().getCountry());
                                break;
                            case ISetup.OPT_SPRACHE_EN:
                                LocaleHelper.setLocale(getApplicationContext(), "en", Locale.getDefault().getCountry());
                                break;
                            case ISetup.OPT_SPRACHE_IT:
                                LocaleHelper.setLocale(getApplicationContext(), "it", Locale.getDefault().getCountry());
                                break;
                            default:
                                LocaleHelper.setLocale(getApplicationContext(), "en", Locale.getDefault().getCountry());
                        }
                    }
                }
                crs.close();

                // The active job of the backup (else the first job) becomes the current job. Its
                // id is stored as jobid; the app starts on the job view.
                ASettings.aktJob = new Arbeitsplatz(jobId);
                editor.putLong("jobid", ASettings.aktJob.getId());
                // This replaces the anzeige_view value copied from the backup, so after a
                // successful restore it is always 0.
                editor.putInt("anzeige_view", 0);
                // KEY_INIT_FINISH is set to true only on the success path.
                editor.putBoolean(ISetup.KEY_INIT_FINISH, true);
                message += ASettings.res.getString(R.string.restore_toast_erfolg);
            } catch (Exception e) {
                e.printStackTrace();
                message += ASettings.res.getString(R.string.restore_toast_miserfolg);
            }
            editor.apply();
            return message;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            Toast.makeText(activity, result, Toast.LENGTH_LONG).show();
            // The settings are loaded again from the restored data.
            // Finishing runs onDestroy, which starts MainActivity again so it picks up the
            // restored data.
            ASettings.zustand = ISetup.INIT_ZUSTAND_UNGELADEN;
            activity.finish();
        }
        void abbrechen() {
            if(this.dialog.isShowing())
                this.dialog.dismiss();
        }
    }
    /**
     * Set by the restore confirmations and read by onDestroy; it stays null while no restore has
     * been started.
     */
    private RestoreTask rTask = null;
}
