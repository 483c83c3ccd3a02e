/*
 * Forwards a list item click to a NavigationDrawerFragment. Only kind 3 does anything; any other
 * kind ignores the click.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.NavigationDrawerFragment;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

/**
 * Item click listener; kind selects how target is cast.
 */
public final class ItemClickDispatcher implements AdapterView.OnItemClickListener {

    public ItemClickDispatcher(Object obj, byte id) {
        this.kind = id;
        this.target = obj;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        switch (kind) {
            case 3:
                NavigationDrawerFragment navigationDrawerFragment = (NavigationDrawerFragment) target;
                // Store the position first, because the callback looks up the drawer item through
                // selectedPosition.
                navigationDrawerFragment.selectedPosition = i;
                // Without registered callbacks, only the selection is stored.
                if (navigationDrawerFragment.callbacks != null) {
                    // A new Datum is built from ASettings.aktDatum on every click.
                    navigationDrawerFragment.callbacks.onNavigationDrawerItemSelected(navigationDrawerFragment.drawerItems[navigationDrawerFragment.selectedPosition], new Datum(ASettings.aktDatum));
                    break;
                }
                break;
        }
    }

    public final byte kind;
    public final Object target;
}
