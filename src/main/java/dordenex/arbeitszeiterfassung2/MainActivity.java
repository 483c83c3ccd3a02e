/*
 * On every resume, onResume first consumes one-shot requests carried by the intent: a reset action
 * and a job id. It then hands initViews to ASettings.init. initViews decides which view to show,
 * using intent extras, the remembered last view or the default preference. zeigeAnsicht is the
 * single place that clamps the date, builds the fragment for the view, stores the view and date,
 * marks the drawer row and replaces the container. Drawer selections and the day-view callbacks
 * all end up there. anzeigeView and wiederherstellen carry state from onCreate and onResume into
 * initViews.
 */
package dordenex.arbeitszeiterfassung2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;

import dordenex.arbeitszeiterfassung2.arbeitsjahr.ArbeitsjahrPager;
import dordenex.arbeitszeiterfassung2.arbeitsmonat.ArbeitsmonatPager;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.ArbeitsplatzExpandFragment;
import dordenex.arbeitszeiterfassung2.arbeitstag.ArbeitstagExpandListAdapter;
import dordenex.arbeitszeiterfassung2.arbeitstag.ArbeitstagFragment;
import dordenex.arbeitszeiterfassung2.arbeitstag.ArbeitstagPager;
import dordenex.arbeitszeiterfassung2.arbeitswoche.ArbeitswochePager;
import dordenex.arbeitszeiterfassung2.charts.ChartsFragment;
import dordenex.arbeitszeiterfassung2.databinding.ActivityMainBinding;
import dordenex.arbeitszeiterfassung2.databinding.FragmentDialogFrageBeendenBinding;
import dordenex.arbeitszeiterfassung2.dienstplan.DienstplanPager;
import dordenex.arbeitszeiterfassung2.feiertage.FeiertageFragment;
import dordenex.arbeitszeiterfassung2.info.AboutFragment;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.setup.ISetup;
import dordenex.arbeitszeiterfassung2.setup.InitAssistent;
import dordenex.arbeitszeiterfassung2.setup.LocaleHelper;
import dordenex.arbeitszeiterfassung2.stempeluhr.StempeluhrFragment;
import unnamed.ExitDialogClickListener;

/**
 * Hauptansicht der App: Navigationsleiste und die gewählte Ansicht (ISetup.VIEW_*) im Container.
 * Beim ersten Start wird stattdessen der Einrichtungsassistent geöffnet.
 */
public class MainActivity extends AppCompatActivity implements
        NavigationDrawerFragment.NavigationDrawerCallbacks,
        ArbeitstagFragment.ArbeitstagMainCallbacks,
        ArbeitstagExpandListAdapter.ArbeitstagListeCallbacks,
        ISetup {

    // weitere Ansichten zu ISetup.VIEW_*
    public static final int VIEW_STEMPELUHR = 8;
    public static final int VIEW_FEIERTAGE = 9;
    public static final int VIEW_DIENSTPLAN = 10;

    /**
     * Only set in onCreate after the first-start check; when the setup assistant is opened
     * instead, these stay null.
     */
    public DrawerLayout drawerLayout;
    public View drawerView;
    public NavigationDrawerFragment navigationDrawer;

    // die angezeigte Ansicht, -1 solange noch keine gewählt ist
    public int anzeigeView = -1;
    // nach dem Neuaufbau der Activity die zuletzt angezeigte Ansicht wieder öffnen
    public boolean wiederherstellen = false;

    @Override
    public void attachBaseContext(Context base) {
        // The base context passes through LocaleHelper.onAttach first, so the activity resolves
        // its resources through the returned context.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences preferenzen = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The theme must be set before the layout is inflated below; the dark flag selects
        // MyFullscreenTheme, otherwise the light variant is used.
        setTheme(preferenzen.getBoolean(KEY_THEMA_DUNKEL, false) ? R.style.MyFullscreenTheme : R.style.MyFullscreenTheme_Light);

        // erster Start: Einrichtungsassistent
        if (!preferenzen.getBoolean(KEY_INIT_FINISH, false)) {
            Intent assistent = new Intent();
            assistent.setClass(this, InitAssistent.class);
            startActivity(assistent);
            // finish() plus return ends onCreate before any view exists; onResume checks
            // isFinishing for the same case.
            finish();
            return;
        }

        ActivityMainBinding binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        drawerLayout = binding.drawerLayout;
        drawerView = binding.navigationDrawer;

        FragmentManager fm = getSupportFragmentManager();
        navigationDrawer = (NavigationDrawerFragment) fm.findFragmentById(R.id.navigation_drawer);
        // After a recreation the fragment manager already holds the drawer fragment, so a new one
        // is only added when none is found.
        if (navigationDrawer == null) {
            navigationDrawer = new NavigationDrawerFragment();
            // commitNow attaches the fragment at once; setUp needs this because it calls
            // requireActivity.
            fm.beginTransaction().replace(R.id.navigation_drawer, navigationDrawer).commitNow();
        }
        navigationDrawer.setUp(drawerLayout, drawerView, this);
        // A non-null saved state means the activity was rebuilt, and initViews then reopens the
        // last view once.
        wiederherstellen = (savedInstanceState != null);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so the next onResume reads the new extras.
        setIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFinishing())
            return;
        Intent intent = getIntent();
        boolean neuLaden = false;
        // alles neu laden, z.B. nach Datenbank-Updates oder einer Wiederherstellung
        if (APP_RESET.equals(intent.getAction())) {
            // The action is cleared, so the reset is handled once and not on every later resume.
            intent.setAction(null);
            neuLaden = true;
        }
        // anderen Arbeitsplatz anzeigen
        if (intent.hasExtra(KEY_JOBID)) {
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                    .putLong(KEY_JOBID, intent.getLongExtra(KEY_JOBID, 0)).apply();
            // Removed after being saved, so the job switch applies only once.
            intent.removeExtra(KEY_JOBID);
            neuLaden = true;
        }
        if (neuLaden) {
            // With -1, initViews does not keep the current view but chooses one again.
            anzeigeView = -1;
            // Only a loaded state is set back to unloaded; any other state is left unchanged for
            // ASettings.init.
            if (ASettings.zustand == INIT_ZUSTAND_GELADEN)
                ASettings.zustand = INIT_ZUSTAND_UNGELADEN;
        }
        ASettings.init(this, this::initViews);
    }

    /*
     * nach dem Laden der Einstellungen: die Ansicht wählen und anzeigen
     */
    private void initViews() {
        if (isFinishing() || isDestroyed())
            return;
        Intent intent = getIntent();
        SharedPreferences preferenzen = ASettings.mPreferenzen;
        // The remembered flag is consumed: it is cleared right after reading, and wiederherstellen
        // is reset as well, so each one triggers only a single restore.
        boolean letzteAnsicht = preferenzen.getBoolean(KEY_RESUME_VIEW, false) || wiederherstellen;
        if (preferenzen.getBoolean(KEY_RESUME_VIEW, false))
            preferenzen.edit().putBoolean(KEY_RESUME_VIEW, false).apply();
        wiederherstellen = false;

        Datum datum = new Datum(ASettings.aktDatum);
        int ansicht;
        // Precedence: an explicit view in the intent first, then keeping a view that is already
        // shown, then the last or default view from the preferences.
        if (intent.hasExtra(KEY_ANZEIGE_VIEW)) {
            ansicht = intent.getIntExtra(KEY_ANZEIGE_VIEW, VIEW_TAG);
            // Without a date extra, the current date is kept.
            datum.set(intent.getLongExtra(KEY_ANZEIGE_DATUM, datum.getTimeInMillis()));
            intent.removeExtra(KEY_ANZEIGE_VIEW);
            intent.removeExtra(KEY_ANZEIGE_DATUM);
        } else if (anzeigeView >= 0) {
            // A view is already shown and nothing new was requested, so a plain resume does not
            // replace the fragment.
            return;
        } else {
            ansicht = letzteAnsicht ? VIEW_LETZTER : preferenzen.getInt(KEY_ANZEIGE_VIEW, VIEW_TAG);
        }
        if (ansicht == VIEW_LETZTER) {
            // VIEW_LETZTER resolves to the view and date that zeigeAnsicht stored last, falling
            // back to VIEW_TAG and the current date.
            ansicht = preferenzen.getInt(KEY_ANZEIGE_LETZTER, VIEW_TAG);
            datum.set(preferenzen.getLong(KEY_ANZEIGE_DATUM, datum.getTimeInMillis()));
        }
        zeigeAnsicht(ansicht, datum);
    }

    /**
     * Zeigt die Ansicht (ISetup.VIEW_*, VIEW_STEMPELUHR, VIEW_FEIERTAGE, VIEW_DIENSTPLAN) zum Datum an
     */
    public void zeigeAnsicht(int ansicht, Datum anzeigeDatum) {
        // das Datum liegt im Aufzeichnungszeitraum des Arbeitsplatzes
        Datum datum = new Datum(anzeigeDatum);
        // Works on a copy of anzeigeDatum, so the caller's object is never changed; the clamp
        // compares whole days.
        if (datum.liegtVor(ASettings.aktJob.getStartDatum()))
            datum = new Datum(ASettings.aktJob.getStartDatum());
        else if (datum.liegtNach(ASettings.letzterAnzeigeTag))
            datum = new Datum(ASettings.letzterAnzeigeTag);

        Fragment fragment;
        switch (ansicht) {
            case VIEW_JOB:
                fragment = ArbeitsplatzExpandFragment.newInstance();
                break;
            case VIEW_CHARTS:
                fragment = ChartsFragment.newInstance(datum.getTimeInMillis(),
                        ChartsFragment.PERIODE_MONAT, ChartsFragment.TYP_ABWESENHEITEN);
                break;
            case VIEW_WOCHE:
                fragment = ArbeitswochePager.newInstance(datum.getTimeInMillis());
                break;
            case VIEW_DIENSTPLAN:
                fragment = DienstplanPager.newInstance(datum.getTimeInMillis());
                break;
            case VIEW_FEIERTAGE:
                fragment = FeiertageFragment.newInstance(datum.getTimeInMillis());
                break;
            case VIEW_ABOUT:
                fragment = AboutFragment.newInstance();
                break;
            case VIEW_STEMPELUHR:
                fragment = StempeluhrFragment.newInstance(getIntent().getStringExtra("stempeluhr_action"),
                        getIntent().getLongExtra("stempeluhr_id", 0));
                // Only the action extra is removed from the intent; the id extra stays.
                getIntent().removeExtra("stempeluhr_action");
                break;
            case VIEW_JAHR:
                fragment = ArbeitsjahrPager.newInstance(datum.getTimeInMillis());
                break;
            case VIEW_MONAT:
                fragment = ArbeitsmonatPager.newInstance(datum.getTimeInMillis());
                break;
            case VIEW_TAG:
            default:
                // Unknown values fall back to the day view, and ansicht is overwritten, so the
                // stored and marked value is always one this switch knows.
                ansicht = VIEW_TAG;
                fragment = ArbeitstagPager.newInstance(datum.getTimeInMillis(), this);
                break;
        }
        anzeigeView = ansicht;
        // The stored view and date are what VIEW_LETZTER reopens later.
        ASettings.mPreferenzen.edit()
                .putInt(KEY_ANZEIGE_LETZTER, ansicht)
                .putLong(KEY_ANZEIGE_DATUM, datum.getTimeInMillis())
                .apply();
        // Views without a drawer row, such as VIEW_STEMPELUHR or VIEW_FEIERTAGE, leave the
        // previous row marked.
        navigationDrawer.setAuswahl(ansicht);
        // commitAllowingStateLoss lets the replace run even after the state has been saved, at the
        // cost that the change may be lost if the activity is then rebuilt.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onNavigationDrawerItemSelected(int anzeigeModus, Datum datum) {
        drawerLayout.closeDrawer(drawerView);
        zeigeAnsicht(anzeigeModus, datum);
    }

    @Override
    public void onArbeitstagGoback(int anzeigeModus, Datum datum) {
        zeigeAnsicht(anzeigeModus, datum);
    }

    @Override
    public void onEditArbeitstag(Datum datum) {
        zeigeAnsicht(VIEW_TAG, datum);
    }

    /*
     * Zurück: offene Navigationsleiste schließen, sonst fragen, ob die App beendet werden soll
     */
    @Override
    public void onBackPressed() {
        // While the drawer is open, back only closes it.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(drawerView)) {
            drawerLayout.closeDrawer(drawerView);
        } else if (ASettings.zustand != INIT_ZUSTAND_GELADEN
                || ASettings.mPreferenzen.getBoolean(KEY_ANTWORT_BEENDEN, false)) {
            // If the settings are not loaded, or a stored answer is present, the app finishes
            // without asking.
            finish();
        } else {
            final FragmentDialogFrageBeendenBinding frage = FragmentDialogFrageBeendenBinding.inflate(getLayoutInflater());
            frage.textView51.setText(R.string.beenden_frage);
            frage.FButtonMerken.setText(R.string.beenden_merken);
            // Yes passes the checkbox state to ExitDialogClickListener as byte 1 or 0; No only
            // closes the dialog.
            new AlertDialog.Builder(this)
                    .setView(frage.getRoot())
                    .setPositiveButton(R.string.ja, (dialog, which) ->
                            new ExitDialogClickListener(this, frage.FButtonMerken.isChecked() ? (byte) 1 : (byte) 0)
                                    .onClick(dialog, which))
                    .setNegativeButton(R.string.nein, null)
                    .show();
        }
    }
}
