/*
 * Recalculates the current job's saved billing months after day data changed, then tells Android's
 * backup service. run casts owner to ArbeitstagPager.DayPagerAdapter. It walks forward from the
 * billing month that holds vonDatum, building and updating an Arbeitsmonat for each month. At the
 * end it posts BackupManager.dataChanged to the handler.
 */
package unnamed;

import android.app.backup.BackupManager;
import android.content.Context;
import android.os.Handler;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.arbeitsmonat.Arbeitsmonat;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.arbeitstag.ArbeitstagPager;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

import java.util.Calendar;

/**
 * Runs on its own thread after days were changed in the day view (code 1): every billing month
 * from the one of vonDatum to the one of bisDatum (or only that of vonDatum) is recalculated and
 * saved, the following balances with it. Then the backup is told on the handler's thread that the
 * data changed.
 */
public final class DatenChangedRunnable implements Runnable {
    public final Object owner;
    public final Datum vonDatum;
    public final Datum bisDatum;
    public final Handler handler;
    /**
     * Kept for the creator; run never reads it.
     */
    public final byte code;

    public DatenChangedRunnable(Object owner, Datum vonDatum, Datum bisDatum, Handler handler, byte code) {
        this.owner = owner;
        this.vonDatum = vonDatum;
        this.bisDatum = bisDatum;
        this.handler = handler;
        this.code = code;
    }

    @Override
    public void run() {
        ArbeitstagPager.DayPagerAdapter adapter = (ArbeitstagPager.DayPagerAdapter) owner;
        Arbeitsplatz job = ASettings.aktJob;
        Datum monat = job.getAbrechnungsmonat(vonDatum);
        // A null bisDatum makes the last month the one of vonDatum, so exactly one month is
        // updated.
        Datum letzterMonat = job.getAbrechnungsmonat(bisDatum != null ? bisDatum : vonDatum);
        // A do-while, so the month of vonDatum is always updated once, even when letzterMonat lies
        // before it; the loop repeats while monateBis from the advanced month to letzterMonat is
        // zero or more.
        do {
            new Arbeitsmonat(job, monat.get(Calendar.YEAR), monat.get(Calendar.MONTH), true, false).updateMonat();
            monat.add(Calendar.MONTH, 1);
        } while (monat.monateBis(letzterMonat) >= 0);

        final Context context = adapter.outer.context;
        // Without a context no backup notice is posted; the months are saved either way.
        if (context != null) {
            handler.post(() -> new BackupManager(context).dataChanged());
        }
    }
}
