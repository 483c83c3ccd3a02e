/*
 * Android runs performFiltering on a worker thread and publishResults on the UI thread. The
 * matching is therefore done in the background, and only the finished index list is handed to the
 * adapter, which reads liste while filtering.
 */
package dordenex.arbeitszeiterfassung2.zusatzeintrag;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Search filter of the value selection list. Keeps the indices of the entries whose text contains
 * the search word, ignoring case; an empty search word shows every entry.
 */
public class ZusatzwertFilter extends Filter {
    public final ZusatzWerteAuswahlListAdapter adapter;

    public ZusatzwertFilter(ZusatzWerteAuswahlListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence suchwort) {
        FilterResults ergebnis = new FilterResults();
        // A null values entry together with the full count means no filtering, and publishResults
        // passes that null on to filteredIndices.
        if (suchwort == null || suchwort.length() == 0) {
            ergebnis.values = null;
            ergebnis.count = adapter.liste.size();
        } else {
            String suche = suchwort.toString().toLowerCase(Locale.getDefault());
            ArrayList<Integer> indices = new ArrayList<>();
            for (int i = 0; i < adapter.liste.size(); i++) {
                IZusatzfeld wert = adapter.liste.getEintragWert(i);
                // Compares the display text without the unit, with both sides lower-cased in the
                // default locale, and skips entries without a value; "ab" therefore matches both
                // "Abend" and "Labor".
                if (wert != null && wert.getString(false).toLowerCase(Locale.getDefault()).contains(suche)) {
                    indices.add(i);
                }
            }
            ergebnis.values = indices;
            ergebnis.count = indices.size();
        }
        return ergebnis;
    }

    @Override
    protected void publishResults(CharSequence suchwort, FilterResults ergebnis) {
        // The stored indices are positions in liste, not in the filtered view.
        adapter.filteredIndices = (ArrayList<?>) ergebnis.values;
        adapter.notifyDataSetChanged();
    }
}
