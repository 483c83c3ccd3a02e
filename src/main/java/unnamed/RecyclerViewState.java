/*
 * Mutable holder pairing a RecyclerView with scroll state, two offsets and a pending flag.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewState {
    public RecyclerView recyclerView;
    public int scrollState;
    public int endOffset;
    public int startOffset;
    public boolean pending;
}
