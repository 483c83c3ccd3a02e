/*
 * Exercises the month screen and the balance carried into the next month, using the settings
 * database. setUp loads the default job and starts it on the first of the previous month. It then
 * records ten days of 08:00–18:00 without a break, which gives exactly 6000 minutes of actual
 * time. The UI test hosts ArbeitsmonatPager and finds the resumed page. It checks target, actual
 * and balance text, then the refusal to pay out a negative balance. Next come a manual 20-hour
 * target, a 2-hour payout that the next month's stored balance follows, and reverting the target.
 * werte reads the stored monat row. The second test checks the carry-over arithmetic on
 * Arbeitsmonat objects alone.
 */
package dordenex.arbeitszeiterfassung2.arbeitsmonat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.codetroopers.betterpickers.numberpicker.NumberPickerDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.Uhrzeit;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.arbeitsschicht.Arbeitsschicht;
import dordenex.arbeitszeiterfassung2.arbeitstag.Arbeitstag;
import dordenex.arbeitszeiterfassung2.arbeitstag.ArbeitstagExpandListAdapter;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

/**
 * Month view (J9): target, actual time and balance of a month with shifts; a manual target and an
 * overtime payout change the shown and the stored balance, and the next month carries it.
 */
@RunWith(RobolectricTestRunner.class)
public class ArbeitsmonatTest {

    /** Hosts the month pager as the main screen does for view code 2. */
    public static class Host extends AppCompatActivity implements ArbeitstagExpandListAdapter.ArbeitstagListeCallbacks {
        /**
         * Generated at class load, so the id does not clash with layout ids, and static so the
         * test can reach it.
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

        /**
         * The month list's adapter calls back into its host through this interface. Here an edit
         * request does nothing.
         */
        @Override
        public void onEditArbeitstag(Datum datum) {
        }
    }

    private Arbeitsplatz job;
    private Datum monat;      // 1st of the previous month, the job's first month
    private Datum folgemonat; // 1st of the current month

    @Before
    public void setUp() throws InterruptedException {
        // Resets the loader's static state so that init loads again.
        ASettings.zustand = 0;
        ASettings.stundenDBHelper = null;
        ASettings.mDatenbank = null;
        Context context = RuntimeEnvironment.getApplication();
        // an empty database gets a default job from the settings loader
        ASettings.init(context, () -> { });
        // Waits for the background loader before reading aktJob.
        warteAufEinstellungen();
        job = ASettings.aktJob;
        monat = new Datum(new Date(), job.getWochenbeginn());
        // Moving to day 1 before subtracting a month avoids a day overflow. 31 March becomes 1
        // March and then 1 February.
        monat.setTag(1);
        monat.add(Calendar.MONTH, -1);
        // A copy is moved one month on, giving the 1st of the current month.
        folgemonat = new Datum(monat);
        folgemonat.add(Calendar.MONTH, 1);
        // The job starts on monat, so monat is its first month and has no earlier balance to
        // carry.
        job.setSartdatum(monat.getDate(), true);
        job.schreibeJob();
        ASettings.mPreferenzen.edit().putBoolean("init_fin", true).putLong("jobid", job.getId())
                .putInt("anzeige_view", 2).apply();
        // ten days of 08:00 - 18:00
        Datum tag = new Datum(monat);
        // Ten days from the 1st always stay inside monat, since every month has at least 28 days.
        for (int i = 0; i < 10; i++) {
            Arbeitstag arbeitstag = new Arbeitstag(tag.getCalendar(), job, job.getSollstundenTag(tag),
                    job.getSollstundenTagPauschal(tag.get(Calendar.YEAR), tag.get(Calendar.MONTH)));
            Arbeitsschicht schicht = arbeitstag.getSchicht(0);
            schicht.setAbwesenheit(job.getAbwesenheiten().get(1), 0);
            schicht.setVon(8 * 60);
            schicht.setBis(18 * 60);
            // With no break, each day is 600 minutes, and 10 × 600 = 6000.
            schicht.setPause(0);
            tag.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    @Test
    public void monatZeigtSollIstSaldo_manuellesSollUndAuszahlungAendernSaldo() throws InterruptedException {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        ArbeitsmonatPager pager = ArbeitsmonatPager.newInstance(monat.getTimeInMillis());
        host.getSupportFragmentManager().beginTransaction().replace(Host.CONTAINER, pager).commitNow();
        // layout passes: the pager creates and resumes its page
        for (int i = 0; i < 5; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        ArbeitsmonatFragment fragment = angezeigterMonat(pager);

        // The month is read again through Arbeitsmonat, so the shown text is compared with what
        // the model computes.
        Arbeitsmonat gespeichert = new Arbeitsmonat(job, monat.get(Calendar.YEAR), monat.get(Calendar.MONTH), true, false);
        assertEquals(6000, gespeichert.getIstNetto());
        assertEquals(text(gespeichert.getSollNetto()), fragment.textSoll.getText().toString());
        assertEquals(text(6000), fragment.textIst.getText().toString());
        assertEquals(text(gespeichert.getSaldo()), fragment.textSaldo.getText().toString());
        // Kept so that the revert at the end can be checked against it.
        int sollBerechnet = gespeichert.getSollNetto();

        // a negative balance has nothing to pay out
        assertTrue(gespeichert.getSaldo() < 0);
        fragment.textAusbezahlt.performClick();
        ShadowLooper.idleMainLooper();
        // With a negative balance the payout click shows a toast instead of a picker.
        assertEquals(host.getString(R.string.ueberstunden_keine), ShadowToast.getTextOfLatestToast());

        // manual target of 20 hours through the target dialog
        fragment.imageSoll.performClick();
        ShadowLooper.idleMainLooper();
        Fragment_Dialog_Soll dialog = (Fragment_Dialog_Soll) fragment.getParentFragmentManager().findFragmentByTag("EditSollDialog");
        assertNotNull(dialog);
        // The number is set first, and the positive button then commits it.
        dialog.onDialogNumberSet(R.id.ES_wert_msoll, BigInteger.valueOf(20), 0.0, false, BigDecimal.valueOf(20));
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // 20 hours is stored as 1200 minutes, which leaves a balance of 6000 − 1200 = 4800.
        assertEquals(20 * 60, werte(monat)[0]);
        assertEquals(text(20 * 60), fragment.textSoll.getText().toString());
        int saldo = 6000 - 20 * 60;
        assertEquals(saldo, werte(monat)[2]);
        assertEquals(text(saldo), fragment.textSaldo.getText().toString());

        // pay out 2 hours of the positive balance
        int folgeSaldoVorher = werte(folgemonat)[2];
        fragment.textAusbezahlt.performClick();
        ShadowLooper.idleMainLooper();
        boolean pickerOffen = false;
        for (Fragment f : fragment.getParentFragmentManager().getFragments()) {
            pickerOffen |= f instanceof NumberPickerDialogFragment;
        }
        assertTrue(pickerOffen);
        // 2 hours is stored as 120 minutes. The shown balance becomes 4800 − 120 = 4680.
        fragment.onDialogNumberSet(R.id.M_wert_ausbezahlt, BigInteger.valueOf(2), 0.0, false, BigDecimal.valueOf(2));
        ShadowLooper.idleMainLooper();
        assertEquals(text(120), fragment.textAusbezahlt.getText().toString());
        assertEquals(text(saldo - 120), fragment.textSaldo.getText().toString());
        // stored on a thread, the next month's balance follows
        for (int i = 0; i < 500 && werte(folgemonat)[2] != folgeSaldoVorher - 120; i++) {
            Thread.sleep(10);
        }
        assertEquals(120, werte(monat)[1]);
        assertEquals(saldo - 120, werte(monat)[2]);
        assertEquals(folgeSaldoVorher - 120, werte(folgemonat)[2]);

        // the button now reverts to the calculated target
        fragment.imageSoll.performClick();
        ShadowLooper.idleMainLooper();
        // Once reverted, soll_manuell reads −1 and the shown target is the calculated one again.
        assertEquals(-1, werte(monat)[0]);
        assertEquals(text(sollBerechnet), fragment.textSoll.getText().toString());
    }

    @Test
    public void saldoGehtInDenFolgemonatUeber() {
        Arbeitsmonat arbeitsmonat = new Arbeitsmonat(job, monat.get(Calendar.YEAR), monat.get(Calendar.MONTH), true, true);
        assertEquals(6000, arbeitsmonat.getIstNetto());
        Arbeitsmonat folge = new Arbeitsmonat(job, folgemonat.get(Calendar.YEAR), folgemonat.get(Calendar.MONTH), true, true);
        assertNotEquals(0, arbeitsmonat.getSaldo());
        assertEquals(arbeitsmonat.getSaldo(), folge.getSaldoVormonat());
        // The next month's balance is its own difference plus the carried balance minus its
        // payout. With a difference of −500, 300 carried and no payout, that gives −200.
        assertEquals(folge.getDifferenz() + arbeitsmonat.getSaldo() - folge.getAuszahlung(), folge.getSaldo());
    }

    private static void warteAufEinstellungen() throws InterruptedException {
        // Waits for loader state 2 and an empty queue, then lets the main looper run the
        // callbacks.
        while (ASettings.zustand != 2 || !ASettings.pendingRunnables.isEmpty()) {
            Thread.sleep(5);
        }
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Does not wait. The caller must have idled the looper so that the page is already resumed.
     */
    private ArbeitsmonatFragment angezeigterMonat(ArbeitsmonatPager pager) {
        for (Fragment f : pager.getChildFragmentManager().getFragments()) {
            if (f instanceof ArbeitsmonatFragment && f.isResumed()) {
                ArbeitsmonatFragment m = (ArbeitsmonatFragment) f;
                // Compares against Calendar.MONTH of monat, which counts from 0.
                if (m.arbeitsmonat != null && m.arbeitsmonat.getMonat() == monat.get(Calendar.MONTH)) {
                    return m;
                }
            }
        }
        throw new AssertionError("month page not shown");
    }

    private String text(int minuten) {
        // Same formatting arguments as the month view, so the strings compare equal.
        return new Uhrzeit(minuten).getStundenString(true, job.isOptionSet(1024));
    }

    /** soll_manuell, auszahlung_ue, saldo_h of the stored month. */
    private int[] werte(Datum datum) {
        try (Cursor c = ASettings.mDatenbank.rawQuery(
                "select soll_manuell, auszahlung_ue, saldo_h from monat where arbeitsplatz=? and jahr=? and monat=?",
                new String[]{Long.toString(job.getId()), Integer.toString(datum.get(Calendar.YEAR)),
                        Integer.toString(datum.get(Calendar.MONTH))})) {
            // Fails if no row is stored for that job, year and month.
            assertTrue(c.moveToFirst());
            return new int[]{c.getInt(0), c.getInt(1), c.getInt(2)};
        }
    }
}
