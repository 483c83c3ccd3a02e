/*
 * A Robolectric test for ChartsFragment in month mode with the absence chart type. setUp stores
 * five shifts of 08:00 to 18:00 starting on the 1st of the previous month, which becomes the job's
 * start date, and one vacation entry on the first weekday from the 15th on. The test builds an
 * Arbeitsmonat for the same month and checks the pie entries and the combined bar and line data
 * against it, entry by entry. zuruecksetzen runs before and after each test, so the static
 * database and job state never carry over from one test to the next.
 */
package dordenex.arbeitszeiterfassung2.charts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.abwesenheiten.Abwesenheit;
import dordenex.arbeitszeiterfassung2.arbeitsmonat.Arbeitsmonat;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.arbeitsschicht.Arbeitsschicht;
import dordenex.arbeitszeiterfassung2.arbeitstag.Arbeitstag;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.setup.ASetup;

/**
 * Charts (J11): the month chart gets its pie of absence days and its bars and balance line from the
 * stored shifts.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartsTest {

    /** Hosts the charts as the main screen does for view code 7. */
    public static class Host extends AppCompatActivity {
        /**
         * Static so the test can pass it to replace() before the activity exists.
         */
        static final int CONTAINER = View.generateViewId();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.MyFullscreenTheme_Light);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(CONTAINER);
            setContentView(container);
        }
    }

    private Arbeitsplatz job;
    private Datum monat;     // 1st of the previous month, the job's first month
    /**
     * The last absence type with category 3 found in setUp.
     */
    private Abwesenheit urlaub;

    @Before
    public void setUp() throws InterruptedException {
        // Without this reset ASettings.init could reuse a database or job left by an earlier test.
        zuruecksetzen();
        Context context = RuntimeEnvironment.getApplication();
        ASettings.init(context, () -> { });
        // Waits without a time limit until the background loader has finished and no runnables are
        // pending.
        while (ASettings.zustand != 2 || !ASettings.pendingRunnables.isEmpty()) {
            Thread.sleep(5);
        }
        ShadowLooper.idleMainLooper();
        job = ASettings.aktJob;
        // If today is in month 5, monat ends up as the 1st of month 4, and that month's first day
        // becomes the job's start date.
        monat = new Datum(new Date(), job.getWochenbeginn());
        monat.setTag(1);
        monat.add(Calendar.MONTH, -1);
        job.setSartdatum(monat.getDate(), true);
        job.schreibeJob();
        // Recomputed because the job's start date has just changed.
        ASettings.letzterAnzeigeTag = ASettings.getLetzterAnzeigeTag(job);
        // If several types have category 3, the last one wins; assertNotNull fails if there is
        // none.
        for (int i = 0; i < job.getAbwesenheiten().size(); i++) {
            if (job.getAbwesenheiten().get(i).getKategorie() == 3) {
                urlaub = job.getAbwesenheiten().get(i);
            }
        }
        assertNotNull(urlaub);
        // five days of 08:00 - 18:00
        Datum tag = new Datum(monat);
        // Five consecutive calendar days from the 1st, weekends included, so they never touch the
        // vacation day, which is on the 15th or later.
        for (int i = 0; i < 5; i++) {
            Arbeitsschicht schicht = arbeitstag(tag).getSchicht(0);
            schicht.setAbwesenheit(job.getAbwesenheiten().get(1), 0);
            schicht.setVon(8 * 60);
            schicht.setBis(18 * 60);
            tag.add(Calendar.DAY_OF_MONTH, 1);
        }
        // one day of vacation on a weekday
        tag = new Datum(monat);
        // If the 15th is a Saturday, the loop stops on the 17th; the day always stays inside the
        // month.
        tag.setTag(15);
        while (tag.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || tag.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            tag.add(Calendar.DAY_OF_MONTH, 1);
        }
        arbeitstag(tag).getSchicht(0).setAbwesenheit(urlaub, 100);
    }

    @After
    public void aufraeumen() {
        zuruecksetzen();
    }

    @Test
    public void monatZeigtAbwesenheitstageStundenUndSaldo() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        ChartsFragment fragment = ChartsFragment.newInstance(monat.getTimeInMillis(),
                ChartsFragment.PERIODE_MONAT, ChartsFragment.TYP_ABWESENHEITEN);
        host.getSupportFragmentManager().beginTransaction().replace(Host.CONTAINER, fragment).commitNow();
        // Runs the work the fragment posted while drawing its charts.
        ShadowLooper.idleMainLooper();
        PieChart pie = fragment.requireView().findViewById(R.id.C_pie);
        CombinedChart kombiniert = fragment.requireView().findViewById(R.id.C_combined);

        // the pie has a slice for each entry type with days in the month, the vacation with one day;
        // "Kein Eintrag" (index 0) is no entry type of its own
        Arbeitsmonat arbeitsmonat = new Arbeitsmonat(job, monat.get(Calendar.YEAR), monat.get(Calendar.MONTH), true, false);
        ArrayList<Abwesenheit> typen = new ArrayList<>();
        // Walks the active types from index 1 in order and keeps only those with days, which is
        // the order in which the pie is expected to list its slices.
        for (int i = 1; i < job.getAbwesenheiten().sizeAktive(); i++) {
            if (arbeitsmonat.getSummeAlternativTage(job.getAbwesenheiten().getAktive(i).getID()) > 0) {
                typen.add(job.getAbwesenheiten().getAktive(i));
            }
        }
        PieDataSet abwesenheiten = pie.getData().getDataSet();
        // Each slice needs its own colour, so the number of entries and the number of colours must
        // be equal.
        assertEquals(typen.size(), abwesenheiten.getEntryCount());
        assertEquals(typen.size(), abwesenheiten.getColors().size());
        float urlaubstage = 0;
        for (int i = 0; i < typen.size(); i++) {
            assertEquals(typen.get(i).getName(), abwesenheiten.getEntryForIndex(i).getLabel());
            assertEquals(arbeitsmonat.getSummeAlternativTage(typen.get(i).getID()),
                    abwesenheiten.getEntryForIndex(i).getValue(), 0.001f);
            if (typen.get(i).getID() == urlaub.getID()) {
                urlaubstage = abwesenheiten.getEntryForIndex(i).getValue();
            }
        }
        assertEquals(1f, urlaubstage, 0.001f);
        // the five worked days and the vacation day, each counted once
        float tageImKuchen = 0;
        for (int i = 0; i < abwesenheiten.getEntryCount(); i++) {
            tageImKuchen += abwesenheiten.getEntryForIndex(i).getValue();
        }
        // 5 worked days + 1 vacation day = 6, which holds only if no day is counted under two
        // types.
        assertEquals(6f, tageImKuchen, 0.001f);

        // bars and balance line: slot 0 holds the balance before the month, then one slot per day
        ArrayList<Arbeitstag> tage = arbeitsmonat.getTagListe();
        CombinedData daten = kombiniert.getData();
        IBarDataSet saeulen = daten.getBarData().getDataSetByIndex(0);
        ILineDataSet saldo = daten.getLineData().getDataSetByIndex(0);
        // One more entry than days, because slot 0 holds the earlier balance; a 30-day month gives
        // 31 entries.
        assertEquals(tage.size() + 1, saeulen.getEntryCount());
        assertEquals(tage.size() + 1, saldo.getEntryCount());
        // Stack index 0 holds the shortfall, 1 the working time and 2 the overtime; the checks
        // below read werte in this order.
        assertArrayEquals(new String[]{host.getString(R.string.fehlstunden), host.getString(R.string.arbeitszeit),
                host.getString(R.string.ueberstunden)}, saeulen.getStackLabels());
        assertEquals(host.getColor(R.color.box_gruen), saeulen.getColor(2));
        // Chart values are in hours, so minutes are divided by 60.
        assertEquals(arbeitsmonat.getSaldoVormonat() / 60f, saldo.getEntryForIndex(0).getY(), 0.01f);

        // Running balance: for example, an earlier balance of 0 and a day with 540 net and 480
        // target minutes gives differenz 60, so werte[0] = 0, werte[2] = 1.0, werte[1] + werte[2]
        // = 9.0, and the line point is 1.0.
        int summe = arbeitsmonat.getSaldoVormonat();
        for (int i = 0; i < tage.size(); i++) {
            Arbeitstag tag = tage.get(i);
            int differenz = tag.getTagNetto() - tag.getTagSollNetto();
            summe += differenz;
            BarEntry saeule = saeulen.getEntryForIndex(i + 1);
            float[] werte = saeule.getYVals();
            // Day i sits at x = i + 1, directly after the earlier balance at x = 0.
            assertEquals(i + 1, saeule.getX(), 0f);
            assertEquals(Math.min(differenz, 0) / 60f, werte[0], 0.01f);
            assertEquals(Math.max(differenz, 0) / 60f, werte[2], 0.01f);
            assertEquals(tag.getTagNetto() / 60f, werte[1] + werte[2], 0.01f);
            assertEquals(summe / 60f, saldo.getEntryForIndex(i + 1).getY(), 0.01f);
        }
        // the first day's bar holds its ten hours less the pause
        BarEntry ersterTag = saeulen.getEntryForIndex(1);
        // 600 minutes is the ten hours from 08:00 to 18:00; the stored pause is taken off before
        // the bar shows it.
        assertEquals((600 - tage.get(0).getTagPause()) / 60f, ersterTag.getYVals()[1] + ersterTag.getYVals()[2], 0.01f);
    }

    /**
     * Builds the day with the job's target values, exactly as setUp does for every day it edits.
     */
    private Arbeitstag arbeitstag(Datum tag) {
        return new Arbeitstag(tag.getCalendar(), job, job.getSollstundenTag(tag),
                job.getSollstundenTagPauschal(tag.get(Calendar.YEAR), tag.get(Calendar.MONTH)));
    }

    /**
     * An open database is closed before the reference is dropped, so the next init opens a fresh
     * connection.
     */
    private static void zuruecksetzen() {
        if (ASettings.mDatenbank != null && ASettings.mDatenbank.isOpen()) {
            ASettings.mDatenbank.close();
        }
        ASettings.mDatenbank = null;
        ASettings.stundenDBHelper = null;
        ASettings.aktJob = null;
        ASettings.jobListe = null;
        // The pending list is cleared while holding its own lock.
        synchronized (ASettings.pendingRunnables) {
            ASettings.pendingRunnables.clear();
        }
        ASettings.zustand = 0;
        ASetup.zustand = 0;
    }
}
