/*
 * Copies the shifts of the shown day to other days once the user confirms. onClick copies either
 * to ziel alone or to each day after kopie up to ziel, reports the changed range to the data
 * callbacks and scrolls the pager. kopiereTag builds each target day fresh and fills it.
 */
package unnamed;

import android.content.DialogInterface;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.arbeitstag.Arbeitstag;
import dordenex.arbeitszeiterfassung2.arbeitstag.ArbeitstagFragment;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

import java.util.Calendar;

/**
 * Yes button of the copy question of the day view: the shifts of day kopie replace those of day
 * ziel (code 1), or of every day after kopie up to ziel (code 0). In a period, free days and half
 * days get the absence of a free day (100 or 50 %) instead. Then the months are recalculated and
 * the pager moves to ziel.
 */
public final class KopieOkListener implements DialogInterface.OnClickListener {
    public final ArbeitstagFragment fragment;
    public final Datum kopie;
    public final Datum ziel;
    public final byte code;

    public KopieOkListener(ArbeitstagFragment fragment, Datum kopie, Datum ziel, byte code) {
        this.fragment = fragment;
        this.kopie = kopie;
        this.ziel = ziel;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ArbeitstagFragment f = fragment;
        Arbeitsplatz job = ASettings.aktJob;
        Arbeitstag quelle = f.arbeitstag;
        // Counted before any copying, and used at the end to scroll the pager to ziel.
        int tageKopie = kopie.tageBis(ziel);
        if (code == 1) {
            kopiereTag(job, quelle, new Datum(ziel), false);
        } else {
            Datum tag = new Datum(kopie);
            // Starts the day after kopie and includes ziel: kopie on day d and ziel on d + 3 give
            // d + 1, d + 2 and d + 3.
            while (tag.liegtVor(ziel)) {
                tag.add(Calendar.DATE, 1);
                kopiereTag(job, quelle, tag, true);
            }
        }
        f.datenCallbacks.onArbeitstagDatenChanged(new Datum(kopie), new Datum(ziel));
        f.datenCallbacks.onScrollTage(tageKopie);
    }

    private static void kopiereTag(Arbeitsplatz job, Arbeitstag quelle, Datum datum, boolean periode) {
        Arbeitstag arbeitstagZiel = new Arbeitstag(datum.getCalendar(), job,
                job.getSollstundenTag(datum),
                job.getSollstundenTagPauschal(datum.get(Calendar.YEAR), datum.get(Calendar.MONTH)));
        // Sollzeit des Tages mal zwei: 0 freier Tag, 1 halber Tag
        int arbeitszeit2 = (int) (job.getArbeitstag(arbeitstagZiel.getKalender().get(Calendar.DAY_OF_WEEK)) * 2f);
        if (periode && arbeitszeit2 < 2) {
            // Absence index 2 of the job's list gets 100 percent on a free day and 50 on a half
            // day; all later shifts are removed so only this one stays.
            arbeitstagZiel.getSchicht(0).setAbwesenheit(job.getAbwesenheiten().get(2), arbeitszeit2 == 0 ? 100 : 50);
            for (int p = arbeitstagZiel.getSchichtAnzahl(); p > 1; p--) {
                arbeitstagZiel.loescheSchicht(p - 1);
            }
        } else {
            // All shifts are removed, last first, so each index stays valid while the loop runs.
            for (int p = arbeitstagZiel.getSchichtAnzahl(); p > 0; p--) {
                arbeitstagZiel.loescheSchicht(p - 1);
            }
            for (int c = 0; c < quelle.getSchichtAnzahl(); c++) {
                // With part shifts every source shift is copied; otherwise only those whose
                // absence category is not -1.
                if (job.isTeilschicht() || quelle.getSchicht(c).getAbwesenheit().getKategorie() != -1) {
                    arbeitstagZiel.copySchicht(quelle.getSchicht(c));
                }
            }
        }
    }
}
