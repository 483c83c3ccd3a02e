/*
 * Collects the distinct non-empty shift names from the schicht table at construction, strips one
 * leading ° marker, drops names that are blank after that, and keeps the rest sorted ignoring case
 * for getArray.
 */
package dordenex.arbeitszeiterfassung2.arbeitsschicht;

import android.database.Cursor;

import dordenex.arbeitszeiterfassung2.setup.ASettings;

import java.util.TreeSet;

/**
 * The names given to shifts so far, each once and sorted, as suggestions when a shift is named.
 * A leading marker character of stored names is left out, as when a shift is read.
 */
public class SchichtnamenListe {
    /**
     * Names that are equal ignoring case collapse to one entry, and TreeSet keeps the first one
     * added.
     */
    private final TreeSet<String> Namen = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);

    public SchichtnamenListe() {
        Cursor cursor = ASettings.mDatenbank.rawQuery(
                "select distinct name from schicht where name is not null and name != ''", null);
        while (cursor.moveToNext()) {
            String name = cursor.getString(0);
            if (name.startsWith("°")) {
                name = name.substring(1);
            }
            // The trimmed text is only tested; the name is stored untrimmed.
            if (!name.trim().isEmpty()) {
                Namen.add(name);
            }
        }
        cursor.close();
    }

    public String[] getArray() {
        return Namen.toArray(new String[0]);
    }
}
