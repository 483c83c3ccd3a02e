/*
 * Deletes an absence type of the settings job once its deletion is confirmed: first from the job's
 * absence list, then as a row of the fragment's adapter.
 */
package unnamed;

import android.content.DialogInterface;

import dordenex.arbeitszeiterfassung2.setup.SettingsFragmentAbwesenheit;

/**
 * OK button of the question whether an absence type is deleted (code 1, SettingsFragmentAbwesenheit):
 * the absence at the position of the active list is deleted and its row removed.
 */
public final class DeleteAbwesenheitListener implements DialogInterface.OnClickListener {
    public final Object owner;
    public final int position;
    public final byte code;

    public DeleteAbwesenheitListener(Object owner, int position, byte code) {
        this.owner = owner;
        this.position = position;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SettingsFragmentAbwesenheit fragment = (SettingsFragmentAbwesenheit) owner;
        // The entry is removed before the adapter is notified, so the list already has its new
        // size when rows are rebound; position must index both alike.
        fragment.job.getAbwesenheiten().delete(position);
        fragment.adapter.notifyItemRemoved(position);
    }
}
