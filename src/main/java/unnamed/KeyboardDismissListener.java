/*
 * Cancel listener of a dialog with a text field: it only hides the soft keyboard, using the
 * field's window token.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * Cancel button of the shift name dialogs: hides the keyboard. Codes: 0 ArbeitstagFragment (name
 * of a new shift), 2 ShiftNameLongClickListener (rename a shift).
 */
public final class KeyboardDismissListener implements DialogInterface.OnClickListener {
    public final InputMethodManager imm;
    public final TextView text;
    /**
     * Stored only; onClick does not read it.
     */
    public final byte code;

    public KeyboardDismissListener(InputMethodManager imm, TextView text, byte code) {
        this.imm = imm;
        this.text = text;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With a null InputMethodManager nothing is hidden; the button still closes the dialog.
        if (imm != null) {
            imm.hideSoftInputFromWindow(text.getWindowToken(), 0);
        }
    }
}
