/*
 * Drives the clock-in screen and the NFC settings end to end in Robolectric against the app's own
 * database and preferences. The first test starts MainActivity on the Stempeluhr view, runs start,
 * start time, pause and end through the list row and its pickers, then reads the stored shift back
 * with SQL. The second test enables NFC on the settings page, delivers the same tag twice through
 * NfcHelperActivity, assigns the Start/Stopp action in between, and checks that the second read
 * opens the running Stempeluhr. Every step is followed by warte(), which waits for ASettings to
 * finish loading and for its queued runnables to drain, then idles the main looper. The static
 * ASettings state is reset before and after each test, so no test sees another's database or job.
 */
package dordenex.arbeitszeiterfassung2.stempeluhr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.MainActivity;
import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.nfc.INfc;
import dordenex.arbeitszeiterfassung2.nfc.NfcHelperActivity;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.setup.ASetup;
import dordenex.arbeitszeiterfassung2.setup.ISetup;
import dordenex.arbeitszeiterfassung2.setup.SettingsActivity;
import dordenex.arbeitszeiterfassung2.setup.SettingsFragmentNfc;

/**
 * J19 Stempeluhr in der App und J20 NFC-Tags: Starten und Stoppen trägt die Schicht in den Tag ein;
 * ein bekannter Tag mit der Aktion Start/Stopp startet die Stempeluhr seines Arbeitsplatzes.
 */
@RunWith(RobolectricTestRunner.class)
public class StempeluhrTest {

    /** nimmt die NFC-Seite der Einstellungen auf */
    public static class Host extends AppCompatActivity {
        /**
         * A generated id gives the container a unique view id, so zeigeNfcSeite can add fragments
         * to it with Host.CONTAINER.
         */
        static final int CONTAINER = View.generateViewId();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate because the activity's window and views are
            // styled from the theme active at that point.
            setTheme(R.style.MyFullscreenTheme_Light);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(CONTAINER);
            setContentView(container);
        }
    }

    /**
     * The Robolectric application context serves both for ASettings.init and as the target of the
     * intents the tests build.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void zuruecksetzen() {
        // ASettings keeps the database, the helper, the job and the job list in static fields.
        // Closing and clearing them makes the next ASettings.init open a fresh database instead of
        // reusing the previous test's.
        if (ASettings.mDatenbank != null && ASettings.mDatenbank.isOpen())
            ASettings.mDatenbank.close();
        ASettings.mDatenbank = null;
        ASettings.stundenDBHelper = null;
        ASettings.aktJob = null;
        ASettings.jobListe = null;
        // The lock is pendingRunnables itself, the same one warte() takes when it reads the queue.
        synchronized (ASettings.pendingRunnables) {
            ASettings.pendingRunnables.clear();
        }
        // Both settings classes are put back to the unloaded state, so warte() cannot finish
        // before a new load has completed.
        ASettings.zustand = ISetup.INIT_ZUSTAND_UNGELADEN;
        ASetup.zustand = ISetup.INIT_ZUSTAND_UNGELADEN;
    }

    @After
    public void aufraeumen() {
        // Runs the same reset after the test, so state is cleared for whatever runs next in this
        // JVM.
        zuruecksetzen();
    }

    @Test
    public void startenUndStoppenTraegtDieSchichtEin() throws Exception {
        // Returns the id of the job created by the first setup; all preference keys below are
        // built from it.
        long job = einrichtungAbschliessen();
        MainActivity main = starteApp(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        StempeluhrFragment uhr = stempeluhr(main);
        // A fresh setup has exactly one job, so the list holds one row, and it is still stopped.
        assertEquals(1, uhr.mStempeluhrListAdapter.getItemCount());
        StempeluhrStatus status = uhr.mStempeluhrListAdapter.getEntry(0);
        assertEquals(job, status.getArbeitsplatz().getId());
        assertFalse(status.isGestartet());

        // Start: die Stempeluhr läuft und ist gespeichert
        zeile(uhr).findViewById(R.id.SU_button_start_pause).performClick();
        // warte() lets the click's queued work and main-looper messages run before anything is
        // asserted.
        warte();
        assertEquals(1, status.getStatus());
        // The running state is also stored under "status_stempeluhr_" plus the job id, so it
        // outlives the fragment.
        assertEquals(1, ASettings.mPreferenzen.getInt("status_stempeluhr_" + job, 0));

        // aufklappen, Beginn auf 8:00 setzen
        zeile(uhr).findViewById(R.id.SU_arrow).performClick();
        warte();
        View von = zeile(uhr).findViewById(R.id.SU_wert_von);
        assertEquals(View.VISIBLE, von.getVisibility());
        von.performClick();
        warte();
        // The click opens a RadialTimePickerDialogFragment tagged "1"; the test calls the
        // fragment's callback directly instead of turning the dial. For example, 8 h 0 min gives 8
        // × 60 + 0 = 480 minutes.
        uhr.onTimeSet(zeitPicker(main, "1"), 8, 0);
        warte();
        assertEquals(480, status.getStartzeit());
        assertEquals(480, ASettings.mPreferenzen.getInt("zeit_stempeluhr_" + job, 0));

        // Pause 0:30 von Hand
        zeile(uhr).findViewById(R.id.SU_wert_pause).performClick();
        warte();
        // The pause dialog's callback is called directly; the test expects the resulting pause to
        // be 30 minutes.
        uhr.onDialogTimeSet(5, 0, 30);
        warte();
        assertEquals(30, status.getPause());

        // Ende 16:30: die Schicht wird eingetragen, die Stempeluhr gelöscht
        zeile(uhr).findViewById(R.id.SU_wert_bis).performClick();
        warte();
        // The end picker has the tag "2". Setting 16:30 finishes the shift, so the status row and
        // its preference key must both be gone afterwards.
        uhr.onTimeSet(zeitPicker(main, "2"), 16, 30);
        warte();
        assertFalse(status.isGestartet());
        assertFalse(ASettings.mPreferenzen.contains("status_stempeluhr_" + job));

        // Today is built with the job's week start, the same way the app builds dates. The query
        // compares tag.monat with the Calendar.MONTH value, which counts from zero (January is 0).
        Datum heute = new Datum(new Date(), status.getArbeitsplatz().getWochenbeginn());
        Cursor schicht = ASettings.mDatenbank.rawQuery(
                "SELECT s.von, s.bis, s.pause FROM schicht s JOIN tag t ON s.tag = t.id"
                        + " WHERE t.arbeitsplatz = ? AND t.jahr = ? AND t.monat = ? AND t.tag = ?",
                new String[]{String.valueOf(job), String.valueOf(heute.get(Calendar.YEAR)),
                        String.valueOf(heute.get(Calendar.MONTH)), String.valueOf(heute.get(Calendar.DAY_OF_MONTH))});
        assertTrue("keine Schicht eingetragen", schicht.moveToFirst());
        // Times are stored in minutes since midnight: 8:00 is 480 and 16:30 is 16 × 60 + 30 = 990.
        assertEquals(480, schicht.getInt(0));
        assertEquals(990, schicht.getInt(1));
        assertEquals(30, schicht.getInt(2));
        // Exactly one row means stopping inserted the shift only once.
        assertEquals(1, schicht.getCount());
        schicht.close();
    }

    @Test
    public void bekannterTagStartetDieStempeluhr() throws Exception {
        long job = einrichtungAbschliessen();
        // einrichtungAbschliessen left ASettings unloaded. Loading it again here is needed because
        // the settings page below reads jobs and preferences directly, without going through
        // MainActivity.
        ASettings.init(context, () -> { });
        warte();
        // The same bytes are delivered in both reads, so the second read meets a tag already
        // stored for the job.
        byte[] tagId = {0x04, 0x1A, 0x2B, 0x3C};

        // NFC-Seite: NFC für den Arbeitsplatz einschalten
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        SettingsFragmentNfc seite = zeigeNfcSeite(host, SettingsFragmentNfc.newInstance(job, 0, false));
        // newInstance(job, 0, false) opens the page without a preselected tag, and NFC is still
        // off for the job.
        assertFalse(seite.nfcSwitch.isChecked());
        seite.nfcSwitch.performClick();
        warte();
        assertTrue(ASettings.getArbeitsplatz(job).isNfcAktiv());
        assertTrue(ASettings.mPreferenzen.getBoolean("nfc_aktiv_" + job, false));
        // getNextStartedActivity removes the intent from Robolectric's queue. Switching NFC on
        // must start NfcHelperActivity with the action "nfc_aktivieren".
        Intent aktivieren = shadowOf(host).getNextStartedActivity();
        assertEquals(NfcHelperActivity.class.getName(), aktivieren.getComponent().getClassName());
        assertEquals("nfc_aktivieren", aktivieren.getAction());
        // Runs the helper activity with that intent, as the platform would after the switch starts
        // it.
        Robolectric.buildActivity(NfcHelperActivity.class, aktivieren).setup();
        warte();

        // ein unbekannter Tag wird in den Einstellungen dem Arbeitsplatz hinzugefügt
        NfcHelperActivity helfer = Robolectric.buildActivity(NfcHelperActivity.class, tagGelesen(tagId)).setup().get();
        // An unknown tag does not start the Stempeluhr: the helper finishes and opens
        // SettingsActivity for the job, passing the new tag's stored number in "nfc_tag".
        warte();
        assertTrue(helfer.isFinishing());
        Intent einstellungen = shadowOf(helfer).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), einstellungen.getComponent().getClassName());
        assertEquals(job, einstellungen.getLongExtra(ISetup.KEY_EDIT_JOB, -1));
        long nummer = einstellungen.getLongExtra("nfc_tag", 0);
        assertTrue(nummer > 0);

        // A new Host gives the page a fresh container. The tag number passed in makes the page
        // open that tag's row, which is position 0.
        host = Robolectric.buildActivity(Host.class).setup().get();
        seite = zeigeNfcSeite(host, SettingsFragmentNfc.newInstance(job, nummer, false));
        assertEquals(1, seite.tagList.size());
        assertEquals(nummer, seite.tagList.get(0).getTagID());
        assertEquals(0, seite.tagAdapter.getOpenPosition());
        // Aktion Start/Stopp wählen
        RecyclerView tags = seite.tagRecycler;
        // A RecyclerView creates view holders only while laying out; without measure and layout,
        // findViewHolderForAdapterPosition would return null.
        layout(tags);
        Spinner aktion = tags.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.NFC_spinner_aktion);
        aktion.setSelection(INfc.TAG_AKTION_START_STOP);
        // setSelection does not call the listener synchronously, so the test calls onItemSelected
        // itself with the same position and id, and the action is written to nfc_tag.
        aktion.getOnItemSelectedListener().onItemSelected(aktion, null, INfc.TAG_AKTION_START_STOP, INfc.TAG_AKTION_START_STOP);
        warte();
        assertEquals(INfc.TAG_AKTION_START_STOP, zahl("SELECT aktion FROM nfc_tag WHERE tagid = ? AND arbeitsplatz = ?", nummer, job));

        // der bekannte Tag öffnet die Stempeluhr und startet sie
        helfer = Robolectric.buildActivity(NfcHelperActivity.class, tagGelesen(tagId)).setup().get();
        // For a known tag with Start/Stopp, the helper starts MainActivity on VIEW_STEMPELUHR and
        // passes the job id in "stempeluhr_id".
        warte();
        Intent stempeln = shadowOf(helfer).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), stempeln.getComponent().getClassName());
        assertEquals(MainActivity.VIEW_STEMPELUHR, stempeln.getIntExtra(ISetup.KEY_ANZEIGE_VIEW, -1));
        assertEquals(job, stempeln.getLongExtra("stempeluhr_id", -1));
        // Starting MainActivity with that intent must leave the job's Stempeluhr running and save
        // status 1 for it.
        MainActivity main = starteApp(stempeln);
        StempeluhrStatus status = stempeluhr(main).mStempeluhrListAdapter.getEntry(0);
        assertTrue(status.isGestartet());
        assertEquals(1, ASettings.mPreferenzen.getInt("status_stempeluhr_" + job, 0));
    }

    // der Arbeitsplatz der ersten Einrichtung, Startansicht Stempeluhr
    private long einrichtungAbschliessen() throws InterruptedException {
        // Loads the settings of a fresh install. Then it marks setup as finished, sets the job as
        // the current one and makes Stempeluhr the start view; commit writes synchronously, so the
        // values are there before MainActivity reads them.
        ASettings.init(context, () -> { });
        warte();
        ASettings.mPreferenzen.edit()
                .putLong(ISetup.KEY_JOBID, ASettings.aktJob.getId())
                .putBoolean(ISetup.KEY_INIT_FINISH, true)
                .putInt(ISetup.KEY_ANZEIGE_VIEW, MainActivity.VIEW_STEMPELUHR)
                .commit();
        long job = ASettings.aktJob.getId();
        // Leaves ASettings unloaded, the same state zuruecksetzen uses, before MainActivity is
        // started with the committed preferences.
        ASettings.zustand = ISetup.INIT_ZUSTAND_UNGELADEN;
        return job;
    }

    private MainActivity starteApp(Intent intent) throws InterruptedException {
        // setClass keeps the intent's action, category and extras, and only points it at
        // MainActivity.
        intent.setClass(context, MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        warte();
        return main;
    }

    private static StempeluhrFragment stempeluhr(MainActivity main) {
        // The start view is shown as the fragment in R.id.container; anything other than a
        // StempeluhrFragment there fails the test with "keine Stempeluhr".
        Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue("keine Stempeluhr", fragment instanceof StempeluhrFragment);
        return (StempeluhrFragment) fragment;
    }

    private static View zeile(StempeluhrFragment uhr) {
        // Lays the list out first so that the holder of row 0 exists; the row is looked up anew
        // for every step because clicks can rebind it.
        layout(uhr.recyclerView);
        RecyclerView.ViewHolder holder = uhr.recyclerView.findViewHolderForAdapterPosition(0);
        assertNotNull(holder);
        return holder.itemView;
    }

    private static void layout(RecyclerView liste) {
        // EXACTLY specs of 1080 × 1920 give the list a fixed phone-sized area, independent of any
        // parent, so its rows are created.
        liste.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        liste.layout(0, 0, 1080, 1920);
    }

    private static RadialTimePickerDialogFragment zeitPicker(MainActivity main, String tag) {
        // The pickers are found by the tags they were shown with; a missing or different fragment
        // fails with the tag in the message.
        Fragment picker = main.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue("kein Zeit-Picker " + tag, picker instanceof RadialTimePickerDialogFragment);
        return (RadialTimePickerDialogFragment) picker;
    }

    private static SettingsFragmentNfc zeigeNfcSeite(Host host, SettingsFragmentNfc seite) throws InterruptedException {
        // commitNow adds the fragment synchronously, so its views exist on return; nfcSwitch being
        // set shows that the page's view was created.
        host.getSupportFragmentManager().beginTransaction().add(Host.CONTAINER, seite).commitNow();
        warte();
        assertNotNull(seite.nfcSwitch);
        return seite;
    }

    // ein gelesener Tag, wie Android ihn zustellt
    private static Intent tagGelesen(byte[] id) {
        // Tag has no public constructor, so its static createMockTag is called by reflection with
        // the given id, no technologies and no tech extras.
        Tag tag = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                ClassParameter.from(byte[].class, id),
                ClassParameter.from(int[].class, new int[0]),
                ClassParameter.from(Bundle[].class, new Bundle[0]),
                ClassParameter.from(long.class, 0L));
        // The intent carries the tag under EXTRA_TAG and the raw id under EXTRA_ID, both as
        // NfcAdapter defines them for ACTION_TAG_DISCOVERED.
        return new Intent(NfcAdapter.ACTION_TAG_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_TAG, tag)
                .putExtra(NfcAdapter.EXTRA_ID, id);
    }

    private static int zahl(String sql, long... werte) {
        // Every value is passed as a String bind argument, in the same order as the ? in the SQL.
        String[] args = new String[werte.length];
        for (int i = 0; i < werte.length; i++)
            args[i] = String.valueOf(werte[i]);
        Cursor cursor = ASettings.mDatenbank.rawQuery(sql, args);
        // Returns the first column of the first row, or -1 when the query finds no row.
        int zahl = cursor.moveToFirst() ? cursor.getInt(0) : -1;
        cursor.close();
        return zahl;
    }

    /**
     * Polls at most 4000 × 5 ms, about 20 s, for ASettings to be loaded with an empty queue. It
     * then lets up to three 50 ms steps of main-looper time run, so posted UI work and short
     * delays complete.
     */
    private static void warte() throws InterruptedException {
        for (int i = 0; i < 4000; i++) {
            boolean fertig;
            // State and queue are read under the same lock the reset uses, so both values come
            // from one consistent moment.
            synchronized (ASettings.pendingRunnables) {
                fertig = ASettings.zustand == ISetup.INIT_ZUSTAND_GELADEN && ASettings.pendingRunnables.isEmpty();
            }
            if (fertig) break;
            Thread.sleep(5);
        }
        for (int i = 0; i < 3; i++)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
