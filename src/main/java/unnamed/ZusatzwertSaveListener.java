/*
 * Reads the typed text, hides the keyboard and asks neuerAuswahlWert first. Only when that
 * declines is the text written into zusatzfeld, after which the fragment picked by code saves its
 * data and redraws. Code 0 passes the day view's auswahlDialog, and any other code passes the time
 * clock's mZusatzwertDialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import dordenex.arbeitszeiterfassung2.arbeitstag.ArbeitstagFragment;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.stempeluhr.StempeluhrFragment;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.IZusatzfeld;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.ZusatzWertAuswahlListe;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.ZusatzwertAuswahlDialog;

/**
 * OK button of the text input for a new extra value, opened from the value selection ("+").
 * For a multiple selection (data type 10) the text becomes a new entry that is selected in the
 * still open selection dialog; otherwise it is the field's new value, which is saved and also
 * kept in the selection list. Codes: 0 ArbeitstagFragment, 3 StempeluhrFragment.
 */
public final class ZusatzwertSaveListener implements DialogInterface.OnClickListener {
    public final Object fragment;
    public final IZusatzfeld zusatzfeld;
    public final EditText eingabe;
    public final ZusatzWertAuswahlListe.zusatzWertAuswahlItem item;
    public final InputMethodManager imm;
    public final byte code;

    public ZusatzwertSaveListener(Object fragment, IZusatzfeld zusatzfeld, EditText eingabe,
                                  ZusatzWertAuswahlListe.zusatzWertAuswahlItem item,
                                  InputMethodManager imm, byte code) {
        this.fragment = fragment;
        this.zusatzfeld = zusatzfeld;
        this.eingabe = eingabe;
        this.item = item;
        this.imm = imm;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String text = eingabe.getText().toString();
        // imm is optional; when it is null, the keyboard is left as it is.
        if (imm != null) {
            imm.hideSoftInputFromWindow(eingabe.getWindowToken(), 0);
        }
        // Every code other than 0, not only 3, is cast to StempeluhrFragment.
        switch (code) {
            case 0: {
                ArbeitstagFragment f = (ArbeitstagFragment) fragment;
                if (!neuerAuswahlWert(text, f.auswahlDialog)) {
                    zusatzfeld.setWert(text);
                    zusatzfeld.save(false);
                    // item is null when the input was not started from a selection list; then only
                    // the field itself changes.
                    if (item != null) {
                        item.setWert(zusatzfeld);
                    }
                    f.datenCallbacks.onArbeitstagDatenChanged(f.arbeitstag.getKalender(), null);
                    f.schichtAdapter.notifyDataSetChanged();
                    f.zusatzfeld = null;
                    f.updateAnzeige();
                }
                break;
            }
            default: {
                StempeluhrFragment f = (StempeluhrFragment) fragment;
                if (!neuerAuswahlWert(text, f.mZusatzwertDialog)) {
                    zusatzfeld.setWert(text);
                    // For the time clock the whole status is written to the preferences instead of
                    // the field being saved on its own.
                    f.mStempeluhrStatus.save(ASettings.mPreferenzen);
                    if (item != null) {
                        item.setWert(zusatzfeld);
                    }
                    // The row to refresh is found from the status position and the field's
                    // position.
                    f.mStempeluhrListAdapter.aktualisieren(f.mStempeluhrStatus.mPosition, zusatzfeld.getPosition());
                    f.mZusatzfeld = null;
                }
                break;
            }
        }
    }

    /**
     * Multiple selection: the text is stored as a new entry and selected in the open dialog.
     */
    private boolean neuerAuswahlWert(String text, ZusatzwertAuswahlDialog auswahlDialog) {
        // All three conditions must hold. A data type 10 field with no item or no open dialog
        // falls back to the normal branch, where the text becomes the field's own value.
        if (zusatzfeld.getDatenTyp() == 10 && item != null && auswahlDialog != null) {
            // The text goes into the item's own field, not into zusatzfeld, so the field being
            // edited is not changed on this path.
            item.zusatzfeld.setWert(text);
            item.saveToDatabase();
            // Returning true makes onClick skip the whole save and refresh branch.
            auswahlDialog.addWert(item);
            return true;
        }
        return false;
    }
}
