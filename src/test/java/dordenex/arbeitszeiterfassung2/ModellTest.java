package dordenex.arbeitszeiterfassung2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

import dordenex.arbeitszeiterfassung2.abwesenheiten.AbwesenheitListe;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.arbeitsschicht.Arbeitsschicht;
import dordenex.arbeitszeiterfassung2.arbeitsschicht.SchichtDefault;
import dordenex.arbeitszeiterfassung2.arbeitstag.Arbeitstag;
import dordenex.arbeitszeiterfassung2.einsatzort.Einsatzort;
import dordenex.arbeitszeiterfassung2.einsatzort.EinsatzortListe;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.IZusatzfeld;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.ZusatzfeldDefinition;

/**
 * Rechenmodell: Soll, Ist und Differenz eines Tages aus seinen Schichten und die Wirkung jeder
 * Standard-Abwesenheit auf Ist und Soll, auf der Datenbank der App.
 */
@RunWith(RobolectricTestRunner.class)
public class ModellTest {

    // Indizes der Standard-Abwesenheiten (res/values/arrays.xml, zusatz_*)
    private static final int KEIN_EINTRAG = 0, ARBEITSZEIT = 1, ARBEITSFREI = 2, URLAUB = 3,
            FEIERTAG = 6, UEBERSTUNDENABBAU = 7, UNBEZAHLT = 8, KURZARBEIT = 9;

    private Arbeitsplatz job;

    @Before
    public void setUp() throws InterruptedException {
        ASettings.zustand = 0;
        ASettings.stundenDBHelper = null;
        ASettings.mDatenbank = null;
        Context context = RuntimeEnvironment.getApplication();
        ASettings.init(context, () -> { });
        while (ASettings.zustand != 2 || !ASettings.pendingRunnables.isEmpty()) {
            Thread.sleep(5);
        }
        ShadowLooper.idleMainLooper();
        job = ASettings.aktJob;
        // 40 Wochenstunden an 5 Tagen, freitags nur 4 Stunden Soll
        job.setStundenmodell(Arbeitsplatz.Soll_Woche_5_2, 40 * 60);
        job.setSollTag(Calendar.FRIDAY, 4 * 60);
    }

    @Test
    public void tagesSollIstUndDifferenzAusDenSchichten() {
        assertEquals(480, job.getSollstundenTagPauschal());
        // Montag, 4. März 2024
        Arbeitstag montag = tag(4);
        assertEquals(480, montag.getTagSollNetto());
        assertEquals(0, montag.getTagNetto());

        Arbeitsschicht frueh = arbeit(montag.getSchicht(0), 8 * 60, 16 * 60 + 30, 30);
        Arbeitsschicht nacht = arbeit(montag.getSchicht(1), 22 * 60, 6 * 60, 0);
        assertEquals(480, frueh.getNetto());
        assertEquals(480, nacht.getBrutto());

        Arbeitstag gelesen = tag(4);
        assertEquals(2, gelesen.getSchichtAnzahl());
        assertEquals(510 + 480, gelesen.getTagBrutto());
        assertEquals(30, gelesen.getTagPause());
        assertEquals(960, gelesen.getTagNetto());
        assertEquals(480, gelesen.getTagSollNetto());
        assertEquals(480, gelesen.getTagNetto() - gelesen.getTagSollNetto());

        // bezahlte Pause: nichts wird abgezogen
        job.setOption(Arbeitsplatz.OPT_PAUSE_BEZAHLT, true);
        assertEquals(990, gelesen.getTagNetto());
        job.setOption(Arbeitsplatz.OPT_PAUSE_BEZAHLT, false);

        // "Kein Eintrag" löscht die Schicht wieder
        gelesen.getSchicht(1).setAbwesenheit(job.getAbwesenheiten().get(KEIN_EINTRAG), 100);
        assertEquals(480, tag(4).getTagNetto());

        // Samstag ist im 5-Tage-Modell ohne Soll und wird als arbeitsfrei angelegt
        Arbeitstag samstag = tag(9);
        assertEquals(0, samstag.getTagSollNetto());
        assertEquals(job.getAbwesenheiten().get(ARBEITSFREI).getID(), samstag.getSchicht(0).getAbwesenheit().getID());
        Arbeitsschicht samstagsarbeit = arbeit(tag(9).getSchicht(1), 9 * 60, 12 * 60, 0);
        assertEquals(180, samstagsarbeit.getNetto());
        assertEquals(180, tag(9).getTagNetto() - tag(9).getTagSollNetto());
    }

    @Test
    public void jedeAbwesenheitWirktWieIhreWirkung() {
        AbwesenheitListe liste = job.getAbwesenheiten();
        int[] wirkung = {1, -1, 2, 2, 0, -2, -3};
        int[] index = {ARBEITSZEIT, ARBEITSFREI, URLAUB, FEIERTAG, UEBERSTUNDENABBAU, UNBEZAHLT, KURZARBEIT};
        for (int i = 0; i < index.length; i++) {
            assertEquals(liste.get(index[i]).getName(), wirkung[i], liste.get(index[i]).getWirkung());
        }

        // 2: Urlaub schreibt den Anteil des Tagessolls als Zeit gut, ganz oder halb
        assertTag(abwesenheit(5, URLAUB, 100), 480, 480);
        assertTag(abwesenheit(6, URLAUB, 50), 240, 480);
        assertTag(abwesenheit(8, URLAUB, 100), 240, 240);
        // 2 mit Kategorie Feiertag: das pauschale Tagessoll, auch am kurzen Freitag
        assertTag(abwesenheit(15, FEIERTAG, 100), 480, 240);
        // -1: arbeitsfrei streicht den Anteil des Tages vom Soll
        assertTag(abwesenheit(7, ARBEITSFREI, 100), 0, 0);
        assertTag(abwesenheit(11, ARBEITSFREI, 50), 0, 240);
        // 0: Überstundenabbau zählt nichts, das Soll bleibt und geht vom Saldo ab
        Arbeitstag abbau = abwesenheit(12, UEBERSTUNDENABBAU, 100);
        assertTag(abbau, 0, 480);
        assertEquals(-480, abbau.getTagNetto() - abbau.getTagSollNetto());
        // -2: unbezahlter Urlaub zieht den Anteil in Minuten vom Soll ab
        Arbeitstag unbezahlt = abwesenheit(13, UNBEZAHLT, 25);
        assertTag(unbezahlt, 0, 360);
        assertEquals(120f, unbezahlt.getKategorieMinuten(2), 0f);
        // -3: Kurzarbeit zieht die Dauer ihres Zeitfensters vom Soll ab, auch über Mitternacht
        Arbeitsschicht kurz = tag(14).getSchicht(0);
        kurz.setAbwesenheit(liste.get(KURZARBEIT), 100);
        kurz.setVon(10 * 60);
        kurz.setBis(13 * 60);
        assertTag(tag(14), 0, 300);
        kurz.setVon(23 * 60);
        kurz.setBis(60);
        assertTag(tag(14), 0, 360);
        // neben Arbeitszeit in der zweiten Schicht
        arbeit(tag(14).getSchicht(1), 8 * 60, 12 * 60, 0);
        assertTag(tag(14), 240, 360);
    }

    @Test
    public void gespeicherteAenderungenBleibenBeimNeuladen() {
        // ein Ort, den nur eine Schichtvorlage nutzt, wird beim Löschen ausgeblendet, nicht entfernt
        EinsatzortListe orte = job.getEinsatzortListe();
        Einsatzort lager = orte.add("Lager");
        orte.save();
        SchichtDefault vorlage = job.getDefaultSchichten().getAktive(0);
        vorlage.setEinsatzOrt(lager.getId());
        vorlage.speichern();
        orte.delete(orte.getAktive().indexOf(lager));
        try (Cursor ort = ASettings.mDatenbank.rawQuery("SELECT status FROM einsatzort WHERE id=?",
                new String[]{Long.toString(lager.getId())})) {
            assertTrue(ort.moveToFirst());
            assertEquals(0, ort.getInt(0));
        }

        // eine neu gewählte Vorlage bringt ihre Zeiten samt Brutto in die Schicht
        vorlage.setVon(7 * 60);
        vorlage.setBis(15 * 60);
        vorlage.speichern();
        Arbeitsschicht schicht = arbeit(tag(18).getSchicht(0), 8 * 60, 9 * 60, 0);
        schicht.setDefaultSchicht(null);
        assertTrue(schicht.setDefaultSchicht(vorlage));
        assertEquals(480, schicht.getBrutto());

        // ein geleertes und wieder gefülltes Zahlenfeld behält den neuen Wert
        int position = job.getZusatzfeldListe().size();
        ZusatzfeldDefinition km = new ZusatzfeldDefinition(job.getId(), "Kilometer", 1, "km", 0, position, 1, true);
        km.speichern();
        job.getZusatzfeldListe().add(km);
        IZusatzfeld feld = arbeit(tag(19).getSchicht(0), 8 * 60, 12 * 60, 0).getZusatzwert(position);
        for (float wert : new float[]{5f, 0f, 7f}) {
            feld.setWert(wert);
            feld.save(false);
        }
        assertEquals(7f, (Float) tag(19).getSchicht(0).getZusatzwert(position).getWert(), 0f);

        // derselbe Beginn nach einer anderen Änderung verwirft diese nicht
        job.setName("Umbenannt");
        job.setSartdatum(job.getStartDatum().getTime(), true);
        job.schreibeJob();
        assertEquals("Umbenannt", new Arbeitsplatz(job.getId()).getName());

        // eine verschobene Abwesenheit steht auch nach dem Neuladen an ihrem neuen Platz
        AbwesenheitListe abwesenheiten = job.getAbwesenheiten();
        long verschoben = abwesenheiten.getIDAktive(5);
        abwesenheiten.move(5, 3);
        assertEquals(verschoben, new AbwesenheitListe(job.getId()).getIDAktive(3));
    }

    // Tag im März 2024, wie die Monatsansicht ihn anlegt; vorhandene Schichten kommen aus der Datenbank
    private Arbeitstag tag(int tagImMaerz) {
        Datum datum = new Datum(2024, 3, tagImMaerz, job.getWochenbeginn());
        return new Arbeitstag(datum.getCalendar(), job, job.getSollstundenTag(datum),
                job.getSollstundenTagPauschal(datum.get(Calendar.YEAR), datum.get(Calendar.MONTH)));
    }

    private Arbeitsschicht arbeit(Arbeitsschicht schicht, int von, int bis, int pause) {
        schicht.setAbwesenheit(job.getAbwesenheiten().get(ARBEITSZEIT), 100);
        schicht.setVon(von);
        schicht.setBis(bis);
        schicht.setPause(pause);
        return schicht;
    }

    // setzt die Abwesenheit mit Dauer (Prozent) in die erste Schicht und liest den Tag neu
    private Arbeitstag abwesenheit(int tagImMaerz, int abwesenheit, int dauer) {
        tag(tagImMaerz).getSchicht(0).setAbwesenheit(job.getAbwesenheiten().get(abwesenheit), dauer);
        return tag(tagImMaerz);
    }

    private static void assertTag(Arbeitstag tag, int ist, int soll) {
        assertEquals("Ist", ist, tag.getTagNetto());
        assertEquals("Soll", soll, tag.getTagSollNetto());
    }
}
