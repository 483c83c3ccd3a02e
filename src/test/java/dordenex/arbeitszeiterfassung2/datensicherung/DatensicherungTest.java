/*
 * Robolectric tests for making a backup, restoring it, deleting it, and restoring from the first
 * page of the setup assistant after the app has been reset. A ContentProvider under
 * ORDNER_AUTHORITY answers document-tree URIs from a temporary folder, so the app's storage-access
 * calls read, write, create and delete real files that the tests then inspect. Each test sets up a
 * job with two named shifts, opens Datensicherung_Activity from the drawer as a user would, and
 * clicks rows and dialog buttons. warte and warteBis wait for the background work and give up
 * after 20 seconds; zuruecksetzen runs before and after each test to clear the static ASettings
 * and ASetup state.
 */
package dordenex.arbeitszeiterfassung2.datensicherung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import dordenex.arbeitszeiterfassung2.MainActivity;
import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.arbeitsschicht.Arbeitsschicht;
import dordenex.arbeitszeiterfassung2.arbeitstag.Arbeitstag;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.setup.ASetup;
import dordenex.arbeitszeiterfassung2.setup.ISetup;
import dordenex.arbeitszeiterfassung2.setup.InitAssistent;

/**
 * J24: ein Arbeitsplatz mit Schichten wird gesichert, eine Schicht gelöscht, die Sicherung
 * wiederhergestellt - die Schicht ist wieder da; nach einer Neuinstallation stellt die erste Seite
 * des Assistenten dieselbe Sicherung wieder her.
 */
@RunWith(RobolectricTestRunner.class)
public class DatensicherungTest {
    /**
     * Must match the authority in the tree URIs stored in the preferences and returned to the
     * assistant, or the content resolver cannot find the provider.
     */
    private static final String ORDNER_AUTHORITY = "dordenex.arbeitszeiterfassung2.test.dokumente";
    /**
     * Static because the provider's static helpers need it; setUp points it to a new temporary
     * folder for each test.
     */
    private static File ordnerWurzel;

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Stand-in für den Dokumentenanbieter des Geräts (Speicherzugriffs-Framework): Ordner-URIs
     * "content://AUTHORITY/tree/primary%3A..." zeigen auf einen Ordner auf der Festplatte.
     */
    public static class Dokumentenordner extends ContentProvider {
        /**
         * Used when a query passes no projection, and for the cursor that createDocument fills.
         */
        private static final String[] SPALTEN = {Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME,
                Document.COLUMN_MIME_TYPE, Document.COLUMN_FLAGS, Document.COLUMN_SIZE, Document.COLUMN_LAST_MODIFIED};

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Drops everything up to the first colon and resolves the rest under ordnerWurzel, so
         * "primary:Sicherungen" maps to ordnerWurzel/Sicherungen.
         */
        private static File datei(String dokumentId) {
            return new File(ordnerWurzel, dokumentId.substring(dokumentId.indexOf(':') + 1));
        }

        /**
         * Adds a "/" unless the id ends with the colon of the root: "primary:Sicherungen" plus
         * "a.xml" gives "primary:Sicherungen/a.xml", while "primary:" plus "x" gives "primary:x".
         */
        private static String kind(String dokumentId, String name) {
            return dokumentId + (dokumentId.endsWith(":") ? "" : "/") + name;
        }

        // eine Zeile je Dokument; Lesen und Schreiben des Inhalts gehen direkt auf die Datei
        private void zeile(MatrixCursor cursor, Uri baum, String dokumentId) {
            // A document with no file behind it gets no row.
            File f = datei(dokumentId);
            if (!f.exists()) {
                return;
            }
            Uri dokument = DocumentsContract.buildDocumentUriUsingTree(baum, dokumentId);
            // The suppliers are registered with the shadow content resolver under the document
            // URI, so openInputStream and openOutputStream on that URI reach the file. Every query
            // registers them again.
            shadowOf(getContext().getContentResolver()).registerInputStreamSupplier(dokument, () -> {
                try {
                    return new FileInputStream(f);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
            shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(dokument, () -> {
                try {
                    return new FileOutputStream(f);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
            // Directories allow new children and files allow writing, and both allow deletion.
            cursor.newRow()
                    .add(Document.COLUMN_DOCUMENT_ID, dokumentId)
                    .add(Document.COLUMN_DISPLAY_NAME, f.getName())
                    .add(Document.COLUMN_MIME_TYPE, f.isDirectory() ? Document.MIME_TYPE_DIR : "text/xml")
                    .add(Document.COLUMN_FLAGS, (f.isDirectory() ? Document.FLAG_DIR_SUPPORTS_CREATE
                            : Document.FLAG_SUPPORTS_WRITE) | Document.FLAG_SUPPORTS_DELETE)
                    .add(Document.COLUMN_SIZE, f.length())
                    .add(Document.COLUMN_LAST_MODIFIED, f.lastModified());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection != null ? projection : SPALTEN);
            String dokumentId = DocumentsContract.getDocumentId(uri);
            // In a tree URI of the form tree/{id}/document/{id}/children, the path segment at
            // index 4 is "children", so only child listings go through the first branch.
            List<String> teile = uri.getPathSegments();
            if (teile.size() > 4 && "children".equals(teile.get(4))) {
                // listFiles returns null for anything that is not a directory, and the cursor then
                // stays empty.
                File[] dateien = datei(dokumentId).listFiles();
                if (dateien != null) {
                    for (File f : dateien) {
                        zeile(cursor, uri, kind(dokumentId, f.getName()));
                    }
                }
            } else {
                zeile(cursor, uri, dokumentId);
            }
            return cursor;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // DocumentsContract sends document creation and deletion through call(), with the
            // target URI in the extras.
            Uri uri = extras.getParcelable(DocumentsContract.EXTRA_URI);
            String dokumentId = DocumentsContract.getDocumentId(uri);
            Bundle ergebnis = new Bundle();
            if ("android:createDocument".equals(method)) {
                // The new id is the parent's id with the display name appended, so the file is
                // created inside the parent folder.
                String neu = kind(dokumentId, extras.getString(Document.COLUMN_DISPLAY_NAME));
                try {
                    // If a file with that name already exists, createNewFile returns false and the
                    // caller gets null instead of a result bundle.
                    if (!datei(neu).createNewFile()) {
                        return null;
                    }
                } catch (IOException e) {
                    return null;
                }
                // Building a row here only registers the new file's streams; the cursor is then
                // closed and thrown away.
                try (MatrixCursor anmelden = new MatrixCursor(SPALTEN)) {
                    zeile(anmelden, uri, neu);
                }
                ergebnis.putParcelable(DocumentsContract.EXTRA_URI, DocumentsContract.buildDocumentUriUsingTree(uri, neu));
            } else if ("android:deleteDocument".equals(method)) {
                if (!datei(dokumentId).delete()) {
                    return null;
                }
            }
            // Any other method gets an empty bundle.
            return ergebnis;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws IOException {
        // Clears the static state left by an earlier test before the folder and provider are set
        // up.
        zuruecksetzen();
        // The "Sicherungen" subfolder is the one the tree URI in the preferences points to.
        ordnerWurzel = temp.newFolder("speicher");
        assertTrue(new File(ordnerWurzel, "Sicherungen").mkdir());
        // The backup screen may check the external storage state, so it is reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(Dokumentenordner.class, ORDNER_AUTHORITY);
    }

    @After
    public void zuruecksetzen() {
        if (ASettings.mDatenbank != null && ASettings.mDatenbank.isOpen())
            ASettings.mDatenbank.close();
        ASettings.mDatenbank = null;
        ASettings.stundenDBHelper = null;
        ASettings.aktJob = null;
        ASettings.jobListe = null;
        synchronized (ASettings.pendingRunnables) {
            ASettings.pendingRunnables.clear();
        }
        // Setting both back to unloaded makes the next MainActivity or assistant load its settings
        // again.
        ASettings.zustand = ISetup.INIT_ZUSTAND_UNGELADEN;
        ASetup.zustand = ISetup.INIT_ZUSTAND_UNGELADEN;
    }

    @Test
    public void sicherungWiederherstellen_bringtGeloeschteSchichtZurueck() throws Exception {
        Arbeitsplatz job = arbeitsplatzMitSchichten();
        ActivityController<Datensicherung_Activity> steuerung = oeffneDatensicherung();
        Datensicherung_Activity sicherung = steuerung.get();

        // sichern: die Datei liegt im Ordner und steht in der Liste
        sichern(sicherung);
        // Exactly one file must now exist in the folder.
        File[] dateien = new File(ordnerWurzel, "Sicherungen").listFiles();
        assertEquals(1, dateien.length);
        byte[] kopf = new byte[46];
        try (FileInputStream ein = new FileInputStream(dateien[0])) {
            assertEquals(46, ein.read(kopf));
        }
        // Only the first 46 bytes are read, and they must end with the "<backup>" tag.
        assertTrue(new String(kopf, StandardCharsets.UTF_8).endsWith("<backup>"));

        // eine Schicht wird gelöscht
        Arbeitstag tag = new Arbeitstag(ASettings.aktDatum.getCalendar(), ASettings.aktJob, 480, 480);
        tag.loescheSchicht(tag.getSchichtAnzahl() - 1);
        assertEquals(List.of("Früh"), gespeicherteSchichten(job));

        // wiederherstellen über den Knopf der Zeile, nach der Rückfrage
        zeile(sicherung, 0).findViewById(R.id.ID_button_restore).performClick();
        warte();
        AlertDialog frage = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("keine Rückfrage", frage);
        frage.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The restore runs in the background, and the activity finishing shows that it is done.
        warteBis(sicherung::isFinishing);

        // die Schicht ist wieder da; die App startet neu und lädt die Einstellungen
        assertEquals(List.of("Früh", "Spät"), gespeicherteSchichten(job));
        // The controller is taken through destroy before the test reads the intent that restarts
        // MainActivity.
        steuerung.pause().stop().destroy();
        Intent neustart = shadowOf(sicherung).getNextStartedActivity();
        assertNotNull("die App wurde nicht neu gestartet", neustart);
        assertEquals(MainActivity.class.getName(), neustart.getComponent().getClassName());
        // The restore leaves the settings unloaded, so the next MainActivity has to load them from
        // the restored database.
        assertEquals(ISetup.INIT_ZUSTAND_UNGELADEN, ASettings.zustand);
        Robolectric.buildActivity(MainActivity.class, neustart).setup();
        warte();
        // The id and name match what arbeitsplatzMitSchichten stored, so the restored job is the
        // one that was saved.
        assertEquals(job.getId(), ASettings.aktJob.getId());
        assertEquals("Testbetrieb", ASettings.aktJob.getName());
    }

    @Test
    public void assistentSeite0_stelltEineSicherungDerAppWiederHer() throws Exception {
        Arbeitsplatz job = arbeitsplatzMitSchichten();
        sichern(oeffneDatensicherung().get());

        // neu installiert: keine Datenbank, keine Einstellungen; der Launcher öffnet den Assistenten
        zuruecksetzen();
        context.deleteDatabase(context.getString(R.string.dbName));
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setClass(context, MainActivity.class)).setup().get();
        // Lets MainActivity start the assistant, so the shadow has recorded the intent.
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<InitAssistent> steuerung =
                Robolectric.buildActivity(InitAssistent.class, shadowOf(main).getNextStartedActivity()).setup();
        warte();
        InitAssistent assistent = steuerung.get();
        // Page 0 is where an existing backup can be restored.
        assertEquals(0, assistent.currentPage);

        // Ordner im Dateimanager wählen: die XML-Sicherung steht in der Liste
        assistent.findViewById(R.id.DU_button_suche).performClick();
        shadowOf(assistent).receiveResult(shadowOf(assistent).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://" + ORDNER_AUTHORITY + "/tree/primary%3ASicherungen")));
        // Pausing and resuming runs the activity's resume path after the result has arrived.
        steuerung.pause().resume();
        warte();
        RecyclerView liste = assistent.findViewById(R.id.DU_liste_sicherungen);
        warteBis(() -> liste.getAdapter().getItemCount() == 1);
        // A RecyclerView only creates view holders after measure and layout, so a 1080 by 2000
        // pass gives position 0 a holder.
        liste.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        liste.layout(0, 0, 1080, 2000);
        liste.findViewHolderForAdapterPosition(0).itemView.performClick();
        warte();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Page 1 and a loaded ASetup together mean the restore has finished.
        warteBis(() -> assistent.currentPage == 1 && ASetup.zustand == ISetup.INIT_ZUSTAND_GELADEN);

        // Job und Schichten der Sicherung sind zurück; der Assistent endet im Hauptbildschirm
        assertEquals(List.of("Früh", "Spät"), gespeicherteSchichten(job));
        assertEquals(job.getId(), assistent.currentJob.getId());
        // Clicks the forward button page by page until the assistant finishes.
        while (!assistent.isFinishing()) {
            assistent.findViewById(R.id.I_knopf_vor).performClick();
            warte();
        }
        Intent haupt = shadowOf(assistent).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), haupt.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, haupt).setup();
        warte();
        assertEquals("Testbetrieb", ASettings.aktJob.getName());
    }

    @Test
    public void sicherungLoeschen_nachRueckfrage() throws Exception {
        arbeitsplatzMitSchichten();
        Datensicherung_Activity sicherung = oeffneDatensicherung().get();
        sichern(sicherung);

        // "Nein" lässt die Sicherung liegen, "Ja" löscht sie
        zeile(sicherung, 0).findViewById(R.id.ID_button_delete).performClick();
        warte();
        // The negative button must leave the file in place.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        warte();
        assertEquals(1, new File(ordnerWurzel, "Sicherungen").listFiles().length);
        zeile(sicherung, 0).findViewById(R.id.ID_button_delete).performClick();
        warte();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until both the file and the list row are gone.
        warteBis(() -> new File(ordnerWurzel, "Sicherungen").listFiles().length == 0
                && sicherung.adapter.getItemCount() == 0);
        assertEquals(sicherung.getString(R.string.delete_toast_erfolg), ShadowToast.getTextOfLatestToast());
    }

    // ein eingerichteter Arbeitsplatz mit zwei Schichten am heutigen Tag, Sicherungsordner gewählt
    private Arbeitsplatz arbeitsplatzMitSchichten() throws InterruptedException {
        // Loads the default job, names it, stores two shifts at 06:00 to 10:00 and 14:00 to 18:00,
        // and writes the job id, the setup-finished flag and the backup folder URI with commit.
        ASettings.init(context, () -> { });
        warte();
        Arbeitsplatz job = ASettings.aktJob;
        job.setName("Testbetrieb");
        job.schreibeJob();
        Arbeitstag tag = new Arbeitstag(ASettings.aktDatum.getCalendar(), job, 480, 480);
        neueSchicht(tag, "Früh", 6 * 60, 10 * 60);
        neueSchicht(tag, "Spät", 14 * 60, 18 * 60);
        assertEquals(List.of("Früh", "Spät"), gespeicherteSchichten(job));
        ASettings.mPreferenzen.edit()
                .putLong(ISetup.KEY_JOBID, job.getId())
                .putBoolean(ISetup.KEY_INIT_FINISH, true)
                .putString(ISetup.KEY_BACKUP_DIR, "content://" + ORDNER_AUTHORITY + "/tree/primary%3ASicherungen")
                .commit();
        // Marks the settings as unloaded, so the next MainActivity reads the preferences just
        // written.
        ASettings.zustand = ISetup.INIT_ZUSTAND_UNGELADEN;
        return job;
    }

    // Start der App, in der Navigationsleiste das Symbol der Datensicherung
    private ActivityController<Datensicherung_Activity> oeffneDatensicherung() throws InterruptedException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(context, MainActivity.class);
        // Started with a launcher intent, as on a device; warte then waits for the background
        // loader.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        warte();
        // Opens the drawer without animation, so no animation time has to pass.
        main.drawerLayout.openDrawer(main.drawerView, false);
        warte();
        ListView eintraege = main.findViewById(R.id.N_liste_eintraege);
        ListAdapter leiste = eintraege.getAdapter();
        // The drawer list's last row holds the icons; getView builds it directly without laying
        // out the list.
        View symbole = leiste.getView(leiste.getCount() - 1, null, eintraege);
        symbole.findViewById(R.id.N_icon_sicherung).performClick();
        warte();
        // Under Robolectric, startActivity only records the intent, so the test builds the
        // activity from that intent itself.
        Intent start = shadowOf(main).getNextStartedActivity();
        assertNotNull("die Datensicherung wurde nicht geöffnet", start);
        assertEquals(Datensicherung_Activity.class.getName(), start.getComponent().getClassName());
        ActivityController<Datensicherung_Activity> steuerung =
                Robolectric.buildActivity(Datensicherung_Activity.class, start).setup();
        warte();
        Datensicherung_Activity sicherung = steuerung.get();
        // The stored tree URI must make the folder writable, and the path field shows the folder's
        // name.
        assertTrue("Sicherungsordner nicht beschreibbar", sicherung.storage.isWritheable());
        assertEquals("Sicherungen", sicherung.pfadEdit.getText().toString());
        return steuerung;
    }

    private static void sichern(Datensicherung_Activity sicherung) throws InterruptedException {
        // The backup is done once the adapter holds exactly one more entry than before.
        int vorher = sicherung.adapter.getItemCount();
        sicherung.findViewById(R.id.D_button_sicherung).performClick();
        warteBis(() -> sicherung.adapter.getItemCount() == vorher + 1);
    }

    private static View zeile(Datensicherung_Activity sicherung, int position) {
        RecyclerView liste = sicherung.listSicherungen;
        liste.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        liste.layout(0, 0, 1080, 2000);
        // Returns null for a position that has no bound holder, and the assertion turns that into
        // a clear message.
        RecyclerView.ViewHolder zeile = liste.findViewHolderForAdapterPosition(position);
        assertNotNull("Sicherung nicht in der Liste", zeile);
        return zeile.itemView;
    }

    // eine freie Schicht als Arbeitszeit, wie sie die Tagesansicht anlegt
    private static void neueSchicht(Arbeitstag tag, String name, int von, int bis) {
        // After addSchicht the new shift is the last one, so it is fetched by the highest index.
        tag.addSchicht(-1, name);
        Arbeitsschicht schicht = tag.getSchicht(tag.getSchichtAnzahl() - 1);
        schicht.setAbwesenheit(ASettings.aktJob.getAbwesenheiten().get(1), 0);
        schicht.setVon(von);
        schicht.setBis(bis);
    }

    private static List<String> gespeicherteSchichten(Arbeitsplatz job) {
        List<String> namen = new ArrayList<>();
        // Only shifts with a name that belong to days of this job are returned, ordered by start
        // time, so the two shifts set up here give "Früh" (360) before "Spät" (840).
        try (Cursor c = ASettings.mDatenbank.rawQuery("SELECT s.name FROM schicht s, tag t"
                        + " WHERE s.tag = t.id AND t.arbeitsplatz = ? AND s.name IS NOT NULL AND s.name <> ''"
                        + " ORDER BY s.von",
                new String[]{Long.toString(job.getId())})) {
            while (c.moveToNext()) {
                namen.add(c.getString(0));
            }
        }
        return namen;
    }

    // die Einstellungen laden im Hintergrund; danach laufen die wartenden Aufrufe im Hauptthread
    private static void warte() throws InterruptedException {
        // The deadline is wall-clock time, because the loader runs on a real background thread.
        long ende = System.currentTimeMillis() + 20000;
        while (ASettings.zustand != ISetup.INIT_ZUSTAND_GELADEN || !keineWartenden()) {
            if (System.currentTimeMillis() > ende)
                throw new AssertionError("Einstellungen wurden nicht geladen");
            Thread.sleep(5);
        }
        // Advances the main looper by 100 ms of simulated time, so the work posted after loading
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    // Sicherung und Wiederherstellung laufen im Hintergrund, ihr Ergebnis im Hauptthread
    private static void warteBis(BooleanSupplier bedingung) throws InterruptedException {
        long ende = System.currentTimeMillis() + 20000;
        // Each round sleeps 10 ms of real time for the background thread and then advances the
        // main looper by 20 ms, so results posted back to it are handled.
        while (!bedingung.getAsBoolean()) {
            if (System.currentTimeMillis() > ende)
                throw new AssertionError("Zeitüberschreitung");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static boolean keineWartenden() {
        // Reads the list under the same lock that zuruecksetzen uses to clear it.
        synchronized (ASettings.pendingRunnables) {
            return ASettings.pendingRunnables.isEmpty();
        }
    }
}
