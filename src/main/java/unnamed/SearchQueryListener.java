/*
 * Turns a submitted search into a start of Suche_Activity, with the text under
 * ISetup.KEY_SUCHE_STRING, launched from the activity held by the SearchClickListener. The dialog
 * is then dismissed.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;

import androidx.appcompat.widget.SearchView;

import dordenex.arbeitszeiterfassung2.SearchClickListener;
import dordenex.arbeitszeiterfassung2.setup.ISetup;
import dordenex.arbeitszeiterfassung2.suche.Suche_Activity;

/**
 * Search field of the drawer's search dialog: submitting opens the search results with the text
 * and closes the dialog.
 */
public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final SearchClickListener listener;
    public final SearchView suchen;
    public final Dialog dialog;

    public SearchQueryListener(SearchClickListener listener, SearchView suchen, Dialog dialog) {
        this.listener = listener;
        this.suchen = suchen;
        this.dialog = dialog;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        Intent intent = new Intent();
        intent.setClass(listener.activity, Suche_Activity.class);
        intent.putExtra(ISetup.KEY_SUCHE_STRING, query);
        listener.activity.startActivity(intent);
        dialog.dismiss();
        // Returning true tells SearchView that the submit was handled, so it takes no default
        // action.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning false on each keystroke leaves SearchView's default handling in place; the
        // search waits for submit.
        return false;
    }
}
