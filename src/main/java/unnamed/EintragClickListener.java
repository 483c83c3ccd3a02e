/*
 * Handles a tap on one row of a value selection list by passing the row item's zusatzfeld to the
 * adapter's mDialog through onSelectItem; the dialog is reached through the adapter only when the
 * tap happens.
 */
package unnamed;

import android.view.View;

import dordenex.arbeitszeiterfassung2.zusatzeintrag.ZusatzWertAuswahlListe;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.ZusatzWerteAuswahlListAdapter;

/**
 * Row of the value selection (code 2): the tapped value is taken over.
 */
public final class EintragClickListener implements View.OnClickListener {
    public final ZusatzWerteAuswahlListAdapter adapter;
    public final ZusatzWertAuswahlListe.zusatzWertAuswahlItem item;
    public final byte code;

    public EintragClickListener(ZusatzWerteAuswahlListAdapter adapter, ZusatzWertAuswahlListe.zusatzWertAuswahlItem item, byte code) {
        this.adapter = adapter;
        this.item = item;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        // Only the item's zusatzfeld goes to the dialog.
        adapter.mDialog.onSelectItem(item.zusatzfeld);
    }
}
