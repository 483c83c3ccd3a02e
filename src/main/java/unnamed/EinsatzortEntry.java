/*
 * Plain holder pairing one Einsatzort with a raw ArrayList of items; both public fields start
 * null.
 */
package unnamed;

import dordenex.arbeitszeiterfassung2.einsatzort.Einsatzort;

import java.util.ArrayList;

public final class EinsatzortEntry {

    public Einsatzort location;

    public ArrayList items;
}
