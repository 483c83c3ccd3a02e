/*
 * Robolectric tests of the settings pager, opened the way a user reaches it. oeffneEinstellungen
 * first loads a configured app through ASetup.init, stores a named job and the init-finished flag,
 * then opens MainActivity, its navigation drawer and the settings icon, and builds
 * SettingsActivity from the intent that was started. The tests change the start view and theme,
 * the weekly target hours and the language, checking the APP_RESET restart intents these changes
 * start. Leaving the settings saves, recalculates and restarts MainActivity, and
 * hauptbildschirmNachDemNeustart waits for that. Static ASettings and ASetup state is cleared
 * before and after each test, and warte fails after 20 s without a finished load.
 */
package dordenex.arbeitszeiterfassung2.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.codetroopers.betterpickers.numberpicker.NumberPicker;
import com.codetroopers.betterpickers.numberpicker.NumberPickerDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

import dordenex.arbeitszeiterfassung2.MainActivity;
import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.Uhrzeit;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.ArbeitsplatzExpandFragment;
import unnamed.SettingsPage;

/**
 * J4, J3, J25, J26: die Einstellungen aus der Navigationsleiste des Hauptbildschirms.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp")
public class SettingsActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private Locale sprache;

    /**
     * Both load states are set to unloaded, so every test must load the settings again through
     * ASetup.init.
     */
    @Before
    public void zuruecksetzen() {
        sprache = Locale.getDefault();
        if (ASettings.mDatenbank != null && ASettings.mDatenbank.isOpen())
            ASettings.mDatenbank.close();
        ASettings.mDatenbank = null;
        ASettings.stundenDBHelper = null;
        ASettings.aktJob = null;
        ASettings.jobListe = null;
        // Locked on the list itself, as keineWartenden does when it reads it.
        synchronized (ASettings.pendingRunnables) {
            ASettings.pendingRunnables.clear();
        }
        ASettings.zustand = ISetup.INIT_ZUSTAND_UNGELADEN;
        ASetup.zustand = ISetup.INIT_ZUSTAND_UNGELADEN;
    }

    @After
    public void aufraeumen() {
        zuruecksetzen();
        Locale.setDefault(sprache);
    }

    @Test
    public void startansichtUndThemaGeaendert_HauptbildschirmFolgtNachDemNeustart() throws Exception {
        ActivityController<SettingsActivity> erste = oeffneEinstellungen();
        SettingsActivity einstellungen = erste.get();
        // Before any change, the settings open in the light theme.
        assertEquals(R.style.MyFullscreenTheme_Light, einstellungen.getThemeResId());

        // Seite 1 (Allgemein): Startansicht Arbeitsplätze, dann das dunkle Thema
        weiter(einstellungen);
        assertEquals(1, einstellungen.pager.getCurrentItem());
        // Chooses the jobs list as the start view. It is expected later as VIEW_JOB in the
        // preferences and in MainActivity.
        einstellungen.findViewById(R.id.I_allgemein_button_job).performClick();
        SwitchCompat thema = einstellungen.findViewById(R.id.I_switch_thema);
        assertFalse(thema.isChecked());
        // performClick runs the switch's listener. Changing the theme makes the settings start
        // themselves again.
        thema.performClick();
        warte();

        // der Code startet die Einstellungen neu, auf Seite 1
        Intent neustart = shadowOf(einstellungen).getNextStartedActivity();
        // The restart targets SettingsActivity itself with the APP_RESET action.
        assertNotNull("kein Neustart nach dem Themenwechsel", neustart);
        assertEquals(SettingsActivity.class.getName(), neustart.getComponent().getClassName());
        assertEquals(ISetup.APP_RESET, neustart.getAction());
        // The old instance is torn down before the new one is built. The preferences must already
        // hold the start view and the dark flag at that point.
        erste.pause().stop().destroy();
        assertEquals(ISetup.VIEW_JOB, ASettings.mPreferenzen.getInt(ISetup.KEY_ANZEIGE_VIEW, -1));
        assertTrue(ASettings.mPreferenzen.getBoolean(ISetup.KEY_THEMA_DUNKEL, false));

        // The restarted instance uses the dark theme, opens on page 1 again and shows the switch
        // turned on.
        einstellungen = Robolectric.buildActivity(SettingsActivity.class, neustart).setup().get();
        warte();
        assertEquals(R.style.MyFullscreenTheme, einstellungen.getThemeResId());
        assertEquals(1, einstellungen.pager.getCurrentItem());
        assertTrue(((SwitchCompat) einstellungen.findViewById(R.id.I_switch_thema)).isChecked());

        // weiter bis zum Ende: speichern, neu berechnen, Hauptbildschirm neu starten
        while (einstellungen.pager.getCurrentItem() < einstellungen.pages.size() - 1) {
            weiter(einstellungen);
        }
        // Forward on the last page ends the settings and leads to the restarted main screen.
        einstellungen.findViewById(R.id.S_knopf_vor).performClick();
        MainActivity main = hauptbildschirmNachDemNeustart(einstellungen);
        assertTrue(ASettings.mPreferenzen.getBoolean(ISetup.KEY_INIT_FINISH, false));
        assertEquals(R.style.MyFullscreenTheme, main.getThemeResId());
        // The restarted main screen uses the stored start view and shows
        // ArbeitsplatzExpandFragment in its container.
        assertEquals(ISetup.VIEW_JOB, main.anzeigeView);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ArbeitsplatzExpandFragment);
    }

    @Test
    public void wochensollGeaendert_ZurueckSpeichertUndBerechnetDieTagessolls() throws Exception {
        SettingsActivity einstellungen = oeffneEinstellungen().get();
        long jobId = einstellungen.job.getId();

        // weiter bis zur Arbeitszeit: Wochensoll 35 Stunden über den Nummernpicker
        for (int i = 0; i < einstellungen.pages.size() && !(aktuelleSeite(einstellungen) instanceof SettingsFragmentArbeitszeit); i++) {
            weiter(einstellungen);
        }
        SettingsFragmentArbeitszeit arbeitszeit = (SettingsFragmentArbeitszeit) aktuelleSeite(einstellungen);
        // Monday's target before the change, kept to show later that the daily values were
        // recalculated.
        int montagVorher = einstellungen.job.getSollstundenTag(Calendar.MONDAY);
        einstellungen.findViewById(R.id.I_wert_sollstunden).performClick();
        warte();
        NumberPickerDialogFragment picker = null;
        for (Fragment f : einstellungen.getSupportFragmentManager().getFragments()) {
            if (f instanceof NumberPickerDialogFragment) picker = (NumberPickerDialogFragment) f;
        }
        assertNotNull("kein Nummernpicker", picker);
        NumberPicker zahl = finde(picker.requireView(), NumberPicker.class);
        // 35 hours is stored as 35 * 60 = 2100 minutes in the job's weekly target.
        zahl.setNumber(35, 0.0, NumberPicker.SIGN_POSITIVE);
        picker.requireView().findViewById(R.id.done_button).performClick();
        warte();
        assertEquals(35 * 60, einstellungen.job.getSollstundenWoche());
        // The view must show the same string that Uhrzeit builds for 2100 minutes, using the job's
        // option 1024.
        assertEquals(arbeitszeit.sollstundenView.getText().toString(),
                new Uhrzeit(35 * 60).getStundenString(true,
                        einstellungen.job.isOptionSet(1024)));

        // zurück bis zur ersten Seite und verlassen: speichern, neu berechnen, Hauptbildschirm
        while (einstellungen.pager.getCurrentItem() > 0) {
            // Each back press moves the pager one page back. A further press on page 0 leaves the
            // settings.
            einstellungen.getOnBackPressedDispatcher().onBackPressed();
            warte();
        }
        einstellungen.getOnBackPressedDispatcher().onBackPressed();
        hauptbildschirmNachDemNeustart(einstellungen);
        // After the restart, soll_h holds 2100, Monday equals soll_pauschal, and Monday differs
        // from its earlier value.
        try (Cursor job = ASettings.mDatenbank.rawQuery(
                "SELECT soll_h, soll_pauschal, soll_montag FROM arbeitsplatz WHERE id=?",
                new String[]{Long.toString(jobId)})) {
            assertTrue(job.moveToFirst());
            assertEquals(35 * 60, job.getInt(0));
            assertEquals(job.getInt(1), job.getInt(2));
            assertTrue(montagVorher != job.getInt(2));
        }
    }

    @Test
    public void spracheGewechselt_EinstellungenStartenInDerNeuenSpracheNeu() throws Exception {
        // eine deutsche Einrichtung, deren Einstellungen schon in Zeile 1 stehen
        ASettings.mPreferenzen = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context);
        // The language preference is committed before the settings open, so the first title is
        // German.
        ASettings.mPreferenzen.edit().putInt(ISetup.KEY_SPRACHE, ISetup.OPT_SPRACHE_DE).commit();
        SettingsActivity einstellungen = oeffneEinstellungen().get();
        // Row 1 of einstellungen is written directly with German and optionen 2, matching the
        // preference above.
        ContentValues zeile = new ContentValues();
        zeile.put("optionen", 2);
        zeile.put("sprache", ISetup.OPT_SPRACHE_DE);
        ASettings.mDatenbank.update("einstellungen", zeile, "id=1", null);
        assertEquals("Einstellungen", einstellungen.toolbar.getTitle().toString());

        // Switches to English and then Italian. Each spinner position is the option value itself,
        // and the same number is expected in the preference.
        for (int wahl : new int[]{ISetup.OPT_SPRACHE_EN, ISetup.OPT_SPRACHE_IT}) {
            weiter(einstellungen);
            ((Spinner) einstellungen.findViewById(R.id.I_allgemein_spinner_sprache)).setSelection(wahl);
            warte();
            // A language change restarts the settings with APP_RESET and KEY_INIT_SEITE 1, so they
            // reopen on the page where the language was chosen.
            Intent neustart = shadowOf(einstellungen).getNextStartedActivity();
            assertNotNull("kein Neustart nach dem Sprachwechsel", neustart);
            assertEquals(ISetup.APP_RESET, neustart.getAction());
            assertEquals(1, neustart.getIntExtra(ISetup.KEY_INIT_SEITE, -1));
            assertEquals(wahl, ASettings.mPreferenzen.getInt(ISetup.KEY_SPRACHE, -1));
            einstellungen.finish();

            // neu gestartet: Titel in der neuen Sprache, die Auswahl steht auf ihr
            einstellungen = Robolectric.buildActivity(SettingsActivity.class, neustart).setup().get();
            warte();
            // The new instance shows its title in the chosen language, and the spinner stands on
            // that choice.
            assertEquals(wahl == ISetup.OPT_SPRACHE_EN ? "Settings" : "Impostazioni",
                    einstellungen.toolbar.getTitle().toString());
            assertEquals(wahl, ((Spinner) einstellungen.findViewById(R.id.I_allgemein_spinner_sprache))
                    .getSelectedItemPosition());
            // Back to page 0, so the next round's forward press lands on page 1 again.
            einstellungen.pager.setCurrentItem(0, false);
            warte();
        }
    }

    /*
     * eingerichtete App: Hauptbildschirm starten, Navigationsleiste öffnen, Symbol Einstellungen
     */
    private ActivityController<SettingsActivity> oeffneEinstellungen() throws InterruptedException {
        // Loads the settings with an empty callback. warte blocks until the load has finished.
        ASetup.init(context, () -> { });
        warte();
        // A named, stored job and the init-finished flag make MainActivity start as an app that is
        // already set up.
        ASettings.aktJob.setName("Testbetrieb");
        ASettings.aktJob.schreibeJob();
        ASettings.mPreferenzen.edit()
                .putLong(ISetup.KEY_JOBID, ASettings.aktJob.getId())
                .putBoolean(ISetup.KEY_INIT_FINISH, true)
                .commit();
        // Marked unloaded again, so MainActivity loads the settings itself.
        ASettings.zustand = ISetup.INIT_ZUSTAND_UNGELADEN;

        Intent launcher = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(context, MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        warte();
        // Opened without animation, so no animation frames need to run before the icon is clicked.
        main.drawerLayout.openDrawer(main.drawerView, false);
        ListView liste = main.findViewById(R.id.N_liste_eintraege);
        liste.setSelection(liste.getAdapter().getCount() - 1);
        warte();
        // Clicking the settings icon starts SettingsActivity. Its intent is taken from the shadow
        // instead of being launched.
        main.findViewById(R.id.N_icon_einstellungen).performClick();
        Intent aufruf = shadowOf(main).getNextStartedActivity();
        assertNotNull("die Einstellungen wurden nicht gestartet", aufruf);
        assertEquals(SettingsActivity.class.getName(), aufruf.getComponent().getClassName());

        // The controller is returned rather than the activity, so a test can drive the lifecycle,
        // for example destroying it after a restart.
        ActivityController<SettingsActivity> einstellungen = Robolectric.buildActivity(SettingsActivity.class, aufruf).setup();
        warte();
        assertEquals(0, einstellungen.get().pager.getCurrentItem());
        return einstellungen;
    }

    // nach dem letzten Schritt: AUpdateDatenbank schließt die Einstellungen und startet den Hauptbildschirm
    private static MainActivity hauptbildschirmNachDemNeustart(SettingsActivity einstellungen) throws InterruptedException {
        Intent haupt = null;
        // At most 500 rounds of 10 ms, about 5 s. Each round idles the main looper, so the
        // background save can post the restart.
        for (int i = 0; i < 500 && haupt == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            haupt = shadowOf(einstellungen).getNextStartedActivity();
        }
        assertNotNull("der Hauptbildschirm wurde nicht neu gestartet", haupt);
        assertEquals(MainActivity.class.getName(), haupt.getComponent().getClassName());
        assertEquals(ISetup.APP_RESET, haupt.getAction());
        // The settings must close themselves as they hand over to the main screen.
        assertTrue(einstellungen.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, haupt).setup().get();
        warte();
        return main;
    }

    /**
     * Pages are stored as SettingsPage objects. The fragment of the page currently shown by the
     * pager is returned.
     */
    private static Fragment aktuelleSeite(SettingsActivity einstellungen) {
        return ((SettingsPage) einstellungen.pages.get(einstellungen.pager.getCurrentItem())).fragment;
    }

    /**
     * Depth-first search in pre-order that includes the view itself. It returns the first match or
     * null.
     */
    private static <T extends View> T finde(View view, Class<T> typ) {
        if (typ.isInstance(view)) return typ.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup gruppe = (ViewGroup) view;
            for (int i = 0; i < gruppe.getChildCount(); i++) {
                T gefunden = finde(gruppe.getChildAt(i), typ);
                if (gefunden != null) return gefunden;
            }
        }
        return null;
    }

    private static void weiter(SettingsActivity einstellungen) throws InterruptedException {
        einstellungen.findViewById(R.id.S_knopf_vor).performClick();
        warte();
    }

    // die Einstellungen laden im Hintergrund; danach laufen die wartenden Aufrufe im Hauptthread
    private static void warte() throws InterruptedException {
        // The deadline of 20 s turns a load that never finishes into a test failure instead of an
        // endless wait.
        long ende = System.currentTimeMillis() + 20000;
        while (ASettings.zustand != ISetup.INIT_ZUSTAND_GELADEN || !keineWartenden()) {
            if (System.currentTimeMillis() > ende)
                throw new AssertionError("Einstellungen wurden nicht geladen");
            Thread.sleep(5);
        }
        // Advances the main looper clock by 100 ms, so calls posted after the load run before the
        // caller goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static boolean keineWartenden() {
        // Locked on the list itself, as zuruecksetzen does when it clears it.
        synchronized (ASettings.pendingRunnables) {
            return ASettings.pendingRunnables.isEmpty();
        }
    }
}
