/*
 * Robolectric tests that drive the holiday feature from start to end: they write .ics files into
 * the cache directory, open them through ImportActivity the way another app would, and host
 * FeiertageFragment in a bare Host activity to check its expandable list against the rows that
 * FeiertageListe reads back from the database. Every test depends on static state in ASettings
 * (database, helper, holidays, pending calls, load state). zuruecksetzen clears that state before
 * and after each test, so every list starts from a fresh load. zeigeListe waits for the background
 * load to finish and then drains the main looper through warte. zeile and zeilenText read rows of
 * group 0.
 */
package dordenex.arbeitszeiterfassung2.feiertage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.MainActivity;
import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

/**
 * Holidays (J22): an .ics file opened from another app is imported and listed; a holiday is added,
 * copied into the next year and deleted in the list.
 */
@RunWith(RobolectricTestRunner.class)
public class FeiertageTest {

    /** Hosts the holiday list as the main screen does for view 9. */
    public static class Host extends AppCompatActivity {
        /**
         * Generated once when the class loads, so zeigeListe can target the FrameLayout with its
         * fragment transaction without any layout resource.
         */
        static final int CONTAINER = View.generateViewId();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Set before super.onCreate so the theme is already in place when AppCompat builds the
            // window.
            setTheme(R.style.MyFullscreenTheme_Light);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(CONTAINER);
            setContentView(container);
        }
    }

    /**
     * Robolectric gives each test a fresh application context, which is also used for the cache
     * files and string resources.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * All test dates use the current year, so they land in the year group shown by a fragment
     * created for today. The group counts below show that rows are grouped by year.
     */
    private final int jahr = Calendar.getInstance().get(Calendar.YEAR);

    /**
     * Runs both before and after each test. It closes an open database first and then drops every
     * reference, so the next test has to reopen and reload everything. zustand 0 is the value the
     * loop in zeigeListe waits to see change to 2.
     */
    @Before
    @After
    public void zuruecksetzen() {
        if (ASettings.mDatenbank != null && ASettings.mDatenbank.isOpen())
            ASettings.mDatenbank.close();
        ASettings.mDatenbank = null;
        ASettings.stundenDBHelper = null;
        ASettings.feiertage = null;
        // Locked on the list itself, the same way the other tests here read it.
        synchronized (ASettings.pendingRunnables) {
            ASettings.pendingRunnables.clear();
        }
        ASettings.zustand = 0;
    }

    @Test
    public void icsDateiOeffnen_importiertUndListetBeideFeiertage() throws Exception {
        // Two all-day events, 3 October and 25 December, with the CRLF line endings that iCalendar
        // files use.
        File datei = new File(context.getCacheDir(), "feiertage.ics");
        try (FileOutputStream out = new FileOutputStream(datei)) {
            out.write(("BEGIN:VCALENDAR\r\nVERSION:2.0\r\n"
                    + "BEGIN:VEVENT\r\nDTSTART;VALUE=DATE:" + jahr + "1003\r\nSUMMARY:Tag der Deutschen Einheit\r\nEND:VEVENT\r\n"
                    + "BEGIN:VEVENT\r\nDTSTART;VALUE=DATE:" + jahr + "1225\r\nSUMMARY:1. Weihnachtstag\r\nEND:VEVENT\r\n"
                    + "END:VCALENDAR\r\n").getBytes(StandardCharsets.UTF_8));
        }
        // Resolving this intent checks that the manifest routes text/calendar views to
        // ImportActivity, which is the path another app takes.
        Intent oeffnen = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(datei), "text/calendar");
        ResolveInfo ziel = context.getPackageManager().resolveActivity(oeffnen, 0);
        assertNotNull("no activity for text/calendar in the manifest", ziel);
        assertEquals(ImportActivity.class.getName(), ziel.activityInfo.name);

        // Only create() is called, so the import has already finished inside onCreate when the
        // toast is read. The toast text is the event count followed by the success string: "2 "
        // for the two events above.
        ImportActivity import_ = Robolectric.buildActivity(ImportActivity.class, oeffnen).create().get();
        assertEquals("2 " + context.getString(R.string.toast_import_erfolg), ShadowToast.getTextOfLatestToast());
        // After importing, the activity hands over to MainActivity with anzeige_view 9, the
        // holiday view.
        Intent weiter = Shadows.shadowOf(import_).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), weiter.getComponent().getClassName());
        assertEquals(9, weiter.getIntExtra("anzeige_view", -1));

        // the main screen reloads everything after the import and shows the holidays
        ASettings.zustand = 0;
        // Because zustand was reset just above, the fragment loads again from the database, so the
        // list can only show what the import stored.
        FeiertageFragment fragment = zeigeListe();
        ExpandableListAdapter adapter = fragment.listView.getExpandableListAdapter();
        // Both events fall in the current year, so there is one group. The row indices 0 and 1
        // expect them in date order, October before December.
        assertEquals(1, adapter.getGroupCount());
        assertEquals(2, adapter.getChildrenCount(0));
        assertTrue(zeilenText(fragment, 0).endsWith("Tag der Deutschen Einheit"));
        assertTrue(zeilenText(fragment, 1).endsWith("1. Weihnachtstag"));
        // A fresh FeiertageListe reads the database directly, which proves the December row was
        // stored and not only displayed.
        assertNotNull(new FeiertageListe(ASettings.mDatenbank).getFeiertag(jahr, 12, 25));
    }

    @Test
    public void importKnopf_oeffnetDieDateiauswahlUndImportiert() throws Exception {
        // This start uses the date-time form with T000000 instead of VALUE=DATE, so both start
        // formats pass through the import.
        File datei = new File(context.getCacheDir(), "neujahr.ics");
        try (FileOutputStream out = new FileOutputStream(datei)) {
            out.write(("BEGIN:VCALENDAR\r\nBEGIN:VEVENT\r\nDTSTART:" + jahr + "0101T000000\r\nSUMMARY:Neujahr\r\n"
                    + "END:VEVENT\r\nEND:VCALENDAR\r\n").getBytes(StandardCharsets.UTF_8));
        }
        FeiertageFragment fragment = zeigeListe();
        // The import button asks the system for a document of type text/calendar. The test then
        // plays the picker's role by returning the file with RESULT_OK.
        fragment.getView().findViewById(R.id.F_import).performClick();
        Intent auswahl = Shadows.shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, auswahl.getAction());
        assertEquals("text/calendar", auswahl.getType());

        Shadows.shadowOf(fragment.requireActivity()).receiveResult(auswahl, android.app.Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(datei)));
        // The import runs only after the activity result has been delivered, so the looper is
        // drained before the toast and the list are checked.
        warte();
        assertEquals("1 " + context.getString(R.string.toast_import_erfolg), ShadowToast.getTextOfLatestToast());
        assertEquals(1, fragment.listView.getExpandableListAdapter().getChildrenCount(0));
        assertTrue(zeilenText(fragment, 0).endsWith("Neujahr"));
    }

    @Test
    public void unlesbareDatei_meldetFehler() {
        // The file is never written, so reading it fails and only the failure toast is shown, with
        // no count in front.
        Intent oeffnen = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(new File(context.getCacheDir(), "fehlt.ics")), "text/calendar");
        Robolectric.buildActivity(ImportActivity.class, oeffnen).create();
        assertEquals(context.getString(R.string.toast_import_miserfolg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feiertagAnlegenKopierenUndLoeschen() throws Exception {
        FeiertageFragment fragment = zeigeListe();
        // The database is empty, so no year group exists.
        assertEquals(0, fragment.listView.getExpandableListAdapter().getGroupCount());

        // The add button opens the input dialog only after the looper has run, hence the wait
        // before getLatestDialog.
        fragment.getView().findViewById(R.id.F_add).performClick();
        warte();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The date is typed in the context's short date format, so the entered text follows the
        // device locale. The stored row is then looked up as month 5, day 1.
        Date datum = new Datum(jahr, 5, 1, Calendar.MONDAY).getDate();
        ((EditText) dialog.findViewById(R.id.FE_wert_datum)).setText(
                android.text.format.DateFormat.getDateFormat(context).format(datum));
        ((EditText) dialog.findViewById(R.id.FE_wert_name)).setText("Tag der Arbeit");
        // The positive button saves the holiday. Both the database row and the single list row are
        // checked after the looper has run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        warte();
        assertEquals("Tag der Arbeit", new FeiertageListe(ASettings.mDatenbank).getFeiertag(jahr, 5, 1).getName());
        assertEquals(1, fragment.listView.getExpandableListAdapter().getChildrenCount(0));
        assertTrue(zeilenText(fragment, 0).endsWith("Tag der Arbeit"));

        // copy into the next year
        zeile(fragment, 0).findViewById(R.id.F_Zeile_kopie).performClick();
        // Copying row 0 creates the same day in the next year, so a second year group appears.
        warte();
        assertEquals(2, fragment.listView.getExpandableListAdapter().getGroupCount());
        assertNotNull(new FeiertageListe(ASettings.mDatenbank).getFeiertag(jahr + 1, 5, 1));

        // delete the holiday of this year after the question
        zeile(fragment, 0).findViewById(R.id.F_Zeile_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Delete first asks for confirmation. Only after the positive button is pressed is this
        // year's row removed.
        warte();
        // The copy in the next year survives the delete. The now empty current-year group
        // disappears, leaving one group.
        FeiertageListe gespeichert = new FeiertageListe(ASettings.mDatenbank);
        assertNull(gespeichert.getFeiertag(jahr, 5, 1));
        assertNotNull(gespeichert.getFeiertag(jahr + 1, 5, 1));
        assertEquals(1, fragment.listView.getExpandableListAdapter().getGroupCount());
    }

    /**
     * Builds a fully resumed Host and attaches a fragment for today with commitNow, so its view
     * exists before the method returns.
     */
    private FeiertageFragment zeigeListe() throws InterruptedException {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        FeiertageFragment fragment = FeiertageFragment.newInstance(new Date().getTime());
        host.getSupportFragmentManager().beginTransaction().replace(Host.CONTAINER, fragment).commitNow();
        // The load runs off the main thread, so the real thread sleeps until zustand reaches 2 and
        // no calls are waiting. warte then runs whatever the load posted to the main looper.
        while (ASettings.zustand != 2 || !ASettings.pendingRunnables.isEmpty()) {
            Thread.sleep(5);
        }
        warte();
        assertNotNull(fragment.listView);
        return fragment;
    }

    /**
     * Four idle steps of 50 ms each advance the main looper clock by 200 ms and run delayed posts
     * due in that window. The final idle runs anything that is due now.
     */
    private static void warte() {
        for (int i = 0; i < 4; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Asks the adapter for the child view of group 0 at the given position. Clicks on it reach the
     * adapter's listeners just as a row on screen would.
     */
    private static View zeile(FeiertageFragment fragment, int position) {
        return fragment.listView.getExpandableListAdapter().getChildView(0, position, false, null, fragment.listView);
    }

    /**
     * Callers check with endsWith, since the holiday name forms the tail of the row text.
     */
    private static String zeilenText(FeiertageFragment fragment, int position) {
        return ((TextView) zeile(fragment, position).findViewById(R.id.F_Zeile_Text)).getText().toString();
    }
}
