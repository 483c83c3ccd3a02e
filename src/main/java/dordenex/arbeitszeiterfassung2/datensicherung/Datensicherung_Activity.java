package dordenex.arbeitszeiterfassung2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.backup.BackupManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Locale;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import net.rdrei.android.dirchooser.DirectoryChooserConfig;
import net.rdrei.android.dirchooser.DirectoryChooserFragment;

public class Datensicherung_Activity extends AppCompatActivity
        implements View.OnClickListener, PopupMenu.OnMenuItemClickListener,
        Datensicherung_Listadapter.DatensicherungAktionCallbacks,
        DirectoryChooserFragment.OnFragmentInteractionListener {
    private final Context mContext = this;
    protected ListAdapter myAdapter;
    private static String BACKUP_PATH;
    private TextView tPfad;
    private DirectoryChooserFragment mDirektoryAuswahl;
    private int aSicherung;
    private Boolean isKopie = false;
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set before setContentView so the inflated layout uses it.
        if (Einstellungen.isThemaDunkel)
            setTheme(R.style.FullscreenTheme);
        else
            setTheme(R.style.FullscreenTheme_Light);

        setContentView(R.layout.activity_datensicherung);
        mToolbar = (Toolbar) findViewById(R.id.D_toolbar);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context so the locale chosen through LocaleHelper applies to this screen.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void onResume() {
        super.onResume();

        // Settings are loaded here if this screen is the first one created in a fresh process.
        if (Einstellungen.aktJob == null)
            Einstellungen.init(mContext);

        mToolbar.setTitle(Einstellungen.res.getString(R.string.title_activity_datensicherung));
        setSupportActionBar(mToolbar);
        mToolbar.setBackgroundColor(Einstellungen.aktJob.getFarbe());
        mToolbar.setTitleTextColor(Einstellungen.aktJob.getFarbe_Schrift_Titel());

        //Berechtigung auf Zugriff auf den Speicher?
        if (ContextCompat.checkSelfPermission(this.getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            //Ja, Einstellungen prüfen
            if (isExternalStorageWritable()) {
                String dir;
                try {
                    // Default path is the daten_dir preference (or external storage plus the app
                    // folder name) followed by the backup folder name. Example: daten_dir
                    // "/sdcard/A" with backup name "B" gives "/sdcard/A/B". A saved backup_dir
                    // takes precedence.
                    dir = Einstellungen.mPreferenzen.getString("daten_dir", Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.app_verzeichnis)) + "/" + getString(R.string.app_verzeichnis_backup);

                    BACKUP_PATH = Einstellungen.mPreferenzen.getString("backup_dir", dir);

                    // If the saved folder is missing and cannot be created, the derived default is
                    // used instead. The result of creating the default is not checked.
                    File dirBackupSaved = new File(BACKUP_PATH);
                    if (!dirBackupSaved.exists()) {
                        if (!dirBackupSaved.mkdirs()) {
                            BACKUP_PATH = dir;

                            File dirBackupDefaul = new File(BACKUP_PATH);
                            if (!dirBackupDefaul.exists())
                                dirBackupDefaul.mkdirs();
                        }
                    }
                } catch (NullPointerException e) {
                    new AlertDialog.Builder(this)
                            .setIcon(R.drawable.ic_drawer)
                            .setTitle(R.string.export)
                            .setMessage(R.string.export_keinZugriff)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    finish();
                                }
                            }).create().show();
                }
            } else
                new AlertDialog.Builder(this)
                        .setIcon(R.drawable.ic_drawer)
                        .setTitle(R.string.export)
                        .setMessage(R.string.export_keinZugriff)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                finish();
                            }
                        }).create().show();
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                AlertDialog.Builder b = new AlertDialog.Builder(this);
                b.setMessage(getString(R.string.info_keine_berechtigung));
                b.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Uses the same request code 66 as the direct request below, so
                        // onRequestPermissionsResult handles both the same way.
                        ActivityCompat.requestPermissions(Datensicherung_Activity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 66);
                    }
                });
                b.create().show();
            }
            else
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 66);
        }
        // BACKUP_PATH is static, so a path set earlier in the process still enables the list even
        // when this pass did not set it.
        if (BACKUP_PATH != null) {
            ((ImageView) findViewById(R.id.D_add_sicherung)).setOnClickListener(this);

            AppCompatButton bBackup = (AppCompatButton) findViewById(R.id.D_button_sicherung);
            bBackup.setOnClickListener(this);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
                bBackup.setBackgroundTintList(Einstellungen.aktJob.getFarbe_Button_en());
            else
                bBackup.setSupportBackgroundTintList(Einstellungen.aktJob.getFarbe_Button_en());

            bBackup.setTextColor(Einstellungen.aktJob.getFarbe_Schrift_Knopf());

            tPfad = (TextView) findViewById(R.id.D_wert_verzeichnis);
            tPfad.setText(BACKUP_PATH);
            tPfad.setOnClickListener(this);
            resetListe();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On a grant, this repeats the path setup from onResume. The onResume that follows the
        // permission dialog then wires the views.
        if (requestCode == 66) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(this, getString(R.string.err_keine_berechtigung), Toast.LENGTH_LONG).show();
                finish();
            }
            else {
                String dir;
                try {
                    dir = Einstellungen.mPreferenzen.getString("daten_dir", Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.app_verzeichnis)) + "/" + getString(R.string.app_verzeichnis_backup);

                    BACKUP_PATH = Einstellungen.mPreferenzen.getString("backup_dir", dir);

                    File dirBackupSaved = new File(BACKUP_PATH);
                    if (!dirBackupSaved.exists() ) {
                        if (!dirBackupSaved.mkdirs()) {
                            BACKUP_PATH = dir;

                            File dirBackupDefaul = new File(BACKUP_PATH);
                            if (!dirBackupDefaul.exists())
                                dirBackupDefaul.mkdirs();
                        }
                    }
                } catch (NullPointerException e) {
                    new AlertDialog.Builder(this)
                            .setIcon(R.drawable.ic_drawer)
                            .setTitle(R.string.export)
                            .setMessage(R.string.export_keinZugriff)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    finish();
                                }
                            }).create().show();
                }
            }
        }
    }

    /* Checks if external storage is available for read and write */
    public boolean isExternalStorageWritable() {
        // Only MEDIA_MOUNTED counts as writable. A read-only mount returns false.
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /*
     * aktualisiere die Liste mit den Sicherungen
     */
    protected void resetListe() {
        // The adapter is rebuilt from BACKUP_PATH each time, so the list follows folder changes,
        // deletions and new backups.
        myAdapter = null;
        myAdapter = new Datensicherung_Listadapter(mContext, BACKUP_PATH, this);
        ListView lListe = (ListView) findViewById(R.id.D_liste_sicherungen);
        lListe.setAdapter(myAdapter);
        lListe.setOnItemClickListener(
                new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {
                        aSicherung = position;
                        showMenu(view);
                    }
                });
    }
    /**
     * perform an action when a context menu id choosen
     *
     * @param item
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        // aSicherung must already have been set by a row click or a row button before this menu
        // item is handled.
        String mDateiname = (String) myAdapter.getItem(aSicherung);
        PackageManager packageManager = mContext.getPackageManager();

        switch (itemId) {
            case R.id.sich_action_delete:
                AlertDialog.Builder dLduchief = new AlertDialog.Builder(this);
                dLduchief.setMessage(getString(R.string.sich_frage_delete, mDateiname)).setIcon(R.mipmap.ic_launcher).setTitle(R.string.sich_delete);
                dLduchief.setPositiveButton(R.string.ja, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        File datei = new File(BACKUP_PATH, mDateiname);
                        boolean result;
                        result = datei.delete();
                        String s;

                        if (result)
                            s = Einstellungen.res.getString(R.string.delete_toast_erfolg);
                        else
                            s = Einstellungen.res.getString(R.string.delete_toast_miserfolg);

                        resetListe();
                        Toast.makeText(mContext, mDateiname + s, Toast.LENGTH_LONG).show();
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
                        RestoreTask rTask = new RestoreTask((Activity)mContext);
                        try {
                            rTask.execute(mDateiname);
                        }
                        catch (IndexOutOfBoundsException e) {
                            Toast.makeText(mContext, mDateiname + " " + Einstellungen.res.getString(R.string.restore_toast_miserfolg), Toast.LENGTH_LONG).show();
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
                String subject = this.getString(R.string.sich_von) + " " + Einstellungen.mPreferenzen.getString("user", "");
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                // The recipient list holds one empty address, so the user picks the recipient in
                // the mail app.
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{""});
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, this.getString(R.string.sich_mail) + " " + Einstellungen.mPreferenzen.getString("user", ""));
                emailIntent.setType("text/plain");

                emailIntent.putExtra(Intent.EXTRA_STREAM,
                        ContentUriProvider.getUriForFile(this,
                                "dordenex.arbeitszeiterfassung2", BACKUP_PATH + "/" + mDateiname));

                // Without an app that handles the intent, startActivity would throw, so a toast is
                // shown instead.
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
                shareIntent.putExtra(Intent.EXTRA_STREAM,
                        ContentUriProvider.getUriForFile(this,
                                "dordenex.arbeitszeiterfassung2", BACKUP_PATH + "/" + mDateiname));
                // The MIME type is taken from the xml extension, the format the backups are shared
                // in.
                shareIntent.setType(mimeTypeMap.getMimeTypeFromExtension("xml"));
                if (shareIntent.resolveActivity(packageManager) != null) {
                    startActivity(shareIntent);
                } else {
                    Toast.makeText(mContext, R.string.no_app, Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.sich_action_kopie:
                isKopie = true;
                // The copy chooser starts at the external storage root, while the folder setting
                // chooser starts at BACKUP_PATH.
                mDirektoryAuswahl = DirectoryChooserFragment.newInstance(
                        DirectoryChooserConfig.builder()
                                .initialDirectory(Environment.getExternalStorageDirectory().toString())
                                .newDirectoryName(getString(R.string.app_verzeichnis_backup))
                                .allowReadOnlyDirectory(false)
                                .allowNewDirectoryNameModification(true)
                                .build());

                mDirektoryAuswahl.show(getFragmentManager(), null);
                break;
        }
        // Always returns false, whatever item was handled.
        return false;
    }

    public void showMenu(View id) {
        // Create the menu for context aktions
        PopupMenu popup;
        // The send button of a row gets the send-only menu. Any other anchor, such as a list row,
        // gets the full action menu.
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
     * @param id
     * @param view
     */
    @Override
    public void onDatensicherungAktion(int id, View view) {
        // Keeps the position so the send submenu opened below acts on the same backup.
        aSicherung = id;
        final String mDateiname = (String) myAdapter.getItem(id);

        switch (view.getId()) {
            case R.id.ID_button_delete:
                AlertDialog.Builder dLduchief = new AlertDialog.Builder(this);
                dLduchief.setMessage(getString(R.string.sich_frage_delete, mDateiname)).setIcon(R.mipmap.ic_launcher).setTitle(R.string.sich_delete);
                dLduchief.setPositiveButton(R.string.ja, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        File datei = new File(BACKUP_PATH, mDateiname);
                        boolean result;
                        result = datei.delete();
                        String s;

                        if (result)
                            s = " " + Einstellungen.res.getString(R.string.delete_toast_erfolg);
                        else
                            s = " " + Einstellungen.res.getString(R.string.delete_toast_miserfolg);

                        resetListe();
                        Toast.makeText(mContext, mDateiname + s, Toast.LENGTH_LONG).show();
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
                showMenu((ImageView)findViewById(R.id.ID_button_send));
                break;

            case R.id.ID_button_restore:
                AlertDialog.Builder dLrestore = new AlertDialog.Builder(this);
                dLrestore.setMessage(getString(R.string.sich_frage_restore, mDateiname)).setIcon(R.mipmap.ic_launcher).setTitle(R.string.sich_restore);
                // Ja-Button
                dLrestore.setPositiveButton(R.string.ja, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // This assigns the rTask field, which onDestroy checks, unlike the local
                        // task created from the popup menu.
                        rTask = new RestoreTask((Activity)mContext);
                        try {
                            rTask.execute(mDateiname);
                        }
                        catch (IndexOutOfBoundsException e) {
                            Toast.makeText(mContext, mDateiname + " " + Einstellungen.res.getString(R.string.restore_toast_miserfolg), Toast.LENGTH_LONG).show();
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
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.D_wert_verzeichnis:
                isKopie = false;
                mDirektoryAuswahl = DirectoryChooserFragment.newInstance(
                        DirectoryChooserConfig.builder()
                                .initialDirectory(BACKUP_PATH)
                                .newDirectoryName(getString(R.string.app_verzeichnis_backup))
                                .allowReadOnlyDirectory(false)
                                .allowNewDirectoryNameModification(true)
                                .build());

                mDirektoryAuswahl.show(getFragmentManager(), null);
                break;

            case R.id.D_add_sicherung:
            case R.id.D_button_sicherung:
                // The "" argument is not read by doInBackground. requestBackup runs right after
                // starting the task, not after the backup file exists. dataChanged only notifies
                // the system backup service.
                sTask = new SicherungTask(this);
                sTask.execute("");
                requestBackup();
                break;
        }
    }

    @Override
    public void onSelectDirectory(@NonNull String path) {
        // isKopie is set by the menu action that opened the chooser. true copies the selected
        // backup into the chosen folder, false makes that folder the new backup location.
        if (isKopie) {
            mDirektoryAuswahl.dismiss();

            String aktPfad = BACKUP_PATH + "/";
            String zielText;

            // aSicherung is the position last chosen in the list, so the copy uses whichever entry
            // opened the menu.
            File quelle = new File(aktPfad + (String) myAdapter.getItem(aSicherung));
            File ziel = new File(path, quelle.getName());

            try {
                copyFile(quelle, ziel);
                zielText = getString(R.string.copy_ok);
            }
            catch (IOException e) {
                zielText = getString(R.string.copy_fail);
            }
            Toast.makeText(mContext, quelle.getName() + " " + zielText, Toast.LENGTH_LONG).show();
        }
        else {
            //einstellung für das Backup Verzeichnis wird gespeichert
            BACKUP_PATH = path;
            tPfad.setText(path);
            resetListe();
            mDirektoryAuswahl.dismiss();

            //Preferenzen updaten
            SharedPreferences.Editor editor = Einstellungen.mPreferenzen.edit();
            editor.putString("backup_dir", path);
            editor.apply();

            //Datenbank updaten
            SQLiteDatabase mDB = Einstellungen.Datenbank;
            final ContentValues values = new ContentValues(1);
            values.put("backup_dir", path);
            mDB.update("einstellungen", values, "id=?", new String[]{String.valueOf(1)});
        }
    }

    @Override
    public void onCancelChooser() {
        mDirektoryAuswahl.dismiss();
    }

    /**
     * Copies src into dst through file channels in one transferFrom call. dst is created or
     * truncated by FileOutputStream, so a file of the same name in the target folder is replaced.
     */
    private static void copyFile(File src, File dst) throws IOException {
        FileChannel inChannel = null;
        FileChannel outChannel = null;

        try {
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(dst).getChannel();
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        } finally {
            if (inChannel != null) {
                inChannel.close();
            }

            if (outChannel != null) {
                outChannel.close();
            }
        }
    }
    public void requestBackup() {
        BackupManager bm = new BackupManager(this);
        bm.dataChanged();
    }

    @Override
    protected void onDestroy() {
        // resume_view is set and MainActivity is brought back with CLEAR_TOP whenever this screen
        // is destroyed, including after a restore.
        Einstellungen.mPreferenzen.edit().putBoolean("resume_view", true).apply();
        Intent intent = new Intent();
        intent.setClass(mContext.getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        super.onDestroy();

        // Only one task dialog is dismissed here. If a backup task was ever started, sTask wins
        // and rTask is not looked at.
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
        Activity activity;
        ProgressDialog dialog;

        SicherungTask(Activity activity) {
            this.activity = activity;
            this.dialog = new ProgressDialog(activity);
        }
        @Override
        protected void onPreExecute() {
            this.dialog.setIndeterminate(true);
            this.dialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_dialog_anim));
            this.dialog.setMessage(Einstellungen.res.getString(R.string.progress_sicherung));
            // Non-cancelable so the user cannot leave the dialog while the database is being
            // written.
            this.dialog.setCancelable(false);
            this.dialog.show();
        }
        @Override
        protected String doInBackground(String... params) {
            SQLiteDatabase db = Einstellungen.Datenbank;
            Datenbank_Backup backup = new Datenbank_Backup(db, BACKUP_PATH);
            String message = Einstellungen.res.getString(R.string.backup_toast_erfolg);
            try {
                backup.backup();
            } catch (ParserConfigurationException | IOException | TransformerException e) {
                e.printStackTrace();
                // On failure the toast shows the exception's own message instead of the success
                // text.
                message = e.getLocalizedMessage();
            }
            return message;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                dialog.dismiss();
            }
            Toast.makeText(activity, result, Toast.LENGTH_LONG).show();
            resetListe();
        }

        /**
         * Dismisses the progress dialog if it is still showing. It does not stop doInBackground.
         */
        void abbrechen() {
            if(this.dialog.isShowing())
                this.dialog.dismiss();
        }
    }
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
            this.dialog.setIndeterminateDrawable(Einstellungen.res.getDrawable(R.drawable.progress_dialog_anim));
            this.dialog.setMessage(Einstellungen.res.getString(R.string.progress_restore));
            this.dialog.setCancelable(false);
            this.dialog.show();
        }
        @Override
        protected String doInBackground(String... params) {
            SQLiteDatabase db = Einstellungen.Datenbank;
            Datenbank_Backup backup = new Datenbank_Backup(db, BACKUP_PATH);
            String message = params[0] + " ";
            SharedPreferences.Editor editor = Einstellungen.mPreferenzen.edit();
            try {
                backup.restore(params[0]);

                // Only settings row id=1 is read back. Its values overwrite the matching
                // preference keys, so the preferences follow the restored database rather than the
                // previous state.
                Cursor crs = db.rawQuery("SELECT * FROM einstellungen WHERE id=1 LIMIT 1 ", null);
                if (crs.getCount() > 0) {
                    crs.moveToFirst();
                    editor.putString("user", crs.getString(crs.getColumnIndex("user")));
                    editor.putString("anschrift", crs.getString(crs.getColumnIndex("anschrift")));
                    editor.putString("w_kurz", crs.getString(crs.getColumnIndex("w_kurz")));
                    editor.putString("w_trenner", crs.getString(crs.getColumnIndex("w_trenner")));
                    editor.putString("e_kurz", crs.getString(crs.getColumnIndex("e_kurz")));
                    editor.putInt("anzeige_view", crs.getInt(crs.getColumnIndex("view")));
                    editor.putString("daten_dir", crs.getString(crs.getColumnIndex("daten_dir")));
                    // An empty backup_dir in the restored row keeps the current backup folder
                    // instead of clearing it.
                    if (crs.getString(crs.getColumnIndex("backup_dir")).length() > 0) {
                        editor.putString("backup_dir", crs.getString(crs.getColumnIndex("backup_dir")));
                    }
                    // optionen is a bit field. Bit 0 is decimal display, bit 1 is extended
                    // balance, bit 2 is reversed sort. Example: optionen = 5 (binary 101) gives
                    // dezimal true, erwsaldo false, umgsort true.
                    int optionen = crs.getInt(crs.getColumnIndex("optionen"));
                    editor.putBoolean("opt_anz_dezimal", (optionen & 0x01) != 0);
                    editor.putBoolean("opt_anz_erwsaldo", (optionen & 0x02) != 0);
                    editor.putBoolean("opt_anz_umgsort", (optionen & 0x04) != 0);

                    // The sprache column only decides whether the locale is set at all. The switch
                    // reads the language currently held by LocaleHelper, and any value other than
                    // de, en or it becomes en, keeping the device country.
                    if (!crs.isNull(crs.getColumnIndex("sprache"))) {
                        switch (LocaleHelper.getLanguage(getApplicationContext())) {
                            case "de":
                                LocaleHelper.setLocale(getApplicationContext(), "de", Locale.getDefault().getCountry());
                                break;
                            case "en":
                                LocaleHelper.setLocale(getApplicationContext(), "en", Locale.getDefault().getCountry());
                                break;
                            case "it":
                                LocaleHelper.setLocale(getApplicationContext(), "it", Locale.getDefault().getCountry());
                                break;
                            default:
                                LocaleHelper.setLocale(getApplicationContext(), "en", Locale.getDefault().getCountry());
                        }
                    }
                }
                crs.close();

                // A fresh Arbeitsplatz(0L) replaces the current job. Its id is stored as jobid,
                // and anzeige_view is reset to 0, so the value copied from the view column above
                // is overwritten before apply.
                Einstellungen.aktJob = new Arbeitsplatz(0L);
                editor.putLong("jobid", Einstellungen.aktJob.getId());
                editor.putInt("anzeige_view", 0);
                message += Einstellungen.res.getString(R.string.restore_toast_erfolg);
            } catch (Exception e) {
                message +=Einstellungen.res.getString(R.string.restore_toast_miserfolg);
            }
            editor.apply();
            return message;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                dialog.dismiss();
            }
            Toast.makeText(activity, result, Toast.LENGTH_LONG).show();
            // Finishing runs onDestroy, which starts MainActivity again so it picks up the
            // restored data.
            activity.finish();
        }
        /**
         * Dismisses the progress dialog if it is still showing. It does not stop doInBackground.
         */
        void abbrechen() {
            if(this.dialog.isShowing())
                this.dialog.dismiss();
        }
    }
    private RestoreTask rTask = null;
}
