package dordenex.arbeitszeiterfassung2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

public class InitAssistentFragmentMigration extends Fragment{
    private final static String ARG_PFAD = "imp_pfad";
    private String importVerzeichnis;
    private ArrayList<String> mImporte = new ArrayList<>();
    private Context mContext;
    protected ListAdapter myAdapter;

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
        final ListView mListe = (ListView) getView().findViewById(R.id.DU_liste_sicherungen);


        Bundle args = getArguments();
        if(args!=null) {
            importVerzeichnis = args.getString(ARG_PFAD);
            if (importVerzeichnis != null) {
                File sicherung = new File(importVerzeichnis);
                if (sicherung.exists()) {
                    File[] dateien = sicherung.listFiles();
                    if (dateien != null) {
                        // The list is cleared only when listFiles returns an array, so an
                        // unreadable folder leaves the entries from the previous onResume. A null
                        // or missing path leaves the list empty or as it was.
                        mImporte.clear();
                        for (File datei : dateien) {
                            mImporte.add(datei.getName());
                        }
                    }
                }
            }
        }
        myAdapter = new InitAssistentFragmentMigration.Import_Listadapter();
        mListe.setAdapter(myAdapter);
        mListe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes mImporte directly, because the adapter maps positions one
                // to one onto that list.
                ImportTask task = new ImportTask(getActivity(), position);
                try {
                    task.execute();
                    //Einstellung fÃ¼r die Activity setzen
                    Einstellungen.mPreferenzen.edit().putInt("init_seite", 1).apply();
                } catch (IndexOutOfBoundsException ignore) {
                    Toast.makeText(mContext, getString(R.string.mig_toast_miserfolg), Toast.LENGTH_LONG).show();
                }
            }
        });

        final AppCompatButton mWeiter = (AppCompatButton) getView().findViewById(R.id.DU_button_restore);
        // From Lollipop on the platform tint is used. Older devices need the AppCompat method,
        // which is why RestrictedApi is suppressed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWeiter.setBackgroundTintList(Einstellungen.aktJob.getFarbe_Button_en());
        } else {
            mWeiter.setSupportBackgroundTintList(Einstellungen.aktJob.getFarbe_Button_en());
        }
        mWeiter.setTextColor(Einstellungen.aktJob.getFarbe_Schrift_Knopf());

        mWeiter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Kein Init mehr notwendig
                Einstellungen.mPreferenzen.edit().putBoolean("init_fin",true).apply();
                //Nach der Migration direkt zurÃ¼ck zur Datensicherung
                Intent sicherung = new Intent();
                sicherung.setClass(getActivity(), Datensicherung_Activity.class);
                // CLEAR_TOP closes any activities above an existing Datensicherung_Activity in the
                // task instead of stacking a second one.
                sicherung.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(sicherung);
                getActivity().finish();
            }
        });

    }

    @SuppressLint("StaticFieldLeak")
    /*
        AyncTask fÃ¼r den Import
     */
    public class ImportTask extends AsyncTask<String, Integer, String> {

        Activity activity;
        ProgressDialog dialog;
        int mPosition;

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
            dialog.setIndeterminateDrawable(Einstellungen.res.getDrawable(R.drawable.progress_dialog_anim));
            dialog.setMessage(Einstellungen.res.getString(R.string.mig_prog_import));
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            String meldung;
            Datenbank_toMigrate ZynoDB =  new Datenbank_toMigrate(mContext);
            SQLiteDatabase Zyno = ZynoDB.getWritableDatabase();
            Datenbank_Migrate DB = new Datenbank_Migrate(Zyno,importVerzeichnis, mContext);
            try {
                // Any exception in these steps skips the rest and yields the failure message, so
                // Delete_AlteDB runs only after every Migrate step has succeeded. Each
                // publishProgress value names the step about to start: 1 shows the settings
                // message while Migrate_Einstellungen runs.
                DB.einlesen(mImporte.get(mPosition));
                publishProgress(1);
                DB.Migrate_Einstellungen();
                publishProgress(2);
                DB.Migrate_Arbeitsplatz();
                publishProgress(3);
                DB.Migrate_Eorte();
                publishProgress(4);
                DB.Migrate_Zeiten();
                DB.Delete_AlteDB();

                meldung = getString(R.string.mig_toast_erfolg);
            } catch (Exception e) {
                e.printStackTrace();
                meldung = getString(R.string.mig_toast_miserfolg);
            }

            return meldung;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            switch (values[0]) {
                case 1:
                    dialog.setMessage(Einstellungen.res.getString(R.string.mig_prog_einstellungen));
                    break;
                case 2:
                    dialog.setMessage(Einstellungen.res.getString(R.string.mig_prog_arbeitsplatz));
                    break;
                case 3:
                    dialog.setMessage(Einstellungen.res.getString(R.string.mig_prog_eort));
                    break;
                case 4:
                    dialog.setMessage(Einstellungen.res.getString(R.string.mig_prog_zeit));
                    break;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                dialog.dismiss();

            }
            Toast.makeText(activity, result, Toast.LENGTH_LONG).show();
        }
    }

    private class Import_Listadapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mImporte.size();
        }

        @Override
        public Object getItem(int position) {
            return mImporte.get(position);
        }

        @Override
        @SuppressLint("ViewHolder")
        public View getView(int position, View zeilenView, ViewGroup parent) {

            String datum;
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                // A new row is inflated every time and the recycled view is ignored. If no
                // inflater is returned, the incoming view is returned unchanged.
                zeilenView = inflater.inflate(
                        android.R.layout.simple_list_item_2, parent, false);
                TextView vorg = (TextView) zeilenView.findViewById(android.R.id.text1);
                TextView nachg = (TextView) zeilenView.findViewById(android.R.id.text2);
                vorg.setText(getString(R.string.sich_vom));
                vorg.setTypeface(null, Typeface.BOLD);
                // The dots are replaced first, so dots created from "-" in the next line stay
                // dots. Example: "a-b_c.d" becomes "a-b_c:d" here and then "   a.b c:d".
                datum = mImporte.get(position).replace(".", ":");
                nachg.setText(("   "+datum).replace("_", " ").replace("-", "."));
            }
            return zeilenView;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

    }

    }
