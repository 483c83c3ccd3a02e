package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.ListFragment;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.NavigationDrawerFragment;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;

/**
 * One item click listener for five list owners. kind selects how target is cast, and SearchView is
 * the default.
 */
public final class ItemClickDispatcher implements AdapterView.OnItemClickListener {

    public ItemClickDispatcher(Object obj, byte id) {
        this.kind = id;
        this.target = obj;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        switch (kind) {
            case 0:
                PopupMenuHolder popupMenuHolder = (PopupMenuHolder) this.target;
                AdapterView mSelect = popupMenuHolder.spinner;
                // The selection is set first, so the spinner shows the choice even when it has no
                // item click listener.
                mSelect.setSelection(i);
                if (mSelect.getOnItemClickListener() != null) {
                    // Passes the adapter's id for the position, not the j argument.
                    mSelect.performItemClick(view, i, popupMenuHolder.adapter.getItemId(i));
                }
                popupMenuHolder.dismiss();
                break;
            case 1:
                ((ListFragment) target).onListItemClick((ListView) adapterView, view, i, j);
                break;
            case 2:
                MaterialAutoCompleteTextView materialAutoCompleteTextView = (MaterialAutoCompleteTextView) target;
                ListPopupWindow popup = materialAutoCompleteTextView.j;
                // A negative position means no row was clicked, so the popup's selected item
                // supplies the text. false keeps setText from filtering the list again.
                materialAutoCompleteTextView.setText(MaterialAutoCompleteTextView.a(materialAutoCompleteTextView, (i < 0) ? popup.getSelectedItem() : materialAutoCompleteTextView.getAdapter().getItem(i)), false);
                AdapterView.OnItemClickListener onItemClickListener = materialAutoCompleteTextView.getOnItemClickListener();
                if (onItemClickListener != null) {
                    // Without a clicked row, report the popup's current selection instead.
                    if (view == null || i < 0) {
                        view = popup.getSelectedView();
                        i = popup.getSelectedItemPosition();
                        j = popup.getSelectedItemId();
                    }
                    onItemClickListener.onItemClick(popup.getListView(), view, i, j);
                }
                // The popup closes after the listener, whether or not a listener is set.
                popup.dismiss();
                break;
            case 3:
                NavigationDrawerFragment navigationDrawerFragment = (NavigationDrawerFragment) target;
                // The position is stored even with no callbacks. It must index drawerItems, or the
                // callback call throws.
                navigationDrawerFragment.selectedPosition = i;
                if (navigationDrawerFragment.callbacks != null) {
                    navigationDrawerFragment.callbacks.onNavigationDrawerItemSelected(navigationDrawerFragment.drawerItems[navigationDrawerFragment.selectedPosition], new Datum(ASettings.aktDatum));
                    break;
                }
                break;
            default:
                ((SearchView) target).g(i);
        }
    }

    public final byte kind;
    public final Object target;
}
