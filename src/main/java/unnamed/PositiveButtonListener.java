/*
 * Deletes one value entry once the delete question is confirmed, then brings the list and the
 * dialog in step with the change.
 */
package unnamed;

import android.content.DialogInterface;

import dordenex.arbeitszeiterfassung2.zusatzeintrag.ZusatzwertAuswahlDialog;

/**
 * OK button of the delete question in the value selection (code 3): the entry is removed from the
 * list and the database, and the list is drawn again.
 */
public final class PositiveButtonListener implements DialogInterface.OnClickListener {
    public final ZusatzwertAuswahlDialog auswahlDialog;
    public final int position;
    public final byte code;

    public PositiveButtonListener(ZusatzwertAuswahlDialog auswahlDialog, int position, byte code) {
        this.auswahlDialog = auswahlDialog;
        this.position = position;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ZusatzwertAuswahlDialog d = auswahlDialog;
        d.liste.loescheEintrag(position);
        // update runs before notifyDataSetChanged so that the adapter's data already lack the
        // entry when the list is redrawn; the dialog's onAuswahlItem is called last.
        d.adapter.update();
        d.adapter.notifyDataSetChanged();
        d.onAuswahlItem();
    }
}
