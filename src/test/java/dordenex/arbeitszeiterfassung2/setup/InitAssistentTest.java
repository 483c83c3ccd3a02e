/*
 * Drives the first-run setup assistant under Robolectric from the manifest's launcher activity,
 * through its pages, to the main screen, and checks what ends up in the database tables and shared
 * preferences. Each test starts from reset static settings state, gets the assistant through
 * starteAppBisAssistent, and moves between pages with weiter, which clicks the forward button.
 * Settings load in the background, so each UI step is followed by warte, which polls the shared
 * static load state and the pending-runnable queue before it idles the main looper. Dialog input
 * goes through klickeUndGibEin and the view search finde, and the final activity start is awaited
 * with hauptbildschirm.
 */
package dordenex.arbeitszeiterfassung2.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.codetroopers.betterpickers.numberpicker.NumberPicker;
import com.codetroopers.betterpickers.numberpicker.NumberPickerDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import dordenex.arbeitszeiterfassung2.R;

/**
 * J2: a new user goes from the app's start through the setup assistant to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class InitAssistentTest {

    /**
     * Runs before every test and puts the static state of ASettings and ASetup back to unloaded,
     * with no pending runnables and no database or helper, so the launcher activity loads settings
     * again as it would for a new user.
     */
    @Before
    public void neuerBenutzer() {
        ASettings.zustand = ISetup.INIT_ZUSTAND_UNGELADEN;
        ASetup.zustand = ISetup.INIT_ZUSTAND_UNGELADEN;
        ASettings.pendingRunnables.clear();
        ASettings.mDatenbank = null;
        ASettings.stundenDBHelper = null;
    }

    @Test
    public void neuerBenutzerRichtetJobEinUndSiehtIhnImHauptbildschirm() throws Exception {
        // The assistant must open on its first page.
        InitAssistent assistent = starteAppBisAssistent();
        assertEquals(0, assistent.currentPage);

        // Seite 0 (Migration) unverändert, Seite 1: Name des Benutzers, Seite 2 (Datensicherung)
        weiter(assistent);
        // Page 1 is the user name, entered through the dialog the field opens; the value is
        // checked later in the einstellungen row.
        klickeUndGibEin(assistent.findViewById(R.id.I_allgemein_wert_name), "Erika Muster");
        weiter(assistent);
        weiter(assistent);

        // Seite 3: Name des Arbeitsplatzes
        assertEquals(3, assistent.currentPage);
        klickeUndGibEin(assistent.findViewById(R.id.I_arbeitsplatz_wert_name), "Testjob");
        assertEquals("Testjob", ((TextView) assistent.findViewById(R.id.I_arbeitsplatz_wert_name)).getText().toString());
        weiter(assistent);
        weiter(assistent);

        // Seite 5: ein Zusatzfeld anlegen
        assertEquals(5, assistent.currentPage);
        // The add button opens the extra-field dialog, which is reached through ShadowDialog
        // because it is the most recently shown dialog.
        assistent.findViewById(R.id.I_add_eintrag).performClick();
        warte();
        Dialog feld = ShadowDialog.getLatestDialog();
        ((EditText) feld.findViewById(R.id.ZE_wert_name)).setText("Kilometer");
        // ein geleertes Feld der Spaltenzahl behält die bisherige
        ((EditText) feld.findViewById(R.id.ZE_wert_spalten)).setText("");
        ((AlertDialog) feld).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The cleared column field must not overwrite the stored column count; the query below
        // expects 4 columns for this field.
        warte();
        weiter(assistent);

        // Seite 6: Wochensoll 40 Stunden über den Nummernpicker
        assertEquals(6, assistent.currentPage);
        // The target-hours field opens a NumberPickerDialogFragment, so the fragment manager is
        // searched for it; if several match, the loop keeps the last one.
        assistent.findViewById(R.id.I_wert_sollstunden).performClick();
        warte();
        NumberPickerDialogFragment picker = null;
        for (Fragment f : assistent.getSupportFragmentManager().getFragments()) {
            if (f instanceof NumberPickerDialogFragment) picker = (NumberPickerDialogFragment) f;
        }
        assertNotNull("kein Nummernpicker", picker);
        NumberPicker zahl = finde(picker.requireView(), NumberPicker.class);
        // 40 with no decimal part and a positive sign; the database check below expects 40 * 60 in
        // soll_h.
        zahl.setNumber(40, 0.0, NumberPicker.SIGN_POSITIVE);
        picker.requireView().findViewById(R.id.done_button).performClick();
        warte();
        weiter(assistent);

        // Seite 7: eine Schichtvorlage anlegen und benennen
        assertEquals(7, assistent.currentPage);
        RecyclerView liste = assistent.findViewById(R.id.I_schichten_liste);
        // The count before adding is both the expected growth by one and the adapter position of
        // the new template.
        int vorher = liste.getAdapter().getItemCount();
        assistent.findViewById(R.id.I_add_schicht).performClick();
        warte();
        assertEquals(vorher + 1, liste.getAdapter().getItemCount());
        // Without an explicit measure and layout the RecyclerView creates no view holders under
        // Robolectric, so findViewHolderForAdapterPosition would return null.
        liste.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        liste.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder neu = liste.findViewHolderForAdapterPosition(vorher);
        assertNotNull("neue Schichtvorlage nicht sichtbar", neu);
        klickeUndGibEin(neu.itemView.findViewById(R.id.I_wert_schichtname), "Frühdienst");
        weiter(assistent);

        // Seite 8: die Liste der Abwesenheiten, dann Ende
        assertEquals(8, assistent.currentPage);
        RecyclerView abwesenheiten = assistent.findViewById(R.id.I_abwesenheit_liste);
        // At least three absence entries are expected to exist without user input.
        assertTrue(abwesenheiten.getAdapter().getItemCount() >= 3);
        // The job id is read before finishing, because the following queries select rows by it.
        long jobId = assistent.currentJob.getId();
        // The forward button on the last page finishes the assistant instead of turning the page,
        // so warte is not used here; hauptbildschirm waits for the background write and the next
        // started activity.
        assistent.findViewById(R.id.I_knopf_vor).performClick();
        Intent haupt = hauptbildschirm(assistent);
        assertNotNull("der Hauptbildschirm wurde nicht geöffnet", haupt);
        assertTrue(assistent.isFinishing());
        assertTrue(ASettings.mPreferenzen.getBoolean(ISetup.KEY_INIT_FINISH, false));

        // gespeichert wie der Code speichert
        try (Cursor job = ASettings.mDatenbank.rawQuery("SELECT name, soll_h FROM arbeitsplatz WHERE id=?",
                new String[]{Long.toString(jobId)})) {
            // Each database check uses the same tables and columns the app writes, so a change to
            // the schema or to units (minutes in soll_h) breaks these assertions.
            assertTrue(job.moveToFirst());
            assertEquals("Testjob", job.getString(0));
            assertEquals(40 * 60, job.getInt(1));
        }
        try (Cursor zusatz = ASettings.mDatenbank.rawQuery("SELECT spalten FROM zusatzfeld WHERE arbeitsplatz=? AND name=?",
                new String[]{Long.toString(jobId), "Kilometer"})) {
            assertEquals(1, zusatz.getCount());
            zusatz.moveToFirst();
            assertEquals(4, zusatz.getInt(0));
        }
        // Row id 1 of einstellungen holds the user name and the view mode chosen by the assistant.
        try (Cursor einstellungen = ASettings.mDatenbank.rawQuery("SELECT user, view FROM einstellungen WHERE id=1", null)) {
            assertTrue(einstellungen.moveToFirst());
            assertEquals("Erika Muster", einstellungen.getString(0));
            assertEquals(ISetup.VIEW_TAG, einstellungen.getInt(1));
        }
        try (Cursor schicht = ASettings.mDatenbank.rawQuery(
                "SELECT von, bis, pause FROM schicht_default WHERE arbeitsplatz=? AND name=?",
                new String[]{Long.toString(jobId), "Frühdienst"})) {
            assertEquals(1, schicht.getCount());
            schicht.moveToFirst();
            // Only checks that the new shift template ends after it starts; the exact times are
            // not asserted.
            assertTrue(schicht.getInt(1) > schicht.getInt(0));
        }

        // der Hauptbildschirm zeigt den neuen Arbeitsplatz
        Activity main = Robolectric.buildActivity(Class.forName(haupt.getComponent().getClassName())
                .asSubclass(Activity.class), haupt).setup().get();
        warte();
        // The main screen must select the job created by the assistant as the current job and show
        // its name somewhere in its view tree.
        assertEquals(jobId, ASettings.aktJob.getId());
        assertTrue("Job nicht angezeigt", zeigtText(main.getWindow().getDecorView(), "Testjob"));
    }

    @Test
    public void drehenMitOffenemZusatzfeldDialog_startetDenAssistentenAufDerSeiteNeu() throws Exception {
        // A second controller is built from the assistant's intent so that recreate can be called
        // on it.
        ActivityController<InitAssistent> steuerung = Robolectric.buildActivity(InitAssistent.class,
                starteAppBisAssistent().getIntent()).setup();
        warte();
        InitAssistent assistent = steuerung.get();
        while (assistent.currentPage < 5) weiter(assistent);
        assistent.findViewById(R.id.I_add_eintrag).performClick();
        warte();
        // Recreating with the extra-field dialog open simulates a configuration change such as
        // rotation.
        steuerung.recreate();
        warte();
        // The dialog must not be restored; instead the assistant starts itself again with the
        // current page, 5, in KEY_INIT_SEITE.
        assertNull(steuerung.get().getSupportFragmentManager().findFragmentByTag("EditZusatzfeldDialog"));
        Intent neu = shadowOf(steuerung.get()).getNextStartedActivity();
        assertEquals(InitAssistent.class.getName(), neu.getComponent().getClassName());
        assertEquals(5, neu.getIntExtra(ISetup.KEY_INIT_SEITE, -1));
    }

    @Test
    public void zurueckAufDerErstenSeiteVerlaesstUndLoeschtDenNeuenJob() throws Exception {
        InitAssistent assistent = starteAppBisAssistent();
        long jobId = assistent.currentJob.getId();
        // Back on page 0 leaves the assistant, and the job created on start must be removed from
        // arbeitsplatz, so the query finds no row.
        assistent.onBackPressed();
        warte();
        assertTrue(assistent.isFinishing());
        try (Cursor job = ASettings.mDatenbank.rawQuery("SELECT id FROM arbeitsplatz WHERE id=?",
                new String[]{Long.toString(jobId)})) {
            assertEquals(0, job.getCount());
        }
    }

    @Test
    public void vorgabemodellBehaeltWochenUndTagessoll() throws Exception {
        InitAssistent assistent = starteAppBisAssistent();
        long jobId = assistent.currentJob.getId();
        // Accepts every default by pressing forward until the assistant finishes; the loop has no
        // upper bound, so a page that never advances hangs the test.
        while (!assistent.isFinishing()) {
            weiter(assistent);
        }
        // Waiting for the main screen also waits for the background update, so the row is read
        // only after it is written.
        hauptbildschirm(assistent);
        try (Cursor job = ASettings.mDatenbank.rawQuery("SELECT modell, soll_h, soll_montag FROM arbeitsplatz WHERE id=?",
                new String[]{Long.toString(jobId)})) {
            assertTrue(job.moveToFirst());
            // With the default model the weekly and Monday targets must stay at the defaults the
            // assistant offers.
            assertEquals(1, job.getInt(0));
            assertEquals(2550, job.getInt(1));
            assertEquals(510, job.getInt(2));
        }
    }

    @Test
    public void sicherungAlleNStundenBleibtStunden() throws Exception {
        InitAssistent assistent = starteAppBisAssistent();
        weiter(assistent);
        weiter(assistent);
        assertEquals(2, assistent.currentPage);
        ((SwitchCompat) assistent.findViewById(R.id.I_sicherung_switch_auto)).setChecked(true);
        ((Spinner) assistent.findViewById(R.id.I_sicherung_intervall)).setSelection(ISetup.AUTOBACKUP_STUNDEN);
        weiter(assistent);
        assertEquals(ISetup.AUTOBACKUP_STUNDEN, ASettings.mPreferenzen.getInt(ISetup.KEY_AUTOBACKUP_INTERVAL, -1));

        // zurück auf der Seite: weiter Stunden, und beim erneuten Verlassen bleibt es dabei
        assistent.findViewById(R.id.I_knopf_zurueck).performClick();
        warte();
        assertEquals(ISetup.AUTOBACKUP_STUNDEN,
                ((Spinner) assistent.findViewById(R.id.I_sicherung_intervall)).getSelectedItemPosition());
        weiter(assistent);
        assertEquals(ISetup.AUTOBACKUP_STUNDEN, ASettings.mPreferenzen.getInt(ISetup.KEY_AUTOBACKUP_INTERVAL, -1));
    }

    // startet die Activity, die das Manifest als Launcher nennt, und folgt ihr zum Assistenten
    private static InitAssistent starteAppBisAssistent() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent start = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // The query is limited to the app's own package; the first launcher activity found is
        // started, and setup drives it through create, start and resume.
        List<ResolveInfo> launcher = context.getPackageManager().queryIntentActivities(start, 0);
        assertTrue("kein Launcher im Manifest", !launcher.isEmpty());
        start.setClassName(context, launcher.get(0).activityInfo.name);
        Activity app = Robolectric.buildActivity(Class.forName(launcher.get(0).activityInfo.name)
                .asSubclass(Activity.class), start).setup().get();
        // Lets the launcher finish its main-thread work before it checks which activity it
        // started; that must be the assistant, which is then built with the same intent.
        shadowOf(Looper.getMainLooper()).idle();
        Intent naechste = shadowOf(app).getNextStartedActivity();
        assertNotNull("der Assistent wurde nicht gestartet", naechste);
        assertEquals(InitAssistent.class.getName(), naechste.getComponent().getClassName());
        InitAssistent assistent = Robolectric.buildActivity(InitAssistent.class, naechste).setup().get();
        warte();
        return assistent;
    }

    // nach dem letzten Schritt schreibt die Aktualisierung im Hintergrund, danach startet der Hauptbildschirm
    private static Intent hauptbildschirm(InitAssistent assistent) throws InterruptedException {
        Intent haupt = null;
        // Polls at most 500 times with a 10 ms sleep, so about 5 seconds, idling the looper each
        // round; it returns null if no activity was started by then.
        for (int i = 0; i < 500 && haupt == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            haupt = shadowOf(assistent).getNextStartedActivity();
        }
        return haupt;
    }

    private static void weiter(InitAssistent assistent) throws InterruptedException {
        assistent.findViewById(R.id.I_knopf_vor).performClick();
        warte();
    }

    // klickt ein Feld, gibt den Text im geöffneten Dialog ein und bestätigt
    private static void klickeUndGibEin(View feld, String text) throws InterruptedException {
        feld.performClick();
        warte();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("kein Eingabedialog", dialog);
        EditText eingabe = finde(dialog.getWindow().getDecorView(), EditText.class);
        eingabe.setText(text);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        warte();
    }

    // die Einstellungen laden im Hintergrund; danach laufen die wartenden Aufrufe im Hauptthread
    private static void warte() throws InterruptedException {
        // Waits at most 2000 × 5 ms, about 10 seconds, until the settings report loaded and no
        // runnable is pending, then runs 100 ms of main-looper time; on timeout it goes on
        // silently and later assertions fail.
        for (int i = 0; i < 2000 && (ASettings.zustand != ISetup.INIT_ZUSTAND_GELADEN
                || !ASettings.pendingRunnables.isEmpty()); i++) {
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Depth-first search that returns the view itself if it matches, otherwise the first match
     * among its descendants in child order, or null.
     */
    private static <T extends View> T finde(View view, Class<T> typ) {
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

    private static boolean zeigtText(View view, String text) {
        // contentEquals compares the text as a CharSequence, so styled text matches too; the
        // search returns true at the first TextView whose text is exactly equal.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            ViewGroup gruppe = (ViewGroup) view;
            for (int i = 0; i < gruppe.getChildCount(); i++) {
                if (zeigtText(gruppe.getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
