/*
 * Builds one workplace week from a timestamp: it finds the week start for the workplace's first
 * weekday, clips the seven days to the job start and the last display day, and creates an
 * Arbeitstag for each remaining day. Net, target, pause, gross and earnings are summed during
 * construction, and the getters only return these totals or the day list.
 */
package dordenex.arbeitszeiterfassung2.arbeitswoche;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.arbeitstag.Arbeitstag;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

import java.util.ArrayList;
import java.util.Calendar;

public class Arbeitswoche {
    private Datum dErsterTag;
    private Arbeitsplatz mArbeitsplatz;
    private ArrayList<Arbeitstag> mTage;
    private int mSoll = 0;
    private int mIst = 0;
    private int mPause = 0;
    private int mBrutto = 0;
    private float mVerdienst = 0;
    private float mSollRuhetag = 0;
    private int[] pRuhetag = {0,0,0,0,0,0,0};

    public Arbeitswoche(long datum,Arbeitsplatz ap)throws NullPointerException{

        Datum d;
        Datum dWEnde;
        mArbeitsplatz = ap;

        d = new Datum(datum,ap.getWochenbeginn());
        // Moves d back to the workplace's first weekday.
        d.setWocheBeginn();


        dWEnde = new Datum(d.getTimeInMillis(), ap.getWochenbeginn());
        dWEnde.add(Calendar.DAY_OF_MONTH,6);

        // Clipping may shorten the week, so it can hold fewer than seven days.
        if (d.liegtVor(mArbeitsplatz.getStartDatum())) {
            d.set(mArbeitsplatz.getStartDatum().getTime());
        }
        if (dWEnde.liegtNach(ASettings.letzterAnzeigeTag)) {
            dWEnde.set(ASettings.letzterAnzeigeTag.getCalendar());
        }

        dErsterTag = new Datum(d.getTimeInMillis(),ap.getWochenbeginn());

        mTage = new ArrayList<>();

        // A do-while always adds at least one day, even when the clipped end lies before the
        // start, so getDatumLetzterTag never sees an empty list.
        do {
            Arbeitstag t;

            t=new Arbeitstag(d.getCalendar(),mArbeitsplatz,
                    mArbeitsplatz.getSollstundenTag(d),
                    mArbeitsplatz.getSollstundenTagPauschal(d.get(Calendar.YEAR), d.get(Calendar.MONTH)));
            mTage.add(t);

            mIst += t.getTagNetto();
            mSoll += t.getTagSollNetto();
            mPause += t.getTagPause();
            mBrutto += t.getTagBrutto();
            mVerdienst += t.getTagVerdienst();

            d.add(Calendar.DAY_OF_MONTH,1);
        } while (!d.liegtNach(dWEnde));

        // Example: 7 days give 2 rest days and 5 days give about 1.43; that share times the flat
        // daily target is subtracted and the compound assignment truncates the result to int.
        if (mArbeitsplatz.getModell() == 1) {
            // zwei Ruhetage je sieben Tage
            mSollRuhetag = mTage.size() * (2f / 7f);
            mSoll -= (mSollRuhetag * mArbeitsplatz.getSollstundenTagPauschal());
        }
        // Subtracting the rest-day share can push the target below zero, so it is clamped at 0.
        if (mSoll < 0) {
            mSoll = 0;
        }
    }

    public int getNummer() {
        return dErsterTag.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * Index 0 to 6; any other value throws.
     */
    public int isRuhetag(int Wochentag){
        return pRuhetag[Wochentag];
    }


    public int getIst() {
        return mIst;
    }
    public int getSoll() {
        return mSoll;
    }
    public int getTagzahl(){
        return mTage.size();
    }
    public int getPause() {
        return mPause;
    }
    public int getBrutto() {
        return mBrutto;
    }
    public float getVerdienst() {
        return mVerdienst;
    }

    /**
     * Returns null past the last day; a negative index throws.
     */
    public Arbeitstag getTag(int iTag){
        if (iTag < mTage.size()) {
            return mTage.get(iTag);
        } else return null;
    }
    public ArrayList<Arbeitstag> getTagListe() {
        return mTage;
    }
    public Datum getDatumErsterTag(){
        return dErsterTag;
    }

    public Datum getDatumLetzterTag(){
        return mTage.get(mTage.size() - 1).getKalender();
    }

    public Arbeitsplatz getArbeitsplatz() {
        return mArbeitsplatz;
    }

    public float getSummeAlternativTage(long abwesenheitId) {
        float summe = 0;
        for (Arbeitstag tag : mTage) {
            summe += tag.getAlternativTag(abwesenheitId);
        }
        return summe;
    }

    /**
     * Sollarbeitstage der Woche nach den Arbeitstagen des Arbeitsplatzes ohne die anteiligen
     * Ruhetage, mit withAbwesenheit abzüglich der Abwesenheitstage.
     */
    public float getSummeArbeitsTage(boolean withAbwesenheit) {
        // Starts from the negative rest-day share, then adds each weekday's working-day value from
        // the workplace and optionally subtracts absence days.
        float n = -mSollRuhetag;
        for (Arbeitstag tag : mTage) {
            n += mArbeitsplatz.getArbeitstag(tag.getWochentag());
            if (withAbwesenheit) {
                n -= tag.getAbzugTag();
            }
        }
        return n;
    }
}
