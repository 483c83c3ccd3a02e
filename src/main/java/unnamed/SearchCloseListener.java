/*
 * Dismisses the search dialog when its search field is closed.
 */
package unnamed;

import android.app.Dialog;

import androidx.appcompat.widget.SearchView;

/**
 * Close button of the search field in the drawer's search dialog: closes the dialog.
 */
public final class SearchCloseListener implements SearchView.OnCloseListener {
    public final SearchView suchen;
    public final Dialog dialog;

    public SearchCloseListener(SearchView suchen, Dialog dialog) {
        this.suchen = suchen;
        this.dialog = dialog;
    }

    @Override
    public boolean onClose() {
        dialog.dismiss();
        // Returning false leaves SearchView's own close handling in place, so the field still
        // clears and collapses.
        return false;
    }
}
