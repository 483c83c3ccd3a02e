/*
 * Value object for one holiday: year, month, day and a never-null name, plus the database id that
 * FeiertageListe uses to update or delete the row. Dates are compared field by field, so matching
 * ignores time of day and week start.
 */
package dordenex.arbeitszeiterfassung2.feiertage;

import java.util.Calendar;

import dordenex.arbeitszeiterfassung2.Datum;

/**
 * Ein Feiertag: Datum (Monat 1-basiert wie in Datum) und Name. Ein noch nicht gespeicherter
 * Feiertag hat die ID -1.
 */
public class Feiertag {
    private long id;
    private int jahr;
    private int monat;
    private int tag;
    private String name;

    public Feiertag(long id, int jahr, int monat, int tag, String name) {
        this.id = id;
        this.jahr = jahr;
        this.monat = monat;
        this.tag = tag;
        // A null name becomes empty, so vergleiche can call compareTo without a null check.
        this.name = name != null ? name : "";
    }

    public Feiertag(int jahr, int monat, int tag, String name) {
        this(-1, jahr, monat, tag, name);
    }

    public long getId() {
        return id;
    }

    /**
     * Package-private, so only code in this package can assign the id returned by the database
     * insert.
     */
    void setId(long id) {
        this.id = id;
    }

    public int getJahr() {
        return jahr;
    }

    public int getMonat() {
        return monat;
    }

    public int getTag() {
        return tag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name != null ? name : "";
    }

    public void setDatum(int jahr, int monat, int tag) {
        this.jahr = jahr;
        this.monat = monat;
        this.tag = tag;
    }

    public void setDatum(Datum datum) {
        setDatum(datum.get(Calendar.YEAR), datum.get(Calendar.MONTH), datum.get(Calendar.DAY_OF_MONTH));
    }

    public Datum getDatum(int wochenbeginn) {
        return new Datum(jahr, monat, tag, wochenbeginn);
    }

    public boolean istAm(int jahr, int monat, int tag) {
        return this.jahr == jahr && this.monat == monat && this.tag == tag;
    }

    public boolean istAm(Datum datum) {
        return istAm(datum.get(Calendar.YEAR), datum.get(Calendar.MONTH), datum.get(Calendar.DAY_OF_MONTH));
    }

    int vergleiche(Feiertag f) {
        // Packs each date into one int, e.g. 2024-12-25 becomes 20241225 and 2025-01-01 becomes
        // 20250101, so the difference of -8876 sorts the first one earlier; equal dates fall back
        // to the name.
        int diff = (jahr * 10000 + monat * 100 + tag) - (f.jahr * 10000 + f.monat * 100 + f.tag);
        return diff != 0 ? diff : name.compareTo(f.name);
    }
}
