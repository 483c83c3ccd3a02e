/*
 * Adds a named shift to the fragment's day, gives it the job's absence entry at index 1 and places
 * it in time. It then redraws the day, reports the changed day to the data callbacks and refreshes
 * the shift list.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import dordenex.arbeitszeiterfassung2.Uhrzeit;
import dordenex.arbeitszeiterfassung2.arbeitsschicht.Arbeitsschicht;
import dordenex.arbeitszeiterfassung2.arbeitstag.Arbeitstag;
import dordenex.arbeitszeiterfassung2.arbeitstag.ArbeitstagFragment;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

/**
 * OK button of the name dialog for a free shift (code 0, ArbeitstagFragment): adds the shift as
 * working time. It starts at the end of the shift before it if that one is working time (2 hours
 * long), otherwise now (4 hours long).
 */
public final class SchichtnameOkListener implements DialogInterface.OnClickListener {
    public final ArbeitstagFragment fragment;
    public final InputMethodManager imm;
    public final EditText nameText;
    public final byte code;

    public SchichtnameOkListener(ArbeitstagFragment fragment, InputMethodManager imm, EditText nameText, byte code) {
        this.fragment = fragment;
        this.imm = imm;
        this.nameText = nameText;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ArbeitstagFragment f = fragment;
        Arbeitstag tag = f.arbeitstag;
        if (imm != null) {
            imm.hideSoftInputFromWindow(nameText.getWindowToken(), 0);
        }
        tag.addSchicht(-1, nameText.getText().toString());

        // addSchicht appends, so the new shift is the last one.
        Arbeitsschicht neu = tag.getSchicht(tag.getSchichtAnzahl() - 1);
        // The new shift's place in time is then chosen from the shift just before it, at count
        // minus 2, so the day must already have had at least one shift.
        neu.setAbwesenheit(ASettings.aktJob.getAbwesenheiten().get(1), 0);
        // folgt die neue Schicht auf eine Schicht mit Wirkung 1, beginnt sie an deren Ende
        Arbeitsschicht vorher = tag.getSchicht(tag.getSchichtAnzahl() - 2);
        if (vorher.getAbwesenheit().getWirkung() == 1) {
            // Times are in minutes: if the shift before ends at 540, the new one runs from 540 to
            // 660.
            neu.setVon(vorher.getBis());
            neu.setBis(neu.getVon() + 120);
        } else {
            // Otherwise the shift starts at the current time in minutes; a start of 600, for
            // example, gives an end of 840.
            neu.setVon(new Uhrzeit().getAlsMinuten());
            neu.setBis(neu.getVon() + 240);
        }
        f.updateAnzeige();
        f.datenCallbacks.onArbeitstagDatenChanged(tag.getKalender(), null);
        f.schichtAdapter.notifyDataSetChanged();
    }
}
