/*
 * A dialog click handler that only hides the soft keyboard belonging to the given EditText.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Cancel button of a text input dialog: hides the keyboard of the input field. Codes: 2
 * ArbeitstagFragment, 3-4 Export_Fragment_Einsatzort, 5-7 Export_Fragment_Jahr, 12-13
 * Export_Fragment_Zeitraum, 14 SettingsFragmentAllgemein, 19 SettingsFragmentNfc,
 * 23 StempeluhrFragment; all do the same.
 */
public final class CancelNamePickerListener implements DialogInterface.OnClickListener {
    public final InputMethodManager imm;
    public final EditText edit;
    public final byte code;

    public CancelNamePickerListener(InputMethodManager imm, EditText edit, byte code) {
        this.imm = imm;
        this.edit = edit;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When no InputMethodManager is given, nothing happens; the EditText's window token tells
        // the system which window's keyboard to hide.
        if (imm != null) {
            imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        }
    }
}
