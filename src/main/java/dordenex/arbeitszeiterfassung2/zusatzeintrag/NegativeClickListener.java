/*
 * Dialog button listener that ignores which dialog and button fired and just forwards the click to
 * the callback of the edit fragment it holds.
 */
package dordenex.arbeitszeiterfassung2.zusatzeintrag;

import android.content.DialogInterface;

public final class NegativeClickListener implements DialogInterface.OnClickListener {
    public final Fragment_Dialog_Zusatzfeld_Edit fragment;

    public NegativeClickListener(Fragment_Dialog_Zusatzfeld_Edit fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.fragment.callback.onEditZusatzwertNegativeClick();
    }
}
