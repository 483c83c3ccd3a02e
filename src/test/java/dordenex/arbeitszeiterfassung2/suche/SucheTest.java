/*
 * Checks the search on real ASettings data. setUp stores two named shifts on the 3rd and 4th of
 * last month, after moving the job's start date to the first of that month. The test builds the
 * drawer's search dialog by hand and submits "nacht", then runs the Suche_Activity it starts until
 * its progress dialog closes. It then checks that only the Nachtdienst shift is listed, shows its
 * date, and opens MainActivity for that day when tapped. The static ASettings state is cleared
 * before setUp and after the test.
 */
package dordenex.arbeitszeiterfassung2.suche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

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

import java.util.Calendar;
import java.util.Date;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.FragmentHost;
import dordenex.arbeitszeiterfassung2.MainActivity;
import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.SearchClickListener;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.arbeitsschicht.Arbeitsschicht;
import dordenex.arbeitszeiterfassung2.arbeitstag.Arbeitstag;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.setup.ASetup;
import unnamed.SearchQueryListener;

/**
 * Search (J12): a shift name typed into the drawer's search dialog lists that shift, not another,
 * and tapping the hit opens its day.
 */
@RunWith(RobolectricTestRunner.class)
public class SucheTest {

    /** Stands for the main screen whose drawer opens the search dialog. */
    public static class Host extends AppCompatActivity {
        /**
         * The theme is set before super.onCreate so that layouts inflated in this activity's
         * dialogs get their styled attributes.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.MyFullscreenTheme_Light);
            super.onCreate(savedInstanceState);
        }
    }

    /**
     * The job loaded by ASettings.init; setUp changes its start date and creates the shifts for
     * it.
     */
    private Arbeitsplatz job;
    /**
     * The day of the Nachtdienst shift; the hit and the intent to the day are compared with its
     * time in milliseconds.
     */
    private Datum nachtTag;

    @Before
    public void setUp() throws InterruptedException {
        // Clears anything an earlier test left in the static settings before loading again.
        zuruecksetzen();
        Context context = RuntimeEnvironment.getApplication();
        ASettings.init(context, () -> { });
        // Waits with no time limit until zustand is 2 and no runnables are queued, then drains the
        // main looper once.
        while (ASettings.zustand != 2 || !ASettings.pendingRunnables.isEmpty()) {
            Thread.sleep(5);
        }
        ShadowLooper.idleMainLooper();
        job = ASettings.aktJob;
        Datum monat = new Datum(new Date(), job.getWochenbeginn());
        // Goes to the 1st of the current month and back one month; for example, any day in May
        // gives 1 April. The job's start moves to that date, so both shift days lie on or after
        // it.
        monat.setTag(1);
        monat.add(Calendar.MONTH, -1);
        job.setSartdatum(monat.getDate(), true);
        job.schreibeJob();
        // Both dates are built in the same month and year as monat, with the job's week start.
        nachtTag = new Datum(monat.getJahr(), monat.get(Calendar.MONTH), 3, job.getWochenbeginn());
        schicht(nachtTag, "Nachtdienst");
        schicht(new Datum(monat.getJahr(), monat.get(Calendar.MONTH), 4, job.getWochenbeginn()), "Frühdienst");
    }

    @After
    public void aufraeumen() {
        zuruecksetzen();
    }

    @Test
    public void schichtnameFindetNurDieseSchicht() throws InterruptedException {
        // the drawer's search dialog: the typed text is submitted
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // The search dialog is built the way the drawer builds it: the fragment_suche layout and a
        // SearchQueryListener that gets the click listener, the view and the dialog.
        Dialog dialog = new Dialog(host);
        dialog.setContentView(R.layout.fragment_suche);
        SearchView suchen = dialog.findViewById(R.id.SU_suche);
        suchen.setOnQueryTextListener(new SearchQueryListener(
                new SearchClickListener(new FragmentHost(null, host), host), suchen, dialog));
        dialog.show();
        // Passing true submits the query; the listener must close the dialog and start
        // Suche_Activity.
        suchen.setQuery("nacht", true);
        assertFalse(dialog.isShowing());
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(Suche_Activity.class.getName(), intent.getComponent().getClassName());

        Suche_Activity suche = Robolectric.buildActivity(Suche_Activity.class, intent).setup().get();
        Dialog fortschritt = ShadowDialog.getLatestDialog();
        assertNotNull(fortschritt);
        // The search finishes outside the test's control, so the loop sleeps and drains the main
        // looper until the progress dialog closes, at most 500 × 10 ms = 5 s.
        for (int i = 0; i < 500 && fortschritt.isShowing(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(fortschritt.isShowing());

        // one hit among the shift names, none among locations and extra values
        assertEquals(1, suche.adapter.getChildrenCount(0));
        assertEquals(0, suche.adapter.getChildrenCount(1));
        assertEquals(0, suche.adapter.getChildrenCount(2));
        // The hit carries the shift name as its detail and the day as its date; 'Frühdienst' must
        // not appear.
        Suche_Activity.Treffer treffer = (Suche_Activity.Treffer) suche.adapter.getChild(0, 0);
        assertEquals("Nachtdienst", treffer.detail);
        assertEquals(nachtTag.getTimeInMillis(), treffer.datum.getTimeInMillis());

        // the row shows date, detail and time; tapping it opens the day
        ExpandableListView liste = suche.listeErgebnis;
        // Without a measured and laid-out ExpandableListView there are no child views to read or
        // click.
        liste.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        liste.layout(0, 0, 480, 800);
        // A child position is packed as (group 0, child 0) and turned into a flat list position
        // that includes the group header rows. getChildAt counts from the first visible row, hence
        // the subtraction.
        int position = liste.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
        View zeile = liste.getChildAt(position - liste.getFirstVisiblePosition());
        assertEquals(nachtTag.getString_Datum(suche), ((TextView) zeile.findViewById(R.id.SU_schicht_datum)).getText().toString());
        assertEquals("Nachtdienst", ((TextView) zeile.findViewById(R.id.SU_schicht_detail)).getText().toString());
        // performItemClick goes through the list's click listeners, like a tap on the row, and
        // must start MainActivity.
        liste.performItemClick(zeile, position, liste.getItemIdAtPosition(position));
        Intent tag = Shadows.shadowOf(suche).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), tag.getComponent().getClassName());
        assertEquals(4, tag.getIntExtra("anzeige_view", -1));
        assertEquals(nachtTag.getTimeInMillis(), tag.getLongExtra("anzeige_datum", 0));
    }

    private void schicht(Datum datum, String name) {
        // Builds the day with the job's daily target hours and its flat target for that month, and
        // fills in its first shift.
        Arbeitstag tag = new Arbeitstag(datum.getCalendar(), job, job.getSollstundenTag(datum),
                job.getSollstundenTagPauschal(datum.get(Calendar.YEAR), datum.get(Calendar.MONTH)));
        Arbeitsschicht schicht = tag.getSchicht(0);
        // The first shift gets the job's absence at index 1, the times 8:00 to 16:00 (480 to 960
        // minutes) and the name that the search looks for.
        schicht.setAbwesenheit(job.getAbwesenheiten().get(1), 0);
        schicht.setVon(8 * 60);
        schicht.setBis(16 * 60);
        schicht.setName(name);
    }

    private static void zuruecksetzen() {
        // Same reset as the other tests: closes the static database and clears job, list and
        // queue, so the next init starts fresh.
        if (ASettings.mDatenbank != null && ASettings.mDatenbank.isOpen()) {
            ASettings.mDatenbank.close();
        }
        ASettings.mDatenbank = null;
        ASettings.stundenDBHelper = null;
        ASettings.aktJob = null;
        ASettings.jobListe = null;
        synchronized (ASettings.pendingRunnables) {
            ASettings.pendingRunnables.clear();
        }
        // zustand is set to the literal 0 in both settings classes.
        ASettings.zustand = 0;
        ASetup.zustand = 0;
    }
}
