/*
 * Collapses the previously opened year of the holiday list when another year opens, tracking the
 * last expanded position.
 */
package unnamed;

import android.widget.ExpandableListView;

import dordenex.arbeitszeiterfassung2.feiertage.FeiertageFragment;

/**
 * Keeps one year of the holiday list (ArbeitszeitTask 26) open: opening a year collapses the one
 * opened before.
 */
public final class HolidayGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    public final FeiertageFragment fragment;
    public int previousGroup = -1;

    public HolidayGroupExpandListener(FeiertageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGroupExpand(int groupPosition) {
        // No collapse while the fragment's list view is null or the same group reopens;
        // previousGroup is updated either way.
        if (groupPosition != previousGroup && fragment.listView != null) {
            fragment.listView.collapseGroup(previousGroup);
        }
        previousGroup = groupPosition;
    }
}
