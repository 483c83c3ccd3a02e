/*
 * Shows one job's settings as tabbed pages in a ViewPager: three pages when recording has ended by
 * the current date, six otherwise. onResume loads the job from the "jobid" extra, sets the page
 * count, colours the toolbar and tab indicator from the job, and rebuilds the pager adapter. The
 * inner adapter builds each page fragment and receives the pages' callbacks, which shrink or grow
 * the tab set, flag a recalculation or recolour the bars. Pressing back either writes the job and
 * finishes, or hands the job to a DBUpdateTask when a recalculation was flagged.
 */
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

public class SettingsActivity extends AppCompatActivity {

    private ViewPager mViewPager;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private TabLayout tabLayout;
    /**
     * Page count returned by getCount; set to 3 or 6 by onResume and onEndeAufzeichnungChanged.
     */
    private int mSeiten;
    private Toolbar mToolbar;
    /**
     * Set only by onNeuberechnung and never reset, so once set, every back press takes the
     * recalculation path.
     */
    private Boolean isNeuberechnung = false;
    private Context mContext = this;
    private Arbeitsplatz mArbeitsplatz = null;
    /**
     * Kept so that onDestroy can call abbrechen on a task that back started.
     */
    private DBUpdateTask mTask = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that the layout inflates with it.
        setTheme(((Einstellungen.isThemaDunkel) ? R.style.FullscreenTheme : R.style.FullscreenTheme_Light));
        setContentView(R.layout.activity_settings);


        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mViewPager = (ViewPager)findViewById(R.id.container);
        tabLayout = (TabLayout)findViewById(R.id.tabs);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The static settings may be unloaded after process recreation; they are loaded before
        // Einstellungen.res and mPreferenzen are read below.
        if (Einstellungen.aktJob == null) {
            //SharedPref starten
            Einstellungen.init(mContext);
        }
        //Arbeitsplatz laden
        Intent aufrufer = getIntent();
        // -1 when the caller gave no "jobid"; the value goes to Arbeitsplatz unchanged.
        long id = aufrufer.getLongExtra("jobid", -1);
        // Loaded once: the pages that the new adapter reuses still hold this object.
        if (mArbeitsplatz == null)
            mArbeitsplatz = new Arbeitsplatz(id);

        // Checked on every resume, so the notice dialog appears again on each return while
        // recording stays ended.
        if (mArbeitsplatz.isEndeAufzeichnung(Einstellungen.aktDatum)) {
            mSeiten = 3;
            openHinweis();
        } else {
            mSeiten = 6;
        }
        mToolbar.setTitle(Einstellungen.res.getString(R.string.title_activity_settings));
        setSupportActionBar(mToolbar);
        mToolbar.setBackgroundColor(mArbeitsplatz.getFarbe());
        mToolbar.setTitleTextColor(mArbeitsplatz.getFarbe_Schrift_Titel());
        // The adapter is rebuilt on each resume; the pages it finds in the fragment manager are
        // reused, the others get mArbeitsplatz.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mSectionsPagerAdapter);
        mViewPager.setPageMargin(4);
        // "anzeige_view" picks the start page, 0 when absent; the tabs are linked afterwards so
        // they follow the pager's current item.
        mViewPager.setCurrentItem(aufrufer.getIntExtra("anzeige_view", 0), true);
        tabLayout.setupWithViewPager(mViewPager);
        tabLayout.setSelectedTabIndicatorColor(mArbeitsplatz.getFarbe());
        Einstellungen.mPreferenzen.edit().putBoolean("resume_view", true).apply();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onBackPressed() {
        // With a recalculation pending, neither schreibeJob nor finish is called here; the task
        // gets the activity and the job instead.
        if (isNeuberechnung) {
            //der Job muss neu gerechnet werden!
            mTask = new DBUpdateTask(SettingsActivity.this, mArbeitsplatz);
            mTask.execute("");
        } else {
            mArbeitsplatz.schreibeJob();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Every destroy but a configuration change starts MainActivity. CLEAR_TOP reuses an
        // existing instance and closes the activities above it, the recreated one as well.
        if (!isChangingConfigurations()) {
            Intent i = new Intent();
            i.setClass(this, MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }
        requestBackup();
        super.onDestroy();
        // Runs after super.onDestroy and only when back started a task.
        if (mTask != null) mTask.abbrechen();
    }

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

    public void requestBackup() {
        BackupManager bm = new BackupManager(this);
        bm.dataChanged();
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    private class SectionsPagerAdapter extends FragmentPagerAdapter
            implements InitAssistentFragmentAufzeichnung.InitAufzeichnungCallbacks,
            InitAssistentFragmentArbeitsplatz.InitArbeitsplatzCallbacks,
            InitAssistentFragmentArbeitszeit.InitArbeitszeitCallbacks,
            InitAssistentFragmentAbwesenheit.InitAbwesenheitCallbacks{

        SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * POSITION_NONE makes every notifyDataSetChanged drop and rebuild all page fragments. A
         * page count change or a colour change therefore reaches each page.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            Fragment fr = null;
            // Indices must match getPageTitle and the tab indices in onEndeAufzeichnungChanged;
            // any other position returns a null fragment.
            switch (position) {
                case 0:
                    fr = InitAssistentFragmentAllgemein.newInstance(mArbeitsplatz);
                    break;
                case 1:
                    // Pages 1, 2, 3 and 5 get this adapter as their callback target; pages 0 and 4
                    // report nothing back.
                    fr = InitAssistentFragmentArbeitsplatz.newInstance().setup(mContext, mArbeitsplatz, this);
                    break;
                case 2:
                    fr = InitAssistentFragmentAufzeichnung.newInstance().setup(mContext, mArbeitsplatz, this);
                    break;
                case 3:
                    fr = InitAssistentFragmentArbeitszeit.newInstance().setup(mContext, mArbeitsplatz, this);
                    break;
                case 4:
                    fr = InitAssistentFragmentSchicht.newInstance().setup(mContext, mArbeitsplatz);
                    break;
                case 5:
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
                    return Einstellungen.res.getString(R.string.allgemein);
                case 1:
                    return Einstellungen.res.getString(R.string.arbeitsplatz);
                case 2:
                    return Einstellungen.res.getString(R.string.aufzeichnung);
                case 3:
                    return Einstellungen.res.getString(R.string.arbeitszeit);
                case 4:
                    return Einstellungen.res.getString(R.string.schichten);
                case 5:
                    return Einstellungen.res.getString(R.string.abwesenheiten);
            }
            return null;
        }

        @Override
        public void onEndeAufzeichnungChanged(Boolean isEnde) {
            // Removal goes from 5 down to 3 so that earlier removals don't shift the later
            // indices. For example, 6 tabs minus 5, 4 and 3 leaves 3. The tab-count guard keeps a
            // repeated signal from removing tabs twice.
            if(isEnde) {
                if (tabLayout.getTabCount() > 3) {
                    mSeiten = 3;
                    tabLayout.removeTabAt(5);
                    tabLayout.removeTabAt(4);
                    tabLayout.removeTabAt(3);
                    openHinweis();
                    notifyDataSetChanged();
                }
            } else {
                // Tabs are reinserted at 3, 4 and 5 in ascending order without being selected, so
                // their titles match positions 3 to 5 of getPageTitle. The guard skips this when
                // the six tabs are already shown.
                if (tabLayout.getTabCount() <= 3) {
                    mSeiten = 6;
                    tabLayout.addTab(tabLayout.newTab().setText(R.string.arbeitszeit), 3, false);
                    tabLayout.addTab(tabLayout.newTab().setText(R.string.schichten), 4, false);
                    tabLayout.addTab(tabLayout.newTab().setText(R.string.abwesenheiten), 5, false);
                    notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onNeuberechnung() {
            // Only records the request; the recalculation itself waits until back is pressed.
            isNeuberechnung = true;
        }

        @Override
        public void onColorChanged(int argb) {
            // The background takes argb directly. The title text and indicator colours are read
            // from mArbeitsplatz, and the rebuilt pages pick up the new colour through
            // POSITION_NONE.
            mToolbar.setBackgroundColor(argb);
            mToolbar.setTitleTextColor(mArbeitsplatz.getFarbe_Schrift_Titel());
            tabLayout.setSelectedTabIndicatorColor(mArbeitsplatz.getFarbe());
            mSectionsPagerAdapter.notifyDataSetChanged();
        }
    }
}
