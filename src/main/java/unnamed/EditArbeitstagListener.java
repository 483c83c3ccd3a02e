/*
 * Forwards a tap on a day row's edit icon to the list adapter's callbacks.
 */
package unnamed;

import android.view.View;

import dordenex.arbeitszeiterfassung2.arbeitstag.Arbeitstag;
import dordenex.arbeitszeiterfassung2.arbeitstag.ArbeitstagExpandListAdapter;

/**
 * Edit icon of a day row: 0 opens the day through the list's callbacks.
 */
public final class EditArbeitstagListener implements View.OnClickListener {
    public final ArbeitstagExpandListAdapter adapter;
    public final Arbeitstag tag;
    /**
     * Stored only; onClick does not branch on it.
     */
    public final byte kind;

    public EditArbeitstagListener(ArbeitstagExpandListAdapter adapter, Arbeitstag tag, byte kind) {
        this.adapter = adapter;
        this.tag = tag;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        adapter.callbacks.onEditArbeitstag(tag.getKalender());
    }
}
