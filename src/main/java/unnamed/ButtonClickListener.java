/*
 * A dialog button handler keyed by kind; the which argument is not read, so kind alone decides.
 */
package unnamed;

import android.content.DialogInterface;

import dordenex.arbeitszeiterfassung2.StorageHelper;

/**
 * Buttons of the StorageHelper folder dialogs ("folder missing" 0/1, "not readable" 2/3, "write
 * permission must be renewed" 4/5): an even code (OK) opens the folder picker again, an odd code
 * (Cancel) only closes the dialog.
 */
public final class ButtonClickListener implements DialogInterface.OnClickListener {
    public final StorageHelper storage;
    public final byte kind;

    public ButtonClickListener(StorageHelper storage, byte kind) {
        this.storage = storage;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
            case 2:
            case 4:
                // Codes 0, 2 and 4 all open the same folder picker.
                this.storage.waehlePfad();
                return;
            default:
                // Every other kind, including values outside 0 to 5, only closes the dialog.
                dialog.dismiss();
                return;
        }
    }
}
