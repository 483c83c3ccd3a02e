/*
 * Grid span lookup that gives each position the column count of the shift's extra value at the
 * same index of getZusatzfelder(2).
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;

import dordenex.arbeitszeiterfassung2.arbeitsschicht.Arbeitsschicht;

/**
 * Columns an extra value of a shift takes in the four-column grid of the shift info.
 */
public final class ZusatzwertSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final Arbeitsschicht schicht;

    public ZusatzwertSpanLookup(Arbeitsschicht schicht) {
        this.schicht = schicht;
    }

    @Override
    public int getSpanSize(int position) {
        // position must be a valid index into that list, and the list order must match the grid's
        // items.
        return schicht.getZusatzfelder(2).get(position).getColums();
    }
}
