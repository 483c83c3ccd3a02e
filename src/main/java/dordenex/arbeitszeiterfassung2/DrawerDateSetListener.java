/*
 * Receives the date chosen in the picker, closes the navigation drawer if one exists, and passes
 * the date to the host's navigation callbacks as item 4.
 */
package dordenex.arbeitszeiterfassung2;

import dordenex.arbeitszeiterfassung2.setup.ASettings;
import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;

public final class DrawerDateSetListener implements CalendarDatePickerDialogFragment.OnDateSetListener {
    public final DatePickerListener parent;

    public DrawerDateSetListener(final DatePickerListener owner) {
        parent = owner;
    }

    @Override
    public final void onDateSet(final CalendarDatePickerDialogFragment dialog, final int year, final int monthOfYear, final int dayOfMonth) {
        FragmentHost host = parent.host;
        if (host.fragment.drawerLayout != null)
            host.fragment.drawerLayout.closeDrawer(host.fragment.drawerView);
        // The new date carries the current job's week start, like the picker that produced it.
        Datum datum = new Datum(ASettings.aktJob.getWochenbeginn());
        // der Picker liefert den Monat nullbasiert
        datum.set(year, monthOfYear + 1, dayOfMonth);
        // With no callbacks registered, the chosen date is dropped after the drawer has closed.
        if (host.fragment.callbacks != null)
            host.fragment.callbacks.onNavigationDrawerItemSelected(
                    4, datum);
    }
}
