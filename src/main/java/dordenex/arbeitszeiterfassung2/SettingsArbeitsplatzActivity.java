package dordenex.arbeitszeiterfassung2;

import android.app.backup.BackupManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

/**
 * Same flow as SettingsActivity without the Allgemein page: five pages, or only Arbeitsplatz and
 * Aufzeichnung once recording has ended.
 */
public class SettingsArbeitsplatzActivity extends AppCompatActivity {

    private ViewPager mViewPager;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private TabLayout tabLayout;
    private int mSeiten;
    private Toolbar mToolbar;
    private Boolean isNeuberechnung = false;
    private Context mContext = this;
    private Arbeitsplatz mArbeitsplatz = null;
    private DBUpdateTask mTask = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mViewPager = (ViewPager)findViewById(R.id.container);
        tabLayout = (TabLayout)findViewById(R.id.tabs);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Static Einstellungen state may be null after process recreation, so it is initialised
        // before use.
        if (Einstellungen.aktJob == null) {
            //SharedPref starten
            Einstellungen.init(mContext);
        }
        //Arbeitsplatz laden
        Intent aufrufer = getIntent();
        // A missing "jobid" extra gives -1, which is passed to Arbeitsplatz as is.
        long id = aufrufer.getLongExtra("jobid", -1);
        mArbeitsplatz = new Arbeitsplatz(id);
        // This is rechecked on every resume, since it depends on the current date.
        if (mArbeitsplatz.isEndeAufzeichnung(Einstellungen.aktDatum)) {
            mSeiten = 2;
            openHinweis();
        } else {
            mSeiten = 5;
        }
        setSupportActionBar(mToolbar);
        mToolbar.setBackgroundColor(mArbeitsplatz.getFarbe());
        mToolbar.setTitleTextColor(mArbeitsplatz.getFarbe_Schrift_Titel());
        // The adapter is rebuilt so its pages use the reloaded mArbeitsplatz.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager.setPageMargin(4);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // This must follow setAdapter. An out-of-range index is clamped to the last page.
        mViewPager.setCurrentItem(aufrufer.getIntExtra("anzeige_view", 0), true);
        // Tab titles come from getPageTitle, so the adapter must already be set.
        tabLayout.setupWithViewPager(mViewPager);
        tabLayout.setSelectedTabIndicatorColor(mArbeitsplatz.getFarbe());

    }
    @Override
    public void onBackPressed() {
        // While a recalculation is pending, saving and finishing are left to DBUpdateTask.
        if (isNeuberechnung) {
            //der Job muss neu gerechnet werden!
            mTask = new DBUpdateTask(SettingsArbeitsplatzActivity.this, mArbeitsplatz);
            mTask.execute("");
        } else {
            mArbeitsplatz.schreibeJob();
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        // Unlike SettingsActivity, "resume_view" is set here on destroy rather than on resume.
        Einstellungen.mPreferenzen.edit().putBoolean("resume_view", true).apply();
        // Every destroy starts MainActivity. CLEAR_TOP closes the activities above an existing
        // instance.
        Intent i = new Intent();
        i.setClass(this, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        requestBackup();
        super.onDestroy();
        // A running DBUpdateTask is stopped with the activity.
        if (mTask != null) mTask.abbrechen();
    }
    /**
     * Shows the job's end date. OK only dismisses the dialog.
     */
    protected void openHinweis() {
        new AlertDialog.Builder(mContext)
                .setTitle(getString(R.string.aufzeichnung_ende))
                .setMessage(getString(R.string.dialog_aufzeichn_ende,
                        Einstellungen.datumsformat.format(mArbeitsplatz.getEndDatum().getTime())))
                .setPositiveButton(mContext.getString(android.R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
    }
    /**
     * Only marks data as changed. The backup service schedules the actual backup.
     */
    public void requestBackup() {
        BackupManager bm = new BackupManager(this);
        bm.dataChanged();
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter
                                      implements InitAssistentFragmentAufzeichnung.InitAufzeichnungCallbacks,
                                                 InitAssistentFragmentArbeitsplatz.InitArbeitsplatzCallbacks,
                                                 InitAssistentFragmentArbeitszeit.InitArbeitszeitCallbacks,
                                                 InitAssistentFragmentAbwesenheit.InitAbwesenheitCallbacks{

        SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Forces all pages to be recreated on notifyDataSetChanged, which is required when the
         * page count shrinks.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            Fragment fr = null;
            // Indices must match getPageTitle and the tab indices in onEndeAufzeichnungChanged.
            // Unknown positions give null.
            switch (position) {
                case 0:
                    fr = InitAssistentFragmentArbeitsplatz.newInstance().setup(mContext, mArbeitsplatz, this);
                    break;
                case 1:
                    fr = InitAssistentFragmentAufzeichnung.newInstance().setup(mContext, mArbeitsplatz, this);
                    break;
                case 2:
                    fr = InitAssistentFragmentArbeitszeit.newInstance().setup(mContext, mArbeitsplatz, this);
                    break;
                case 3:
                    fr = InitAssistentFragmentSchicht.newInstance().setup(mContext, mArbeitsplatz);
                    break;
                case 4:
                    fr = InitAssistentFragmentAbwesenheit.newInstance().setup(mContext, mArbeitsplatz, this);
                    break;
            }
            return fr;
        }

        @Override
        public int getCount() {
            return mSeiten;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return Einstellungen.res.getString(R.string.arbeitsplatz);
                case 1:
                    return Einstellungen.res.getString(R.string.aufzeichnung);
                case 2:
                    return Einstellungen.res.getString(R.string.arbeitszeit);
                case 3:
                    return Einstellungen.res.getString(R.string.schichten);
                case 4:
                    return Einstellungen.res.getString(R.string.abwesenheiten);
            }
            return null;
        }

        @Override
        public void onEndeAufzeichnungChanged(Boolean isEnde) {
            if(isEnde) {
                // Removal goes from 4 down to 2 so that earlier removals don't shift the later
                // indices.
                if (tabLayout.getTabCount() > 2) {
                    mSeiten = 2;
                    tabLayout.removeTabAt(4);
                    tabLayout.removeTabAt(3);
                    tabLayout.removeTabAt(2);
                    openHinweis();
                    notifyDataSetChanged();
                }
            } else {
                // Tabs are reinserted at 2, 3 and 4 in ascending order, matching the adapter
                // positions.
                if (tabLayout.getTabCount() <= 2) {
                    mSeiten = 5;
                    tabLayout.addTab(tabLayout.newTab().setText(R.string.arbeitszeit), 2, false);
                    tabLayout.addTab(tabLayout.newTab().setText(R.string.schichten), 3, false);
                    tabLayout.addTab(tabLayout.newTab().setText(R.string.abwesenheiten), 4, false);
                    notifyDataSetChanged();
                }
            }
        }
        @Override
        public void onNeuberechnung() {
            isNeuberechnung = true;
        }

        @Override
        public void onColorChanged(int argb) {
            // Title text and indicator colours are read from mArbeitsplatz, not from argb.
            mToolbar.setBackgroundColor(argb);
            mToolbar.setTitleTextColor(mArbeitsplatz.getFarbe_Schrift_Titel());
            tabLayout.setSelectedTabIndicatorColor(mArbeitsplatz.getFarbe());
            mSectionsPagerAdapter.notifyDataSetChanged();
        }
    }
}
