/*
 * Sends the real permission request once the user has accepted the explanation. The request code
 * is chosen from storage.writable and lets the activity's result handling tell whether a folder to
 * write to or one to read from was asked for.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import dordenex.arbeitszeiterfassung2.StorageHelper;

/**
 * OK of the storage permission explanation: asks for the permission, with request code 8888 for a
 * folder to write to and 888 for one to read from.
 */
public final class PermissionRationaleListener implements DialogInterface.OnClickListener {
    public final StorageHelper storage;
    public final String permission;

    public PermissionRationaleListener(StorageHelper storage, String permission) {
        this.storage = storage;
        this.permission = permission;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(this.storage.activity, new String[]{this.permission},
                this.storage.writable ? 8888 : 888);
    }
}
