/*
 * Holds the state of one time-clock widget: its job, day, start time, paired lists of break starts
 * and lengths, break total, timers, status, and rounding and option settings. load and save map
 * each field to a SharedPreferences key built from a constant, the keyPrefix and the widget id.
 * Breaks and timers use index-prefixed keys, and save removes stored entries beyond the current
 * count. start, startPause, stopPause and stop move the status between NEU, RUN, PAUSE and STOP
 * while keeping the break lists and total in step. runden rounds a minute value to an interval
 * according to a rounding mode.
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

import unnamed.TimerEntry;

public class WidgetStatus {
    public static final int WIDGET_STATUS_NEU = 0;
    public static final int WIDGET_STATUS_RUN = 1;
    public static final int WIDGET_STATUS_PAUSE = 3;
    public static final int WIDGET_STATUS_STOP = 4;

    /**
     * Used outside the class by WidgetConfigureInit to see whether a job is assigned. save writes
     * it as KEY_JOB + keyPrefix + id.
     */
    public static final String KEY_JOB = "job_";

    protected static final String KEY_STATUS = "status_";
    protected static final String KEY_DATUM = "datum_";
    protected static final String KEY_ZEIT = "zeit_";
    protected static final String KEY_NEUSTART = "neustart_";
    /**
     * Each indexed break key is prefixed with its list position, as in 0 + KEY_PAUSE_BEGINN + key.
     * The _OLD keys hold a single break without an index; load moves that break into the lists and
     * deletes those keys.
     */
    protected static final String KEY_PAUSE_BEGINN = "_pause_";
    protected static final String KEY_PAUSE_LAENGE = "_pauselaenge_";
    protected static final String KEY_PAUSE_BEGINN_OLD = "pause_";
    protected static final String KEY_PAUSE_LAENGE_OLD = "pauselaenge_";
    protected static final String KEY_PAUSESUMME = "pausesumme_";
    protected static final String KEY_OPT_OPTIONEN = "opt_optionen_";
    /**
     * These two keys are only read, in load, as defaults for the separate start, end and pause
     * settings. save never writes them.
     */
    protected static final String KEY_OPT_RUNDEN = "opt_runden_";
    protected static final String KEY_OPT_RUNDEN_MINUTEN = "opt_runden_minuten_";
    protected static final String KEY_OPT_RUNDEN_VON = "opt_rundenVon_";
    protected static final String KEY_OPT_RUNDEN_VON_MINUTEN = "opt_rundenMinutenVon_";
    protected static final String KEY_OPT_RUNDEN_BIS = "opt_rundenBis_";
    protected static final String KEY_OPT_RUNDEN_BIS_MINUTEN = "opt_rundenMinutenBIS_";
    protected static final String KEY_OPT_RUNDEN_PAUSE = "opt_rundenPause_";
    protected static final String KEY_OPT_RUNDEN_PAUSE_MINUTEN = "opt_rundenMinutenPause_";
    protected static final String KEY_TIMER_MIN = "timermin_";
    protected static final String KEY_TIMER_TEXT = "timertext_";
    protected static final String KEY_TIMER_SOUND = "timersound_";
    /**
     * Rounding modes, stored in mRundenVon, mRundenBis and mRundenPause and interpreted by runden.
     */
    protected static final int NICHTRUNDEN = 0;
    protected static final int AUFRUNDEN = 1;
    protected static final int ABRUNDEN = 2;
    protected static final int KAUFRUNDEN = 3;
    public final String keyPrefix;
    /**
     * Raw list whose entries load and save treat as TimerEntry. Adding anything else would make
     * the cast in save fail.
     */
    public final ArrayList timers;
    @Deprecated
    protected static final String PREFS_NAME = "dordenex.arbeitszeiterfassung2.widget.Stempeluhr";
    protected Arbeitsplatz mJob;
    protected Datum mTag;
    protected Uhrzeit mBeginn;
    /**
     * Parallel lists: index i holds the start and the length of break i. stopPause and updatePause
     * always work on the last pair.
     */
    protected ArrayList<Uhrzeit> mPauseBeginn;
    protected ArrayList<Uhrzeit> mPauseLaenge;
    protected Uhrzeit mPauseSumme;
    protected int mStatus;
    protected int mID;
    protected int mRundenVon = NICHTRUNDEN;
    protected int mRundenVon_minuten = 1;
    public int mRundenBis = NICHTRUNDEN;
    protected int mRundenBis_minuten = 1;
    protected int mRundenPause = NICHTRUNDEN;
    public int mRundenPause_minuten = 1;
    protected boolean mNeustart;
    // Bitmaske mit Optionen: Standard 0b11100
    // 1 => Tag öffnen
    // 2 => Schicht erkennen
    // 4 => reale Zeit für den Beginn
    // 8 => reale Zeit für das Ende
    // 16 => reale Zeit für die Pause
    // 32 => Extraschicht
    public int options = 4 | 8 | 16;

    /**
     * @WIDGET_ID die AppWidgetID dieser Instanz.
     * Wird benötigt, um Widget in den Settings ausfindig zu machen
     */
    public WidgetStatus(Arbeitsplatz job, int WIDGET_ID, String keyPrefix) {
        mID = WIDGET_ID;
        this.timers = new ArrayList();
        mJob = job;
        this.keyPrefix = keyPrefix;
        // mJob must not be null, since its week start is needed to build the day.
        mTag = new Datum(new java.util.Date(),mJob.getWochenbeginn());
        mBeginn = new Uhrzeit(0);
        mPauseBeginn = new ArrayList<>();
        mPauseLaenge = new ArrayList<>();
        mPauseSumme = new Uhrzeit(0);
        mStatus = WIDGET_STATUS_NEU;
    }



    public final Boolean isOptionSet(int nr) {
        // Any overlap counts as set, so a mask of several bits also works. With options 28 and nr
        // 6, 28 & 6 = 4, which gives true.
        return (options & nr) != 0;
    }
    //------------------------------------------------------------------

    public final void setOption(int nr, Boolean an) {
        // A null Boolean throws on unboxing here. Clearing uses the complement: options 28 with nr
        // 8 gives 28 & ~8 = 20.
        if (an) {
            options |= nr;
        } else {
            options &= ~nr;
        }
    }
    //------------------------------------------------------------------

    public int getStatus() {
        return mStatus;
    }
    //------------------------------------------------------------------

    /**
     * lade die Stempeluhr-Daten aus den übergebenen Preferences
     */
    public void load(SharedPreferences prefs) {
        // Every key of this widget ends in keyPrefix followed by the widget id. This lets several
        // widgets share one preference file without their keys colliding.
        String key = keyPrefix + mID;

        mStatus = prefs.getInt(KEY_STATUS + key, WIDGET_STATUS_NEU);
        // A missing date defaults to now. The start time then defaults to that moment's hour * 60
        // + minute, so 14:35 gives 875.
        mTag = new Datum(prefs.getLong(KEY_DATUM + key, new java.util.Date().getTime()), mJob.getWochenbeginn());
        mBeginn.set(prefs.getInt(KEY_ZEIT + key, mTag.get(Calendar.HOUR_OF_DAY) * 60 + mTag.get(Calendar.MINUTE)));

        // Breaks are appended to the lists already present. Calling load twice on one object
        // therefore doubles them.
        if (prefs.contains(KEY_PAUSE_BEGINN_OLD + key)) {
            // Pause unter den alten Schlüsseln übernehmen und diese entfernen
            Uhrzeit vPause = new Uhrzeit(
                    prefs.getInt(KEY_PAUSE_BEGINN_OLD + key, 0));
            mPauseBeginn.add(vPause);
            Uhrzeit pausenLaenge = new Uhrzeit(
                    prefs.getInt(KEY_PAUSE_LAENGE_OLD + key, 0));
            mPauseLaenge.add(pausenLaenge);

            // After these removals the migrated break exists only in memory until save writes it
            // under the indexed keys.
            prefs.edit().remove(KEY_PAUSE_BEGINN_OLD + key).apply();
            prefs.edit().remove(KEY_PAUSE_LAENGE_OLD + key).apply();
        } else
            for (int i = 0; prefs.contains(i + KEY_PAUSE_BEGINN + key); i++) {
                Uhrzeit vPause = new Uhrzeit(
                        prefs.getInt(i + KEY_PAUSE_BEGINN + key, 0));
                mPauseBeginn.add(vPause);
                Uhrzeit pausenLaenge = new Uhrzeit(
                        prefs.getInt(i + KEY_PAUSE_LAENGE + key, 0));
                mPauseLaenge.add(pausenLaenge);
            }
        mPauseSumme.set(
                prefs.getInt(KEY_PAUSESUMME + key, 0));
        // lade die Timer

        for (int i = 0; prefs.contains(i + KEY_TIMER_MIN + key); i++) {
            Uri sound;
            TimerEntry timer = new TimerEntry();
            timer.minuten = prefs.getInt(i + KEY_TIMER_MIN + key, 0);
            timer.text = prefs.getString(i + KEY_TIMER_TEXT + key, "");
            String fSound = prefs.getString(i + KEY_TIMER_SOUND + key, "");
            if (!fSound.isEmpty()) {
                sound = Uri.parse(fSound);
            } else
                sound = null;
            timer.sound = sound;
            this.timers.add(timer);
        }

        // The current mask serves as the default: 4|8|16 = 28 from the field initializer.
        options = prefs.getInt(KEY_OPT_OPTIONEN + key, options);
        // The combined keys act as defaults for the three separate settings. A widget with only
        // opt_runden_ = 1 and opt_runden_minuten_ = 15 stored loads AUFRUNDEN with 15 minutes for
        // start, end and pause.
        int rundenVon = prefs.getInt(KEY_OPT_RUNDEN + key, NICHTRUNDEN);
        int rundenVon_minuten = prefs.getInt(KEY_OPT_RUNDEN_MINUTEN + key, 1);
        mRundenVon = prefs.getInt(KEY_OPT_RUNDEN_VON + key, rundenVon);
        mRundenVon_minuten = prefs.getInt(KEY_OPT_RUNDEN_VON_MINUTEN + key, rundenVon_minuten);
        mRundenBis = prefs.getInt(KEY_OPT_RUNDEN_BIS + key, rundenVon);
        mRundenBis_minuten = prefs.getInt(KEY_OPT_RUNDEN_BIS_MINUTEN + key, rundenVon_minuten);
        mRundenPause = prefs.getInt(KEY_OPT_RUNDEN_PAUSE + key, rundenVon);
        mRundenPause_minuten = prefs.getInt(KEY_OPT_RUNDEN_PAUSE_MINUTEN + key, rundenVon_minuten);
        mNeustart = prefs.getBoolean(KEY_NEUSTART + key, false);
    }

    /**
     * Setzt alle Stempeluhr-Werte zurück
     */
    public void reset() {
        // Only times, breaks and status are cleared; the day, timers, options, rounding and
        // mNeustart stay. Nothing is stored until save is called.
        mBeginn.set(0);
        mPauseSumme.set(0);
        mPauseBeginn = new ArrayList<>();
        mPauseLaenge = new ArrayList<>();
        mStatus = WIDGET_STATUS_NEU;
    }
    //------------------------------------------------------------------

    /**
     * macht die Rundung für ein Zeitfenster nach der Rundungsmethode
     *
     * @param datum   der anzupassende Zeitpunkt in Minuten
     * @param auf     die Rundungsmethode,
     *                einer der Werte: {@link #NICHTRUNDEN},
     *                {@link #AUFRUNDEN},
     *                {@link #ABRUNDEN},
     *                {@link #KAUFRUNDEN}
     * @param rundung das Rundungsintervall in Minuten
     * @return der gerundete Zeitpunkt als Uhrzeit
     */
    public Uhrzeit runden(int datum, int auf, int rundung) {

        Uhrzeit neuesDatum = new Uhrzeit(datum);

        if (auf != NICHTRUNDEN) {
            if (rundung > 1) {
                // In Java a negative datum leaves a remainder that is zero or negative, so rest >
                // 0 fails and the value is returned unrounded.
                int rest = datum % rundung;

                if (rest > 0) {
                    if (auf == WidgetStatus.ABRUNDEN)
                        neuesDatum.sub(rest);
                    else if (auf == WidgetStatus.AUFRUNDEN)
                        neuesDatum.add(rundung - rest);
                        //kaufmännisch runden
                    else if (auf == WidgetStatus.KAUFRUNDEN) {
                        // Half the interval is rounded with Math.round, so for 15 the threshold is
                        // 8 (7.5 rounds up). 457 minutes has rest 7 and goes down to 450; 458 has
                        // rest 8 and goes up to 465.
                        if (rest >= Math.round((float) rundung / 2)) {
                            neuesDatum.add(rundung - rest);
                        } else
                            neuesDatum.sub(rest);
                    }
                    if (neuesDatum.getAlsMinuten() < 0)
                        neuesDatum.set(0);
                }
            }
        }

        return neuesDatum;
    }

    /**
     * Speichert die akuellen Werte der Stempeluhr
     */
    public void save(SharedPreferences prefs) {
        // All writes go through one editor and are committed together by the apply at the end.
        SharedPreferences.Editor editor = prefs.edit();

        String key = keyPrefix + mID;

        // load does not read this key back.
        editor.putLong(KEY_JOB + key, mJob.getId());
        editor.putInt(KEY_STATUS + key, mStatus);
        editor.putLong(KEY_DATUM + key, mTag.getTimeInMillis());
        editor.putInt(KEY_ZEIT + key, mBeginn.getAlsMinuten());

        int i;
        for (i = 0; i < mPauseBeginn.size(); i++) {
            editor.putInt(i + KEY_PAUSE_BEGINN + key, mPauseBeginn.get(i).getAlsMinuten());
            editor.putInt(i + KEY_PAUSE_LAENGE + key, mPauseLaenge.get(i).getAlsMinuten());
        }
        // contains checks what is already stored, not the pending edits. So with 3 stored breaks
        // and 1 current one, index 0 is overwritten and indexes 1 and 2 are removed.
        while (prefs.contains(i + KEY_PAUSE_BEGINN + key)) {
            editor.remove(i + KEY_PAUSE_BEGINN + key);
            editor.remove(i + KEY_PAUSE_LAENGE + key);
            i++;
        }
        editor.putInt(KEY_PAUSESUMME + key, mPauseSumme.getAlsMinuten());

        // speichere die Timer
        i = 0;
        for (Object entry : this.timers) {
            TimerEntry timer = (TimerEntry) entry;
            editor.putInt(i + KEY_TIMER_MIN + key, timer.minuten);
            editor.putString(i + KEY_TIMER_TEXT + key, timer.text);
            if (timer.sound != null)
                editor.putString(i + KEY_TIMER_SOUND + key, timer.sound.toString());
            i++;
        }
        // The same clean-up applies to timers, so a shorter timer list does not leave stale
        // entries behind for load.
        while (prefs.contains(i + KEY_TIMER_MIN + key)) {
            editor.remove(i + KEY_TIMER_MIN + key);
            editor.remove(i + KEY_TIMER_TEXT + key);
            editor.remove(i + KEY_TIMER_SOUND + key);
            i++;
        }

        // Only the separate rounding keys are written. Once they exist, load no longer falls back
        // to the combined keys.
        editor.putInt(KEY_OPT_OPTIONEN + key, options);
        editor.putInt(KEY_OPT_RUNDEN_VON + key, mRundenVon);
        editor.putInt(KEY_OPT_RUNDEN_VON_MINUTEN + key, mRundenVon_minuten);
        editor.putInt(KEY_OPT_RUNDEN_BIS + key, mRundenBis);
        editor.putInt(KEY_OPT_RUNDEN_BIS_MINUTEN + key, mRundenBis_minuten);
        editor.putInt(KEY_OPT_RUNDEN_PAUSE + key, mRundenPause);
        editor.putInt(KEY_OPT_RUNDEN_PAUSE_MINUTEN + key, mRundenPause_minuten);
        editor.putBoolean(KEY_NEUSTART + key, mNeustart);
        editor.apply();
    }
    //------------------------------------------------------------------

    /**
     * startet das Stempeluhrwiget
     */
    public void start() {
        // Breaks and their total from an earlier run are kept here; only reset clears them.
        mBeginn.set();
        mTag.set(new java.util.Date());
        mStatus = WIDGET_STATUS_RUN;
        mNeustart = true;
    }
    //------------------------------------------------------------------

    /**
     * startet Pause
     */
    public void startPause() {
        // Adds a break with length 0 to both lists at once, so their indexes stay paired.
        // stopPause or updatePause later sets the length of this last entry.
        mPauseBeginn.add(new Uhrzeit());
        mPauseLaenge.add(new Uhrzeit(0));
        mStatus = WIDGET_STATUS_PAUSE;
    }
    //------------------------------------------------------------------

    /**
     * stoppt Widget und beendet Pause falls gestartet
     */
    public void stop() {
        // A running break is closed first, so its length and the total are updated before the
        // status becomes STOP.
        if (mStatus == WIDGET_STATUS_PAUSE) {
            stopPause();
        }
        mStatus = WIDGET_STATUS_STOP;
    }

    /**
     * beendet Pause
     */
    public void stopPause() {
        Uhrzeit vPauseLaenge;
        Uhrzeit vPauseBeginn;
        Uhrzeit vPause = new Uhrzeit();
        Integer laenge;
        Integer idx;

        vPauseLaenge = null;
        // Only the last break is closed. With no break entry, the length step is skipped, but the
        // status still returns to RUN and the total is recomputed.
        if ((idx = mPauseLaenge.size()) > 0) {
            vPauseLaenge = mPauseLaenge.get(idx - 1);
        }
        if (vPauseLaenge != null) {
            vPauseBeginn = null;
            if ((idx = mPauseBeginn.size()) > 0) {
                vPauseBeginn = mPauseBeginn.get(idx - 1);
            }

            // A negative difference means the break ran past midnight, so a day is added. A start
            // of 1430 and a vPause of 10 give 10 - 1430 + 1440 = 20.
            laenge = vPause.getAlsMinuten()
                    - ((vPauseBeginn != null) ? vPauseBeginn
                    .getAlsMinuten() : 0);
            if (laenge < 0) {
                laenge += 24 * 60;
            }
            vPauseLaenge.set(laenge);
        }
        mStatus = WIDGET_STATUS_RUN;
        updatePauseSumme();
    }

    /**
     * aktualisiert die Pause
     *
     * @zeit die neue Pausenzeit
     */
    public void updatePause(int zeit) {
        Uhrzeit vPauseLaenge;
        Uhrzeit vPauseBeginn;
        Integer laenge;
        Integer idx;

        vPauseLaenge = null;
        if ((idx = mPauseLaenge.size()) > 0) {
            vPauseLaenge = mPauseLaenge.get(idx - 1);
        }

        if (vPauseLaenge != null) {
            vPauseBeginn = null;
            if ((idx = mPauseBeginn.size()) > 0) {
                vPauseBeginn = mPauseBeginn.get(idx - 1);
            }

            // Same wrap-around as stopPause, but with the given minute value as the end. The
            // status is left unchanged, and the total is recomputed only when a break exists.
            laenge = zeit - ((vPauseBeginn != null) ? vPauseBeginn.getAlsMinuten() : 0);
            if (laenge < 0) {
                laenge += 24 * 60;
            }
            vPauseLaenge.set(laenge);
            updatePauseSumme();
        }
    }

    /**
     * Addiert die Summe aller bekannten Pausen
     */
    public void updatePauseSumme() {
        // The total is rebuilt from all lengths, so updating the last break's length several times
        // never counts it twice.
        mPauseSumme.set(0);
        for (Uhrzeit laenge : mPauseLaenge) {
            mPauseSumme.add(laenge.getAlsMinuten());
        }
    }
}
