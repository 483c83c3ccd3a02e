/*
 * Turns a row position into an index of the full list and passes it to the dialog's delete
 * handler.
 */
package unnamed;

import android.view.View;

import dordenex.arbeitszeiterfassung2.zusatzeintrag.ZusatzWerteAuswahlListAdapter;

/**
 * Delete icon of a row of the value selection: asks the dialog to delete the entry at the row's
 * position (in the unfiltered list).
 */
public final class PositionClickListener implements View.OnClickListener {
    public final ZusatzWerteAuswahlListAdapter adapter;
    public final int position;

    public PositionClickListener(ZusatzWerteAuswahlListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // When a filter is active, filteredIndices maps rows to indices of the full list: with
        // filtered indices [4, 9], row 1 deletes entry 9. Without a filter the row is the index.
        adapter.mDialog.onDeleteItem(adapter.filteredIndices != null
                ? (Integer) adapter.filteredIndices.get(position) : position);
    }
}
