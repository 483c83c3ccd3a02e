/*
 * Carries out the action behind a confirmation question once it is accepted. The code byte decides
 * how owner and argument are cast: a File with its page for code 2, a backup name with the
 * migration page for code 3.
 */
package unnamed;

import android.content.DialogInterface;

import java.io.File;

import dordenex.arbeitszeiterfassung2.setup.SettingsFragmentAllgemein;
import dordenex.arbeitszeiterfassung2.setup.SettingsFragmentMigration;

/**
 * OK button of a confirmation question. Codes: 2 SettingsFragmentAllgemein (the signature file is
 * deleted and the page drawn again), 3 SettingsFragmentMigration (the chosen backup replaces the
 * data, then the settings are taken over from it and the app starts again).
 */
public final class RestoreConfirmListener implements DialogInterface.OnClickListener {
    public final Object owner;
    public final Object argument;
    public final byte code;

    public RestoreConfirmListener(Object owner, Object argument, byte code) {
        this.owner = owner;
        this.argument = argument;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (code) {
            case 2:
                ((File) argument).delete();
                ((SettingsFragmentAllgemein) owner).refreshViews();
                break;
            // For this code, argument is the backup's file name as a String.
            case 3:
                ((SettingsFragmentMigration) owner).startRestore((String) argument, true);
                break;
            // Any other code does nothing, so the dialog simply closes.
            default:
                break;
        }
    }
}
