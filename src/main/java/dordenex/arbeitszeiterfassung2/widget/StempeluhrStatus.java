/*
 * Holds the punch-clock state of one widget: status, day, start time, a list of pauses, the pause
 * total, timers, option bits and rounding settings. All of it is stored in SharedPreferences under
 * keys ending in the widget id, and list entries also carry their index as a key prefix. A caller
 * builds the object with a job, loads it with loadFromPrefs, and moves it through start,
 * startPause, endPause or setPauseEnd and finish. It then writes it back with saveToPrefs.
 * pauseSum is always recomputed from the stored pause lengths, never changed on its own.
 */
package dordenex.arbeitszeiterfassung2.widget;

import android.content.SharedPreferences;
import android.net.Uri;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.Uhrzeit;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class StempeluhrStatus {
    /**
     * A timer has its minutes, a text and an optional sound URI; each field is stored under its
     * own indexed key, and the sound key is written only when a sound is set.
     */
    public static class TimerEntry{
        public int minutes;
        public String text;
        public Uri sound;
    }

    /**
     * Each kind of rounding (start, end, pause) has a mode value and a step in minutes.
     * loadFromPrefs falls back to the shared opt_runden_ keys when a per-kind key is missing.
     */
    public int roundFrom = 0;
    public int roundFromMinutes = 1;
    public int roundTo = 0;
    public int roundToMinutes = 1;
    public int roundPause = 0;
    public int roundPauseMinutes = 1;



    public int widgetId;
    // 0 = nicht gestartet, 1 = läuft, 3 = Pause läuft, 4 = beendet
    public int status;
    public Uhrzeit pauseSum;
    /**
     * This is a raw list holding TimerEntry objects, and saveToPrefs casts each element back to
     * TimerEntry.
     */
    public ArrayList timers;
    /**
     * The default of 28 sets bits 4, 8 and 16, so hasOption(8) is true and hasOption(1) is false
     * until the bits are changed.
     */
    public int options = 28;

    protected Datum mTag;
    protected Uhrzeit mBeginn;
    /**
     * The two pause lists run in parallel: index i in both describes the same pause, and every
     * method that adds to them adds to both.
     */
    protected ArrayList<Uhrzeit> mPauseBeginn;
    protected ArrayList<Uhrzeit> mPauseLaenge;
    protected Arbeitsplatz mJob;
    /**
     * start sets this flag to true, and it is saved and loaded with the other state.
     */
    protected boolean mNeustart;

    protected static final String PREFS_NAME = "dordenex.arbeitszeiterfassung2.widget.Stempeluhr";
    protected static final String KEY_WIDGET_ID  ="widgetid";
    protected static final String KEY_JOB        ="job_";
    protected static final String KEY_STATUS     ="status_";
    protected static final String KEY_DATUM      ="datum_";
    protected static final String KEY_ZEIT       ="zeit_";
    /**
     * The old keys held a single pause as "pause_" plus the widget id. The new keys put the index
     * in front, so pause 0 of widget 7 begins under "0_pause_7".
     */
    protected static final String KEY_PAUSE_BEGINN_OLD ="pause_";
    protected static final String KEY_PAUSE_LAENGE_OLD ="pauselaenge_";
    protected static final String KEY_PAUSE_BEGINN = "_pause_";
    protected static final String KEY_PAUSE_LAENGE = "_pauselaenge_";
    protected static final String KEY_PAUSESUMME = "pausesumme_";

    protected static final String KEY_TIMER_MIN  ="timermin_";
    protected static final String KEY_TIMER_TEXT ="timertext_";
    protected static final String KEY_TIMER_SOUND="timersound_";
    protected static final String KEY_OPT_OPTIONEN="opt_optionen_";
    protected static final String KEY_OPT_RUNDEN  ="opt_runden_";
    protected static final String KEY_OPT_RUNDEN_MINUTEN  ="opt_runden_minuten_";
    protected static final String KEY_OPT_RUNDEN_VON       ="opt_rundenVon_";
    protected static final String KEY_OPT_RUNDEN_VON_MINUTEN       ="opt_rundenMinutenVon_";
    protected static final String KEY_OPT_RUNDEN_BIS      ="opt_rundenBis_";
    protected static final String KEY_OPT_RUNDEN_BIS_MINUTEN      ="opt_rundenMinutenBIS_";
    protected static final String KEY_OPT_RUNDEN_PAUSE    ="opt_rundenPause_";
    protected static final String KEY_OPT_RUNDEN_PAUSE_MINUTEN    ="opt_rundenMinutenPause_";
    protected static final String KEY_NEUSTART    ="neustart_";

    /**
     * The job must not be null, because its week start is read at once; the object starts with
     * status 0, start time 0 and no pauses.
     */
    public StempeluhrStatus(Arbeitsplatz job, int widgetId){
        mJob = job;
        this.widgetId = widgetId;

        mTag = new Datum(new Date(), mJob.getWochenbeginn());
        mBeginn           = new Uhrzeit(0);
        mPauseBeginn      = new ArrayList<>();
        mPauseLaenge      = new ArrayList<>();
        pauseSum          = new Uhrzeit(0);
        status            = 0;

        timers = new ArrayList<TimerEntry>();
    }

    public static void clearPrefs(SharedPreferences prefs, int widgetId){
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(KEY_JOB + widgetId);
        editor.remove(KEY_STATUS + widgetId);
        editor.remove(KEY_DATUM + widgetId);
        editor.remove(KEY_ZEIT + widgetId);
        editor.remove(KEY_PAUSE_BEGINN + widgetId);
        editor.remove(KEY_PAUSESUMME + widgetId);
        editor.remove(KEY_OPT_OPTIONEN + widgetId);
        editor.remove(KEY_OPT_RUNDEN + widgetId);
        editor.remove(KEY_OPT_RUNDEN_MINUTEN + widgetId);
        editor.remove(KEY_OPT_RUNDEN_VON + widgetId);
        editor.remove(KEY_OPT_RUNDEN_VON_MINUTEN + widgetId);
        editor.remove(KEY_OPT_RUNDEN_BIS + widgetId);
        editor.remove(KEY_OPT_RUNDEN_BIS_MINUTEN + widgetId);
        editor.remove(KEY_OPT_RUNDEN_PAUSE + widgetId);
        editor.remove(KEY_OPT_RUNDEN_PAUSE_MINUTEN + widgetId);

        int i = 0;
        // Indexed entries are removed from 0 upward and the loop stops at the first missing index,
        // which is enough because saveToPrefs writes the indices without gaps.
        while(prefs.contains(i + KEY_PAUSE_BEGINN +widgetId)){
            editor.remove(i + KEY_PAUSE_BEGINN +widgetId);
            editor.remove(i + KEY_PAUSE_LAENGE +widgetId);
            i++;
        }

        i = 0;
        while (prefs.contains(i + KEY_TIMER_MIN + widgetId)){
            editor.remove(i + KEY_TIMER_MIN + widgetId);
            editor.remove(i + KEY_TIMER_TEXT + widgetId);
            editor.remove(i + KEY_TIMER_SOUND + widgetId);
            i++;
        }
        editor.apply();
    }

    /**
     * Returns 0 when no pause exists, so a time difference then counts from midnight.
     */
    public int lastPauseBeginMinutes(){
        int size = mPauseBeginn.size();
        return (size > 0) ?mPauseBeginn.get(size - 1).getAlsMinuten() : 0;
    }

    /**
     * Returns the stored Uhrzeit object itself, so setting it changes the recorded pause length;
     * returns null when no pause exists.
     */
    public Uhrzeit lastPauseLength(){
        int size = mPauseLaenge.size();
        return (size > 0) ?mPauseLaenge.get(size - 1) : null;
    }

    public Boolean hasOption(int hOption){
        return ((options & hOption) != 0);
    }


    /**
     * Pauses and timers are added to the existing lists, so loading twice into the same object
     * duplicates them.
     */
    public void loadFromPrefs(SharedPreferences prefs){
        status          = prefs.getInt(KEY_STATUS + widgetId, 0);
        mTag             = new Datum(prefs.getLong(KEY_DATUM + widgetId, new Date().getTime()),mJob.getWochenbeginn());
        // When no start time is stored, it is taken from the stored or current day, as hour times
        // 60 plus minute; 14:35 gives 875.
        mBeginn.set(prefs.getInt(KEY_ZEIT + widgetId, mTag.get(Calendar.HOUR_OF_DAY) * 60 + mTag.get(Calendar.MINUTE)));
        // A pause in the old key format becomes pause 0 and its old keys are deleted at once. The
        // indexed keys are written only at the next saveToPrefs.
        if(prefs.contains(KEY_PAUSE_BEGINN_OLD +widgetId)){
            mPauseBeginn.add(new Uhrzeit(prefs.getInt(KEY_PAUSE_BEGINN_OLD +widgetId, 0)));
            mPauseLaenge.add(new Uhrzeit(prefs.getInt(KEY_PAUSE_LAENGE_OLD +widgetId, 0)));
            prefs.edit().remove(KEY_PAUSE_BEGINN_OLD +widgetId).apply();
            prefs.edit().remove(KEY_PAUSE_LAENGE_OLD +widgetId).apply();
        } else {
            int i = 0;
            while(prefs.contains(i + KEY_PAUSE_BEGINN +widgetId)){
                mPauseBeginn.add(new Uhrzeit(prefs.getInt(i + KEY_PAUSE_BEGINN +widgetId, 0)));
                mPauseLaenge.add(new Uhrzeit(prefs.getInt(i + KEY_PAUSE_LAENGE +widgetId, 0)));
                i++;
            }
        }
        pauseSum.set(prefs.getInt(KEY_PAUSESUMME + widgetId, 0));
        TimerEntry timer ;
        int i = 0;
        while (prefs.contains(i + KEY_TIMER_MIN + widgetId)){
            timer = new TimerEntry();
            timer.minutes = prefs.getInt(i + KEY_TIMER_MIN + widgetId, 0);
            timer.text = prefs.getString(i + KEY_TIMER_TEXT + widgetId, "");
            String uri = prefs.getString(i + KEY_TIMER_SOUND + widgetId, "");
            // An empty stored string means the timer has no sound.
            if(!uri.isEmpty()){
                timer.sound = Uri.parse(uri);
            } else {
                timer.sound = null;
            }
            timers.add(timer);
            i++;
        }

        // Missing option bits keep the current value. If only opt_runden_7 = 2 is stored, the
        // start, end and pause rounding modes all become 2, and their steps fall back to 1.
        options = prefs.getInt(KEY_OPT_OPTIONEN + widgetId, options);
        int defaultValue = prefs.getInt(KEY_OPT_RUNDEN + widgetId, 0);
        int minDef = prefs.getInt(KEY_OPT_RUNDEN_MINUTEN + widgetId, 1);
        roundFrom = prefs.getInt(KEY_OPT_RUNDEN_VON + widgetId, defaultValue);
        roundFromMinutes = prefs.getInt(KEY_OPT_RUNDEN_VON_MINUTEN + widgetId, minDef);
        roundTo = prefs.getInt(KEY_OPT_RUNDEN_BIS + widgetId, defaultValue);
        roundToMinutes = prefs.getInt(KEY_OPT_RUNDEN_BIS_MINUTEN + widgetId, minDef);
        roundPause = prefs.getInt(KEY_OPT_RUNDEN_PAUSE + widgetId, defaultValue);
        roundPauseMinutes = prefs.getInt(KEY_OPT_RUNDEN_PAUSE_MINUTEN + widgetId, minDef);

        mNeustart = prefs.getBoolean(KEY_NEUSTART + widgetId, false);
    }

    /**
     * The day, timers, options and restart flag are kept. New pause lists replace the old ones, so
     * objects returned earlier by lastPauseLength are no longer part of this state.
     */
    public void reset(){
        mBeginn.set(0);
        pauseSum.set(0);
        mPauseBeginn = new ArrayList<>();
        mPauseLaenge = new ArrayList<>();
        status  = 0;
    }

    public void saveToPrefs(SharedPreferences prefs){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(KEY_JOB    + widgetId, mJob.getId());
        editor.putInt(KEY_STATUS + widgetId, status);
        editor.putLong(KEY_DATUM + widgetId, mTag.getTimeInMillis());
        editor.putInt(KEY_ZEIT + widgetId, mBeginn.getAlsMinuten());

        int i = 0;
        while(i < mPauseBeginn.size()){
            editor.putInt(i + KEY_PAUSE_BEGINN +widgetId, mPauseBeginn.get(i).getAlsMinuten());
            editor.putInt(i + KEY_PAUSE_LAENGE +widgetId, mPauseLaenge.get(i).getAlsMinuten());
            i++;
        }
        // Indices left over from a longer earlier list are removed: with 3 pauses stored and 1
        // now, index 0 is written and indices 1 and 2 are deleted.
        while(prefs.contains(i + KEY_PAUSE_BEGINN +widgetId)){
            editor.remove(i + KEY_PAUSE_BEGINN +widgetId);
            editor.remove(i + KEY_PAUSE_LAENGE +widgetId);
            i++;
        }
        editor.putInt(KEY_PAUSESUMME + widgetId, pauseSum.getAlsMinuten());

        i = 0;
        for(Object o: timers){
            TimerEntry t  = (TimerEntry) o;
            editor.putInt(i + KEY_TIMER_MIN + widgetId, t.minutes);
            editor.putString(i + KEY_TIMER_TEXT + widgetId, t.text);
            if(t.sound != null){
                editor.putString(i + KEY_TIMER_SOUND + widgetId, t.sound.toString());
            }
            i++;
        }

        // Leftover timer entries are removed the same way, from the first index beyond the current
        // list.
        while(prefs.contains(i + KEY_TIMER_MIN + widgetId)){
            editor.remove(i + KEY_TIMER_MIN + widgetId);
            editor.remove(i + KEY_TIMER_TEXT + widgetId);
            editor.remove(i + KEY_TIMER_SOUND + widgetId);
            i++;
        }

        editor.putInt(KEY_OPT_OPTIONEN + widgetId, options);
        editor.putInt(KEY_OPT_RUNDEN_VON + widgetId, roundFrom);
        editor.putInt(KEY_OPT_RUNDEN_VON_MINUTEN + widgetId, roundFromMinutes);
        editor.putInt(KEY_OPT_RUNDEN_BIS + widgetId, roundTo);
        editor.putInt(KEY_OPT_RUNDEN_BIS_MINUTEN + widgetId, roundToMinutes);
        editor.putInt(KEY_OPT_RUNDEN_PAUSE + widgetId, roundPause);
        editor.putInt(KEY_OPT_RUNDEN_PAUSE_MINUTEN + widgetId, roundPauseMinutes);
        editor.putBoolean(KEY_NEUSTART + widgetId, mNeustart);
        editor.apply();
    }

    /**
     * Sets or clears the given bits; with options 28, setOption(4, false) gives 24.
     */
    public void setOption(int hOption, Boolean hFlag){
        if(hFlag)
            options = options | hOption;
        else
            options = options & ~hOption;
    }

    /**
     * The new pause starts with length 0 and keeps it until endPause or setPauseEnd measures it.
     */
    public void startPause(){
        mPauseBeginn.add(new Uhrzeit());
        mPauseLaenge.add(new Uhrzeit(0));
        status = 3;
    }

    public void start(){
        mBeginn.set(); //aktuelle Uhrzeit
        mTag.set(new Date());
        status = 1;
        mNeustart = true;
    }

    public void endPause(){
        Uhrzeit aktuelleZeit = new Uhrzeit();
        Uhrzeit laenge = lastPauseLength();
        if(laenge != null){
            // Adding 1440 handles a pause across midnight: a start at 1430 (23:50) and an end at
            // 10 (0:10) give -1420, so the length is 20.
            int minutes = aktuelleZeit.getAlsMinuten() - lastPauseBeginMinutes();
            laenge.set(minutes < 0 ? minutes + 1440 : minutes);
        }
        // The status goes back to running even when no pause was recorded.
        status = 1;
        updatePauseSum();
    }

    public void finish(){
        // A running pause is closed first so that its length is part of the final pause total.
        if(status == 3)
            endPause();
        status  = 4;
    }

    public void setPauseEnd(int pauseEnd){
        Uhrzeit pause = lastPauseLength();
        if(pause != null){
            // pauseEnd is a minute of the day and wraps the same way as in endPause: a start at
            // 720 and an end at 765 give 45. Without a pause nothing changes.
            pauseEnd -= lastPauseBeginMinutes();
            pause.set(pauseEnd < 0 ? pauseEnd + 1440 : pauseEnd);
            updatePauseSum();
        }
    }

    /**
     * The total is rebuilt from scratch, so after any length change it equals the sum of all pause
     * lengths; for example, 30 and 15 give 45.
     */
    public final void updatePauseSum(){
        pauseSum.set(0);
        for(Uhrzeit pl: mPauseLaenge){
            pauseSum.add(pl.getAlsMinuten());
        }
    }
}
