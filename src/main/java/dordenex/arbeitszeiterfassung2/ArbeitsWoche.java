package dordenex.arbeitszeiterfassung2;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * One week of days for a workplace, starting on its configured first weekday. It is cut off at the
 * job's start date and at the last display day, so it may hold fewer than seven days. The totals
 * are summed once, in the constructor.
 */
public class ArbeitsWoche {
    private Datum dErsterTag;
    private Arbeitsplatz mArbeitsplatz;
    private ArrayList<Arbeitstag> mTage;
    private int mSoll = 0;
    private int mIst = 0;
    private int mPause = 0;
    private int mBrutto = 0;
    private float mSpesen = 0;
    private float mStrecke = 0;
    private int mZeit = 0;
    private float mSollRuhetag = 0;
    private int[] pRuhetag = {0,0,0,0,0,0,0};

    ArbeitsWoche(long datum,Arbeitsplatz ap)throws NullPointerException{

        Datum d;
        Datum dWEnde;
        mArbeitsplatz = ap;

        d = new Datum(datum,ap.getWochenbeginn());
        d.setWocheBeginn();


        dWEnde = new Datum(d.getTimeInMillis(), ap.getWochenbeginn());
        dWEnde.add(Calendar.DAY_OF_MONTH,6);

        // Days before the job started are left out, so the week then begins mid-week.
        if (d.liegtVor(mArbeitsplatz.getStartDatum())) {
            d.set(mArbeitsplatz.getStartDatum().getTime());
        }
        if (dWEnde.liegtNach(Einstellungen.letzterAnzeigeTag)) {
            dWEnde.set(Einstellungen.letzterAnzeigeTag.getCalendar());
        }

        dErsterTag = new Datum(d.getTimeInMillis(),ap.getWochenbeginn());

        mTage = new ArrayList<>();

        // This is a do-while, so the list always holds at least one day, even when the clipped
        // start lies after the clipped end.
        do {
            Arbeitstag t;

            t=new Arbeitstag(d.getCalendar(),mArbeitsplatz);
            mTage.add(t);

            mIst += t.getTagNetto();
            mSoll += t.getSoll();
            mPause += t.getTagPause();
            mBrutto += t.getTagBrutto();
            mSpesen += t.getTagSpesen();
            mStrecke += t.getTagKilometer();
            mZeit += t.getTagFahrzeit();

            d.add(Calendar.DAY_OF_MONTH,1);
        } while (!d.liegtNach(dWEnde));

        // For model 1, rest days are prorated at two per seven days. A full week subtracts 2 × the
        // flat daily target. Three days subtract 3 × 2/7 ≈ 0.857 of it, and the int compound
        // assignment truncates the result.
        if (mArbeitsplatz.getModell() == 1) {
            // zwei Ruhetage je sieben Tage
            mSollRuhetag = mTage.size() * (2f / 7f);
            mSoll -= (mSollRuhetag * mArbeitsplatz.getTagSollPauschal());
        }
        // The prorated deduction can exceed the summed target on short weeks, so the result is
        // clamped at zero.
        if (mSoll < 0) {
            mSoll = 0;
        }
    }

    protected int getNummer() {
        return dErsterTag.get(Calendar.WEEK_OF_YEAR);
    }

    protected int isRuhetag(int Wochentag){
        return pRuhetag[Wochentag];
    }


    protected int getIst() {
        return mIst;
    }
    protected int getSoll() {
        return mSoll;
    }
    int getTagzahl(){
        return mTage.size();
    }
    protected int getPause() {
        return mPause;
    }
    protected int getBrutto() {
        return mBrutto;
    }
    protected float getSpesen() {
        return mSpesen;
    }
    protected float getStrecke() {
        return mStrecke;
    }
    protected int getFahrzeit() {
        return mZeit;
    }

    /**
     * An index past the end returns null. A negative index still throws.
     */
    protected Arbeitstag getTag(int iTag){
        if (iTag < mTage.size()) {
            return mTage.get(iTag);
        } else return null;
    }
    /**
     * This returns the live list. Changing it does not update the totals summed in the
     * constructor.
     */
    ArrayList<Arbeitstag> getTagListe() {
        return mTage;
    }
    Datum getDatumErsterTag(){
        return dErsterTag;
    }
}
