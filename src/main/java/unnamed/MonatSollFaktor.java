/*
 * Plain data record with no checks; SearchState finds entries by comparing schluessel.
 */
package unnamed;

/** Manual target of one month: key jahr * 100 + monat, the manual minutes and the factor against the calculated target. */
public final class MonatSollFaktor {
    public int schluessel;
    public int sollManuell;
    public float faktor;
}
