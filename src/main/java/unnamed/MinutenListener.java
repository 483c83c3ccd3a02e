/*
 * Applies the minutes picked in the decimal hour dialog to the shift held in the fragment's
 * schicht field. It then tells the fragment which shift changed and clears that field.
 */
package unnamed;

import dordenex.arbeitszeiterfassung2.MinutenInterpretationDialog;
import dordenex.arbeitszeiterfassung2.Uhrzeit;
import dordenex.arbeitszeiterfassung2.arbeitstag.ArbeitstagFragment;

/**
 * Result of a decimal hour entry for the open shift of the day view: code 1 sets the duration
 * (stored as the end), code 0 the pause.
 */
public final class MinutenListener implements MinutenInterpretationDialog.MinutenInterpretationDialogListener {
    public final ArbeitstagFragment fragment;
    public final byte code;

    public MinutenListener(ArbeitstagFragment fragment, byte code) {
        this.fragment = fragment;
        this.code = code;
    }

    @Override
    public void onZeitSet(Uhrzeit zeit) {
        ArbeitstagFragment f = fragment;
        // A result that arrives while no shift is held is dropped.
        if (f.schicht != null) {
            switch (code) {
                case 1:
                    f.schicht.setBis(zeit.getAlsMinuten());
                    break;
                default:
                    f.schicht.setPause(zeit.getAlsMinuten());
                    break;
            }
            f.onSchichtChanged(f.schicht.getID());
            // Cleared after the callback so a later result cannot change the same shift again.
            f.schicht = null;
        }
    }
}
