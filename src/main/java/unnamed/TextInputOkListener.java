/*
 * Handles the OK press of a text dialog in the year export. The code byte selects which label to
 * update and where to store the typed text, and then the soft keyboard is closed if a manager was
 * given. The separator goes to shared preferences, while signature lines are set on the current
 * job, which is then saved.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import dordenex.arbeitszeiterfassung2.export.Export_Fragment_Jahr;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

/**
 * OK button of a text dialog of the year export (Export_Fragment_Jahr): takes over the typed
 * text and hides the keyboard. Codes: 0 CSV separator ("ex_csvtrenner"), 1 employer's signature
 * line, 2 employee's signature line (both stored with the current job).
 */
public final class TextInputOkListener implements DialogInterface.OnClickListener {
    public final Export_Fragment_Jahr fragment;
    public final EditText input;
    public final InputMethodManager imm;
    public final byte code;

    public TextInputOkListener(Export_Fragment_Jahr fragment, EditText input, InputMethodManager imm, byte code) {
        this.fragment = fragment;
        this.input = input;
        this.imm = imm;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String text = input.getText().toString();
        switch (code) {
            case 0:
                fragment.separatorView.setText(text);
                ASettings.mPreferenzen.edit().putString("ex_csvtrenner", text).apply();
                break;
            case 1:
                fragment.employerView.setText(text);
                // The job is written right after the setter so the new signature line persists;
                // ASettings.aktJob must be non-null here.
                ASettings.aktJob.setUnterschrift_AG(text);
                ASettings.aktJob.schreibeJob();
                break;
            // Every code other than 0 and 1 lands here, putting the employee's signature line into
            // headerView.
            default:
                fragment.headerView.setText(text);
                ASettings.aktJob.setUnterschrift_AN(text);
                ASettings.aktJob.schreibeJob();
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
    }
}
