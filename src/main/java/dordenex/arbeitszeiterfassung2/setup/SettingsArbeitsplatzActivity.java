package dordenex.arbeitszeiterfassung2.setup;

import android.app.backup.BackupManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import dordenex.arbeitszeiterfassung2.MainActivity;
import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.datenbank.AUpdateDatenbank;

/**
 * Same flow as SettingsActivity without the Allgemein page: the six job pages of
 * InitAssistentArbeitsplatz, or only Arbeitsplatz and Aufzeichnung once recording has ended.
 */
public class SettingsArbeitsplatzActivity extends AppCompatActivity implements View.OnClickListener {

    private ViewPager2 mViewPager;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private TabLayout tabLayout;
    private int mSeiten;
    private Toolbar mToolbar;
    private AppCompatButton mButtonZurueck;
    private AppCompatButton mButtonVor;
    private Context mContext = this;
    private Arbeitsplatz mArbeitsplatz = null;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("thema_dunkel", false) ? R.style.MyFullscreenTheme : R.style.MyFullscreenTheme_Light);
        setContentView(R.layout.activity_settings);

        mToolbar = (Toolbar) findViewById(R.id.S_toolbar);
        mViewPager = (ViewPager2)findViewById(R.id.S_container);
        tabLayout = (TabLayout)findViewById(R.id.S_tabs);
        mButtonZurueck = findViewById(R.id.S_knopf_zurueck);
        mButtonVor = findViewById(R.id.S_knopf_vor);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The static settings may be unloaded after process recreation; the views are set up
        // once they are loaded.
        ASetup.init(mContext, this::initViews);
    }

    private void initViews() {
        // The pages are set up once; they keep the job object of the global list.
        if (mSectionsPagerAdapter != null) {
            return;
        }
        //Arbeitsplatz laden
        Intent aufrufer = getIntent();
        // The job comes from the global list, so the rest of the app sees the edited values.
        long id = aufrufer.getLongExtra("editjob", ASetup.aktJob.getId());
        mArbeitsplatz = ASetup.jobListe.getVonID(id);
        // Ended recording shows only the first two pages.
        if (mArbeitsplatz.isEndeAufzeichnung(ASettings.aktDatum)) {
            mSeiten = 2;
            openHinweis();
        } else {
            mSeiten = 6;
        }
        setSupportActionBar(mToolbar);
        mToolbar.setBackgroundColor(mArbeitsplatz.getFarbe());
        mToolbar.setTitleTextColor(mArbeitsplatz.getFarbe_Schrift_Titel());
        // The pages get the job object of the global list.
        mSectionsPagerAdapter = new SectionsPagerAdapter(this);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // This must follow setAdapter. An out-of-range index is clamped to the last page.
        mViewPager.setCurrentItem(aufrufer.getIntExtra("init_seite", 0), false);
        // Tab titles come from getPageTitle, so the adapter must already be set.
        new TabLayoutMediator(tabLayout, mViewPager,
                (tab, position) -> tab.setText(mSectionsPagerAdapter.getPageTitle(position))).attach();
        tabLayout.setSelectedTabIndicatorColor(mArbeitsplatz.getFarbe());

        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                zeigeKnoepfe(position);
            }
        });
        mButtonZurueck.setText(R.string.button_zurueck);
        mButtonZurueck.setOnClickListener(this);
        mButtonVor.setOnClickListener(this);
        zeigeKnoepfe(mViewPager.getCurrentItem());
    }

    // Zurück ist auf der ersten Seite verborgen, auf der letzten Seite beendet Vor die Bearbeitung
    private void zeigeKnoepfe(int position) {
        mButtonZurueck.setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
        mButtonVor.setText(position < mSeiten - 1 ? R.string.button_vor : R.string.button_end);
    }

    @Override
    public void onClick(View view) {
        int position = mViewPager.getCurrentItem();
        if (view == mButtonZurueck) {
            mViewPager.setCurrentItem(position - 1);
        } else if (position < mSeiten - 1) {
            mViewPager.setCurrentItem(position + 1);
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // While a recalculation is pending, saving and finishing are left to AUpdateDatenbank.
        if (mArbeitsplatz.istNeuberechnung()) {
            //der Job muss neu gerechnet werden!
            AUpdateDatenbank.updateDatenbank(SettingsArbeitsplatzActivity.this, mArbeitsplatz);
        } else {
            mArbeitsplatz.schreibeJob();
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        // Unlike SettingsActivity, "resume_view" is set here on destroy rather than on resume.
        ASettings.mPreferenzen.edit().putBoolean("resume_view", true).apply();
        // Every destroy but a configuration change starts MainActivity. CLEAR_TOP closes the
        // activities above an existing instance, and so would close the recreated screen.
        if (!isChangingConfigurations()) {
            Intent i = new Intent();
            i.setClass(this, MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }
        requestBackup();
        super.onDestroy();
    }
    /**
     * Shows the job's end date. OK only dismisses the dialog.
     */
    protected void openHinweis() {
        new AlertDialog.Builder(mContext)
                .setTitle(getString(R.string.aufzeichnung_ende))
                .setMessage(getString(R.string.dialog_aufzeichn_ende,
                        mArbeitsplatz.getEndDatum().getString_Datum(mContext)))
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
     * A {@link FragmentStateAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentStateAdapter
                                      implements InitAssistentFragmentAufzeichnung.InitAufzeichnungCallbacks,
                                                 InitAssistentFragmentArbeitsplatz.InitArbeitsplatzCallbacks {

        SectionsPagerAdapter(FragmentActivity activity) {
            super(activity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // getItem is called to instantiate the fragment for the given page.
            Fragment fr = null;
            // Indices must match getPageTitle and the tab indices in onEndeAufzeichnungChanged.
            // The order is that of InitAssistentArbeitsplatz, so "init_seite" means the same page.
            switch (position) {
                case 0:
                    fr = InitAssistentFragmentArbeitsplatz.newInstance().setup(mArbeitsplatz, this);
                    break;
                case 1:
                    fr = InitAssistentFragmentAufzeichnung.newInstance().setup(mArbeitsplatz, this);
                    break;
                case 2:
                    InitAssistentFragmentZusatzeintraege zusatzeintraege = InitAssistentFragmentZusatzeintraege.newInstance();
                    zusatzeintraege.setup(mArbeitsplatz);
                    fr = zusatzeintraege;
                    break;
                case 3:
                    fr = InitAssistentFragmentArbeitszeit.newInstance().setup(mArbeitsplatz);
                    break;
                case 4:
                    InitAssistentFragmentSchicht schicht = InitAssistentFragmentSchicht.newInstance();
                    schicht.setup(mArbeitsplatz);
                    fr = schicht;
                    break;
                default:
                    InitAssistentFragmentAbwesenheit abwesenheit = InitAssistentFragmentAbwesenheit.newInstance();
                    abwesenheit.setup(mArbeitsplatz);
                    fr = abwesenheit;
                    break;
            }
            return fr;
        }

        @Override
        public int getItemCount() {
            return mSeiten;
        }

        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return ASettings.res.getString(R.string.arbeitsplatz);
                case 1:
                    return ASettings.res.getString(R.string.aufzeichnung);
                case 2:
                    return ASettings.res.getString(R.string.zusatzfelder);
                case 3:
                    return ASettings.res.getString(R.string.arbeitszeit);
                case 4:
                    return ASettings.res.getString(R.string.schichten);
                case 5:
                    return ASettings.res.getString(R.string.abwesenheiten);
            }
            return null;
        }

        @Override
        public void onEndeAufzeichnungChanged(Boolean isEnde) {
            if(isEnde) {
                // Removal goes from 5 down to 2 so that earlier removals don't shift the later
                // indices.
                if (tabLayout.getTabCount() > 2) {
                    mSeiten = 2;
                    tabLayout.removeTabAt(5);
                    tabLayout.removeTabAt(4);
                    tabLayout.removeTabAt(3);
                    tabLayout.removeTabAt(2);
                    openHinweis();
                    notifyDataSetChanged();
                }
            } else {
                // Tabs are reinserted at 2 to 5 in ascending order, matching the adapter
                // positions.
                if (tabLayout.getTabCount() <= 2) {
                    mSeiten = 6;
                    tabLayout.addTab(tabLayout.newTab().setText(R.string.zusatzfelder), 2, false);
                    tabLayout.addTab(tabLayout.newTab().setText(R.string.arbeitszeit), 3, false);
                    tabLayout.addTab(tabLayout.newTab().setText(R.string.schichten), 4, false);
                    tabLayout.addTab(tabLayout.newTab().setText(R.string.abwesenheiten), 5, false);
                    notifyDataSetChanged();
                }
            }
        }
        @Override
        public void onSettingChaged(String key, int argb) {
            // Only a colour change matters here.
            // Title text and indicator colours are read from mArbeitsplatz, not from argb.
            if ("farbe".equals(key)) {
                mToolbar.setBackgroundColor(argb);
                mToolbar.setTitleTextColor(mArbeitsplatz.getFarbe_Schrift_Titel());
                tabLayout.setSelectedTabIndicatorColor(mArbeitsplatz.getFarbe());
                mSectionsPagerAdapter.notifyDataSetChanged();
            }
        }
    }
}
