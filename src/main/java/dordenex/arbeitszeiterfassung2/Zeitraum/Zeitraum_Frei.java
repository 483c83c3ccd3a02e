/*
 * Builds a span between two arbitrary dates by creating one Arbeitstag per calendar day in the
 * constructor. The same pass adds up brutto, pause, actual, target, earnings, working days and
 * absence days into fields. The getters then return these cached totals. Only the alternative sums
 * are recomputed on each call from `tage`. Switching Arbeitsplatz builds a new instance.
 */
package dordenex.arbeitszeiterfassung2.Zeitraum;

import android.content.Context;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.arbeitstag.Arbeitstag;
import dordenex.arbeitszeiterfassung2.export.AExportBasis;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

import java.util.ArrayList;
import java.util.Calendar;

public class Zeitraum_Frei extends AZeitraum implements IZeitraum {
    public final Arbeitsplatz arbeitsplatz;
    public final Datum beginn;
    public final Datum ende;
    /**
     * Running totals filled once by the constructor; nothing else in this class updates them.
     */
    public int brutto = 0;
    public int pause = 0;
    public int ist = 0;
    public int soll = 0;
    public float verdienst = 0;
    public float arbeitstage = 0;
    public float abwesenheitstage = 0;


    public Zeitraum_Frei(final Arbeitsplatz arbeitsplatz, final Datum beginn, final Datum ende) {
        this.arbeitsplatz = arbeitsplatz;
        this.beginn = beginn;
        this.ende = ende;

        final Datum mDatum;
        final Datum mLetzterTag;

        // Working dates for the loop; the fields beginn and ende keep the requested range for
        // getBeginn, getEnde and wechselArbeitsplatz.
        mDatum = new Datum(beginn);
        mLetzterTag = new Datum(ende);

        final ArrayList<Arbeitstag> mArbeitstageZeitraum;
        Arbeitstag mArbeitstag;

        mArbeitstageZeitraum = new ArrayList<>();
        // A requested start before the Arbeitsplatz start date is moved forward to that start
        // date.
        if (mDatum.liegtVor(arbeitsplatz.getStartDatum())) {
            mDatum.set(arbeitsplatz.getStartDatum().getDate());
        }
        // When isEndeAufzeichnung is true for the requested end, the last day becomes the
        // Arbeitsplatz end date.
        if (arbeitsplatz.isEndeAufzeichnung(mLetzterTag)) {
            mLetzterTag.set(arbeitsplatz.getEndDatum().getDate());
        }
        // Moves the bound one day past the last day so the liegtNach test still admits the last
        // day. For a range 1st–3rd the loop runs for the 1st, 2nd and 3rd and stops when mDatum
        // reaches the 4th.
        mLetzterTag.add(Calendar.DATE, 1);
        while (mLetzterTag.liegtNach(mDatum)) {
            // Each day receives its daily target and the flat target for its own year and month,
            // so a range crossing months uses each month's value.
            mArbeitstag = new Arbeitstag(
                    mDatum.getCalendar(),
                    arbeitsplatz,
                    arbeitsplatz.getSollstundenTag(mDatum),
                    arbeitsplatz.getSollstundenTagPauschal(mDatum.get(Calendar.YEAR), mDatum.get(Calendar.MONTH))
            );
            brutto += mArbeitstag.getTagBrutto();
            pause += mArbeitstag.getTagPause();
            ist += mArbeitstag.getTagNetto();
            soll += mArbeitstag.getTagSollNetto();
            verdienst += mArbeitstag.getTagVerdienst();
            // The working-day share comes from the Arbeitsplatz for the day's weekday, not from
            // the Arbeitstag.
            arbeitstage += arbeitsplatz.getArbeitstag(mArbeitstag.getWochentag());
            abwesenheitstage += mArbeitstag.getAbzugTag();
            mArbeitstageZeitraum.add(mArbeitstag);
            mDatum.add(Calendar.DAY_OF_MONTH,1);
        }
        tage = mArbeitstageZeitraum;
    }

    public float getAbwesenheitstage() {
        return abwesenheitstage;
    }

    public Arbeitsplatz getArbeitsplatz() {
        return arbeitsplatz;
    }

    public float getArbeitstage() {
        return arbeitstage;
    }

    public int getAuszahlung() {
        return 0;
    }

    public Datum getBeginn() {
        return beginn;
    }

    public int getBrutto() {
        return brutto;
    }

    /**
     * zeitraum is a string resource id; 0 leaves the last format argument empty.
     */
    public String getDateiname(final Context context, final int zeitraum) {
        return context.getString(
                R.string.exp_dateiname_zeitraum,
                AExportBasis.getBasisDateiname(),
                context.getString(R.string.zeitraum),
                getTitel(context),
                zeitraum != 0 ? context.getString(zeitraum) : ""
        );
    }

    public int getDifferenz() {
        return getIst() - getSoll();
    }

    public Datum getEnde() {
        return ende;
    }

    public int getIst() {
        return ist;
    }

    public int getIstNetto() {
        return ist;
    }

    public int getPDFFontSize() {
        // Stored size plus 4; with nothing stored, 4 + 4 gives 8.
        return ASettings.mPreferenzen.getInt("ex_zr_fontsize", 4) + 4;
    }

    public int getPause() {
        return pause;
    }

    /**
     * Equals getDifferenz, because this type carries no balance forward (getSaldoUebertrag is 0).
     */
    public int getSaldo() {
        return getIst() - getSoll();
    }

    public int getSaldoUebertrag() {
        return 0;
    }

    public int getSoll() {
        return soll;
    }

    public int getSummeAlternativMinuten(final long alternativ) {

        int mSumme = 0;

        // Unlike the cached totals, this is summed over `tage` on every call.
        for (Object mTag : tage) {
            mSumme += ((Arbeitstag) mTag).getAlternativMinuten(alternativ);
        }
        return mSumme;
    }

    public float getSummeAlternativTage(final long alternativ) {
        float mSumme = 0;

        for (Object mTag : tage) {
            mSumme += ((Arbeitstag) mTag).getAlternativTag(alternativ);
        }
        return mSumme;
    }

    public String getTitel(final Context context) {
        // Passes 0 and tage.size() - 1, the offset of the last stored day, so the label spans the
        // whole list.
        return getBeginn().getString_Datum_Bereich(context, 0, tage.size() - 1, 5);
    }

    public float getVerdienst() {
        return verdienst;
    }

    public boolean isMonat() {
        return false;
    }

    public Zeitraum_Frei wechselArbeitsplatz(Arbeitsplatz arbeitsplatz) {
        // A fresh instance for the same requested dates, so clamping and all totals are redone for
        // the new Arbeitsplatz; this object stays unchanged.
        return new Zeitraum_Frei(arbeitsplatz, beginn, ende);
    }


}
