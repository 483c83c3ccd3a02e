/*
 * Robolectric tests for the month page of the export screen, which export a month to CSV and PDF
 * and keep column and row choices when the screen turns. The nested provider backs the data
 * folder's document tree with a directory under the app's files folder, so created documents end
 * up as real files that the test can read. setUp resets the static ASettings state, waits until it
 * is ready again, then seeds the previous month with three shifts. Each test starts the page
 * through starteMonatsseite, which stores the controller that drehe later recreates, then saves
 * through speichere and checks the single file written. Settings must be ready, as
 * warteAufEinstellungen checks, before settings or the page are used.
 */
package dordenex.arbeitszeiterfassung2.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.BitSet;
import java.util.Calendar;
import java.util.Date;
import java.util.zip.Inflater;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.Uhrzeit;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.arbeitsschicht.Arbeitsschicht;
import dordenex.arbeitszeiterfassung2.arbeitstag.Arbeitstag;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

/**
 * Export (J23): the month page of the export screen writes a month with shifts as CSV (the shifts
 * and the totals) and as PDF (a readable file with the job's name) into the data folder.
 */
@RunWith(RobolectricTestRunner.class)
public class ExportTest {
    /**
     * Set as the job's name in setUp and searched for in both the CSV text and the PDF page
     * header.
     */
    private static final String JOBNAME = "Testbetrieb Export";

    /**
     * The system's external storage documents provider, over a folder of the test: the data
     * folder "daten_dir" is a tree of it, as the folder picker returns. It answers the queries,
     * the create and delete calls of DocumentsContract; written documents go to their file.
     */
    public static class Dokumente extends ContentProvider {
        /**
         * Static because the framework creates the provider instance; setUp assigns it before the
         * provider is built, and datei and id both resolve against it.
         */
        static File wurzel;

        /**
         * Drops everything up to the first colon of a document id, so "primary:Export/a.csv" maps
         * to wurzel/Export/a.csv; an id without a colon is used whole.
         */
        private static File datei(String id) {
            return new File(wurzel, id.substring(id.indexOf(':') + 1));
        }

        private static String id(File datei) {
            // Reverse of datei: the path relative to wurzel, with the trailing slash of a
            // directory URI removed, so the Export folder gives "primary:Export", the id inside
            // daten_dir.
            return "primary:" + wurzel.toURI().relativize(datei.toURI()).getPath().replaceAll("/$", "");
        }

        /**
         * Fills one row in projection order; columns it does not know stay null. Folders report
         * create support and files report write and delete, which is what the create and delete
         * calls need.
         */
        private static void zeile(MatrixCursor cursor, String[] spalten, File datei) {
            Object[] werte = new Object[spalten.length];
            for (int i = 0; i < spalten.length; i++) {
                switch (spalten[i]) {
                    case DocumentsContract.Document.COLUMN_DOCUMENT_ID:
                        werte[i] = id(datei);
                        break;
                    case DocumentsContract.Document.COLUMN_DISPLAY_NAME:
                        werte[i] = datei.getName();
                        break;
                    case DocumentsContract.Document.COLUMN_MIME_TYPE:
                        werte[i] = datei.isDirectory() ? DocumentsContract.Document.MIME_TYPE_DIR : "application/octet-stream";
                        break;
                    case DocumentsContract.Document.COLUMN_FLAGS:
                        werte[i] = datei.isDirectory() ? DocumentsContract.Document.FLAG_DIR_SUPPORTS_CREATE
                                : DocumentsContract.Document.FLAG_SUPPORTS_WRITE | DocumentsContract.Document.FLAG_SUPPORTS_DELETE;
                        break;
                    case DocumentsContract.Document.COLUMN_SIZE:
                        werte[i] = datei.length();
                        break;
                    case DocumentsContract.Document.COLUMN_LAST_MODIFIED:
                        werte[i] = datei.lastModified();
                        break;
                    default:
                        werte[i] = null;
                }
            }
            cursor.addRow(werte);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // A children URI lists the folder's entries; any other URI gives one row, or an empty
            // cursor when the file does not exist, so a missing document reads as absent.
            MatrixCursor cursor = new MatrixCursor(projection);
            File datei = datei(DocumentsContract.getDocumentId(uri));
            if (uri.getPath().endsWith("/children")) {
                File[] dateien = datei.listFiles();
                if (dateien != null) {
                    for (File d : dateien)
                        zeile(cursor, projection, d);
                }
            } else if (datei.exists()) {
                zeile(cursor, projection, datei);
            }
            return cursor;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // DocumentsContract's create and delete calls reach the provider through call, passing
            // the target document URI in EXTRA_URI; any other method gets an empty bundle.
            Uri uri = extras.getParcelable(DocumentsContract.EXTRA_URI);
            Bundle antwort = new Bundle();
            if ("android:createDocument".equals(method)) {
                File neu = new File(datei(DocumentsContract.getDocumentId(uri)),
                        extras.getString(DocumentsContract.Document.COLUMN_DISPLAY_NAME));
                // Built from the tree URI, so the new document stays inside the granted tree like
                // the parent.
                Uri neuUri = DocumentsContract.buildDocumentUriUsingTree(uri, id(neu));
                // Registered before the URI is returned, so a later openOutputStream on the new
                // URI writes straight into the file; the lambda runs only when the stream is
                // opened.
                Shadows.shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(neuUri, () -> {
                    try {
                        return new FileOutputStream(neu);
                    } catch (FileNotFoundException e) {
                        throw new IllegalStateException(e);
                    }
                });
                try {
                    // Fails if a file with that name already exists, so each test expects exactly
                    // one export per name in the folder.
                    assertTrue(neu.createNewFile());
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                antwort.putParcelable(DocumentsContract.EXTRA_URI, neuUri);
            } else if ("android:deleteDocument".equals(method)) {
                // The boolean result is ignored; a missing file leaves the call silent.
                datei(DocumentsContract.getDocumentId(uri)).delete();
            }
            return antwort;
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
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * The Export folder under wurzel that daten_dir points to; speichere looks for the output
     * here.
     */
    private File ordner;
    private Arbeitsplatz job;
    private Datum monat;
    /**
     * Set by starteMonatsseite; drehe recreates through it and fetches the new activity instance.
     */
    private ActivityController<ExportActivity> steuerung;

    @Before
    public void setUp() throws Exception {
        // Cleared so init starts over for each test; zustand must leave 2 or warteAufEinstellungen
        // would return before the new init finishes.
        ASettings.zustand = 0;
        ASettings.stundenDBHelper = null;
        ASettings.mDatenbank = null;
        Context context = RuntimeEnvironment.getApplication();

        // the data folder: a document tree of the external storage
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Created again under the app's files folder for each run, and made before the provider
        // exists so its queries find it.
        Dokumente.wurzel = new File(context.getFilesDir(), "speicher");
        ordner = new File(Dokumente.wurzel, "Export");
        assertTrue(ordner.mkdirs() || ordner.isDirectory());
        // The authority must match the host in the daten_dir tree URI below.
        Robolectric.buildContentProvider(Dokumente.class).create("com.android.externalstorage.documents");

        ASettings.init(context, () -> { });
        // aktJob is read only after init reports ready.
        warteAufEinstellungen();
        job = ASettings.aktJob;
        job.setName(JOBNAME);
        // First day of the previous month, e.g. a run on 15 March gives 1 February; the job's
        // start date is then set to that day.
        monat = new Datum(new Date(), job.getWochenbeginn());
        monat.setTag(1);
        monat.add(Calendar.MONTH, -1);
        job.setSartdatum(monat.getDate(), true);
        job.schreibeJob();
        // jobid and anzeige_datum pick the job and month the page shows; daten_dir is the tree for
        // "primary:Export", the id of ordner.
        ASettings.mPreferenzen.edit().putBoolean("init_fin", true).putLong("jobid", job.getId())
                .putLong("anzeige_datum", monat.getTimeInMillis())
                .putString("daten_dir", "content://com.android.externalstorage.documents/tree/primary%3AExport")
                // the saved file is not opened afterwards
                .putBoolean("a_oeffnen", false)
                .apply();
        // three days of 08:00 - 16:00 from the 2nd of the month
        Datum tag = new Datum(monat);
        // Starts on the 2nd, so the loop fills the 2nd, 3rd and 4th.
        tag.add(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 3; i++) {
            Arbeitstag arbeitstag = new Arbeitstag(tag.getCalendar(), job, job.getSollstundenTag(tag),
                    job.getSollstundenTagPauschal(tag.get(Calendar.YEAR), tag.get(Calendar.MONTH)));
            Arbeitsschicht schicht = arbeitstag.getSchicht(0);
            schicht.setAbwesenheit(job.getAbwesenheiten().get(1), 0);
            // Times are minutes of the day: 480 to 960 is 8 hours, so three shifts give 24 hours.
            schicht.setVon(8 * 60);
            schicht.setBis(16 * 60);
            tag.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    @Test
    public void monatMitSchichtenAlsCsv_enthaeltSchichtenUndSummen() throws Exception {
        ExportActivity activity = starteMonatsseite();
        Export_Fragment_Monat seite = (Export_Fragment_Monat) activity.getAktuelleSeite();
        seite.getView().findViewById(R.id.EM_button_csv).performClick();
        // The CSV button sets exportType to 1; the PDF test expects 0.
        assertEquals(1, seite.exportType);

        String csv = new String(Files.readAllBytes(speichere(activity, ordner, ".csv").toPath()), StandardCharsets.UTF_8);

        // the three shifts with their times, the month total of the net time
        assertTrue(csv, csv.contains(JOBNAME));
        // Exactly three: one start and one end time per shift, appearing nowhere else.
        assertEquals(csv, 3, anzahl(csv, new Uhrzeit(8 * 60).getUhrzeitString()));
        assertEquals(csv, 3, anzahl(csv, new Uhrzeit(16 * 60).getUhrzeitString()));
        String gesamt = null;
        // Splits on LF or CRLF; if several lines begin with the quoted total label, the last one
        // wins.
        for (String zeile : csv.split("\r?\n")) {
            if (zeile.startsWith("\"" + activity.getString(R.string.gesamt) + "\""))
                gesamt = zeile;
        }
        assertNotNull(csv, gesamt);
        // 24 * 60 = 1440 minutes, three shifts of 480, formatted with the job's option 1024 and
        // matched as a whole semicolon-delimited field.
        assertTrue(gesamt, gesamt.contains(";" + new Uhrzeit(24 * 60).getStundenString(false, job.isOptionSet(1024)) + ";"));
    }

    @Test
    public void monatAlsCsvNurMitDatumUndSchicht_zeigtDenUrlaub() throws Exception {
        // a vacation day on the 10th; only the date and shift columns are chosen
        Datum tag = new Datum(monat);
        // The 1st plus 9 days is the 10th, after the three seeded shifts.
        tag.add(Calendar.DAY_OF_MONTH, 9);
        new Arbeitstag(tag.getCalendar(), job, job.getSollstundenTag(tag),
                job.getSollstundenTagPauschal(tag.get(Calendar.YEAR), tag.get(Calendar.MONTH)))
                .getSchicht(0).setAbwesenheit(job.getAbwesenheiten().get(3), 100);
        ExportActivity activity = starteMonatsseite();
        Export_Fragment_Monat seite = (Export_Fragment_Monat) activity.getAktuelleSeite();
        BitSet spalten = new BitSet();
        // set(0, 2) sets bits 0 and 1 only; the empty second BitSet is passed as the row choice.
        spalten.set(0, 2);
        seite.onEditSpaltenPositiveClick(spalten, new BitSet());
        seite.getView().findViewById(R.id.EM_button_csv).performClick();

        String csv = new String(Files.readAllBytes(speichere(activity, ordner, ".csv").toPath()), StandardCharsets.UTF_8);
        // The absence at index 3 must appear by name even with only those columns chosen.
        assertTrue(csv, csv.contains(job.getAbwesenheiten().get(3).getName()));
    }

    @Test
    public void monatMitSchichtenAlsPdf_istLesbarMitDemNamenDesArbeitsplatzes() throws Exception {
        ExportActivity activity = starteMonatsseite();
        Export_Fragment_Monat seite = (Export_Fragment_Monat) activity.getAktuelleSeite();
        seite.getView().findViewById(R.id.EM_button_pdf).performClick();
        assertEquals(0, seite.exportType);

        byte[] pdf = Files.readAllBytes(speichere(activity, ordner, ".pdf").toPath());

        // ISO-8859-1 maps each byte to one char and back, so binary streams survive and string
        // offsets equal byte offsets, which inhalt relies on.
        String roh = new String(pdf, StandardCharsets.ISO_8859_1);
        assertTrue(roh.startsWith("%PDF-"));
        assertTrue(roh.trim().endsWith("%%EOF"));
        // the header of the page shows the job's name (pdfjet writes text as hex strings)
        assertTrue(inhalt(roh).contains("<" + hex(JOBNAME) + ">"));
    }

    @Test
    public void spaltenUndZeilenNachDemDrehen_gehenMitOkAnDieSeite() throws Exception {
        ExportActivity activity = starteMonatsseite();
        Export_Fragment_Monat seite = (Export_Fragment_Monat) activity.getAktuelleSeite();
        // Copies taken before any dialog runs, then flipped, give the states expected after each
        // click is confirmed.
        BitSet spalten = (BitSet) seite.columnBits.clone(), zeilen = (BitSet) seite.rowBits.clone();
        spalten.flip(0);
        zeilen.flip(1);
        // the first column box and the month total row switched, then the screen turns with the dialog open
        activity = drehe(activity, R.id.EM_button_edit_spalten, "EditSpaltenDialog", R.id.ZE_option);
        assertEquals(spalten, ((Export_Fragment_Monat) activity.getAktuelleSeite()).columnBits);
        activity = drehe(activity, R.id.EM_button_edit_zeilen, "EditZeilenDialog", R.id.DZ_button_summemonat);
        assertEquals(zeilen, ((Export_Fragment_Monat) activity.getAktuelleSeite()).rowBits);
    }

    // opens the dialog, switches the box, recreates the screen and confirms the recreated dialog
    private ExportActivity drehe(ExportActivity activity, int knopf, String dialog, int feld) throws InterruptedException {
        // The button shows a dialog fragment; idling commits it so findFragmentByTag finds it.
        activity.findViewById(knopf).performClick();
        ShadowLooper.idleMainLooper();
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(dialog))
                .requireDialog().findViewById(feld).performClick();
        // Recreation rebuilds the activity while the fragment manager restores the open dialog
        // with the switched box.
        steuerung.recreate();
        warteAufEinstellungen();
        // 10 × 50 ms advances the main looper by 500 ms so delayed posts of the new activity run.
        for (int i = 0; i < 10; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // The old reference belongs to the destroyed activity; the controller holds the new one.
        activity = steuerung.get();
        ((AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(dialog))
                .requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after OK lets the dialog result reach the page before its bits are read.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Starts the export screen on the month tab, as the drawer does with "anzeige_view". */
    private ExportActivity starteMonatsseite() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExportActivity.class);
        // Value 1 selects the month tab.
        intent.putExtra("anzeige_view", 1);
        // setup() runs the activity through create, start and resume.
        steuerung = Robolectric.buildActivity(ExportActivity.class, intent).setup();
        ExportActivity activity = steuerung.get();
        warteAufEinstellungen();
        for (int i = 0; i < 10; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Writable because setUp marked external storage as mounted.
        assertTrue(activity.storage.isWritheable());
        Fragment seite = (Fragment) activity.getAktuelleSeite();
        assertTrue(seite instanceof Export_Fragment_Monat);
        assertTrue(seite.isResumed());
        return activity;
    }

    /** Runs the save action of the menu and waits for the file the export thread writes. */
    static File speichere(ExportActivity activity, File ordner, String endung) throws InterruptedException {
        // Cleared so a toast from an earlier export cannot satisfy the wait.
        ShadowToast.reset();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.export_action_save));
        String erfolg = activity.getString(R.string.export_erfolg);
        // Polls up to 1000 × 10 ms, about 10 seconds, idling the main looper each time so the
        // success toast posted by the export can appear.
        for (int i = 0; i < 1000 && !erfolg.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(erfolg, ShadowToast.getTextOfLatestToast());
        // Exactly one non-empty file with the extension must be in the folder.
        File[] dateien = ordner.listFiles((d, name) -> name.endsWith(endung));
        assertNotNull(dateien);
        assertEquals(1, dateien.length);
        assertTrue(dateien[0].length() > 0);
        return dateien[0];
    }

    /** The page contents of the PDF, its compressed streams unpacked. */
    static String inhalt(String pdf) throws Exception {
        StringBuilder text = new StringBuilder();
        int pos = 0;
        // Finds each "stream" keyword; pos then jumps past the matching "endstream", so its own
        // "stream" is not seen as a new start.
        while ((pos = pdf.indexOf("stream", pos)) >= 0) {
            int beginn = pos + "stream".length();
            // Skips the CRLF or LF that follows the keyword so the data starts at the first
            // compressed byte.
            if (pdf.startsWith("\r\n", beginn)) beginn += 2;
            else if (pdf.startsWith("\n", beginn)) beginn += 1;
            int ende = pdf.indexOf("endstream", beginn);
            if (ende < 0) break;
            byte[] daten = pdf.substring(beginn, ende).getBytes(StandardCharsets.ISO_8859_1);
            Inflater inflater = new Inflater();
            inflater.setInput(daten);
            ByteArrayOutputStream aus = new ByteArrayOutputStream();
            byte[] puffer = new byte[4096];
            try {
                while (!inflater.finished()) {
                    int n = inflater.inflate(puffer);
                    // Stops when no output arrives and more input or a dictionary is needed, so
                    // truncated data cannot loop forever.
                    if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) break;
                    aus.write(puffer, 0, n);
                }
                text.append(aus.toString("ISO-8859-1"));
            } catch (java.util.zip.DataFormatException e) {
                // not compressed
                text.append(new String(daten, StandardCharsets.ISO_8859_1));
            }
            // Frees the inflater's native resources for each stream.
            inflater.end();
            pos = ende + "endstream".length();
        }
        return text.toString();
    }

    /**
     * Upper-case two-digit hex per ISO-8859-1 byte, e.g. "Te" gives "5465", matching the hex
     * strings in the page stream.
     */
    static String hex(String text) {
        StringBuilder hex = new StringBuilder();
        for (byte b : text.getBytes(StandardCharsets.ISO_8859_1)) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    static int anzahl(String text, String teil) {
        int n = 0;
        // Searching again from i + 1 counts overlapping hits: "aa" occurs twice in "aaa".
        for (int i = text.indexOf(teil); i >= 0; i = text.indexOf(teil, i + 1)) n++;
        return n;
    }

    static void warteAufEinstellungen() throws InterruptedException {
        // Busy-waits with no time limit until settings report 2 and no queued runnables remain.
        while (ASettings.zustand != 2 || !ASettings.pendingRunnables.isEmpty()) {
            Thread.sleep(5);
        }
        // Idled twice so runnables posted while the first pass runs are also executed.
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper();
    }
}
