/*
 * Launches MainActivity under Robolectric with the app's real settings loading. One test completes
 * setup first and then checks the drawer header and the exit question; the other starts without
 * setup and expects the setup assistant. Static state in ASettings and ASetup is reset before and
 * after each test. warteAufEinstellungen blocks until background loading and its queued runnables
 * are finished before any UI state is checked.
 */
package dordenex.arbeitszeiterfassung2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import dordenex.arbeitszeiterfassung2.arbeitstag.ArbeitstagPager;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.setup.ASetup;
import dordenex.arbeitszeiterfassung2.setup.ISetup;
import dordenex.arbeitszeiterfassung2.setup.InitAssistent;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MainActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * ASettings and ASetup keep their state in static fields, so each test has to begin with no
     * database, no job and the unloaded state.
     */
    @Before
    public void zuruecksetzen() {
        if (ASettings.mDatenbank != null && ASettings.mDatenbank.isOpen())
            ASettings.mDatenbank.close();
        ASettings.mDatenbank = null;
        ASettings.stundenDBHelper = null;
        ASettings.aktJob = null;
        ASettings.jobListe = null;
        // pendingRunnables is locked here in the same way keineWartenden locks it when reading.
        synchronized (ASettings.pendingRunnables) {
            ASettings.pendingRunnables.clear();
        }
        ASettings.zustand = ISetup.INIT_ZUSTAND_UNGELADEN;
        ASetup.zustand = ISetup.INIT_ZUSTAND_UNGELADEN;
    }

    @After
    public void aufraeumen() {
        zuruecksetzen();
    }

    @Test
    public void startNachEinrichtung_zeigtArbeitsplatzUndDatumInDerLeiste_undFragtBeimBeenden() throws Exception {
        // Setup must be completed before launching; otherwise the activity redirects to the
        // assistant, as in the second test.
        einrichtungAbschliessen("Testbetrieb");

        Intent launcher = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(context, MainActivity.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // Settings loading may still be running after setup(), so the test waits before looking at
        // any views.
        warteAufEinstellungen();

        // Startansicht ohne Einstellung: der Tag
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ArbeitstagPager);
        assertEquals(ISetup.VIEW_TAG, activity.anzeigeView);

        // Passing false opens the drawer without animation, so isDrawerOpen is true right away.
        activity.drawerLayout.openDrawer(activity.drawerView, false);
        warteAufEinstellungen();
        assertTrue(activity.drawerLayout.isDrawerOpen(activity.drawerView));

        ListView liste = activity.findViewById(R.id.N_liste_eintraege);
        assertEquals(8, liste.getAdapter().getCount());

        Calendar heute = Calendar.getInstance();
        // The expected week number uses Monday as the first day of the week.
        heute.setFirstDayOfWeek(Calendar.MONDAY);
        assertEquals("Testbetrieb", text(activity, R.id.N_job_name));
        assertEquals(String.valueOf(heute.get(Calendar.YEAR)), text(activity, R.id.N_jahr_name));
        assertEquals(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(heute.getTime()),
                text(activity, R.id.N_monat_name));
        assertEquals(context.getString(R.string.woche_nummer, heute.get(Calendar.WEEK_OF_YEAR)),
                text(activity, R.id.N_woche_name));
        assertEquals(android.text.format.DateFormat.getMediumDateFormat(activity).format(new Date()),
                text(activity, R.id.N_tag_name));

        activity.drawerLayout.closeDrawer(activity.drawerView, false);
        warteAufEinstellungen();
        assertFalse(activity.drawerLayout.isDrawerOpen(activity.drawerView));

        // Back does not finish the activity at once; a question dialog with a remember checkbox
        // appears instead.
        activity.onBackPressed();
        warteAufEinstellungen();
        Dialog frage = ShadowDialog.getLatestDialog();
        assertNotNull(frage);
        assertTrue(frage.isShowing());
        CheckBox merken = frage.findViewById(R.id.F_button_merken);
        assertNotNull(merken);
        assertFalse(activity.isFinishing());

        // "Antwort merken" und Ja: die Antwort wird gespeichert und die App beendet
        merken.setChecked(true);
        ((AlertDialog) frage).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        warteAufEinstellungen();
        assertTrue(activity.isFinishing());
        // With the checkbox ticked, the answer is stored as true under KEY_ANTWORT_BEENDEN.
        assertTrue(ASettings.mPreferenzen.getBoolean(ISetup.KEY_ANTWORT_BEENDEN, false));
    }

    @Test
    public void ersterStart_oeffnetDenEinrichtungsassistenten() {
        // No setup was completed here, so the activity starts InitAssistent and finishes itself.
        Intent launcher = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(context, MainActivity.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();

        Intent naechste = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(naechste);
        assertEquals(InitAssistent.class.getName(), naechste.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /*
     * wie der Assistent: die Einstellungen laden (legt den ersten Arbeitsplatz an), den Arbeitsplatz
     * benennen und die Einrichtung als abgeschlossen merken; danach lädt die App alles neu
     */
    private void einrichtungAbschliessen(String jobName) throws InterruptedException {
        // The empty callback leaves all waiting to warteAufEinstellungen.
        ASettings.init(context, () -> { });
        warteAufEinstellungen();
        ASettings.aktJob.setName(jobName);
        ASettings.aktJob.schreibeJob();
        // commit writes synchronously, so both keys are stored before the activity is built.
        ASettings.mPreferenzen.edit()
                .putLong(ISetup.KEY_JOBID, ASettings.aktJob.getId())
                .putBoolean(ISetup.KEY_INIT_FINISH, true)
                .commit();
        // Only the state is reset here; the database and aktJob stay as they are.
        ASettings.zustand = ISetup.INIT_ZUSTAND_UNGELADEN;
    }

    /**
     * Polls every 5 ms for up to 20 seconds until loading is done and no runnable is pending, and
     * throws an AssertionError once the time is up.
     */
    private static void warteAufEinstellungen() throws InterruptedException {
        long ende = System.currentTimeMillis() + 20000;
        while (ASettings.zustand != ISetup.INIT_ZUSTAND_GELADEN || !keineWartenden()) {
            if (System.currentTimeMillis() > ende)
                throw new AssertionError("Einstellungen wurden nicht geladen");
            Thread.sleep(5);
        }
        // Idling the main looper five times in 20 ms steps also runs work that was posted by work
        // from an earlier round.
        for (int i = 0; i < 5; i++)
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    private static boolean keineWartenden() {
        synchronized (ASettings.pendingRunnables) {
            return ASettings.pendingRunnables.isEmpty();
        }
    }

    /**
     * Fails with an assertion when the view is missing, instead of throwing a NullPointerException
     * on getText.
     */
    private static String text(MainActivity activity, int id) {
        TextView view = activity.findViewById(id);
        assertNotNull(view);
        return view.getText().toString();
    }
}
