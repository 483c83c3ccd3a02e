/*
 * Robolectric tests that use the workplace list of the main screen like a user would: create,
 * switch, clone, edit and delete workplaces, then check the app's static state in ASettings and
 * the rows in its SQLite database. ASettings and ASetup hold the database, the current workplace,
 * the job list and the load state in static fields, so zuruecksetzen clears them before and after
 * every test. Settings load in the background and queue follow-up work; each step that may start
 * loading is followed by warte, which waits for loading to end and then runs the main looper.
 */
package dordenex.arbeitszeiterfassung2.arbeitsplatz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import dordenex.arbeitszeiterfassung2.MainActivity;
import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.setup.ASetup;
import dordenex.arbeitszeiterfassung2.setup.ISetup;
import dordenex.arbeitszeiterfassung2.setup.InitAssistentArbeitsplatz;
import dordenex.arbeitszeiterfassung2.setup.SettingsArbeitsplatzActivity;

/**
 * J13: die Liste der Arbeitsplätze (Ansicht 0 des Hauptbildschirms): anlegen, wechseln, bearbeiten,
 * klonen und löschen.
 */
@RunWith(RobolectricTestRunner.class)
public class ArbeitsplatzTest {

    // die Tabellen mit einer Spalte arbeitsplatz
    private static final String[] JOB_TABELLEN = {"tag", "monat", "jahr", "abwesenheit", "einsatzort",
            "schicht_default", "zusatzfeld", "nfc_tag", "stempeluhr_status"};
    // Zeilen, deren Tag oder Zusatzfeld es nicht mehr gibt
    private static final String[] VERWAIST = {
            "SELECT id FROM schicht WHERE tag NOT IN (SELECT id FROM tag)",
            "SELECT id FROM zusatzwert WHERE zusatzfeld NOT IN (SELECT id FROM zusatzfeld)",
            "SELECT id FROM zusatzwert_default WHERE zusatzfeld NOT IN (SELECT id FROM zusatzfeld)",
            "SELECT id FROM zusatzwert_auswahl WHERE zusatzfeld NOT IN (SELECT id FROM zusatzfeld)",
            "SELECT id FROM stempeluhr_zusatzwert WHERE zusatzfeld NOT IN (SELECT id FROM zusatzfeld)"};

    /**
     * Robolectric application context, handed to ASettings.init and used for string resources.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * With the database closed and every static field reset to unloaded, the next init or app
     * start loads everything again instead of reusing objects from the previous test.
     */
    @Before
    public void zuruecksetzen() {
        if (ASettings.mDatenbank != null && ASettings.mDatenbank.isOpen())
            ASettings.mDatenbank.close();
        ASettings.mDatenbank = null;
        ASettings.stundenDBHelper = null;
        ASettings.aktJob = null;
        ASettings.jobListe = null;
        // Locked on the same object as istGeladen, so that check never sees a half-cleared queue.
        synchronized (ASettings.pendingRunnables) {
            ASettings.pendingRunnables.clear();
        }
        ASettings.zustand = ISetup.INIT_ZUSTAND_UNGELADEN;
        // ASetup keeps its own load state, which is reset as well.
        ASetup.zustand = ISetup.INIT_ZUSTAND_UNGELADEN;
    }

    @After
    public void aufraeumen() {
        zuruecksetzen();
    }

    @Test
    public void zweitenArbeitsplatzAnlegenWechselnUndLoeschen() throws Exception {
        // Creates the first workplace and marks setup as finished with the job list as start view,
        // so the app opens directly on that list.
        long ersterJob = einrichtungAbschliessen("Erster Job");
        MainActivity main = starteApp();
        ArbeitsplatzExpandFragment liste = jobListe(main);
        // The expandable list has one group per workplace.
        assertEquals(1, liste.mJobListView.getExpandableListAdapter().getGroupCount());

        // neuer Arbeitsplatz: angelegt, der Assistent öffnet ihn auf Seite 0
        liste.mAddJobButton.performClick();
        warte();
        // The add button writes the new workplace row before the assistant starts.
        assertEquals(2, zeilen("SELECT id FROM arbeitsplatz"));
        Intent assistentAufruf = shadowOf(main).getNextStartedActivity();
        assertNotNull(assistentAufruf);
        assertEquals(InitAssistentArbeitsplatz.class.getName(), assistentAufruf.getComponent().getClassName());
        long neuerJob = assistentAufruf.getLongExtra("editjob", -1);
        assertTrue(neuerJob > 0 && neuerJob != ersterJob);
        // The new id and the start page travel as intent extras.
        assertEquals(0, assistentAufruf.getIntExtra("init_seite", -1));

        // die sechs Seiten des Assistenten: Name auf Seite 0, dann weiter bis zum Ende
        InitAssistentArbeitsplatz assistent = Robolectric.buildActivity(InitAssistentArbeitsplatz.class, assistentAufruf).setup().get();
        warte();
        klickeUndGibEin(assistent.findViewById(R.id.I_arbeitsplatz_wert_name), "Zweiter Job");
        // Five clicks move from page 0 to page 5, the last of the six pages.
        for (int seite = 0; seite < 5; seite++) {
            assistent.findViewById(R.id.I_knopf_vor).performClick();
            warte();
        }
        assertEquals(5, assistent.currentPage);
        // This click on the last page ends the assistant; the main screen is started
        // asynchronously, so the loop polls up to 500 times 10 ms, running the main looper each
        // time.
        assistent.findViewById(R.id.I_knopf_vor).performClick();
        Intent zurueck = null;
        for (int i = 0; i < 500 && zurueck == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            zurueck = shadowOf(assistent).getNextStartedActivity();
        }
        assertNotNull("der Hauptbildschirm wurde nicht geöffnet", zurueck);
        // The new workplace is now the one stored in the preferences.
        assertEquals(neuerJob, ASettings.mPreferenzen.getLong(ISetup.KEY_JOBID, -1));

        // der neue Arbeitsplatz ist der aktive und steht oben in der Liste
        main = Robolectric.buildActivity(MainActivity.class, zurueck).setup().get();
        warte();
        liste = jobListe(main);
        assertEquals(neuerJob, ASettings.aktJob.getId());
        assertEquals("Zweiter Job", ASettings.aktJob.getName());
        assertEquals(2, liste.mJobListView.getExpandableListAdapter().getGroupCount());
        // Group 0 holds the active workplace, as wechsle also checks.
        assertEquals(neuerJob, liste.mJobListView.getExpandableListAdapter().getGroupId(0));

        // zurück zum ersten, zum zweiten (über das Statussymbol) und wieder zurück
        main = wechsle(main, kindAnsicht(liste, 1).findViewById(R.id.A_button_aktiv), ersterJob);
        main = wechsle(main, gruppenAnsicht(jobListe(main), 1).findViewById(R.id.A_wert_status), neuerJob);
        main = wechsle(main, kindAnsicht(jobListe(main), 1).findViewById(R.id.A_button_aktiv), ersterJob);

        // löschen: erst nach der Bestätigung
        liste = jobListe(main);
        assertEquals(neuerJob, liste.mJobListView.getExpandableListAdapter().getGroupId(1));
        // Deleting asks first: until the positive button is clicked, both workplace rows stay.
        kindAnsicht(liste, 1).findViewById(R.id.A_button_loeschen).performClick();
        warte();
        Dialog frage = ShadowDialog.getLatestDialog();
        assertTrue(frage.isShowing());
        assertEquals(2, zeilen("SELECT id FROM arbeitsplatz"));
        ((AlertDialog) frage).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        warte();

        // No table keeps a row for the deleted workplace, and no row is left whose day or extra
        // field no longer exists.
        for (String tabelle : JOB_TABELLEN)
            assertEquals(tabelle, 0, zeilen("SELECT id FROM " + tabelle + " WHERE arbeitsplatz=?", neuerJob));
        for (String abfrage : VERWAIST)
            assertEquals(abfrage, 0, zeilen(abfrage));
        assertEquals(1, zeilen("SELECT id FROM arbeitsplatz"));
        assertEquals(1, ASettings.jobListe.getListe().size());
        assertEquals(ersterJob, ASettings.aktJob.getId());
        // Deleting closes the main screen and starts a new one, which is opened below.
        assertTrue(main.isFinishing());

        Intent danach = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), danach.getComponent().getClassName());
        main = Robolectric.buildActivity(MainActivity.class, danach).setup().get();
        warte();
        assertEquals(ersterJob, ASettings.aktJob.getId());
        assertEquals(1, jobListe(main).mJobListView.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void klonenMachtDieKopieAktivUndOeffnetSieZumBearbeiten() throws Exception {
        long ersterJob = einrichtungAbschliessen("Original");
        MainActivity main = starteApp();

        // Clone button of group 0, the only workplace.
        kindAnsicht(jobListe(main), 0).findViewById(R.id.A_button_klone).performClick();
        warte();
        assertTrue(main.isFinishing());
        long klon = ASettings.aktJob.getId();
        assertTrue(klon != ersterJob);
        assertEquals(klon, ASettings.mPreferenzen.getLong(ISetup.KEY_JOBID, -1));
        // The copy keeps the original's name, so two rows named "Original" exist until it is
        // renamed.
        assertEquals(1, zeilen("SELECT id FROM arbeitsplatz WHERE name=? AND id=?", "Original", klon));
        assertEquals(1, zeilen("SELECT id FROM arbeitsplatz WHERE name=? AND id=?", "Original", ersterJob));
        // beide Arbeitsplätze stehen je einmal in der Liste
        assertEquals(2, ASettings.jobListe.getListe().size());
        // The copy is active and stands first, the original second.
        assertEquals(ersterJob, ASettings.jobListe.getVonIndex(1).getId());

        Intent bearbeiten = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsArbeitsplatzActivity.class.getName(), bearbeiten.getComponent().getClassName());
        // The settings open for the copy, not the original.
        assertEquals(klon, bearbeiten.getLongExtra("editjob", -1));

        // die Seiten des Arbeitsplatzes; der neue Name wird beim Verlassen gespeichert
        ActivityController<SettingsArbeitsplatzActivity> steuerung = Robolectric.buildActivity(SettingsArbeitsplatzActivity.class, bearbeiten).setup();
        SettingsArbeitsplatzActivity einstellungen = steuerung.get();
        warte();
        TabLayout reiter = einstellungen.findViewById(R.id.S_tabs);
        // Six tabs, the first titled with the workplace string.
        assertEquals(6, reiter.getTabCount());
        assertEquals(context.getString(R.string.arbeitsplatz), reiter.getTabAt(0).getText().toString());
        klickeUndGibEin(einstellungen.findViewById(R.id.I_arbeitsplatz_wert_name), "Kopie");
        einstellungen.findViewById(R.id.S_knopf_vor).performClick();
        warte();
        // S_knopf_vor moves one tab ahead.
        assertEquals(1, reiter.getSelectedTabPosition());
        // auf Seite 4 gedreht: die Einstellungen bleiben offen, der Hauptbildschirm startet nicht
        for (int seite = 1; seite < 4; seite++) {
            einstellungen.findViewById(R.id.S_knopf_vor).performClick();
            warte();
        }
        steuerung.recreate();
        warte();
        // Reads the started-activity queue of the old instance; null means the rotation did not
        // start the main screen.
        assertNull(shadowOf(einstellungen).getNextStartedActivity());
        einstellungen = steuerung.get();
        assertFalse(einstellungen.isFinishing());
        einstellungen.onBackPressed();
        // onBackPressed saves and closes asynchronously, so finishing is polled up to 500 times 10
        // ms.
        for (int i = 0; i < 500 && !einstellungen.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(einstellungen.isFinishing());
        // The name typed before the rotation has reached the database.
        assertEquals(1, zeilen("SELECT id FROM arbeitsplatz WHERE name=? AND id=?", "Kopie", klon));
        assertEquals(1, zeilen("SELECT id FROM arbeitsplatz WHERE name=? AND id=?", "Original", ersterJob));
    }

    @Test
    public void loeschenEntferntAlleZeilenDesArbeitsplatzes() throws Exception {
        // Works on ASettings directly, without any activity.
        ASettings.init(context, () -> { });
        warte();
        Arbeitsplatz bleibt = ASettings.aktJob;
        // Data is created for both workplaces so the removal is also checked for deleting too
        // much.
        Arbeitsplatz weg = ASettings.jobListe.add();
        List<String[]> zeilenBleibt = datenAnlegen(bleibt.getId());
        List<String[]> zeilenWeg = datenAnlegen(weg.getId());

        // remove takes a list index, hence the lookup by id.
        ASettings.jobListe.remove(ASettings.jobListe.getIndex(weg.getId()));

        assertEquals(0, zeilen("SELECT id FROM arbeitsplatz WHERE id=?", weg.getId()));
        for (String[] zeile : zeilenWeg)
            assertEquals(zeile[0], 0, zeilen("SELECT id FROM " + zeile[0] + " WHERE id=?", zeile[1]));
        for (String[] zeile : zeilenBleibt)
            assertEquals(zeile[0], 1, zeilen("SELECT id FROM " + zeile[0] + " WHERE id=?", zeile[1]));
        assertEquals(1, ASettings.jobListe.getListe().size());
        assertEquals(bleibt.getId(), ASettings.jobListe.getVonIndex(0).getId());
    }

    // je eine Zeile in jeder Tabelle des Arbeitsplatzes; Rückgabe: Tabelle und id jeder Zeile
    private static List<String[]> datenAnlegen(long job) {
        List<String[]> angelegt = new ArrayList<>();
        // Parents are inserted before children so their ids can be used: schicht points at tag,
        // the four value tables at zusatzfeld, and zusatzwert and zusatzwert_default also at
        // schicht and schicht_default.
        long tag = einfuegen(angelegt, "tag", "arbeitsplatz", job, null, 0);
        long schicht = einfuegen(angelegt, "schicht", "tag", tag, null, 0);
        einfuegen(angelegt, "monat", "arbeitsplatz", job, null, 0);
        einfuegen(angelegt, "jahr", "arbeitsplatz", job, null, 0);
        einfuegen(angelegt, "abwesenheit", "arbeitsplatz", job, null, 0);
        einfuegen(angelegt, "einsatzort", "arbeitsplatz", job, null, 0);
        long vorlage = einfuegen(angelegt, "schicht_default", "arbeitsplatz", job, null, 0);
        long feld = einfuegen(angelegt, "zusatzfeld", "arbeitsplatz", job, null, 0);
        einfuegen(angelegt, "zusatzwert", "zusatzfeld", feld, "schicht", schicht);
        einfuegen(angelegt, "zusatzwert_default", "zusatzfeld", feld, "schicht_default", vorlage);
        einfuegen(angelegt, "zusatzwert_auswahl", "zusatzfeld", feld, null, 0);
        einfuegen(angelegt, "stempeluhr_zusatzwert", "zusatzfeld", feld, null, 0);
        einfuegen(angelegt, "nfc_tag", "arbeitsplatz", job, null, 0);
        einfuegen(angelegt, "stempeluhr_status", "arbeitsplatz", job, null, 0);
        return angelegt;
    }

    private static long einfuegen(List<String[]> angelegt, String tabelle, String spalte, long wert,
                                  String spalte2, long wert2) {
        ContentValues zeile = new ContentValues();
        zeile.put(spalte, wert);
        if (spalte2 != null)
            zeile.put(spalte2, wert2);
        // SQLiteDatabase.insert returns -1 on failure, so the assertion below catches rows the
        // schema rejects.
        long id = ASettings.mDatenbank.insert(tabelle, null, zeile);
        assertTrue(tabelle, id > 0);
        angelegt.add(new String[]{tabelle, Long.toString(id)});
        return id;
    }

    private static int zeilen(String sql, Object... werte) {
        String[] argumente = new String[werte.length];
        for (int i = 0; i < werte.length; i++)
            argumente[i] = String.valueOf(werte[i]);
        try (Cursor c = ASettings.mDatenbank.rawQuery(sql, argumente)) {
            // Number of result rows; the cursor closes with the try block.
            return c.getCount();
        }
    }

    /*
     * wie der Assistent: die Einstellungen laden (legt den ersten Arbeitsplatz an), den Arbeitsplatz
     * benennen, die Einrichtung als abgeschlossen merken und die Liste der Arbeitsplätze als Startansicht
     */
    private long einrichtungAbschliessen(String jobName) throws InterruptedException {
        ASettings.init(context, () -> { });
        warte();
        ASettings.aktJob.setName(jobName);
        ASettings.aktJob.schreibeJob();
        // commit writes synchronously, so the preferences are in place before the app starts.
        ASettings.mPreferenzen.edit()
                .putLong(ISetup.KEY_JOBID, ASettings.aktJob.getId())
                .putBoolean(ISetup.KEY_INIT_FINISH, true)
                .putInt(ISetup.KEY_ANZEIGE_VIEW, ISetup.VIEW_JOB)
                .commit();
        // Marks the settings unloaded so the app start reloads them from the database and the
        // preferences just written.
        ASettings.zustand = ISetup.INIT_ZUSTAND_UNGELADEN;
        return ASettings.aktJob.getId();
    }

    private MainActivity starteApp() throws InterruptedException {
        // Launcher intent, as the home screen would send it.
        Intent launcher = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(context, MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        warte();
        return main;
    }

    // wählt über den Knopf einen anderen Arbeitsplatz und öffnet den Hauptbildschirm, den die App dafür startet
    private static MainActivity wechsle(MainActivity main, View knopf, long job) throws InterruptedException {
        // The click switches the workplace and finishes this activity; the started intent carries
        // the new id, and the new main screen shows that workplace as group 0.
        knopf.performClick();
        warte();
        assertEquals(job, ASettings.aktJob.getId());
        assertEquals(job, ASettings.mPreferenzen.getLong(ISetup.KEY_JOBID, -1));
        assertTrue(main.isFinishing());
        Intent neu = shadowOf(main).getNextStartedActivity();
        assertEquals(job, neu.getLongExtra(ISetup.KEY_JOBID, -1));
        MainActivity naechste = Robolectric.buildActivity(MainActivity.class, neu).setup().get();
        warte();
        assertEquals(job, ASettings.aktJob.getId());
        assertEquals(job, jobListe(naechste).mJobListView.getExpandableListAdapter().getGroupId(0));
        return naechste;
    }

    private static ArbeitsplatzExpandFragment jobListe(MainActivity main) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue("keine Liste der Arbeitsplätze", fragment instanceof ArbeitsplatzExpandFragment);
        ArbeitsplatzExpandFragment liste = (ArbeitsplatzExpandFragment) fragment;
        assertNotNull(liste.mJobListView);
        return liste;
    }

    private static View gruppenAnsicht(ArbeitsplatzExpandFragment liste, int gruppe) {
        // Packed position of the group row itself.
        return sichtbareZeile(liste.mJobListView, ExpandableListView.getPackedPositionForGroup(gruppe));
    }

    // klappt den Arbeitsplatz auf und gibt die angezeigte Zeile mit seinen Angaben und Knöpfen zurück
    private static View kindAnsicht(ArbeitsplatzExpandFragment liste, int gruppe) {
        // Expanding puts the workplace's single child row directly under its group row.
        liste.mJobListView.expandGroup(gruppe);
        return sichtbareZeile(liste.mJobListView, ExpandableListView.getPackedPositionForChild(gruppe, 0));
    }

    private static View sichtbareZeile(ExpandableListView liste, long position) {
        // Without measure and layout the list has no child views; the tall size lets rows further
        // down be created too.
        liste.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        liste.layout(0, 0, 1080, 4000);
        int flach = liste.getFlatListPosition(position);
        // getChildAt counts visible children only, so the flat position is offset by the first
        // visible one. Example: with group 0 collapsed and group 1 expanded, child 0 of group 1
        // has flat position 2 and, unscrolled, is child 2.
        View zeile = liste.getChildAt(flach - liste.getFirstVisiblePosition());
        assertNotNull("Zeile nicht sichtbar", zeile);
        return zeile;
    }

    // klickt ein Feld, gibt den Text im geöffneten Dialog ein und bestätigt
    private static void klickeUndGibEin(View feld, String text) throws InterruptedException {
        assertNotNull(feld);
        feld.performClick();
        warte();
        // The latest dialog is the one the click on the field opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("kein Eingabedialog", dialog);
        // Takes the first EditText found in the dialog's view tree.
        EditText eingabe = finde(dialog.getWindow().getDecorView(), EditText.class);
        assertNotNull(eingabe);
        eingabe.setText(text);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        warte();
    }

    private static <T extends View> T finde(View view, Class<T> typ) {
        // Depth-first: the view itself, then each child in order; null when no view of that type
        // exists.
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

    // die Einstellungen laden im Hintergrund; danach laufen die wartenden Aufrufe im Hauptthread
    private static void warte() throws InterruptedException {
        // ein Fragment, das beim Abarbeiten der Hauptschleife die Einstellungen neu laden lässt
        // (ASetup nach einem vorigen Test), startet ein weiteres Laden: auch darauf wird gewartet
        boolean geladen = false;
        // Up to three rounds: each polls up to 4000 times 5 ms for loading to end, then runs the
        // main looper three times for 50 ms of looper time and checks again, so a load started by
        // that looper work is waited for in the next round.
        for (int runde = 0; runde < 3 && !geladen; runde++) {
            for (int i = 0; i < 4000 && !(geladen = istGeladen()); i++) {
                Thread.sleep(5);
            }
            for (int i = 0; i < 3; i++)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            geladen = istGeladen();
        }
    }

    private static boolean istGeladen() {
        // Same lock as zuruecksetzen; loaded means state GELADEN with no queued runnables left.
        synchronized (ASettings.pendingRunnables) {
            return ASettings.zustand == ISetup.INIT_ZUSTAND_GELADEN && ASettings.pendingRunnables.isEmpty();
        }
    }
}
