/*
 * Holds one widget's clock state: its status code, day, start and pause times, job, absence id,
 * rounding mode and minutes. Options are kept as bit flags in one int and read and written through
 * getOption and setOption.
 */
package dordenex.arbeitszeiterfassung2;

import java.util.Date;

public class StempeluhrStatus {
    static final int WIDGET_STATUS_NEU = 0;
    static final int WIDGET_STATUS_RUN = 1;
    static final int WIDGET_STATUS_PAUSE = 3;
    static final int WIDGET_STATUS_STOP = 4;

    static final int OPT_TAG_OEFFEN = 1;
    static final int OPT_ERKENNE_SCHICHT = 2;
    static final int OPT_SET_VON_REAL = 4;
    static final int OPT_SET_BIS_REAL = 8;
    static final int OPT_SET_PAUSE_REAL = 16;
    static final int OPT_EXTRASCHICHT = 32;

    static final int NICHTRUNDEN = 0;
    static final int AUFRUNDEN = 1;
    static final int ABRUNDEN = 2;
    static final int KAUFRUNDEN = 3;

    int mStatus;
    // Optionen der Stempeluhr als bit
    // 1 Tag offen lassen
    // 2 Erkenne Schichtart
    // 4 von Uhrzeit Feld nicht setzen
    // 8 bis Uhrzeit Feld nicht setzen
    // 16 Pause Uhrzeit Feld nicht setzen
    // 32 Bestehenden Tag als Erkenne Schicht in einen Extra Tag umwandeln
    int mOptionen;
    protected Datum mTag;
    protected Uhrzeit mBeginn;
    Uhrzeit mPauseBeginn;
    Uhrzeit mPauseSumme;
    protected Arbeitsplatz mJob;
    protected long mAbwesenheit;
    int mID;
    /**
     * Holds one of NICHTRUNDEN, AUFRUNDEN, ABRUNDEN or KAUFRUNDEN.
     */
    int mRunden = 0;
    int mRunden_minuten = 1;

    /**
     * New state starts with status NEU, today's date, zero times and options 4|8|16 = 28. The
     * absence id is taken from index 1 of the job's absence list.
     */
    StempeluhrStatus(Arbeitsplatz job, int id) {
        super();
        mOptionen = (OPT_SET_BIS_REAL | OPT_SET_PAUSE_REAL | OPT_SET_VON_REAL);
        mJob = job;
        mID = id;
        mTag = new Datum(new Date(), mJob.getWochenbeginn());
        mBeginn = new Uhrzeit(0);
        mPauseBeginn = new Uhrzeit(0);
        mPauseSumme = new Uhrzeit(0);
        mAbwesenheit = mJob.getAbwesenheiten().getID(1);
        mStatus = WIDGET_STATUS_NEU;
    }

    /**
     * For example, with options 28, getOption(8) gives 8 & 28 = 8, which is true, and getOption(1)
     * gives 0, which is false.
     */
    Boolean getOption(int option) {
        return ((option & this.mOptionen) != 0);
    }

    /**
     * Starting from 28, setOption(1, true) gives 29, and setOption(8, false) gives 20.
     */
    void setOption(int option, Boolean value) {
        if (value) {
            this.mOptionen |= option;
        } else {
            this.mOptionen &= ~option;
        }
    }
}
