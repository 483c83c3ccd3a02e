/*
 * Handles the exit dialog's click for MainActivity: both kinds finish the activity, and any kind
 * other than 0 first stores a preference.
 */
package unnamed;

import android.content.DialogInterface;

import dordenex.arbeitszeiterfassung2.MainActivity;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

public final class ExitDialogClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final byte kind;

    public ExitDialogClickListener(MainActivity mainActivity, byte i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                this.activity.finish();
                return;
            default:
                // Writes a_beenden as true with apply(), which updates the in-memory preferences
                // at once and writes to disk in the background, before the activity finishes.
                ASettings.mPreferenzen.edit().putBoolean("a_beenden", true).apply();
                this.activity.finish();
                return;
        }
    }
}
