/*
 * Click handler that reports a copy request for one holiday entry. It forwards the group and child
 * positions fixed at construction to onFeiertagKopie on the adapter's b field.
 */
package dordenex.arbeitszeiterfassung2.feiertage;

import android.view.View;

public final class FeiertageCopyListener implements View.OnClickListener {
    public final FeiertageListAdapter adapter;
    public final int groupPosition;
    public final int childPosition;

    public FeiertageCopyListener(FeiertageListAdapter adapter, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public final void onClick(View view) {
        adapter.b.onFeiertagKopie(groupPosition, this.childPosition);
    }
}
