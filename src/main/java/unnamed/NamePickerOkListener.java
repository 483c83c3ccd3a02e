/*
 * Writes a name typed in a dialog back to its target and redraws whatever shows it. The code byte
 * decides how owner, ziel and eingabe are cast, so the caller must pass the types the class
 * comment lists for that code, or the casts fail.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import dordenex.arbeitszeiterfassung2.arbeitsschicht.Arbeitsschicht;
import dordenex.arbeitszeiterfassung2.arbeitsschicht.SchichtListAdapter;
import dordenex.arbeitszeiterfassung2.nfc.NfcBekannterTag;
import dordenex.arbeitszeiterfassung2.setup.SettingsFragmentAllgemein;
import dordenex.arbeitszeiterfassung2.setup.SettingsFragmentNfc;

/**
 * OK button of a name dialog: takes over the typed text and hides the keyboard. Codes:
 * 1 shift name (SchichtListAdapter, shift, input), 2 a text of the general settings
 * (SettingsFragmentAllgemein, input, shown text), 3 name of an NFC tag (SettingsFragmentNfc, tag,
 * input).
 */
public final class NamePickerOkListener implements DialogInterface.OnClickListener {
    public final Object owner;
    public final Object ziel;
    public final Object eingabe;
    public final InputMethodManager imm;
    public final byte code;

    public NamePickerOkListener(Object owner, Object ziel, Object eingabe, InputMethodManager imm, byte code) {
        this.owner = owner;
        this.ziel = ziel;
        this.eingabe = eingabe;
        this.imm = imm;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Each branch has to assign input, because after the switch its window token is used to
        // hide the keyboard.
        TextView input;
        switch (code) {
            case 1: {
                SchichtListAdapter adapter = (SchichtListAdapter) owner;
                Arbeitsschicht schicht = (Arbeitsschicht) ziel;
                input = (TextView) eingabe;
                schicht.setName(input.getText().toString());
                adapter.notifyDataSetChanged();
                // The shift id is reported through the adapter's callbacks only after the list has
                // been redrawn with the new name.
                adapter.mCallbacks.onSchichtChanged(schicht.getID());
                break;
            }
            case 2: {
                SettingsFragmentAllgemein fragment = (SettingsFragmentAllgemein) owner;
                // For this code ziel holds the edit field and eingabe the shown text view, the
                // reverse of the other codes, so the keyboard is hidden from the edit field.
                input = (EditText) ziel;
                ((TextView) eingabe).setText(input.getText());
                fragment.hasChanges = true;
                break;
            }
            default: {
                SettingsFragmentNfc fragment = (SettingsFragmentNfc) owner;
                NfcBekannterTag tag = (NfcBekannterTag) ziel;
                input = (EditText) eingabe;
                tag.setName(input.getText().toString());
                // Only the open row is redrawn, because the tag being named is the open one:
                // NfcNameButtonListener opens its row before the name dialog is shown.
                fragment.tagAdapter.notifyItemChanged(fragment.tagAdapter.getOpenPosition());
                break;
            }
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
    }
}
