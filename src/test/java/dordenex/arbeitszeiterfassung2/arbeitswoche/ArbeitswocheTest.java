/*
 * Robolectric tests that store two 08:00 to 16:00 shifts in a week three weeks back, then show the
 * week pager, its job spinner and the roster pager in a bare activity, and compare their texts
 * with figures computed from a fresh Arbeitswoche. setUp clears the static ASettings state, runs
 * its loader and waits for it, then moves the job's start date one week before the test week. Each
 * test commits a pager with commitNow, idles the main looper through warteAufLayout, and only then
 * looks for the resumed page. Expected strings come from text, which formats minutes the same way
 * for every check.
 */
package dordenex.arbeitszeiterfassung2.arbeitswoche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.Uhrzeit;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.arbeitsschicht.Arbeitsschicht;
import dordenex.arbeitszeiterfassung2.arbeitstag.Arbeitstag;
import dordenex.arbeitszeiterfassung2.arbeitstag.ArbeitstagExpandListAdapter;
import dordenex.arbeitszeiterfassung2.arbeitstag.ArbeitstagFragment;
import dordenex.arbeitszeiterfassung2.dienstplan.DienstplanFragment;
import dordenex.arbeitszeiterfassung2.dienstplan.DienstplanPager;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

/**
 * Week view (J8) and roster (J10a): a week with shifts on two days shows its target, actual and
 * difference; copying it twice, every week, fills the next two weeks; the roster lists the shifts.
 */
@RunWith(RobolectricTestRunner.class)
public class ArbeitswocheTest {

    /** Hosts the pagers as the main screen does for the week view and the roster. */
    public static class Host extends AppCompatActivity implements ArbeitstagExpandListAdapter.ArbeitstagListeCallbacks,
            ArbeitstagFragment.ArbeitstagMainCallbacks {
        /**
         * Static so the tests can pass it to replace() before any Host instance exists; onCreate
         * gives the content FrameLayout this id.
         */
        static final int CONTAINER = View.generateViewId();
        /**
         * Filled by onEditArbeitstag; the first test clicks a day row's edit icon and then
         * compares this date with day 0 of the copied week.
         */
        Datum editiert;
        /**
         * Stays -1 until onArbeitstagGoback records a display mode.
         */
        int modus = -1;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme has to be in place before super.onCreate and setContentView, because the
            // views are created with the theme that is current at that point.
            setTheme(R.style.MyFullscreenTheme_Light);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(CONTAINER);
            setContentView(container);
        }

        @Override
        public void onEditArbeitstag(Datum datum) {
            editiert = datum;
        }

        @Override
        public void onArbeitstagGoback(int anzeigeModus, Datum datum) {
            modus = anzeigeModus;
        }
    }

    private Arbeitsplatz job;
    /** first day of the week with the shifts, three weeks before the current one */
    private Datum woche;
    private int ist;

    @Before
    public void setUp() throws InterruptedException {
        // Resetting the state and dropping the helper and database makes ASettings.init load again
        // instead of reusing what the previous test left behind.
        ASettings.zustand = 0;
        ASettings.stundenDBHelper = null;
        ASettings.mDatenbank = null;
        Context context = RuntimeEnvironment.getApplication();
        // an empty database gets a default job from the settings loader
        ASettings.init(context, () -> { });
        warteAufEinstellungen();
        job = ASettings.aktJob;
        // woche becomes the first day of the current week, using the job's own week start, and
        // then moves back three weeks; if today is in week 20, woche is the first day of week 17.
        woche = new Datum(new Date(), job.getWochenbeginn());
        woche.setWocheBeginn(job.getWochenbeginn());
        woche.add(Calendar.WEEK_OF_YEAR, -3);
        Datum start = new Datum(woche);
        // The job's start goes one week further back, to week 16 in that example, so the test week
        // and the three weeks that follow all lie after it.
        start.add(Calendar.WEEK_OF_YEAR, -1);
        job.setSartdatum(start.getDate(), true);
        job.schreibeJob();
        // Marks setup as finished and stores the job id in the preferences, so the job read back
        // is the one changed here.
        ASettings.mPreferenzen.edit().putBoolean("init_fin", true).putLong("jobid", job.getId())
                .putInt("anzeige_view", 3).apply();
        // 08:00 - 16:00 on the first two working days of the week
        Datum tag = new Datum(woche);
        // Days whose getArbeitstag value is below 1 are skipped, so the two shifts land on the
        // first two working days and not always on the first two calendar days. The loop keeps
        // walking past the end of the week until it has found two.
        int tage = 0;
        while (tage < 2) {
            if (job.getArbeitstag(tag.get(Calendar.DAY_OF_WEEK)) >= 1f) {
                // The day is built with the job's target values, and only its first shift is
                // edited. The test relies on these setters storing the shift, because ist is read
                // back through a new Arbeitswoche.
                Arbeitstag arbeitstag = new Arbeitstag(tag.getCalendar(), job, job.getSollstundenTag(tag),
                        job.getSollstundenTagPauschal(tag.get(Calendar.YEAR), tag.get(Calendar.MONTH)));
                Arbeitsschicht schicht = arbeitstag.getSchicht(0);
                // Entry type 1 is the one every worked shift in these tests uses.
                schicht.setAbwesenheit(job.getAbwesenheiten().get(1), 0);
                schicht.setVon(8 * 60);
                schicht.setBis(16 * 60);
                tage++;
            }
            tag.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Computed once here and used as the reference for all three tests.
        ist = new Arbeitswoche(woche.getTimeInMillis(), job).getIst();
    }

    @Test
    public void wocheZeigtSollIstDifferenz_kopieFuelltDieFolgewochen() {
        // Guards the copy check below: with ist at 0, an empty target week would pass just as well
        // as a copied one.
        assertTrue(ist > 0);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        ArbeitswochePager pager = ArbeitswochePager.newInstance(woche.getTimeInMillis());
        host.getSupportFragmentManager().beginTransaction().replace(Host.CONTAINER, pager).commitNow();
        warteAufLayout();

        // Throws an AssertionError if no resumed page shows the test week.
        ArbeitswocheFragment fragment = angezeigteWoche(pager, woche);
        Arbeitswoche arbeitswoche = new Arbeitswoche(woche.getTimeInMillis(), job);
        assertEquals(text(arbeitswoche.getSoll(), true), fragment.textSoll.getText().toString());
        assertEquals(text(ist, true), fragment.textIst.getText().toString());
        // The difference is formatted without a unit, unlike the target and actual values.
        assertEquals(text(ist - arbeitswoche.getSoll(), false), fragment.textDiff.getText().toString());
        // One group per weekday.
        assertEquals(7, fragment.listTage.getExpandableListAdapter().getGroupCount());

        // copy the week twice, every week
        fragment.getView().findViewById(R.id.W_copy_woche).performClick();
        // Lets the click's posted work run, so the dialog exists before getLatestDialog is called.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.kw_azahl)).setText("2");
        ((EditText) dialog.findViewById(R.id.kw_interval)).setText("1");
        // Two copies one week apart should fill weeks +1 and +2.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        warteAufLayout();

        Datum folgewoche = new Datum(woche);
        // For i = 1 and 2 the week must hold ist minutes, and for i = 3 it must hold 0, which
        // shows the copy count was respected.
        for (int i = 1; i <= 3; i++) {
            folgewoche.add(Calendar.WEEK_OF_YEAR, 1);
            // the third week after the source stays empty
            assertEquals(i < 3 ? ist : 0, new Arbeitswoche(folgewoche.getTimeInMillis(), job).getIst());
        }
        // the pager moves on to the last copy
        Datum letzteKopie = new Datum(woche);
        letzteKopie.add(Calendar.WEEK_OF_YEAR, 2);
        // Finding a resumed page for week +2 shows that the pager has moved on to the last copy.
        ArbeitswocheFragment kopie = angezeigteWoche(pager, letzteKopie);
        assertEquals(text(ist, true), kopie.textIst.getText().toString());

        // the edit icon of a day row opens that day
        View zeile = kopie.listTage.getExpandableListAdapter().getGroupView(0, false, null, kopie.listTage);
        zeile.findViewById(R.id.AT_button_edit).performClick();
        assertTrue(host.editiert.istGleich(new Arbeitswoche(letzteKopie.getTimeInMillis(), job).getTag(0).getKalender()));
    }

    @Test
    public void jobWechselImKopf_zeigtDieselbeWocheDesNeuenJobs() {
        // The second job gets the same start date, so the test week lies inside both jobs.
        Arbeitsplatz zweiter = ASettings.jobListe.add();
        zweiter.setName("Zweiter Betrieb");
        zweiter.setSartdatum(job.getStartDatum().getDate(), true);
        zweiter.schreibeJob();
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        ArbeitswochePager pager = ArbeitswochePager.newInstance(woche.getTimeInMillis());
        host.getSupportFragmentManager().beginTransaction().replace(Host.CONTAINER, pager).commitNow();
        warteAufLayout();
        angezeigteWoche(pager, woche);

        // the other job in the header's spinner: the same week, now with the new job's figures
        Spinner jobs = pager.getView().findViewById(R.id.P_wert_job);
        // The assertion below confirms that spinner position 1 selects the new job and changes
        // ASettings.aktJob.
        jobs.setSelection(1);
        warteAufLayout();
        assertEquals(zweiter.getId(), ASettings.aktJob.getId());
        // The shown page is looked up by the tag made of "f" and the current item.
        Fragment gezeigt = pager.getChildFragmentManager().findFragmentByTag("f" + pager.viewPager.getCurrentItem());
        assertTrue(gezeigt instanceof ArbeitswocheFragment && gezeigt.isResumed());
        ArbeitswocheFragment fragment = (ArbeitswocheFragment) gezeigt;
        assertTrue(fragment.arbeitswoche.getDatumErsterTag().istGleich(woche));
        Arbeitswoche neu = new Arbeitswoche(woche.getTimeInMillis(), ASettings.aktJob);
        assertEquals(text(neu.getSoll(), true), fragment.textSoll.getText().toString());
        // The new job has no shifts, so its actual time is 0 while its target comes from its own
        // settings.
        assertEquals(text(0, true), fragment.textIst.getText().toString());
        assertEquals(7, fragment.listTage.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void dienstplanZeigtDieSchichtenDerWoche() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        DienstplanPager pager = DienstplanPager.newInstance(woche.getTimeInMillis());
        host.getSupportFragmentManager().beginTransaction().replace(Host.CONTAINER, pager).commitNow();
        warteAufLayout();

        DienstplanFragment plan = null;
        // The list also holds pages that are not resumed; only a resumed DienstplanFragment
        // counts.
        for (Fragment f : pager.getChildFragmentManager().getFragments()) {
            if (f instanceof DienstplanFragment && f.isResumed()) {
                plan = (DienstplanFragment) f;
            }
        }
        assertTrue(plan != null && plan.arbeitswoche.getDatumErsterTag().istGleich(woche));
        View root = plan.getView();
        // The roster header shows the actual time without a unit.
        assertEquals(text(ist, false), ((TextView) root.findViewById(R.id.P_wert_ist)).getText().toString());

        // The ScrollView has a single child, and that child holds one row per weekday.
        ViewGroup zeilen = (ViewGroup) ((ScrollView) root.findViewById(R.id.P_liste_plan)).getChildAt(0);
        assertEquals(7, zeilen.getChildCount());
        String schicht = new Uhrzeit(8 * 60).getUhrzeitString() + " - " + new Uhrzeit(16 * 60).getUhrzeitString();
        // The "E" pattern gives the short weekday name in the default locale, which is what the
        // row label is compared with.
        SimpleDateFormat wochentag = new SimpleDateFormat("E", Locale.getDefault());
        int mitSchicht = 0;
        for (int i = 0; i < 7; i++) {
            Arbeitstag tag = plan.arbeitswoche.getTag(i);
            View zeile = zeilen.getChildAt(i);
            assertEquals(wochentag.format(tag.getKalender().getTime()),
                    ((TextView) zeile.findViewById(R.id.i_plan_tag)).getText().toString());
            // The bar's content description ends with the shift's time span on days with net time
            // and is empty on every other day.
            CharSequence balken = zeile.findViewById(R.id.i_plan_grafik).getContentDescription();
            if (tag.getTagNetto() > 0) {
                mitSchicht++;
                assertTrue(balken.toString().endsWith(schicht));
            } else {
                assertEquals("", balken.toString());
            }
        }
        // Exactly the two days set up in setUp carry a shift.
        assertEquals(2, mitSchicht);
    }

    /**
     * Sleeps in 5 ms steps until zustand reaches 2 and no runnables are pending, with no time
     * limit, and then idles the main looper twice.
     */
    private static void warteAufEinstellungen() throws InterruptedException {
        while (ASettings.zustand != 2 || !ASettings.pendingRunnables.isEmpty()) {
            Thread.sleep(5);
        }
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper();
    }

    /** layout passes: the pager creates, selects and resumes its page */
    private static void warteAufLayout() {
        // Eight steps of 50 ms advance the main looper by 400 ms of simulated time.
        for (int i = 0; i < 8; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Pages the pager keeps next to the current one are skipped, because only a resumed page with
     * a loaded week whose first day matches is returned.
     */
    private static ArbeitswocheFragment angezeigteWoche(ArbeitswochePager pager, Datum datum) {
        for (Fragment f : pager.getChildFragmentManager().getFragments()) {
            if (f instanceof ArbeitswocheFragment && f.isResumed()) {
                ArbeitswocheFragment w = (ArbeitswocheFragment) f;
                if (w.arbeitswoche != null && w.arbeitswoche.getDatumErsterTag().istGleich(datum)) {
                    return w;
                }
            }
        }
        throw new AssertionError("week page not shown");
    }

    /**
     * Uses the job's option flag so the expected text is formatted like the views' text.
     */
    private String text(int minuten, boolean einheit) {
        return new Uhrzeit(minuten).getStundenString(einheit, job.isOptionSet(1024));
    }
}
