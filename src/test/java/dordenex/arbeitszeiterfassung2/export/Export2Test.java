/*
 * Robolectric tests that drive the export screen's year, free-period and work-location tabs end to
 * end. setUp resets the static ASettings state and points ExportTest.Dokumente at a folder in the
 * app's files dir. It waits for the settings, then gives the current job a signer, two locations
 * and a start date on the first of last month, and writes three shifts into that month. Each test
 * opens a tab through starteSeite, picks a format with its button and maybe a switch, and saves
 * with ExportTest.speichere. The saved file is then read as text, with PDF streams unpacked by
 * ExportTest.inhalt and text matched as hex strings.
 */
package dordenex.arbeitszeiterfassung2.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.Uhrzeit;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.arbeitsschicht.Arbeitsschicht;
import dordenex.arbeitszeiterfassung2.arbeitstag.Arbeitstag;
import dordenex.arbeitszeiterfassung2.einsatzort.Einsatzort;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

/**
 * Export (J23), the tabs year, free period and work location: a year as PDF (with signature
 * lines) and CSV holds the month totals, a period as ICS one event per shift, the export by work
 * location only the shifts of the chosen location. The data folder is the documents provider of
 * ExportTest.
 */
@RunWith(RobolectricTestRunner.class)
public class Export2Test {
    /**
     * Values of the "anzeige_view" extra that select the page of ExportActivity; the month page is
     * 1, as used in ExportTest.
     */
    private static final int TAB_JAHR = 2;
    private static final int TAB_ZEITRAUM = 3;
    private static final int TAB_EINSATZORT = 4;
    private static final String CHEF = "Chefin Musterfrau";

    /**
     * The "Export" folder under the provider root; the tree URI "primary%3AExport" in daten_dir
     * resolves to it, so saved files land here.
     */
    private File ordner;
    private Arbeitsplatz job;
    private Einsatzort ortA;
    // the net minutes of the month's shifts
    private int netto;

    @Before
    public void setUp() throws Exception {
        // Clears the static settings so init starts again from scratch; warteAufEinstellungen
        // polls zustand until it reaches 2.
        ASettings.zustand = 0;
        ASettings.stundenDBHelper = null;
        ASettings.mDatenbank = null;
        Context context = RuntimeEnvironment.getApplication();

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The provider reads this static root on every call, so it must be set before the provider
        // is created and before any export runs.
        ExportTest.Dokumente.wurzel = new File(context.getFilesDir(), "speicher");
        ordner = new File(ExportTest.Dokumente.wurzel, "Export");
        // mkdirs returns false when the folder already exists, so isDirectory keeps a second run
        // from failing.
        assertTrue(ordner.mkdirs() || ordner.isDirectory());
        Robolectric.buildContentProvider(ExportTest.Dokumente.class).create("com.android.externalstorage.documents");

        // init runs asynchronously; the empty callback is not used for waiting,
        // warteAufEinstellungen is.
        ASettings.init(context, () -> { });
        ExportTest.warteAufEinstellungen();
        job = ASettings.aktJob;
        job.setName("Testbetrieb Jahr");
        job.setUnterschrift_AG(CHEF);
        // monat becomes the first of the previous month; the job starts on that date, so the
        // shifts below lie inside the job's active period.
        Datum monat = new Datum(new Date(), job.getWochenbeginn());
        monat.setTag(1);
        monat.add(Calendar.MONTH, -1);
        job.setSartdatum(monat.getDate(), true);
        ortA = job.getEinsatzortListe().add("Baustelle Nord");
        Einsatzort ortB = job.getEinsatzortListe().add("Baustelle Sued");
        // The location list is saved on its own before the job itself is written.
        job.getEinsatzortListe().save();
        job.schreibeJob();
        // jobid selects this job and anzeige_datum the month the export pages start on. daten_dir
        // is the tree of the Export folder, and a_oeffnen false keeps the saved file from being
        // opened.
        ASettings.mPreferenzen.edit().putBoolean("init_fin", true).putLong("jobid", job.getId())
                .putLong("anzeige_datum", monat.getTimeInMillis())
                .putString("daten_dir", "content://com.android.externalstorage.documents/tree/primary%3AExport")
                .putBoolean("a_oeffnen", false)
                .apply();
        // 2nd and 3rd of the month 08:00 - 16:00 at location A, the 4th 09:00 - 17:00 at B
        Datum tag = new Datum(monat);
        // One day after the first gives the 2nd; the loop then steps to the 3rd and 4th.
        tag.add(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 3; i++) {
            Arbeitstag arbeitstag = new Arbeitstag(tag.getCalendar(), job, job.getSollstundenTag(tag),
                    job.getSollstundenTagPauschal(tag.get(Calendar.YEAR), tag.get(Calendar.MONTH)));
            Arbeitsschicht schicht = arbeitstag.getSchicht(0);
            schicht.setAbwesenheit(job.getAbwesenheiten().get(1), 0);
            // Times are minutes since midnight: i = 0 and 1 give 480 to 960, and i = 2 gives 540
            // to 1020.
            schicht.setVon((i < 2 ? 8 : 9) * 60);
            schicht.setBis((i < 2 ? 16 : 17) * 60);
            schicht.setEinsatzort(i < 2 ? ortA : ortB);
            // The expected total is taken from getNetto rather than computed here, so it follows
            // whatever break rule the job applies.
            netto += schicht.getNetto();
            tag.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    @Test
    public void jahrAlsPdfUndCsv_enthaeltDieMonatssummen() throws Exception {
        ExportActivity activity = starteSeite(TAB_JAHR);
        Export_Fragment_Jahr seite = (Export_Fragment_Jahr) activity.getAktuelleSeite();
        // The short form (false) is the one looked for in the CSV; the PDF check below uses the
        // form with true.
        String summe = new Uhrzeit(netto).getStundenString(false, job.isOptionSet(1024));

        // The format button is clicked first; the signature switch then sets bit 4 of the page's
        // layoutFlags.
        seite.getView().findViewById(R.id.EJ_button_pdf).performClick();
        ((SwitchCompat) seite.getView().findViewById(R.id.EJ_switch_unterschrift)).setChecked(true);
        assertTrue(seite.layoutFlags.get(4));
        // ISO-8859-1 maps every byte to one char, so the binary streams survive the round trip
        // into inhalt.
        String pdf = new String(Files.readAllBytes(ExportTest.speichere(activity, ordner, ".pdf").toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF-"));
        String inhalt = ExportTest.inhalt(pdf);
        // the worked hours of the month and the signature line of the employer
        assertTrue(inhalt.contains("<" + ExportTest.hex(new Uhrzeit(netto).getStundenString(true, job.isOptionSet(1024))) + ">"));
        assertTrue(inhalt.contains("<" + ExportTest.hex(CHEF) + ">"));

        seite.getView().findViewById(R.id.EJ_button_csv).performClick();
        // exportType 1 is CSV here, 0 is PDF and 3 is ICS in the other tests.
        assertEquals(1, seite.exportType);
        // speichere requires exactly one file with the ending, so the earlier .pdf does not
        // interfere with the .csv lookup.
        String csv = new String(Files.readAllBytes(ExportTest.speichere(activity, ordner, ".csv").toPath()), StandardCharsets.UTF_8);
        String ist = zeile(csv, activity.getString(R.string.ist));
        assertNotNull(csv, ist);
        // The leading ";" makes sure the total is a cell after the title, not part of the title
        // itself.
        assertTrue(ist, ist.contains(";" + summe));
    }

    @Test
    public void zeitraumAlsIcs_enthaeltEinenTerminJeSchicht() throws Exception {
        ExportActivity activity = starteSeite(TAB_ZEITRAUM);
        Export_Fragment_Zeitraum seite = (Export_Fragment_Zeitraum) activity.getAktuelleSeite();
        seite.getView().findViewById(R.id.ZR_button_ics).performClick();
        assertEquals(3, seite.exportType);

        String ics = new String(Files.readAllBytes(ExportTest.speichere(activity, ordner, ".ics").toPath()), StandardCharsets.UTF_8);
        assertTrue(ics, ics.startsWith("BEGIN:VCALENDAR"));
        // One event per shift, so three; BEGIN and END are counted separately so a cut-off event
        // would fail one of them.
        assertEquals(ics, 3, ExportTest.anzahl(ics, "BEGIN:VEVENT"));
        assertEquals(ics, 3, ExportTest.anzahl(ics, "END:VEVENT"));
    }

    @Test
    public void zeitraumAlleJobsAlsPdf_einFussJeSeiteUeberDieGanzeDatei() throws Exception {
        // The second job is written before the activity starts, so the all-jobs switch includes
        // it.
        Arbeitsplatz zweiter = ASettings.jobListe.add();
        zweiter.setName("Zweiter Betrieb");
        zweiter.schreibeJob();
        ExportActivity activity = starteSeite(TAB_ZEITRAUM);
        Export_Fragment_Zeitraum seite = (Export_Fragment_Zeitraum) activity.getAktuelleSeite();
        seite.getView().findViewById(R.id.ZR_button_pdf).performClick();
        ((SwitchCompat) seite.getView().findViewById(R.id.ZR_switch_all_jobs)).setChecked(true);

        String inhalt = ExportTest.inhalt(new String(Files.readAllBytes(ExportTest.speichere(activity, ordner, ".pdf").toPath()),
                StandardCharsets.ISO_8859_1));
        // every page has one footer, numbered over the pages of both jobs, and one signature block
        int seiten = 0;
        int fuesse = 0;
        // The page count is not known in advance, so every footer "nr of von" with von from 1 to 9
        // is tried. seiten takes the largest total found and fuesse counts all footers. Two jobs
        // numbered one page each would give "1 of 1" twice, with seiten 1 and fuesse 2, and fail.
        // Numbering across two pages gives "1 of 2" and "2 of 2", with seiten 2 and fuesse 2.
        for (int von = 1; von < 10; von++) {
            for (int nr = 1; nr <= von; nr++) {
                int n = ExportTest.anzahl(inhalt, "<" + ExportTest.hex(activity.getString(R.string.seiten_nummer, nr, von)) + ">");
                fuesse += n;
                if (n > 0) seiten = Math.max(seiten, von);
            }
        }
        // At least one page per job.
        assertTrue(seiten >= 2);
        assertEquals(seiten, fuesse);
        for (int nr = 1; nr <= seiten; nr++) {
            // Each page number of the shared total appears exactly once.
            assertEquals(1, ExportTest.anzahl(inhalt, "<" + ExportTest.hex(activity.getString(R.string.seiten_nummer, nr, seiten)) + ">"));
        }
        // Two signature lines per page.
        assertEquals(2 * seiten, ExportTest.anzahl(inhalt, "<" + ExportTest.hex("______________________________________") + ">"));
    }

    @Test
    public void einsatzortExport_listetNurDieSchichtenDesGewaehltenOrtes() throws Exception {
        ExportActivity activity = starteSeite(TAB_EINSATZORT);
        Export_Fragment_Einsatzort seite = (Export_Fragment_Einsatzort) activity.getAktuelleSeite();
        seite.getView().findViewById(R.id.EO_button_csv).performClick();
        assertEquals(1, seite.exportType);

        // choose location A in the multi-select list
        seite.getView().findViewById(R.id.EO_spinner_orte).performClick();
        // The location spinner opens a multi-select AlertDialog; it is the latest dialog shown.
        AlertDialog auswahl = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView liste = auswahl.getListView();
        int position = -1;
        // The item is found by name, so the test does not depend on the order of the list.
        for (int i = 0; i < liste.getAdapter().getCount(); i++) {
            if (ortA.getName().equals(liste.getAdapter().getItem(i).toString()))
                position = i;
        }
        assertTrue(position >= 0);
        // Toggles the item; the positive button then confirms, and idling runs the posted
        // callbacks that update selectedItems.
        liste.performItemClick(null, position, position);
        auswahl.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, seite.selectedItems.size());

        String csv = new String(Files.readAllBytes(ExportTest.speichere(activity, ordner, ".csv").toPath()), StandardCharsets.UTF_8);
        assertTrue(csv, csv.contains(ortA.getName()));
        assertFalse(csv, csv.contains("Baustelle Sued"));
        // 08:00 begins the two shifts at A; 09:00 and 17:00 belong only to the shift at B, which
        // must be filtered out.
        assertEquals(csv, 2, ExportTest.anzahl(csv, new Uhrzeit(8 * 60).getUhrzeitString()));
        assertEquals(csv, 0, ExportTest.anzahl(csv, new Uhrzeit(9 * 60).getUhrzeitString()));
        assertEquals(csv, 0, ExportTest.anzahl(csv, new Uhrzeit(17 * 60).getUhrzeitString()));
    }

    /** Starts the export screen on a tab, as the drawer does with "anzeige_view". */
    private ExportActivity starteSeite(int tab) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExportActivity.class);
        intent.putExtra("anzeige_view", tab);
        // setup() takes the activity through create, start and resume.
        ExportActivity activity = Robolectric.buildActivity(ExportActivity.class, intent).setup().get();
        ExportTest.warteAufEinstellungen();
        // Advances the main looper by ten 50 ms steps, 500 ms in all, so the page fragment can be
        // attached and resumed.
        for (int i = 0; i < 10; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // The export can only write when the storage reports itself writable over the provider's
        // tree.
        assertTrue(activity.storage.isWritheable());
        Fragment seite = (Fragment) activity.getAktuelleSeite();
        assertNotNull(seite);
        assertTrue(seite.isResumed());
        return activity;
    }

    /** The CSV line whose first cell is the given title. */
    private static String zeile(String csv, String titel) {
        // Accepts LF and CRLF line ends; returns null when no line matches, which the caller
        // asserts against.
        for (String zeile : csv.split("\r?\n")) {
            if (zeile.startsWith("\"" + titel + "\""))
                return zeile;
        }
        return null;
    }
}
