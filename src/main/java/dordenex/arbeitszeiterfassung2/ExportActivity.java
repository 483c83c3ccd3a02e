package dordenex.arbeitszeiterfassung2;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.util.Calendar;

/**
 * Hosts the week, month and year export tabs and runs send, share and save on the tab that is
 * showing. The export directory is set up in onResume, or in onRequestPermissionsResult once
 * storage permission is granted.
 */
public class ExportActivity extends AppCompatActivity {
    private Context mContext=this;

    /**
     * The pager for the three main elements
     */
    private ViewPager mViewPager;
    private Export_Fragment_Woche fWoche;
    private Export_Fragment_Monat fMonat;
    private Export_Fragment_Jahr fJahr;
    /**
     * global die AKTUELLE Auswahl für die Export-Zeitintervalle
     */
    private Datum EXPORT_DATUM;

    /**
     * Static, so it is shared by all instances. It stays null until permission is granted and
     * storage is mounted, and the menu actions pass it on as it is.
     */
    private static String EXPORT_PATH;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme must be set before setContentView so the inflated layout picks it up.
        setTheme(Einstellungen.isThemaDunkel ? R.style.FullscreenTheme : R.style.FullscreenTheme_Light);
        setContentView(R.layout.activity_export);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // mPreferenzen can be null here, and everything below reads it, so init has to run first.
        if(Einstellungen.mPreferenzen == null){
            Einstellungen.init(this);
        }
        Toolbar toolbar =  findViewById(R.id.toolbar);
        mViewPager = findViewById(R.id.container);
        TabLayout tabLayout = findViewById(R.id.tabs);

        /*
         * Alle Änderungen mit OnResume sichern!
         */
        Einstellungen.mPreferenzen.edit().putBoolean("resume_view",true).apply();

        /*
         * Text für Toolbar erzeugen und Toolbar an die ActionBar senden.
         */
        toolbar.setTitle(Einstellungen.res.getString(R.string.title_activity_export));
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(Einstellungen.aktJob.getFarbe());
        toolbar.setTitleTextColor(Einstellungen.aktJob.getFarbe_Schrift_Titel());

        /*
         * Das im Arbeitstag angezeigte Datum merken wir uns.
         */
        EXPORT_DATUM = new Datum(Einstellungen.mPreferenzen.getLong("anzeige_datum", Einstellungen.aktDatum.getTimeInMillis()), Einstellungen.aktJob.getWochenbeginn());
        /*
         * Der SectionsPagerAdapter verarbeitet die Ausgabe der einzelnen Seiten.
         */
        SectionsPagerAdapter mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        /*
         * Der SectionsPagerAdapter wird vom ViewPager als Datenquelle benutzt
         */
        mViewPager.setAdapter(mSectionsPagerAdapter);

        // Maps the stored "anzeige_aktuell" value to a tab index: 0 goes to page 0, 1 to page 2
        // and 2 to page 1. Any other value, including the default 4, stays on page 0.
        int page=0;
        switch (Einstellungen.mPreferenzen.getInt("anzeige_aktuell", 4)) {
            case 0:
                page=0;
                break;
            case 1:
                page=2;
                break;
            case 2:
                page=1;
                break;
        }
        mViewPager.setCurrentItem(page);

        /*
         * Mit dem TabLayout werden direkte Anzeige-Tabs realisiert
         */
        tabLayout.setupWithViewPager(mViewPager);
        tabLayout.setSelectedTabIndicatorColor(Einstellungen.aktJob.getFarbe());

        // With permission the export directory is prepared now. Without it, the request goes out
        // under code 66 and onRequestPermissionsResult repeats the same setup.
        if (ContextCompat.checkSelfPermission(getApplication(),
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {

            if (isExternalStorageWritable()) {
                try {
                    String pfad = Environment.getExternalStorageDirectory().toString() + File.separator + Einstellungen.res.getString(R.string.app_verzeichnis);
                    // The "daten_dir" preference overrides the default directory under external
                    // storage.
                    EXPORT_PATH = Einstellungen.mPreferenzen.getString("daten_dir", pfad);


                    /*
                     * den Pfad vorsichtshalber anlegen
                     */
                    File f = new File(EXPORT_PATH);
                    if (!f.exists()) {
                        // If the preferred directory cannot be created, the default path is used
                        // instead. The result of that second mkdirs is not checked.
                        if (!f.mkdirs()) {
                            EXPORT_PATH = pfad;
                            f = new File(pfad);
                            if (!f.exists()) {
                                f.mkdirs();
                            }
                        }
                    }
                } catch (NullPointerException e) {
                    // A NullPointerException anywhere in the path setup ends in a dialog whose OK
                    // button closes the activity.
                    new AlertDialog.Builder(ExportActivity.this)
                            .setIcon(R.drawable.ic_drawer)
                            .setTitle(R.string.export)
                            .setMessage(R.string.export_keinZugriff)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            })
                            .create()
                            .show();
                }
            } else {
                // Storage that is not mounted read-write gets the same dialog and also closes the
                // activity on OK.
                new AlertDialog.Builder(ExportActivity.this)
                        .setIcon(R.drawable.ic_drawer)
                        .setTitle(R.string.export)
                        .setMessage(R.string.export_keinZugriff)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .create()
                        .show();
            }
        } else {

            // Permission is not granted
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // The rationale dialog asks for the permission only after the user presses OK.
                AlertDialog.Builder dlg = new AlertDialog.Builder(this);
                dlg.setMessage(getString(R.string.info_keine_berechtigung));
                dlg.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(ExportActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                66);
                    }
                });
                dlg.create().show();
            } else {

                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        66);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }


    /**
     * Only request code 66 is handled. An empty result array means the request was cancelled, and
     * it is treated like a denial: a toast, then finish.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 66: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(ExportActivity.this, getString(R.string.err_keine_berechtigung), Toast.LENGTH_LONG).show();
                    finish();

                } else {

                    try {
                        // Same directory setup and fallback as in onResume.
                        String pfad = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + Einstellungen.res.getString(R.string.app_verzeichnis);
                        EXPORT_PATH = Einstellungen.mPreferenzen.getString("daten_dir", pfad);

                        /*
                         * den Pfad vorsichtshalber anlegen
                         */
                        File f = new File(EXPORT_PATH);
                        if (!f.exists()) {
                            if (!f.mkdirs()) {
                                EXPORT_PATH = pfad;
                                f = new File(pfad);
                                if (!f.exists()) {
                                    f.mkdirs();
                                }
                            }
                        }
                    } catch (NullPointerException e) {
                        new AlertDialog.Builder(mContext)
                                .setIcon(R.drawable.ic_drawer)
                                .setTitle(R.string.export)
                                .setMessage(R.string.export_keinZugriff)
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                })
                                .create()
                                .show();
                    }
                }
            }
        }
    }

    /* Checks if external storage is available for read and write */
    public boolean isExternalStorageWritable() {
        // Only MEDIA_MOUNTED counts as writable, so storage mounted read-only returns false.
        String state = Environment.getExternalStorageState();
        return (Environment.MEDIA_MOUNTED.equals(state));
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState,
                                    PersistableBundle outPersistentState){
        super.onSaveInstanceState(savedInstanceState,outPersistentState);

        // The date is saved under "datum" and read back in onRestoreInstanceState.
        savedInstanceState.putLong("datum",EXPORT_DATUM.getTimeInMillis());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState){
        super.onRestoreInstanceState(savedInstanceState);
        // getLong returns 0 if "datum" is missing.
        EXPORT_DATUM = new Datum(savedInstanceState.getLong("datum"), Einstellungen.aktJob.getWochenbeginn());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_export, menu);
        return true;
    }

    /**
     * Each action goes to the fragment of the current tab: 0 week, 1 month, 2 year. These fields
     * are set only in SectionsPagerAdapter.getItem. A null field leaves the result at failure, and
     * the failure toast is shown.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        Boolean erfolg = false;
        int i = mViewPager.getCurrentItem();
        String mPfad;

        switch (id) {
            case R.id.export_action_send:
                switch (i) {
                    case 0:
                        if (fWoche != null)
                            erfolg = fWoche.actionSend(mContext, Einstellungen.aktJob, EXPORT_PATH);
                        break;
                    case 1:
                        if (fMonat != null)
                            erfolg = fMonat.actionSend(mContext, Einstellungen.aktJob, EXPORT_PATH);
                        break;
                    case 2:
                        if (fJahr != null)
                            erfolg = fJahr.actionSend(mContext, Einstellungen.aktJob, EXPORT_PATH);
                        break;
                }

                if (erfolg)
                  Toast.makeText(this, Einstellungen.res.getText(R.string.export_erfolg), Toast.LENGTH_SHORT).show();
                else
                  Toast.makeText(this, Einstellungen.res.getText(R.string.export_miserfolg), Toast.LENGTH_SHORT).show();

                return true;

            // The print item runs actionShare on the fragment, not a separate print path.
            case R.id.export_action_druck:
                switch (i) {
                    case 0:
                        if (fWoche != null)
                            erfolg = fWoche.actionShare(mContext, Einstellungen.aktJob, EXPORT_PATH);
                        break;
                    case 1:
                        if (fMonat != null)
                            erfolg = fMonat.actionShare(mContext, Einstellungen.aktJob, EXPORT_PATH);
                        break;
                    case 2:
                        if (fJahr != null)
                            erfolg = fJahr.actionShare(mContext, Einstellungen.aktJob, EXPORT_PATH);
                        break;
                }
                if (erfolg)
                    Toast.makeText(this, Einstellungen.res.getText(R.string.export_erfolg), Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(this, Einstellungen.res.getText(R.string.export_miserfolg), Toast.LENGTH_SHORT).show();

                return true;

            case R.id.export_action_save:
                // A null path after the switch means the save failed.
                mPfad=null;
                switch (i) {
                    case 0:
                        if (fWoche != null)
                            mPfad = fWoche.actionSave(Einstellungen.aktJob, EXPORT_PATH);
                        break;
                    case 1:
                        if (fMonat != null)
                            mPfad = fMonat.actionSave(Einstellungen.aktJob, EXPORT_PATH);
                        break;
                    case 2:
                        if (fJahr != null)
                            mPfad = fJahr.actionSave(Einstellungen.aktJob, EXPORT_PATH);
                        break;
                }

                if (mPfad != null) {
                    Toast.makeText(this, Einstellungen.res.getText(R.string.export_erfolg), Toast.LENGTH_SHORT).show();

                    // A missing "a_oeffnen" key means the user has not decided yet, so the dialog
                    // asks. If it is stored as true, the file opens directly. If false, nothing
                    // more happens.
                    if(!Einstellungen.mPreferenzen.contains("a_oeffnen")) {
                        final View vFrage = LayoutInflater.from(this).inflate(R.layout.fragment_dialog_frage_open, null);

                        // An effectively final copy, so the anonymous listener can use the path.
                        final String mPfad2=mPfad;
                        android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(this);

                        dialog.setView(vFrage);

                        dialog.setPositiveButton(R.string.open,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // The choice is saved only when the remember checkbox is
                                        // ticked. Otherwise the dialog comes back on the next
                                        // save.
                                        if (((AppCompatCheckBox) vFrage.findViewById(R.id.F_button_merken)).isChecked())
                                            Einstellungen.mPreferenzen.edit().putBoolean("a_oeffnen",true).apply();

                                        final Intent kontextIntent = new Intent(Intent.ACTION_VIEW);
                                        kontextIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        // "ex_typ" 0 means PDF and any other value means CSV. The
                                        // same test picks the MIME type here and the "no reader"
                                        // message below.
                                        if (Einstellungen.mPreferenzen.getInt("ex_typ", 0) == 0) {
                                            kontextIntent.setDataAndType(ContentUriProvider.getUriForFile(mContext,
                                                    "dordenex.arbeitszeiterfassung2", mPfad2), "application/pdf");
                                        } else {
                                            kontextIntent.setDataAndType(ContentUriProvider.getUriForFile(mContext,
                                                    "dordenex.arbeitszeiterfassung2", mPfad2), "text/csv");
                                        }
                                        // Without the read grant the viewer app could not open the
                                        // content URI.
                                        kontextIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        try {
                                            // resolveActivity catches the usual case where no
                                            // viewer exists. The catch covers an activity that
                                            // goes away between resolving and starting.
                                            if (kontextIntent.resolveActivity(getPackageManager()) != null)
                                                startActivity(kontextIntent);
                                            else if (Einstellungen.mPreferenzen.getInt("ex_typ", 0) == 0)
                                                Toast.makeText(ExportActivity.this, R.string.no_pdf_reader, Toast.LENGTH_SHORT).show();
                                            else
                                                Toast.makeText(ExportActivity.this, R.string.no_csv_reader, Toast.LENGTH_SHORT).show();

                                        } catch (ActivityNotFoundException e) {
                                            if (Einstellungen.mPreferenzen.getInt("ex_typ", 0) == 0)
                                                Toast.makeText(ExportActivity.this, R.string.no_pdf_reader, Toast.LENGTH_SHORT).show();
                                            else
                                                Toast.makeText(ExportActivity.this, R.string.no_csv_reader, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                        );

                        dialog.setNegativeButton(R.string.noopen,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // Canceled.
                                        if (((AppCompatCheckBox) vFrage.findViewById(R.id.F_button_merken)).isChecked())
                                            Einstellungen.mPreferenzen.edit().putBoolean("a_oeffnen",false).apply();
                                    }
                                }
                        );


                        dialog.create().show();
                    }else
                        if(Einstellungen.mPreferenzen.getBoolean("a_oeffnen",false)){

                            // Same open logic as the dialog's positive button, used when
                            // "a_oeffnen" is stored as true.
                            final Intent kontextIntent = new Intent(Intent.ACTION_VIEW);
                            kontextIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            if (Einstellungen.mPreferenzen.getInt("ex_typ", 0) == 0) {
                                kontextIntent.setDataAndType(ContentUriProvider.getUriForFile(mContext,
                                                "dordenex.arbeitszeiterfassung2", mPfad), "application/pdf");
                            } else {
                                kontextIntent.setDataAndType(ContentUriProvider.getUriForFile(mContext,
                                                "dordenex.arbeitszeiterfassung2", mPfad), "text/csv");
                            }

                            kontextIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            try {
                                if (kontextIntent.resolveActivity(getPackageManager()) != null)
                                    startActivity(kontextIntent);
                                else if (Einstellungen.mPreferenzen.getInt("ex_typ", 0) == 0)
                                    Toast.makeText(this, R.string.no_pdf_reader, Toast.LENGTH_SHORT).show();
                                else
                                    Toast.makeText(this, R.string.no_csv_reader, Toast.LENGTH_SHORT).show();
                            } catch (ActivityNotFoundException e) {
                                if (Einstellungen.mPreferenzen.getInt("ex_typ", 0) == 0)
                                    Toast.makeText(this, R.string.no_pdf_reader, Toast.LENGTH_SHORT).show();
                                else
                                    Toast.makeText(this, R.string.no_csv_reader, Toast.LENGTH_SHORT).show();
                            }
                        }
                }else
                    Toast.makeText(this, Einstellungen.res.getText(R.string.export_miserfolg), Toast.LENGTH_SHORT).show();

                return true;
        }


        // Menu items not handled above go to the default handling.
        return super.onOptionsItemSelected(item);
    }
    /**
     * An {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    private class SectionsPagerAdapter extends FragmentPagerAdapter {

        SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Each created fragment is kept in its field, because onOptionsItemSelected dispatches to
         * those fields. Week and month get the date in milliseconds, while year gets only the year
         * number.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {

                case 0:
                    fWoche = Export_Fragment_Woche.newInstance(EXPORT_DATUM.getTimeInMillis());
                    return fWoche;
                case 1:
                    fMonat = Export_Fragment_Monat.newInstance(EXPORT_DATUM.getTimeInMillis());
                    return fMonat;
                case 2:
                    fJahr = Export_Fragment_Jahr.newInstance(EXPORT_DATUM.get(Calendar.YEAR));
                    return fJahr;
                case 3:
                    return Export_Fragment_Sonstiges.newInstance(position);
            }
            return null   ;
        }

        /**
         * Positions 0 to 2 must match the tab indices used in onResume and onOptionsItemSelected.
         */
        @Override
        public int getCount() {
            // Show 3 total pages.
            return 3;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.woche);
                case 1:
                    return getString(R.string.monat);
                case 2:
                    return getString(R.string.jahr);
                case 3:
                    return getString(R.string.sonstige);
            }
            return null;
        }
    }
}
