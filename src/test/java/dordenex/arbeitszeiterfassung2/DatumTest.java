/*
 * Checks how Datum aligns dates to week starts, counts weeks, days and months with their signs
 * around the turn of 2023 to 2024, and honours the week start given in each constructor.
 */
package dordenex.arbeitszeiterfassung2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;

public class DatumTest {

    @Test
    public void setDatumAufWochenbeginn_gehtZumWochenbeginnDesArbeitsplatzes() {
        // Mittwoch, 3. Januar 2024
        Datum sonntag = new Datum(2024, 1, 3, Calendar.SUNDAY);
        // Wednesday 3 January with week start Sunday goes back three days, to Sunday 31 December
        // 2023.
        sonntag.setDatumAufWochenbeginn();
        assertEquals(Calendar.SUNDAY, sonntag.get(Calendar.DAY_OF_WEEK));
        assertEquals(2023, sonntag.get(Calendar.YEAR));
        // get(Calendar.MONTH) counts months from 1, like the constructor, so December reads 12.
        assertEquals(12, sonntag.get(Calendar.MONTH));
        assertEquals(31, sonntag.get(Calendar.DAY_OF_MONTH));

        Datum samstag = new Datum(2024, 1, 3, Calendar.SATURDAY);
        // With week start Saturday the same Wednesday goes back four days, to Saturday 30
        // December.
        samstag.setDatumAufWochenbeginn();
        assertEquals(30, samstag.get(Calendar.DAY_OF_MONTH));
        assertEquals(12, samstag.get(Calendar.MONTH));

        // Liegt das Datum schon auf dem Wochenbeginn, bleibt es; setWocheBeginn(int) wechselt den
        // Wochenbeginn und richtet neu aus.
        samstag.setDatumAufWochenbeginn();
        assertEquals(30, samstag.get(Calendar.DAY_OF_MONTH));
        samstag.setWocheBeginn(Calendar.SUNDAY);
        assertEquals(Calendar.SUNDAY, samstag.getWochenbeginn());
        // Saturday 30 December lies in the Sunday-based week that began on 24 December.
        assertEquals(24, samstag.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void wochenDiff_zaehltWochenUeberDenJahreswechsel() {
        // Freitag, 29. Dezember 2023 bis Samstag, 6. Januar 2024
        Datum vonSo = new Datum(2023, 12, 29, Calendar.SUNDAY);
        Datum bisSo = new Datum(2024, 1, 6, Calendar.SUNDAY);
        // Friday 29 December is in the Sunday week of 24 to 30 December, and Saturday 6 January is
        // in the week of 31 December to 6 January: one week apart.
        assertEquals(1, vonSo.wochenDiff(bisSo));
        assertEquals(-1, bisSo.wochenDiff(vonSo));
        // wochenAb counts from the argument to the receiver, so with the roles swapped it still
        // gives a positive 1.
        assertEquals(1, bisSo.wochenAb(vonSo));

        // Mit Wochenbeginn Samstag beginnt am 6. Januar schon die übernächste Woche.
        Datum vonSa = new Datum(2023, 12, 29, Calendar.SATURDAY);
        Datum bisSa = new Datum(2024, 1, 6, Calendar.SATURDAY);
        // With Saturday weeks, 29 December belongs to 23 to 29 December, then comes 30 December to
        // 5 January, and 6 January starts the week two steps on.
        assertEquals(2, vonSa.wochenDiff(bisSa));
        assertTrue(vonSa.istGleich(new Datum(2023, 12, 23, Calendar.SATURDAY), Calendar.WEEK_OF_YEAR));
        assertFalse(vonSa.istGleich(bisSa, Calendar.WEEK_OF_YEAR));
    }

    @Test
    public void tageBis_zaehltKalendertageOhneUhrzeit() {
        Calendar spaet = Calendar.getInstance();
        spaet.set(2023, Calendar.DECEMBER, 30, 23, 30);
        Calendar frueh = Calendar.getInstance();
        frueh.set(2024, Calendar.JANUARY, 2, 0, 30);
        Datum von = new Datum(spaet, Calendar.SATURDAY);
        Datum bis = new Datum(frueh, Calendar.SATURDAY);

        // 23:30 on 30 December to 00:30 on 2 January is only 49 hours, but it spans three calendar
        // days.
        assertEquals(3, von.tageBis(bis));
        assertEquals(-3, bis.tageBis(von));
        assertEquals(3, bis.tageAb(von));
        assertTrue(von.liegtVor(bis));
        assertTrue(bis.liegtNach(von));

        // Gleicher Tag zu anderer Uhrzeit
        Datum mittag = new Datum(2023, 12, 30, Calendar.SATURDAY);
        mittag.add(Calendar.HOUR_OF_DAY, 12);
        assertEquals(0, mittag.tageBis(von));
        assertTrue(mittag.istGleich(von));
        assertFalse(mittag.liegtVor(von));
        // December to January counts as one month across the year change.
        assertEquals(1, von.monateBis(bis));
    }
}
