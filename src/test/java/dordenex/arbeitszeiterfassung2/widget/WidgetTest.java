/*
 * Tests the home-screen widget end to end with Robolectric's ShadowAppWidgetManager, the real
 * ASettings database and its preferences. The first test sets up a widget with rounding of the
 * start, then presses Start, Pause and Start on its views. It then moves the start time through
 * WidgetSetStartzeit and presses Stop, and reads the stored shift back with SQL. The second test
 * feeds WidgetSchichtAuswahlActivity the extras the widget passes on Stop and picks a template.
 * The third covers setup without a widget id and a widget whose job no longer exists. Each step is
 * followed by warte(), which waits for ASettings and drains the main looper; preferences per
 * widget are keyed by name plus widget id.
 */
package dordenex.arbeitszeiterfassung2.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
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
import dordenex.arbeitszeiterfassung2.arbeitsschicht.SchichtDefaultListe;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.setup.ASetup;
import dordenex.arbeitszeiterfassung2.setup.ISetup;

/**
 * J21 Widget: ein eingerichtetes Widget startet, pausiert und stoppt die Stempeluhr seines
 * Arbeitsplatzes; Stopp trägt die Schicht in den Tag ein, das Widget zeigt sie.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    /**
     * The Robolectric application context; widgets, intents, broadcasts and strings are all
     * resolved through it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void zuruecksetzen() {
        // The database, job and job list are static in ASettings, so they are closed and cleared
        // here; the next init must start from a new database.
        if (ASettings.mDatenbank != null && ASettings.mDatenbank.isOpen())
            ASettings.mDatenbank.close();
        ASettings.mDatenbank = null;
        ASettings.stundenDBHelper = null;
        ASettings.aktJob = null;
        ASettings.jobListe = null;
        synchronized (ASettings.pendingRunnables) {
            ASettings.pendingRunnables.clear();
        }
        // Both settings classes go back to unloaded, so warte() has to wait for the next real
        // load.
        ASettings.zustand = ISetup.INIT_ZUSTAND_UNGELADEN;
        ASetup.zustand = ISetup.INIT_ZUSTAND_UNGELADEN;
    }

    @After
    public void aufraeumen() {
        zuruecksetzen();
    }

    @Test
    public void einrichtenStartenStoppenTraegtDieSchichtEin() throws Exception {
        // Every test loads the settings of a fresh install first; ASettings.aktJob is then the job
        // the widget is set up for.
        ASettings.init(context, () -> { });
        warte();
        Arbeitsplatz job = ASettings.aktJob;
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        // createWidget returns the new widget id, which appears in every preference key and intent
        // below.
        int id = widgets.createWidget(Widget.class, R.layout.stempeluhr2x4);
        warte();

        // Einrichten: der Arbeitsplatz, der Beginn wird auf 15 Minuten abgerundet
        WidgetConfigureActivity einrichtung = Robolectric.buildActivity(WidgetConfigureActivity.class,
                new Intent(context, WidgetConfigureActivity.class)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
        warte();
        // A new widget's configuration starts with the current job selected.
        assertEquals(job.getId(), einrichtung.widgetStatus.mJob.getId());
        // The switch shows the rounding box; rounding down of the start is picked, and the 15 is
        // delivered through the number picker's callback.
        einrichtung.findViewById(R.id.SW_switch_runden).performClick();
        assertEquals(View.VISIBLE, einrichtung.findViewById(R.id.SW_box_runden).getVisibility());
        einrichtung.findViewById(R.id.SW_opt_abrunden_start).performClick();
        // das Feld öffnet den Minuten-Picker, der die Zahl zurückgibt
        einrichtung.findViewById(R.id.SW_wert_runden_start).performClick();
        warte();
        assertFalse(einrichtung.getSupportFragmentManager().getFragments().isEmpty());
        // The callback is called directly with the field id as the reference; 15 is given both as
        // a BigInteger and as a BigDecimal.
        einrichtung.onDialogNumberSet(R.id.SW_wert_runden_start, BigInteger.valueOf(15), 0, false, BigDecimal.valueOf(15));
        // Adding the widget ends setup: RESULT_OK with the widget id, and job and rounding saved
        // under "job_" and "opt_rundenVon_" with the id.
        einrichtung.findViewById(R.id.SW_button_add).performClick();
        warte();
        assertTrue(einrichtung.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(einrichtung).getResultCode());
        assertEquals(id, shadowOf(einrichtung).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        assertEquals(job.getId(), ASettings.mPreferenzen.getLong("job_" + id, 0));
        assertEquals(WidgetStatus.ABRUNDEN, ASettings.mPreferenzen.getInt("opt_rundenVon_" + id, -1));
        View ansicht = widgets.getViewFor(id);
        assertEquals(job.getName(), text(ansicht, R.id.WS_wert_job));
        assertEquals(View.VISIBLE, ansicht.findViewById(R.id.WS_button_start).getVisibility());
        // A widget that has never been started shows Start and hides Stop.
        assertEquals(View.INVISIBLE, ansicht.findViewById(R.id.WS_button_stop).getVisibility());

        // Start, Pause und weiter über die Knöpfe des Widgets
        druecke(widgets, id, R.id.WS_button_start);
        // Each press stores the new state under "status_" plus the id, so the test reads the state
        // from the preferences rather than from the view.
        assertEquals(WidgetStatus.WIDGET_STATUS_RUN, ASettings.mPreferenzen.getInt("status_" + id, -1));
        ansicht = widgets.getViewFor(id);
        assertEquals(View.INVISIBLE, ansicht.findViewById(R.id.WS_button_start).getVisibility());
        druecke(widgets, id, R.id.WS_button_pause);
        assertEquals(WidgetStatus.WIDGET_STATUS_PAUSE, ASettings.mPreferenzen.getInt("status_" + id, -1));
        assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById(R.id.WS_wert_pause).getVisibility());
        druecke(widgets, id, R.id.WS_button_start);
        assertEquals(WidgetStatus.WIDGET_STATUS_RUN, ASettings.mPreferenzen.getInt("status_" + id, -1));

        // Startzeit ändern: 100 Minuten früher (höchstens auf 0:00)
        int beginn = Math.max(0, new Uhrzeit().getAlsMinuten() - 100);
        Intent zeitAuswahl = new Intent(context, WidgetSetStartzeit.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
                .putExtra("stempel_von", ASettings.mPreferenzen.getInt("zeit_" + id, 0));
        WidgetSetStartzeit zeit = Robolectric.buildActivity(WidgetSetStartzeit.class, zeitAuswahl).setup().get();
        warte();
        RadialTimePickerDialogFragment picker =
                (RadialTimePickerDialogFragment) zeit.getSupportFragmentManager().findFragmentByTag("startzeit");
        assertNotNull("kein Zeit-Picker", picker);
        // The minutes are split for the picker; for example, 465 gives 7 h and 45 min.
        zeit.onTimeSet(picker, beginn / 60, beginn % 60);
        warte();
        assertTrue(zeit.isFinishing());
        assertEquals(beginn, ASettings.mPreferenzen.getInt("zeit_" + id, -1));
        // The widget's time text must begin with the new start time.
        assertTrue(text(widgets.getViewFor(id), R.id.WS_wert_von_bis).startsWith(new Uhrzeit(beginn).getUhrzeitString()));

        // Stopp: die Schicht steht im Tag
        while (new Uhrzeit().getAlsMinuten() <= beginn)
            Thread.sleep(1000);
        // The minute is read before and after the press, since it can change during the stop.
        int vorher = new Uhrzeit().getAlsMinuten();
        druecke(widgets, id, R.id.WS_button_stop);
        int nachher = new Uhrzeit().getAlsMinuten();
        assertEquals(WidgetStatus.WIDGET_STATUS_NEU, ASettings.mPreferenzen.getInt("status_" + id, -1));
        assertEquals(context.getString(R.string.widget_add_schicht), ShadowToast.getTextOfLatestToast());
        // The start is rounded down to 15 minutes, as set up above; for example, 465 − 465 % 15 =
        // 465 − 0 = 465, and 470 − 10 = 460.
        android.database.Cursor schicht = schichtenHeute(job, "s.von = " + (beginn - beginn % 15));
        assertTrue("keine Schicht eingetragen", schicht.moveToFirst());
        int bis = schicht.getInt(1);
        // The stored end is the clock's minute at the stop, so it must match one of the two
        // readings.
        assertTrue("Ende " + bis, bis == vorher || bis == nachher);
        // Pause and the second Start were pressed in quick succession, so the test expects no
        // pause minutes.
        assertEquals(0, schicht.getInt(2));
        schicht.close();

        ansicht = widgets.getViewFor(id);
        assertEquals(View.VISIBLE, ansicht.findViewById(R.id.WS_button_start).getVisibility());
        assertEquals(View.INVISIBLE, ansicht.findViewById(R.id.WS_button_stop).getVisibility());
        // After the stop the widget shows today's date, formatted the way Datum formats it for the
        // app.
        assertEquals(new Datum(new Date(), job.getWochenbeginn()).getString_Datum(context), text(ansicht, R.id.WS_wert_datum));
        assertEquals(job.getName(), text(ansicht, R.id.WS_wert_job));
    }

    @Test
    public void schichtauswahlTraegtDieSchichtMitVorlageEin() throws Exception {
        ASettings.init(context, () -> { });
        warte();
        Arbeitsplatz job = ASettings.aktJob;
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        int id = einrichten(widgets);
        // The test needs at least one shift template for the job to choose from.
        SchichtDefaultListe vorlagen = job.getDefaultSchichten();
        assertTrue(vorlagen.getMenge() > 0);
        long[] ids = new long[vorlagen.getMenge()];
        for (int i = 0; i < ids.length; i++)
            ids[i] = vorlagen.getID(i);

        // die Auswahl, wie das Widget sie beim Stopp ohne erkannte Vorlage öffnet
        Intent auswahl = new Intent(context, WidgetSchichtAuswahlActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
                .putExtra(ISetup.KEY_JOBID, job.getId())
                .putExtra("stempel_defschicht_id", -1)
                .putExtra("stempel_von", 450)
                .putExtra("stempel_bis", 960)
                .putExtra("stempel_pause", 30)
                .putExtra(WidgetSchichtAuswahlActivity.LISTE_SCHICHT_IDS, ids)
                .putExtra(WidgetSchichtAuswahlActivity.LISTE_SCHICHT_NAMEN, vorlagen.getNamen());
        WidgetSchichtAuswahlActivity dialog = Robolectric.buildActivity(WidgetSchichtAuswahlActivity.class, auswahl).setup().get();
        warte();
        ListView liste = dialog.findViewById(R.id.SA_liste);
        // The list holds one more row than there are templates.
        assertEquals(ids.length + 1, liste.getAdapter().getCount());
        assertEquals(context.getString(R.string.hint_schichtauswahl_no), text(dialog.getWindow().getDecorView(), R.id.SA_hint));
        // Zeile 1 ist die erste Vorlage
        liste.getAdapter().getView(1, null, liste).performClick();
        warte();
        assertTrue(dialog.isFinishing());
        assertEquals(context.getString(R.string.widget_add_schicht), ShadowToast.getTextOfLatestToast());
        // The shift must be stored once with the times and pause from the extras.
        android.database.Cursor schicht = schichtenHeute(job, "s.von = 450 AND s.bis = 960 AND s.pause = 30");
        assertEquals(1, schicht.getCount());
        schicht.close();
    }

    @Test
    public void widgetOhneArbeitsplatzZeigtDenHinweis() throws Exception {
        ASettings.init(context, () -> { });
        warte();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        // A widget is created but never set up, so its only data is the preferences written below.
        int id = widgets.createWidget(Widget.class, R.layout.stempeluhr2x4);
        warte();
        // ohne Widget-ID endet die Einrichtung sofort
        WidgetConfigureActivity ohneId = Robolectric.buildActivity(WidgetConfigureActivity.class).setup().get();
        warte();
        assertTrue(ohneId.isFinishing());

        // der Arbeitsplatz des Widgets existiert nicht mehr
        ASettings.mPreferenzen.edit().putLong("job_" + id, 999999).putInt("status_" + id, 1).commit();
        // The explicit broadcast with Widget.UPDATE reaches the provider. It must drop the
        // widget's "job_" and "status_" keys and show the deleted-job notice.
        context.sendBroadcast(new Intent(context, Widget.class).setAction(Widget.UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        warte();
        assertFalse(ASettings.mPreferenzen.contains("job_" + id));
        assertFalse(ASettings.mPreferenzen.contains("status_" + id));
        View ansicht = widgets.getViewFor(id);
        assertEquals(View.VISIBLE, ansicht.findViewById(R.id.WS_box_delete).getVisibility());
        assertEquals(context.getString(R.string.widget_job_geloescht), text(ansicht, R.id.WS_text_delete));
    }

    // ein Widget für den aktuellen Arbeitsplatz, eingerichtet ohne Änderungen
    private int einrichten(ShadowAppWidgetManager widgets) throws InterruptedException {
        // Sets up a widget for the current job without changing any option, and returns its id
        // once the result is RESULT_OK.
        int id = widgets.createWidget(Widget.class, R.layout.stempeluhr2x4);
        warte();
        WidgetConfigureActivity einrichtung = Robolectric.buildActivity(WidgetConfigureActivity.class,
                new Intent(context, WidgetConfigureActivity.class)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
        warte();
        einrichtung.findViewById(R.id.SW_button_add).performClick();
        warte();
        assertEquals(Activity.RESULT_OK, shadowOf(einrichtung).getResultCode());
        return id;
    }

    private static android.database.Cursor schichtenHeute(Arbeitsplatz job, String bedingung) {
        // The condition is appended after the fixed filter for job and today's date; the month is
        // compared as Calendar.MONTH, which counts from zero. The caller closes the cursor.
        Datum heute = new Datum(new Date(), job.getWochenbeginn());
        return ASettings.mDatenbank.rawQuery(
                "SELECT s.von, s.bis, s.pause FROM schicht s JOIN tag t ON s.tag = t.id"
                        + " WHERE t.arbeitsplatz = ? AND t.jahr = ? AND t.monat = ? AND t.tag = ? AND " + bedingung,
                new String[]{String.valueOf(job.getId()), String.valueOf(heute.get(Calendar.YEAR)),
                        String.valueOf(heute.get(Calendar.MONTH)), String.valueOf(heute.get(Calendar.DAY_OF_MONTH))});
    }

    // drückt einen Knopf des Widgets: sein PendingIntent sendet die Aktion an den Provider
    private static void druecke(ShadowAppWidgetManager widgets, int id, int knopf) throws InterruptedException {
        // The view is looked up anew on each press, because every update replaces the widget's
        // views.
        View view = widgets.getViewFor(id).findViewById(knopf);
        assertEquals(View.VISIBLE, view.getVisibility());
        // performClick returns true only when the view had a click handler that ran, here the
        // button's PendingIntent.
        assertTrue(view.performClick());
        warte();
    }

    private static String text(View ansicht, int id) {
        // Reads a TextView's text as a String; the id must belong to a TextView in that view tree.
        return ((TextView) ansicht.findViewById(id)).getText().toString();
    }

    /**
     * Polls at most 4000 × 5 ms, about 20 s, until ASettings is loaded and its queue is empty. It
     * then lets up to three 50 ms steps of main-looper time run, so broadcasts and widget updates
     * sent by a step complete.
     */
    private static void warte() throws InterruptedException {
        for (int i = 0; i < 4000; i++) {
            boolean fertig;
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
