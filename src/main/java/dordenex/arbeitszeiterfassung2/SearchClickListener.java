/*
 * Opens a new dialog with a search field on each click. The field's close and query listeners both
 * receive the search view and the dialog. The query listener also receives this click listener
 * itself.
 */
package dordenex.arbeitszeiterfassung2;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;

import unnamed.SearchCloseListener;
import unnamed.SearchQueryListener;

public final class SearchClickListener implements View.OnClickListener {
    public final FragmentHost host;
    public final FragmentActivity activity;

    public SearchClickListener(final FragmentHost owner, FragmentActivity activity) {
        host = owner;
        this.activity=activity;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = new Dialog(host.activity);
        dialog.setTitle(R.string.suche);
        dialog.setContentView(R.layout.fragment_suche);

        SearchView suchen = dialog.findViewById(R.id.SU_suche);
        suchen.setQueryHint(host.fragment.getString(R.string.suche));
        // Expanding the field at once lets the user type without tapping the search icon first.
        suchen.setIconified(false);
        suchen.setSubmitButtonEnabled(true);

        suchen.setOnCloseListener(new SearchCloseListener(suchen, dialog));
        // Submit is enabled above, so a query can be confirmed with the button as well as from the
        // keyboard.
        suchen.setOnQueryTextListener(new SearchQueryListener(this, suchen,dialog));

        dialog.show();
    }
}
