/*
 * Wraps a mutable java.util.Calendar together with a week-start weekday, and translates the month
 * between the 1-based values callers use and Calendar's 0-based MONTH field. Constructors and
 * setters change the wrapped calendar in place. Several setters read back the time right after a
 * set, so the date is resolved before the next change. Comparisons never look at the time of day.
 * tagNummer maps the local year, month and day to a whole-day count in UTC, and tageBis,
 * wochenDiff, istGleich, liegtVor and liegtNach all build on that count or on the year and month
 * fields.
 */
package dordenex.arbeitszeiterfassung2;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Kalenderdatum der App: ein Calendar und der Wochenbeginn (Calendar.DAY_OF_WEEK) des Arbeitsplatzes.
 *
 * Der Monat ist nach aussen 1-basiert (Januar = 1): get(Calendar.MONTH), set(jahr, monat, tag),
 * setMonat und der Konstruktor mit Jahr, Monat, Tag. Vergleiche und Abstände rechnen in
 * Kalendertagen, die Uhrzeit zählt dabei nicht.
 */
public class Datum {
    /**
     * Owned by this object; every constructor creates its own instance and only copies the
     * millisecond value into it, so changing a copy leaves the source untouched.
     */
    private final Calendar kalender;
    /**
     * Always a weekday from Calendar.SUNDAY to Calendar.SATURDAY; setWochenbeginn also writes it
     * into the calendar's first day of week.
     */
    private int wochenbeginn;

    public Datum(Date datum, int wochenbeginn) {
        this(wochenbeginn);
        kalender.setTime(datum);
    }

    public Datum(long millisekunden, int wochenbeginn) {
        this(wochenbeginn);
        kalender.setTimeInMillis(millisekunden);
    }

    public Datum(Calendar cal, int wochenbeginn) {
        this(wochenbeginn);
        kalender.setTimeInMillis(cal.getTimeInMillis());
    }

    /**
     * Copies both the instant and the week start, and the new object gets its own calendar through
     * the int constructor.
     */
    public Datum(Datum datum) {
        this(datum.getTimeInMillis(), datum.getWochenbeginn());
    }

    /**
     * Beginn des Tages (0:00) von tag.monat.jahr, der Monat ist 1-basiert.
     */
    public Datum(int jahr, int monat, int tag, int wochenbeginn) {
        this(wochenbeginn);
        // clear() resets every field, including the time, so the result is midnight of the given
        // day; the first day of week is not a field and stays as set.
        kalender.clear();
        kalender.set(jahr, monat - 1, tag);
        // Reading the time makes the calendar resolve the date now, so with the default lenient
        // calendar a day 31 in a 30-day month has already rolled into the next month.
        kalender.getTimeInMillis();
    }

    /**
     * Jetzt.
     */
    public Datum(int wochenbeginn) {
        // The calendar must exist before setWochenbeginn, which falls back to the calendar's own
        // first day of week.
        kalender = Calendar.getInstance();
        setWochenbeginn(wochenbeginn);
    }

    private void setWochenbeginn(int wochenbeginn) {
        // A value outside 1..7 is replaced by the calendar's locale first day of week, so
        // wochenbeginn never holds an invalid weekday.
        if (wochenbeginn < Calendar.SUNDAY || wochenbeginn > Calendar.SATURDAY) {
            wochenbeginn = kalender.getFirstDayOfWeek();
        }
        this.wochenbeginn = wochenbeginn;
        kalender.setFirstDayOfWeek(wochenbeginn);
    }

    public int getWochenbeginn() {
        return wochenbeginn;
    }

    /*
     * Lesen
     */
    public int get(int feld) {
        // Only MONTH is shifted to 1-based; every other field, DAY_OF_WEEK included, is returned
        // exactly as Calendar gives it.
        if (feld == Calendar.MONTH) {
            return kalender.get(Calendar.MONTH) + 1;
        }
        return kalender.get(feld);
    }

    public int getJahr() {
        return kalender.get(Calendar.YEAR);
    }

    public int getAktuellMaximum(int feld) {
        // The month maximum is reported 1-based too, e.g. 12 rather than 11.
        if (feld == Calendar.MONTH) {
            return kalender.getActualMaximum(Calendar.MONTH) + 1;
        }
        return kalender.getActualMaximum(feld);
    }

    public int getActuellMaximum(int feld) {
        return getAktuellMaximum(feld);
    }

    public Calendar getCalendar() {
        // Returns the wrapped instance itself, so changes made through it change this Datum.
        return kalender;
    }

    public Date getDate() {
        return kalender.getTime();
    }

    public Date getTime() {
        return getDate();
    }

    public long getTimeInMillis() {
        return kalender.getTimeInMillis();
    }

    /*
     * Setzen und rechnen
     */
    public void add(int feld, int wert) {
        // The field goes straight to Calendar; for MONTH, wert is a count of months, so no 1-based
        // offset applies.
        kalender.add(feld, wert);
    }

    public void set(int jahr, int monat, int tag) {
        // monat is 1-based like get(Calendar.MONTH); the time of day is kept, unlike in the
        // year/month/day constructor.
        kalender.set(jahr, monat - 1, tag);
        kalender.getTimeInMillis();
    }

    public void set(Date datum) {
        kalender.setTime(datum);
    }

    public void set(long millisekunden) {
        kalender.setTimeInMillis(millisekunden);
    }

    public void set(Calendar cal) {
        kalender.setTimeInMillis(cal.getTimeInMillis());
    }

    public void setTag(int tag) {
        kalender.set(Calendar.DAY_OF_MONTH, tag);
        kalender.getTimeInMillis();
    }

    public void setMonat(int monat) {
        kalender.set(Calendar.MONTH, monat - 1);
        kalender.getTimeInMillis();
    }

    public void setJahr(int jahr) {
        kalender.set(Calendar.YEAR, jahr);
        kalender.getTimeInMillis();
    }

    /**
     * Springt in die Kalenderwoche woche (gezählt mit dem Wochenbeginn), der Wochentag bleibt.
     */
    public void setWoche(int woche) {
        int wochentag = kalender.get(Calendar.DAY_OF_WEEK);
        kalender.set(Calendar.WEEK_OF_YEAR, woche);
        // Set again after WEEK_OF_YEAR, so the calendar resolves the date from the new week and
        // the original weekday.
        kalender.set(Calendar.DAY_OF_WEEK, wochentag);
        kalender.getTimeInMillis();
    }

    /**
     * Übernimmt den Wochenbeginn und setzt das Datum auf den ersten Tag seiner Woche.
     */
    public void setWocheBeginn(int wochenbeginn) {
        setWochenbeginn(wochenbeginn);
        setDatumAufWochenbeginn();
    }

    public void setWocheBeginn() {
        setDatumAufWochenbeginn();
    }

    /**
     * Setzt das Datum zurück auf den Wochenbeginn der Woche, in der es liegt.
     */
    public void setDatumAufWochenbeginn() {
        // Steps back 0 to 6 days; on a day that already is the week start, nothing changes.
        kalender.add(Calendar.DATE, -tageSeitWochenbeginn());
    }

    private int tageSeitWochenbeginn() {
        // The +7 keeps the difference non-negative before the modulo; a Sunday (1) with a Monday
        // start (2) gives (1 - 2 + 7) % 7 = 6.
        return (kalender.get(Calendar.DAY_OF_WEEK) - wochenbeginn + 7) % 7;
    }

    /*
     * Vergleiche, gerechnet in Kalendertagen
     */
    private int tagNummer() {
        // The count is done in UTC, so no daylight-saving shift can make a day longer or shorter
        // than 86400000 ms. Only the local year, month and day are carried over.
        Calendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(kalender.get(Calendar.YEAR), kalender.get(Calendar.MONTH), kalender.get(Calendar.DAY_OF_MONTH));
        long millis = utc.getTimeInMillis();
        // Integer division truncates toward zero, so for dates before 1970 the subtraction makes
        // it round down instead; -1 ms gives (-1 - 86399999) / 86400000 = -1.
        return (int) ((millis >= 0 ? millis : millis - 86399999L) / 86400000L);
    }

    /**
     * Tage von diesem Datum bis bis, positiv wenn bis später liegt. Am gleichen Tag 0.
     */
    public int tageBis(Datum bis) {
        // Both sides are whole-day numbers, so 23:59 today to 0:01 tomorrow gives 1, and any two
        // times on the same day give 0.
        return bis.tagNummer() - tagNummer();
    }

    /**
     * Tage seit von, positiv wenn von früher liegt.
     */
    public int tageAb(Datum von) {
        return von.tageBis(this);
    }

    /**
     * Wochen von der Woche dieses Datums bis zur Woche von bis, beide Wochen mit dem Wochenbeginn
     * dieses Datums gezählt.
     */
    public int wochenDiff(Datum bis) {
        int beginnDiese = tagNummer() - tageSeitWochenbeginn();
        int tagBis = bis.tagNummer();
        // The other date's week is also cut with this object's wochenbeginn, so both starts fall
        // on the same weekday and their difference divides evenly by 7.
        int beginnBis = tagBis - (bis.kalender.get(Calendar.DAY_OF_WEEK) - wochenbeginn + 7) % 7;
        // With a Monday start, a Sunday and the following Monday have week starts 7 days apart,
        // giving 1 although the dates are only a day apart.
        return (beginnBis - beginnDiese) / 7;
    }

    /**
     * Wochen seit der Woche von von, mit dem Wochenbeginn von von gezählt.
     */
    public int wochenAb(Datum von) {
        return von.wochenDiff(this);
    }

    /**
     * Kalendermonate von diesem Datum bis bis, der Tag im Monat zählt nicht.
     */
    public int monateBis(Datum bis) {
        // Both sides count year * 12 + 0-based month; November to the following February gives
        // (y+1)*12 + 1 - (y*12 + 10) = 3.
        return (bis.getJahr() * 12 + bis.kalender.get(Calendar.MONTH))
                - (getJahr() * 12 + kalender.get(Calendar.MONTH));
    }

    public boolean istGleich(Datum datum) {
        return tageBis(datum) == 0;
    }

    /**
     * Gleich bis zur Genauigkeit von feld: YEAR das Jahr, MONTH Jahr und Monat, WEEK_OF_YEAR die
     * Woche, sonst der Tag.
     */
    public boolean istGleich(Datum datum, int feld) {
        switch (feld) {
            case Calendar.YEAR:
                return getJahr() == datum.getJahr();
            case Calendar.MONTH:
                return monateBis(datum) == 0;
            case Calendar.WEEK_OF_YEAR:
            // WEEK_OF_MONTH is treated like WEEK_OF_YEAR, so it means the same week by this
            // object's week start, whatever the month.
            case Calendar.WEEK_OF_MONTH:
                return wochenDiff(datum) == 0;
            default:
                return istGleich(datum);
        }
    }

    public boolean liegtVor(Datum datum) {
        // Compares whole days, so an earlier time on the same day counts as neither before nor
        // after.
        return tageBis(datum) > 0;
    }

    public boolean liegtNach(Datum datum) {
        return tageBis(datum) < 0;
    }

    /*
     * Texte
     */
    public String getString_Datum(Context context) {
        return android.text.format.DateFormat.getMediumDateFormat(context).format(getDate());
    }

    /**
     * Bereich von (Datum + von) bis (Datum + bis), in Einheiten von feld.
     * Ein negatives bis zählt vom Beginn des Folgemonats: von ist dann der Tag des Monatsbeginns,
     * bei (15, -1, DATE) also vom 15. dieses Monats bis zum 14. des nächsten.
     */
    public String getString_Datum_Bereich(Context context, int von, int bis, int feld) {
        // Works only on copies; this Datum is never changed.
        Datum beginn = new Datum(this);
        Datum ende;
        if (bis < 0) {
            // von is clamped to 1 up to the last day of this month, so 31 in a 30-day month
            // becomes the 30th.
            beginn.setTag(Math.min(Math.max(von, 1), beginn.getAktuellMaximum(Calendar.DAY_OF_MONTH)));
            ende = new Datum(this);
            // Moving to the 1st before adding a month keeps the step inside the next month; the
            // day is then clamped to that month's length.
            ende.setTag(1);
            ende.add(Calendar.MONTH, 1);
            ende.setTag(Math.min(Math.max(von, 1), ende.getAktuellMaximum(Calendar.DAY_OF_MONTH)));
            // For (15, -1, DATE) on the 20th, beginn becomes the 15th and ende the 15th of the
            // next month; minus one day gives the 14th.
            ende.add(feld, bis);
        } else {
            // Here von and bis are plain offsets from this date in units of feld, so (0, 6, DATE)
            // covers seven days.
            beginn.add(feld, von);
            ende = new Datum(this);
            ende.add(feld, bis);
        }
        if (beginn.istGleich(ende)) {
            return beginn.getString_Datum(context);
        }
        return beginn.getString_Datum(context) + " - " + ende.getString_Datum(context);
    }

    /**
     * Name des Abrechnungsmonats, der mit diesem Datum beginnt. Beginnt er nicht am 1.
     * (monatsbeginn > 1), reicht er in den Folgemonat: "Jan. 24/Feb. 24". Sonst der Monatsname,
     * mit Jahr wenn mitJahr.
     */
    public String getString_Monat_Jahr(int monatsbeginn, boolean mitJahr) {
        if (monatsbeginn > 1) {
            SimpleDateFormat format = new SimpleDateFormat("MMM yy", Locale.getDefault());
            // Works on a clone, so the wrapped calendar keeps its date.
            Calendar folgemonat = (Calendar) kalender.clone();
            folgemonat.set(Calendar.DAY_OF_MONTH, 1);
            folgemonat.add(Calendar.MONTH, 1);
            // Both halves use the short "MMM yy" pattern, and mitJahr has no effect in this
            // branch.
            return format.format(getDate()) + "/" + format.format(folgemonat.getTime());
        }
        return new SimpleDateFormat(mitJahr ? "MMMM yyyy" : "MMMM", Locale.getDefault()).format(getDate());
    }

    /**
     * Wie getString_Monat_Jahr(int, boolean), mitJahr als Zahl (0 = ohne Jahr).
     */
    public String getString_Monat_Jahr(int monatsbeginn, int mitJahr) {
        return getString_Monat_Jahr(monatsbeginn, mitJahr != 0);
    }

    public String getString_Wochentag(boolean lang) {
        return new SimpleDateFormat(lang ? "EEEE" : "EEE", Locale.getDefault()).format(getDate());
    }
}
