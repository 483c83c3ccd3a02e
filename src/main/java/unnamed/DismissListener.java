/*
 * Dialog button listener that does nothing when clicked.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Negative or neutral button of a question dialog: nothing is done, the dialog closes by itself.
 * Codes: 1 ArbeitstagFragment (copy question) and ZusatzwertAuswahlDialog (delete question),
 * 10 SettingsActivity, 11 SettingsFragmentAbwesenheit, 12 SettingsFragmentAllgemein,
 * 13 SettingsFragmentMigration.
 */
public final class DismissListener implements DialogInterface.OnClickListener {
    /**
     * Only tells the call sites apart; onClick never reads it.
     */
    public final byte code;

    public DismissListener(byte code) {
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
