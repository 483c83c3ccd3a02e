/*
 * Immutable pair of the drawer fragment and its activity, handed as one argument to the drawer row
 * listeners.
 */
package dordenex.arbeitszeiterfassung2;

import androidx.fragment.app.FragmentActivity;

/**
 * Navigationsleiste und ihre Activity für die Auswahl-Listener der Leiste
 * (DatePickerListener, YearPickerListener, SearchClickListener)
 */
public final class FragmentHost {
    public final NavigationDrawerFragment fragment;
    public final FragmentActivity activity;

    public FragmentHost(NavigationDrawerFragment fragment, FragmentActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }
}
