/*
 * Two constructors, told apart by parameter order, set zeile, which decides whether onClick
 * toggles the box itself. The entry and the dialog are then updated in a fixed order: the
 * selection first, then the dialog's confirm state.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import dordenex.arbeitszeiterfassung2.zusatzeintrag.ZusatzWertAuswahlListe;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.ZusatzWerteAuswahlListAdapter;

/**
 * Multiple selection of extra values: code 0 is the check box itself, the constructor without a
 * code is the whole row, which toggles the box first. Either way the entry takes the box's state
 * and the dialog updates its confirm button.
 */
public final class CheckBoxClickListener implements View.OnClickListener {
    public final ZusatzWerteAuswahlListAdapter adapter;
    public final ZusatzWertAuswahlListe.zusatzWertAuswahlItem item;
    public final AppCompatCheckBox checkBox;
    public final boolean zeile;

    /**
     * Constructor for the check box itself: item comes before checkBox, and zeile is false.
     */
    public CheckBoxClickListener(ZusatzWerteAuswahlListAdapter adapter, ZusatzWertAuswahlListe.zusatzWertAuswahlItem item, AppCompatCheckBox checkBox, byte code) {
        this.adapter = adapter;
        this.item = item;
        this.checkBox = checkBox;
        this.zeile = false;
    }

    /**
     * Constructor for the row: checkBox comes before item, and zeile is true.
     */
    public CheckBoxClickListener(ZusatzWerteAuswahlListAdapter adapter, AppCompatCheckBox checkBox, ZusatzWertAuswahlListe.zusatzWertAuswahlItem item) {
        this.adapter = adapter;
        this.item = item;
        this.checkBox = checkBox;
        this.zeile = true;
    }

    @Override
    public void onClick(View view) {
        // A check box has already toggled itself before its click listener runs, so only a row
        // click toggles it by hand.
        if (zeile) {
            checkBox.setChecked(!checkBox.isChecked());
        }
        // The state is read after any toggle, so the entry always takes the box's current state.
        adapter.liste.changeSummeItemSelected(item.setSelect(checkBox.isChecked()));
        adapter.mDialog.onAuswahlItem();
    }
}
