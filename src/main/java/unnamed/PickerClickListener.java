/*
 * Click listener for a stempeluhr row. It asks the adapter's callback to open a picker for the
 * entry at a fixed position, with a picker code chosen by kind.
 */
package unnamed;

import android.view.View;

import dordenex.arbeitszeiterfassung2.stempeluhr.StempeluhrExpandListAdapter;

/**
 * Opens the corresponding picker for a stempeluhr item row by delegating to
 * the adapter's onStempeluhrOpenPicker callback.
 */
public final class PickerClickListener implements View.OnClickListener {

    public final byte kind;
    public final StempeluhrExpandListAdapter adapter;
    public final int position;

    public PickerClickListener(StempeluhrExpandListAdapter adapter, int position, byte kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // Kind 0 passes code 1, kind 1 passes code 2 and any other kind passes 5. The entry is
        // looked up at click time, so it reflects the adapter's data at that moment.
        switch (this.kind) {
            case 0 ->
                    this.adapter.callback.onStempeluhrOpenPicker(this.adapter.getEntry(this.position), 1);
            case 1 ->
                    this.adapter.callback.onStempeluhrOpenPicker(this.adapter.getEntry(this.position), 2);
            default ->
                    this.adapter.callback.onStempeluhrOpenPicker(this.adapter.getEntry(this.position), 5);
        }
    }
}
