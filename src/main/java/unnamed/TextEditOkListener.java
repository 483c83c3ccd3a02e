/*
 * Handles the OK press of a text dialog in the period export. The code byte picks which label and
 * preference key receive the typed text, and then the soft keyboard is closed. The preference is
 * written asynchronously with apply, so the label updates at once while storage follows.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import dordenex.arbeitszeiterfassung2.export.Export_Fragment_Zeitraum;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

/**
 * OK button of a text dialog of the period export (Export_Fragment_Zeitraum): takes over the
 * typed text, stores it and hides the keyboard. Codes: 0 note ("ex_zr_notiz"), 1 CSV separator
 * ("ex_csvtrenner").
 */
public final class TextEditOkListener implements DialogInterface.OnClickListener {
    public final Export_Fragment_Zeitraum fragment;
    public final EditText input;
    public final InputMethodManager imm;
    public final byte code;

    public TextEditOkListener(Export_Fragment_Zeitraum fragment, EditText input, InputMethodManager imm, byte code) {
        this.fragment = fragment;
        this.input = input;
        this.imm = imm;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String text = input.getText().toString();
        // Any code other than 0 goes to the separator branch, not only 1.
        if (code == 0) {
            fragment.noteText.setText(text);
            ASettings.mPreferenzen.edit().putString("ex_zr_notiz", text).apply();
        } else {
            fragment.separatorText.setText(text);
            ASettings.mPreferenzen.edit().putString("ex_csvtrenner", text).apply();
        }
        // Without an input manager, the keyboard is left as it is.
        if (imm != null) {
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
    }
}
