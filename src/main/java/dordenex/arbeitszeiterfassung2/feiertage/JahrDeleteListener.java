/*
 * Click handler that passes one position, fixed at construction and without any child position, to
 * onJahrDelete on the adapter's b field.
 */
package dordenex.arbeitszeiterfassung2.feiertage;

import android.view.View;

public final class JahrDeleteListener implements View.OnClickListener {
    public final FeiertageListAdapter adapter;
    public final int position;

    public JahrDeleteListener(FeiertageListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        adapter.b.onJahrDelete(position);
    }
}
