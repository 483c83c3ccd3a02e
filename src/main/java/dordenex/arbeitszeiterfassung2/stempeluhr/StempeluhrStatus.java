/*
 * Keeps the running state of one job's Stempeluhr and mirrors it into SharedPreferences. The
 * constructor first fills defaults and then lets load overwrite them, so any key that is not
 * stored keeps its default. Setters that change time data call save at once. save writes the base
 * widget fields through super.save and then adds the shift template, absence, place and extra
 * values under keys built from keyPrefix and mID. Durations and pauses are derived on every call
 * from the stored start and the current clock, and delete removes every key the two save methods
 * can write.
 */
package dordenex.arbeitszeiterfassung2.stempeluhr;

import android.content.SharedPreferences;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.Uhrzeit;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.setup.ISettings;
import dordenex.arbeitszeiterfassung2.widget.WidgetStatus;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.IZusatzfeld;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.ZusatzWertListe;

/**
 * Zustand der Stempeluhr eines Arbeitsplatzes in der App. Er wird wie der eines Widgets in den
 * Preferenzen gespeichert; die Schlüssel enden auf "stempeluhr_" und die ID des Arbeitsplatzes.
 * Dazu kommen die für die Schicht gewählte Vorlage, die Abwesenheit, der Einsatzort und die
 * Zusatzwerte.
 */
public class StempeluhrStatus extends WidgetStatus implements ISettings {
    /**
     * Each key is completed as name + keyPrefix + mID. Extra values also get their list index in
     * front, e.g. "0_zusatzwert_" + keyPrefix + mID for the first field.
     */
    protected static final String KEY_STEMPELUHR = "stempeluhr_";
    protected static final String KEY_SCHICHT = "schicht_";
    protected static final String KEY_ABWESENHEIT = "abwesenheit_";
    protected static final String KEY_EORT = "eort_";
    protected static final String KEY_ZUSATZWERT = "_zusatzwert_";

    /**
     * Position in der Liste der Stempeluhren
     */
    public int mPosition;
    /**
     * ID der gewählten Schichtvorlage, -1 = keine
     */
    public long mSchichtDefault;
    /**
     * ID of the chosen absence; its default is the entry at position 1 of the job's absence list.
     */
    public long mAbwesenheit;
    /**
     * ID des gewählten Einsatzortes, -1 = keiner
     */
    public long mEinsatzort;
    /**
     * Holds one value per extra field of the job. Values are stored and loaded by their position
     * in this list, so the field order must stay the same between save and load.
     */
    public ZusatzWertListe mZusatzwerte;

    /**
     * Lädt die Stempeluhr des Arbeitsplatzes
     * @param job Arbeitsplatz
     * @param position Position in der Liste der Stempeluhren
     */
    public StempeluhrStatus(Arbeitsplatz job, int position) {
        // The job ID is cast to int, so IDs above Integer.MAX_VALUE would wrap.
        super(job, (int) job.getId(), KEY_STEMPELUHR);
        mPosition = position;
        // neueWerte must run before load, because load uses the current fields as defaults and
        // iterates mZusatzwerte, which would otherwise still be null.
        neueWerte();
        load(ASettings.mPreferenzen);
    }

    /*
     * Vorgaben für die Schicht: keine Vorlage, die Abwesenheit "Arbeitszeit", kein Einsatzort, leere Zusatzwerte
     */
    private void neueWerte() {
        mSchichtDefault = -1;
        mAbwesenheit = mJob.getAbwesenheiten().getID(1);
        mEinsatzort = -1;
        mZusatzwerte = new ZusatzWertListe(mJob.getZusatzfeldListe(), true);
    }

    public Arbeitsplatz getArbeitsplatz() {
        return mJob;
    }

    /**
     * Tag, an dem die Stempeluhr gestartet wurde
     */
    public Datum getTag() {
        return mTag;
    }

    public int getStartzeit() {
        return mBeginn.getAlsMinuten();
    }

    /**
     * Das Ende einer laufenden Stempeluhr ist die aktuelle Uhrzeit
     */
    public int getEndzeit() {
        // Read from the clock on every call, so two calls can differ by a minute.
        return new Uhrzeit().getAlsMinuten();
    }

    public void setStartzeit(int minuten) {
        mBeginn.set(minuten);
        // Persisted immediately, so the stored state follows the change without a separate save
        // call.
        save(ASettings.mPreferenzen);
    }

    /**
     * Ersetzt die gestempelten Pausen durch eine Pause der angegebenen Länge ab Beginn;
     * eine laufende Pause ist damit beendet.
     */
    public void setPauseManuell(int minuten) {
        // Example: setPauseManuell(30) with start 08:00 leaves exactly one pause, from 08:00 for
        // 30 minutes; updatePauseSumme then recomputes mPauseSumme from these lists.
        mPauseBeginn.clear();
        mPauseLaenge.clear();
        mPauseBeginn.add(new Uhrzeit(mBeginn));
        mPauseLaenge.add(new Uhrzeit(minuten));
        // Ending a running pause keeps the lists consistent; otherwise getPause would also add the
        // time since the last pause start.
        if (mStatus == WIDGET_STATUS_PAUSE) {
            mStatus = WIDGET_STATUS_RUN;
        }
        updatePauseSumme();
        save(ASettings.mPreferenzen);
    }

    /**
     * Summe der Pausen, eine laufende Pause bis jetzt eingeschlossen
     */
    public int getPause() {
        int pause = mPauseSumme.getAlsMinuten();
        if (mStatus == WIDGET_STATUS_PAUSE && !mPauseBeginn.isEmpty()) {
            // Example of the midnight wrap: pause started at 23:50 (1430), now 00:10 (10), so 10 -
            // 1430 = -1420, plus 1440 gives 20 minutes.
            int laenge = new Uhrzeit().getAlsMinuten()
                    - mPauseBeginn.get(mPauseBeginn.size() - 1).getAlsMinuten();
            pause += (laenge < 0) ? laenge + 24 * 60 : laenge;
        }
        return pause;
    }

    /**
     * Minuten vom Beginn bis jetzt, über Mitternacht hinweg
     */
    public int getDauer() {
        Datum heute = new Datum(new java.util.Date(), mJob.getWochenbeginn());
        // Example: started at 22:00 (1320) on the day before today, now 01:00 (60), so 60 - 1320 +
        // 1 * 1440 = 180 minutes.
        return new Uhrzeit().getAlsMinuten() - mBeginn.getAlsMinuten() + mTag.tageBis(heute) * 24 * 60;
    }

    /**
     * Dauer ohne Pausen; mit bezahlter Pause (Option 256) wird sie nicht abgezogen
     */
    public int getNetto() {
        // getPause includes a pause that is still running, so the net value stops growing while
        // paused.
        return getDauer() - (mJob.isOptionSet(256) ? 0 : getPause());
    }

    public boolean isGestartet() {
        // Only the run and pause states count as started; every other status means stopped.
        return mStatus == WIDGET_STATUS_RUN || mStatus == WIDGET_STATUS_PAUSE;
    }

    /**
     * Beginn, gerundet wie für den Beginn eingestellt
     */
    public int getStartGerundet() {
        return runden(mBeginn.getAlsMinuten(), mRundenVon, mRundenVon_minuten).getAlsMinuten();
    }

    /**
     * Ende, gerundet wie für das Ende eingestellt
     */
    public int getEndeGerundet(int ende) {
        // ende is a minute value supplied by the caller, for example from getEndzeit().
        return runden(ende, mRundenBis, mRundenBis_minuten).getAlsMinuten();
    }

    /**
     * Pausensumme, gerundet wie für die Pause eingestellt
     */
    public int getPauseGerundet() {
        // Rounds only the stored sum; unlike getPause, a pause still running is not included.
        return runden(mPauseSumme.getAlsMinuten(), mRundenPause, mRundenPause_minuten).getAlsMinuten();
    }

    /**
     * Setzt auch die Angaben der Schicht zurück
     */
    @Override
    public void reset() {
        super.reset();
        // neueWerte replaces mZusatzwerte with a fresh list, so references to the old list held
        // elsewhere stop reflecting this clock.
        neueWerte();
    }

    @Override
    public void load(SharedPreferences prefs) {
        super.load(prefs);
        // Same key suffix as save and delete use; changing it in one place would leave stored
        // values unreachable.
        String key = keyPrefix + mID;
        mSchichtDefault = prefs.getLong(KEY_SCHICHT + key, mSchichtDefault);
        mAbwesenheit = prefs.getLong(KEY_ABWESENHEIT + key, mAbwesenheit);
        mEinsatzort = prefs.getLong(KEY_EORT + key, mEinsatzort);
        int i = 0;
        for (IZusatzfeld feld : mZusatzwerte.getListe()) {
            // A missing value yields "", which each field receives through setWert.
            feld.setWert(prefs.getString(i + KEY_ZUSATZWERT + key, ""));
            i++;
        }
    }

    @Override
    public void save(SharedPreferences prefs) {
        super.save(prefs);
        String key = keyPrefix + mID;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(KEY_SCHICHT + key, mSchichtDefault);
        editor.putLong(KEY_ABWESENHEIT + key, mAbwesenheit);
        editor.putLong(KEY_EORT + key, mEinsatzort);
        int i = 0;
        for (IZusatzfeld feld : mZusatzwerte.getListe()) {
            editor.putString(i + KEY_ZUSATZWERT + key, feld.getStringforDatenbank());
            i++;
        }
        // apply writes asynchronously, while the in-memory preferences see the values at once.
        editor.apply();
    }

    /**
     * Löscht den gespeicherten Zustand dieser Stempeluhr
     */
    public void delete(SharedPreferences prefs) {
        String key = keyPrefix + mID;
        SharedPreferences.Editor editor = prefs.edit();
        // These are the fixed keys of both WidgetStatus and this class. Any key added to either
        // save must be listed here too, or it survives the deletion.
        for (String name : new String[]{KEY_JOB, KEY_STATUS, KEY_DATUM, KEY_ZEIT, KEY_NEUSTART,
                KEY_PAUSESUMME, KEY_OPT_OPTIONEN, KEY_OPT_RUNDEN_VON, KEY_OPT_RUNDEN_VON_MINUTEN,
                KEY_OPT_RUNDEN_BIS, KEY_OPT_RUNDEN_BIS_MINUTEN, KEY_OPT_RUNDEN_PAUSE,
                KEY_OPT_RUNDEN_PAUSE_MINUTEN, KEY_SCHICHT, KEY_ABWESENHEIT, KEY_EORT}) {
            editor.remove(name + key);
        }
        // Indexed keys are removed from 0 upward until the first index missing in prefs, so this
        // relies on the indices being stored without gaps. contains checks the stored state, not
        // the pending edits.
        for (int i = 0; prefs.contains(i + KEY_PAUSE_BEGINN + key); i++) {
            editor.remove(i + KEY_PAUSE_BEGINN + key);
            editor.remove(i + KEY_PAUSE_LAENGE + key);
        }
        // The three timer entries of an index are removed together, and the loop runs only while
        // the minutes entry of that index exists.
        for (int i = 0; prefs.contains(i + KEY_TIMER_MIN + key); i++) {
            editor.remove(i + KEY_TIMER_MIN + key);
            editor.remove(i + KEY_TIMER_TEXT + key);
            editor.remove(i + KEY_TIMER_SOUND + key);
        }
        for (int i = 0; prefs.contains(i + KEY_ZUSATZWERT + key); i++) {
            editor.remove(i + KEY_ZUSATZWERT + key);
        }
        editor.apply();
    }
}
