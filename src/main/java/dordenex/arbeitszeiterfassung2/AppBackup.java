/*
 * Backup agent that registers one FileBackupHelper for the database file. onBackup and onRestore
 * pass straight to BackupAgentHelper, which hands the data to each registered helper by its key.
 */
package dordenex.arbeitszeiterfassung2;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupDataInput;
import android.app.backup.BackupDataOutput;
import android.app.backup.BackupHelper;
import android.app.backup.FileBackupHelper;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

public class AppBackup extends BackupAgentHelper {
    final static String DATENBANK_DATEI = "stundenheftdb";
    /**
     * Restored data is matched to its helper by this key, so a different key would leave earlier
     * backups unmatched.
     */
    final static String DATENBANK_BACCKUP_KEY = "datenbank";

	@Override
    public void onCreate() {
        // helper for transfering the database file; FileBackupHelper names files relative to
        // the files folder, the database lies in the databases folder beside it
        BackupHelper datenbankHelper = new FileBackupHelper(this, "../databases/" + DATENBANK_DATEI);
        addHelper(DATENBANK_BACCKUP_KEY, datenbankHelper);
    }

    @Override
    public void onBackup(ParcelFileDescriptor aAltesBackup, BackupDataOutput aDatenBackup,
                         ParcelFileDescriptor aNeuesBackup) throws IOException {
        // The helper registered in onCreate writes the database file here.
        super.onBackup(aAltesBackup, aDatenBackup, aNeuesBackup);
    }

    @Override
    public void onRestore(BackupDataInput aDaten, int aVersionsCode,
                          ParcelFileDescriptor aNeuesBackup) throws IOException {
        super.onRestore(aDaten, aVersionsCode, aNeuesBackup);
    }
}
