/*
 * Collapses the previously opened group of an expandable list whenever another one opens. It
 * remembers the last expanded position and finds the list in the fragment's view by an id chosen
 * from kind.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import dordenex.arbeitszeiterfassung2.R;

/**
 * Keeps one group of an expandable list open: opening a group collapses the one opened before.
 * 1 ArbeitsmonatFragment (days of the month), 3 ArbeitswocheFragment (days of the week), without
 * a code ArbeitsplatzFragment (job list).
 */
public final class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    public final Fragment fragment;
    public final byte kind;
    /**
     * Stays -1 until the first group is expanded.
     */
    public int previousGroup = -1;

    public GroupExpandListener(Fragment fragment) {
        this(fragment, (byte) 0);
    }

    public GroupExpandListener(Fragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onGroupExpand(int groupPosition) {
        View view = fragment.getView();
        // Reopening the same group, or a fragment with no view, skips the collapse, but the
        // position is still stored.
        if (groupPosition != previousGroup && view != null) {
            int listId;
            switch (kind) {
                case 1:
                    listId = R.id.M_liste_tage;
                    break;
                case 3:
                    listId = R.id.W_liste_tage;
                    break;
                default:
                    // Kind 0 from the one-argument constructor, and any unlisted kind, use
                    // A_liste.
                    listId = R.id.A_liste;
                    break;
            }
            ExpandableListView liste = view.findViewById(listId);
            liste.collapseGroup(previousGroup);
        }
        // Example: opening group 2 and then 5 collapses 2 and leaves 5 stored here.
        previousGroup = groupPosition;
    }
}
