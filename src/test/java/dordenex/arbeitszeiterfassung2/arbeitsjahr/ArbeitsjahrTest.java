/*
 * Drives the year screen against the settings database. setUp loads the default job through
 * ASettings and starts it on 1 January of last year. It then enters five ten-hour days in January
 * and one vacation day in February and recomputes the stored months. The main test hosts
 * ArbeitsjahrPager in a bare activity and waits with angezeigtesJahr for pages whose totals load
 * off the main thread. It compares their text with Arbeitsjahr_summe, flips between years, and
 * sets and reverts a manual vacation entitlement while reading the stored jahr row. zuruecksetzen
 * runs before and after each test so that static ASettings state never leaks from one test into
 * the next.
 */
package dordenex.arbeitszeiterfassung2.arbeitsjahr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.codetroopers.betterpickers.numberpicker.NumberPickerDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.Uhrzeit;
import dordenex.arbeitszeiterfassung2.abwesenheiten.Abwesenheit;
import dordenex.arbeitszeiterfassung2.arbeitsmonat.Arbeitsmonat;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.arbeitsschicht.Arbeitsschicht;
import dordenex.arbeitszeiterfassung2.arbeitstag.Arbeitstag;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.setup.ASetup;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.IZusatzfeld;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.ZusatzfeldDefinition;

/**
 * Year view (J10): a year with shifts and a vacation day shows its totals; a manual vacation
 * entitlement changes the shown and the stored remaining vacation, and the button reverts it.
 */
@RunWith(RobolectricTestRunner.class)
public class ArbeitsjahrTest {

    /** Hosts the year pager as the main screen does for view code 1. */
    public static class Host extends AppCompatActivity {
        /**
         * generateViewId yields an id that cannot clash with layout ids. It is static so the test
         * can target the container as Host.CONTAINER.
         */
        static final int CONTAINER = View.generateViewId();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme must be set before super.onCreate so the AppCompat delegate builds its
            // decor with it.
            setTheme(R.style.MyFullscreenTheme_Light);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(CONTAINER);
            setContentView(container);
        }
    }

    /**
     * The job that the settings loader created, shared by setUp, the tests and the formatting
     * helpers.
     */
    private Arbeitsplatz job;
    private int jahr;       // the previous year, the job's first year
    /**
     * The job's absence whose category is 3. setUp fails if the job has none.
     */
    private Abwesenheit urlaub;

    @Before
    public void setUp() throws InterruptedException {
        // Clears what a previous test left, so that init below starts a new load instead of
        // reusing a loaded state.
        zuruecksetzen();
        Context context = RuntimeEnvironment.getApplication();
        // an empty database gets a default job from the settings loader
        ASettings.init(context, () -> { });
        // init loads on another thread, so aktJob is read only after the loader reports its state
        // and has drained its queued runnables.
        warteAufEinstellungen();
        job = ASettings.aktJob;
        // jahr is last year, so it is a finished year and jahr + 1 is the current one.
        jahr = Calendar.getInstance().get(Calendar.YEAR) - 1;
        // Setting the start date to 1 January of jahr makes jahr the job's first year, as the
        // field comment states.
        job.setSartdatum(new Datum(jahr, 1, 1, job.getWochenbeginn()).getDate(), true);
        job.schreibeJob();
        // Recomputed after the start date changed, because the value is derived from the job.
        ASettings.letzterAnzeigeTag = ASettings.getLetzterAnzeigeTag(job);
        // These preferences select this job and view code 1, which are the values the main screen
        // reads.
        ASettings.mPreferenzen.edit().putBoolean("init_fin", true).putLong("jobid", job.getId())
                .putInt("anzeige_view", 1).apply();
        // Scans every absence and keeps the last one with category 3 if there are several.
        for (int i = 0; i < job.getAbwesenheiten().size(); i++) {
            if (job.getAbwesenheiten().get(i).getKategorie() == 3) {
                urlaub = job.getAbwesenheiten().get(i);
            }
        }
        assertNotNull(urlaub);
        // five days of 08:00 - 18:00 in January
        Datum tag = new Datum(jahr, 1, 10, job.getWochenbeginn());
        for (int i = 0; i < 5; i++) {
            // Shift 0 of each day is given the job's absence at index 1 and a time span from 480
            // to 1080 minutes. Ten hours per day over five days adds up to 50 hours before breaks.
            Arbeitsschicht schicht = arbeitstag(tag).getSchicht(0);
            schicht.setAbwesenheit(job.getAbwesenheiten().get(1), 0);
            schicht.setVon(8 * 60);
            schicht.setBis(18 * 60);
            tag.add(Calendar.DAY_OF_MONTH, 1);
        }
        // one day of vacation on a weekday in February
        tag = new Datum(jahr, 2, 3, job.getWochenbeginn());
        // Moves a weekend date forward to Monday. If 3 February is a Saturday, the loop stops on
        // the 5th.
        while (tag.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || tag.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            tag.add(Calendar.DAY_OF_MONTH, 1);
        }
        // The vacation absence is set on that weekday with the value 100.
        arbeitstag(tag).getSchicht(0).setAbwesenheit(urlaub, 100);
        // the changed months are computed again, as the day view does after a change
        new Arbeitsmonat(job, jahr, 1, true, false).updateMonat();
        new Arbeitsmonat(job, jahr, 2, true, false).updateMonat();
    }

    @After
    public void aufraeumen() {
        zuruecksetzen();
    }

    @Test
    public void jahrZeigtSummen_urlaubsanspruchAendertResturlaub() throws InterruptedException {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // Any date inside jahr opens that year's page. 15 June is simply a day in the middle of
        // the year.
        ArbeitsjahrPager pager = ArbeitsjahrPager.newInstance(new Datum(jahr, 6, 15, job.getWochenbeginn()).getTimeInMillis());
        // commitNow attaches the pager synchronously, so pager.textMonat can be read on the next
        // lines.
        host.getSupportFragmentManager().beginTransaction().replace(Host.CONTAINER, pager).commitNow();
        // Passing null skips the carried-vacation check for the first year.
        ArbeitsjahrFragment fragment = angezeigtesJahr(pager, jahr, null);
        assertEquals(String.valueOf(jahr), pager.textMonat.getText().toString());

        // totals of the year: target, actual, balance and vacation
        Arbeitsjahr_summe summe = fragment.arbeitsjahrSumme;
        assertEquals(jahr, summe.getJahr());
        assertEquals(12, summe.getAnzahlMonate());
        // five days of ten hours, less the breaks
        assertTrue(summe.getIst() >= 5 * 9 * 60);
        // zeit formats minutes with the same arguments as the year view, so the strings compare
        // equal.
        assertEquals(zeit(summe.getSoll()), fragment.textAzeitSoll.getText().toString());
        assertEquals(zeit(summe.getIst()), fragment.textAzeitIst.getText().toString());
        assertEquals(zeit(summe.getIst() - summe.getSoll()), fragment.textAzeitDiff.getText().toString());
        assertEquals(zeit(summe.getSaldo()), fragment.textAzeitSaldo.getText().toString());
        // One vacation day is taken against the automatic entitlement. An entitlement of 30 would
        // therefore show 29 as remaining.
        float anspruch = job.getSoll_Urlaub();
        assertEquals(zahl(anspruch), fragment.textUrlaubSoll.getText().toString());
        assertEquals(zahl(1), fragment.textUrlaubIst.getText().toString());
        assertEquals(zahl(anspruch - 1), fragment.textUrlaubSaldo.getText().toString());
        // The list holds one group per month.
        assertEquals(12, fragment.listeWerte.getExpandableListAdapter().getGroupCount());

        // the next page is the next year: header, stored date and the carried remaining vacation
        ViewPager2 seiten = pager.requireView().findViewById(R.id.pager);
        // Page 1 is jahr + 1. Passing false switches pages at once, without a scroll animation.
        seiten.setCurrentItem(1, false);
        // The next year's page must show jahr's remainder, anspruch − 1, as its carried vacation.
        angezeigtesJahr(pager, jahr + 1, zahl(anspruch - 1));
        assertEquals(String.valueOf(jahr + 1), pager.textMonat.getText().toString());
        // Switching pages stores the shown date under anzeige_datum. Its year must now be jahr +
        // 1.
        assertEquals(jahr + 1, new Datum(ASettings.mPreferenzen.getLong("anzeige_datum", 0), job.getWochenbeginn()).get(Calendar.YEAR));
        seiten.setCurrentItem(0, false);
        // Going back to page 0 must return the same fragment instance, so the fields read below
        // still belong to the shown page.
        assertSame(fragment, angezeigtesJahr(pager, jahr, null));

        // the absence list holds the vacation with one day
        fragment.buttonAbwesenheit.performClick();
        ShadowLooper.idleMainLooper();
        assertSame(fragment.abwesenheitAdapter, fragment.listeWerte.getExpandableListAdapter());
        int gruppe = fragment.abwesenheitAdapter.abwesenheiten.indexOf(urlaub);
        assertTrue(gruppe >= 0);
        // The vacation's group is a list whose first element is its day count, here 1.
        assertEquals(1f, (Float) ((ArrayList<?>) fragment.abwesenheitAdapter.getGroup(gruppe)).get(0), 0.001f);

        // a manual entitlement of 20 days through the number picker
        fragment.buttonUrlaubSoll.performClick();
        ShadowLooper.idleMainLooper();
        boolean pickerOffen = false;
        for (Fragment f : fragment.getParentFragmentManager().getFragments()) {
            pickerOffen |= f instanceof NumberPickerDialogFragment;
        }
        assertTrue(pickerOffen);
        fragment.onDialogNumberSet(R.id.AJ_button_urlaub_soll, BigInteger.valueOf(20), 0.0, false, BigDecimal.valueOf(20));
        ShadowLooper.idleMainLooper();
        assertEquals(zahl(20), fragment.textUrlaubSoll.getText().toString());
        // 20 days entitled minus 1 day taken leaves 19.
        assertEquals(zahl(19), fragment.textUrlaubSaldo.getText().toString());
        // The stored row now holds soll_urlaub 20, soll_manuell 1 and ist_urlaub 1.
        assertEquals(20f, gespeichert()[0], 0.001f);
        assertEquals(1f, gespeichert()[1], 0.001f);
        assertEquals(1f, gespeichert()[2], 0.001f);
        // the next year computes its totals again and carries the new remainder
        seiten.setCurrentItem(1, false);
        angezeigtesJahr(pager, jahr + 1, zahl(19));
        seiten.setCurrentItem(0, false);
        angezeigtesJahr(pager, jahr, null);

        // the button now reverts to the automatic entitlement
        fragment.buttonUrlaubSoll.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(zahl(anspruch), fragment.textUrlaubSoll.getText().toString());
        assertEquals(zahl(anspruch - 1), fragment.textUrlaubSaldo.getText().toString());
        assertEquals(anspruch, gespeichert()[0], 0.001f);
        // soll_manuell is stored as 0 again, and soll_urlaub falls back to the automatic value.
        assertEquals(0f, gespeichert()[1], 0.001f);
        assertFalse(fragment.arbeitsjahrSumme.sollManuell);
    }

    @Test
    public void jahressummeEinesZahlenfeldesIstDieSummeDerMonate() {
        // a number field "Kilometer" after the job's text field, 2 x 25 km in January, 54 km in March
        int position = job.getZusatzfeldListe().size();
        assertTrue(position > 0);
        ZusatzfeldDefinition km = new ZusatzfeldDefinition(job.getId(), "Kilometer", 1, "km", 0, position, 1, true);
        km.speichern();
        job.getZusatzfeldListe().add(km);
        float[] werte = {25, 25, 54};
        int[][] tage = {{1, 10}, {1, 11}, {3, 10}};
        // Each entry of tage is {month, day}. The values 25, 25 and 54 go to 10 and 11 January and
        // to 10 March.
        for (int i = 0; i < tage.length; i++) {
            Arbeitsschicht schicht = arbeitstag(new Datum(jahr, tage[i][0], tage[i][1], job.getWochenbeginn())).getSchicht(0);
            schicht.setAbwesenheit(job.getAbwesenheiten().get(1), 0);
            schicht.setVon(8 * 60);
            schicht.setBis(12 * 60);
            schicht.getZusatzwert(position).setWert(werte[i]);
            // The value is written to the shift's extra value and saved explicitly, one save per
            // shift.
            schicht.getZusatzwert(position).save(false);
        }

        // The year totals are built directly, without any UI.
        Arbeitsjahr_summe summe = new Arbeitsjahr_summe(jahr, job);
        float monate = 0;
        // Adds up the km field across each month's sum list: 25 + 25 + 54 = 104.
        for (Arbeitsmonat monat : summe.listMonate) {
            for (IZusatzfeld feld : monat.getZusatzeintragSummenListe().getListe()) {
                if (feld.getDefinitionID() == km.getID()) monate += (Float) feld.getWert();
            }
        }
        assertEquals(104f, monate, 0.001f);
        IZusatzfeld jahressumme = null;
        for (IZusatzfeld feld : summe.mZusatzwerteJahresSumme.getListe()) {
            if (feld.getDefinitionID() == km.getID()) jahressumme = feld;
        }
        assertNotNull(jahressumme);
        // The year's own total for the field must equal the sum of its months.
        assertEquals(monate, (Float) jahressumme.getWert(), 0.001f);
    }

    private Arbeitstag arbeitstag(Datum tag) {
        // Builds the day for that date, with the job's target for the day and the flat target of
        // its month.
        return new Arbeitstag(tag.getCalendar(), job, job.getSollstundenTag(tag),
                job.getSollstundenTagPauschal(tag.get(Calendar.YEAR), tag.get(Calendar.MONTH)));
    }

    /**
     * The resumed page of year j, once its totals are loaded on their thread and shown (with the
     * given carried remaining vacation, if not null).
     */
    private ArbeitsjahrFragment angezeigtesJahr(ArbeitsjahrPager pager, int j, String rest) throws InterruptedException {
        // Polls up to 1000 times. Each round advances the main looper's clock by 20 ms, then
        // sleeps 10 ms of real time so that loader threads can finish.
        for (int i = 0; i < 1000; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            for (Fragment f : pager.getChildFragmentManager().getFragments()) {
                if (f instanceof ArbeitsjahrFragment && f.isResumed()) {
                    ArbeitsjahrFragment seite = (ArbeitsjahrFragment) f;
                    // A page counts as shown once it is resumed, belongs to year j and has a
                    // non-empty textDatum. When rest is given, its carried-vacation text must also
                    // match.
                    if (seite.getJahr() == j && seite.textDatum != null && seite.textDatum.length() > 0
                            && (rest == null || rest.equals(seite.textUrlaubRest.getText().toString()))) {
                        return seite;
                    }
                }
            }
            Thread.sleep(10);
        }
        // Reached only when no round found a matching page.
        throw new AssertionError("year page " + j + " not shown");
    }

    private String zeit(int minuten) {
        // Uses the same arguments as the year view, including the job's option 1024, so that
        // expected and shown strings agree.
        return new Uhrzeit(minuten).getStundenString(false, job.isOptionSet(1024));
    }

    private static String zahl(float wert) {
        // Uses the app's shared number format, so the float values compare as text with the views.
        return ASettings.zahlenformat.format(wert);
    }

    /** soll_urlaub, soll_manuell, ist_urlaub of the stored year. */
    private float[] gespeichert() {
        // Reads the stored year row. moveToFirst fails the test if setUp or the view never wrote
        // that row.
        try (Cursor c = ASettings.mDatenbank.rawQuery(
                "select soll_urlaub, soll_manuell, ist_urlaub from jahr where arbeitsplatz=? and jahr=?",
                new String[]{Long.toString(job.getId()), Integer.toString(jahr)})) {
            assertTrue(c.moveToFirst());
            return new float[]{c.getFloat(0), c.getFloat(1), c.getFloat(2)};
        }
    }

    private static void warteAufEinstellungen() throws InterruptedException {
        // Busy-waits until the loader reports state 2 and its queue of pending runnables is empty.
        while (ASettings.zustand != 2 || !ASettings.pendingRunnables.isEmpty()) {
            Thread.sleep(5);
        }
        // Idles the main looper twice, so that work posted while the first round ran also
        // executes.
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper();
    }

    private static void zuruecksetzen() {
        // The open database is closed before the reference is dropped, so the next init opens a
        // new one.
        if (ASettings.mDatenbank != null && ASettings.mDatenbank.isOpen()) {
            ASettings.mDatenbank.close();
        }
        ASettings.mDatenbank = null;
        ASettings.stundenDBHelper = null;
        ASettings.aktJob = null;
        ASettings.jobListe = null;
        // The list is cleared under its own monitor, which is the lock that ArbeitsplatzTest also
        // uses when reading it.
        synchronized (ASettings.pendingRunnables) {
            ASettings.pendingRunnables.clear();
        }
        // State 0 makes the next init load everything again.
        ASettings.zustand = 0;
        ASetup.zustand = 0;
    }
}
