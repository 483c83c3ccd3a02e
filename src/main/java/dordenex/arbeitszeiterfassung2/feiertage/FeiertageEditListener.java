/*
 * Click handler for editing a holiday entry. Unlike the copy and delete handlers, it looks up the
 * entry itself through adapter.getChild with the stored positions and passes that object to
 * onFeiertagEdit.
 */
package dordenex.arbeitszeiterfassung2.feiertage;

import android.view.View;

public final class FeiertageEditListener implements View.OnClickListener {
    public final FeiertageListAdapter adapter;
    public final int groupPosition;
    public final int childPosition;

    public FeiertageEditListener(FeiertageListAdapter adapter, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public final void onClick(View view) {
        adapter.b.onFeiertagEdit(adapter.getChild(this.groupPosition, this.childPosition));
    }
}
