package dordenex.arbeitszeiterfassung2.setup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.StorageHelper;
import dordenex.arbeitszeiterfassung2.datensicherung.Datenbank_Backup;
import dordenex.arbeitszeiterfassung2.datensicherung.Datensicherung_ViewAdapter;

/**
 * First page of the setup assistant: restores a backup (XML or a ".db" file) from a folder
 * chosen with the system file manager. A restored backup ends the assistant through migrationDone.
 */
public class InitAssistentFragmentMigration extends Fragment implements Datensicherung_ViewAdapter.ItemClickListener {
    private final static String ARG_PFAD = "imp_pfad";
    private final static String KEY_IMPORT_DIR = "import_dir";
    private String importVerzeichnis;
    private ArrayList<String> mImporte = new ArrayList<>();
    private Context mContext;
    protected Datensicherung_ViewAdapter myAdapter;
    private StorageHelper mStorage;
    private migrationDone mCallback;

    /**
     * The storage helper is shared with the activity, which receives the folder picker result.
     */
    public void setUp(StorageHelper storage, migrationDone callback) {
        mStorage = storage;
        mCallback = callback;
    }

    public interface migrationDone {
        void onMigrationDone(Boolean mitBackup);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.

     * @return A new instance of fragment InitAssistentFragmentMigration.
     */
    public static InitAssistentFragmentMigration newInstance(String pfad) {
        InitAssistentFragmentMigration fragment = new InitAssistentFragmentMigration();
        Bundle args = new Bundle();
        // The path is kept in the arguments so it is still there when the fragment is recreated.
        // onResume reads it back on every resume.
        args.putString(ARG_PFAD,pfad);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mContext= getContext();
        return inflater.inflate(R.layout.fragment_init_migration, container, false);
    }
    @SuppressLint("RestrictedApi")
    @Override
    public void onResume(){
        super.onResume();
        final RecyclerView mListe = getView().findViewById(R.id.DU_liste_sicherungen);

        // The folder comes from the picker result (kept in the shared helper), else from the
        // arguments or the stored preference.
        if (mStorage.getPfad() == null || mStorage.getPfad().isEmpty()) {
            Bundle args = getArguments();
            importVerzeichnis = (args != null) ? args.getString(ARG_PFAD) : null;
            if (importVerzeichnis == null)
                importVerzeichnis = ASetup.mPreferenzen.getString(KEY_IMPORT_DIR, null);
            mStorage.setUp(importVerzeichnis, null, KEY_IMPORT_DIR, false, ISetup.REQ_FOLDER_PICKER_READ);
        } else {
            mStorage.save();
        }
        // The backups of the folder (".db" copies and the app's own XML backups), newest first.
        mImporte.clear();
        myAdapter = new Datensicherung_ViewAdapter(mContext, mStorage, mImporte, this, false);
        mListe.setLayoutManager(new LinearLayoutManager(mContext));
        mListe.setAdapter(myAdapter);
        myAdapter.aktualisieren();

        final Button mSuche = getView().findViewById(R.id.DU_button_suche);
        ViewCompat.setBackgroundTintList(mSuche, ASetup.aktJob.getFarbe_Button());
        mSuche.setTextColor(ASetup.aktJob.getFarbe_Schrift_Button());
        mSuche.setOnClickListener(view -> mStorage.waehlePfad());
    }

    /**
     * Asks before a backup replaces the current data, then starts the import.
     */
    @Override
    public void onSicherungClick(int position, int id, View view) {
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.sich_restore)
                .setMessage(getString(R.string.sich_frage_restore, mImporte.get(position)))
                .setPositiveButton(R.string.ja, (dialog, which) -> {
                    // The position indexes mImporte directly, because the adapter maps positions
                    // one to one onto that list.
                    ImportTask task = new ImportTask(getActivity(), position);
                    try {
                        task.execute();
                    } catch (IndexOutOfBoundsException ignore) {
                        Toast.makeText(mContext, getString(R.string.mig_toast_miserfolg), Toast.LENGTH_LONG).show();
                    }
                })
                .setNegativeButton(R.string.nein, null)
                .show();

    }

    @SuppressLint("StaticFieldLeak")
    /*
        AyncTask fÃ¼r den Import
     */
    public class ImportTask extends AsyncTask<String, Integer, String> {

        Activity activity;
        ProgressDialog dialog;
        int mPosition;
        boolean erfolg;

        ImportTask(Activity activity, int position) {
            this.activity = activity;
            // The dialog is built with the activity passed in, so that activity must still be
            // alive when the task shows it.
            dialog = new ProgressDialog(activity);
            mPosition = position;
        }

        @Override
        protected void onPreExecute() {
            // Indeterminate, because the steps report no percentages.
            dialog.setIndeterminate(true); //Undefinierter Modus, da es keine Prozentangaben gibt
            dialog.setIndeterminateDrawable(ResourcesCompat.getDrawable(activity.getResources(),
                    R.drawable.progress_dialog_anim, activity.getTheme()));
            dialog.setMessage(activity.getString(R.string.progress_restore));
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            String meldung;
            erfolg = false;
            try {
                // The same restore as the backup screen: an XML backup or a copy of the database file.
                publishProgress(1);
                new Datenbank_Backup(ASettings.mDatenbank, mStorage).restore(mImporte.get(mPosition));
                // The active job of the backup becomes the active job.
                Cursor einstellungen = ASettings.mDatenbank.rawQuery(
                        "SELECT arbeitsplatz FROM einstellungen WHERE id=1 LIMIT 1 ", null);
                if (einstellungen.moveToFirst() && !einstellungen.isNull(0)) {
                    ASetup.mPreferenzen.edit().putLong(ISetup.KEY_JOBID, einstellungen.getLong(0)).apply();
                }
                einstellungen.close();
                erfolg = true;
                meldung = activity.getString(R.string.restore_toast_erfolg);
            } catch (Exception e) {
                e.printStackTrace();
                meldung = activity.getString(R.string.restore_toast_misserfolg);
            }

            return meldung;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            if (values[0] == 1) {
                dialog.setMessage(activity.getString(R.string.mig_prog_import));
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                dialog.dismiss();

            }
            Toast.makeText(activity, result, Toast.LENGTH_LONG).show();
            // Only a restored backup ends the assistant.
            if (erfolg && mCallback != null) {
                mCallback.onMigrationDone(true);
            }
        }
    }

    }
