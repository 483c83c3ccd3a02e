/*
 * Receives the time picked in the minutes dialog and writes it as minutes into wert. It then saves
 * and refreshes whichever fragment opened the dialog, chosen by code. The fragment's open field
 * (zusatzfeld or mZusatzfeld) must still be set when the result arrives, and it is cleared
 * afterwards.
 */
package unnamed;

import dordenex.arbeitszeiterfassung2.MinutenInterpretationDialog;
import dordenex.arbeitszeiterfassung2.Uhrzeit;
import dordenex.arbeitszeiterfassung2.arbeitstag.ArbeitstagFragment;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.stempeluhr.StempeluhrFragment;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.IZusatzfeld;

/**
 * Result of a decimal hour entry for a time extra value (or the start or end of a time range):
 * stores the minutes in wert and saves the field that was opened. Codes: 0 ArbeitstagFragment,
 * 5 StempeluhrFragment.
 */
public final class ZusatzfeldMinutenListener implements MinutenInterpretationDialog.MinutenInterpretationDialogListener {
    public final Object fragment;
    public final IZusatzfeld wert;
    public final byte code;

    public ZusatzfeldMinutenListener(Object fragment, IZusatzfeld wert, byte code) {
        this.fragment = fragment;
        this.wert = wert;
        this.code = code;
    }

    @Override
    public void onZeitSet(Uhrzeit zeit) {
        // Only 0 selects ArbeitstagFragment. Every other code, not just 5, is cast to
        // StempeluhrFragment, so fragment has to match the code.
        switch (code) {
            case 0: {
                ArbeitstagFragment f = (ArbeitstagFragment) fragment;
                // Without an open field the result is dropped, and because the field is cleared
                // below, a repeated result does nothing.
                if (f.zusatzfeld != null) {
                    // wert may be only the start or end of a range, while the whole open field is
                    // what gets saved next.
                    wert.setWert(zeit.getAlsMinuten());
                    f.zusatzfeld.save(false);
                    // The selection entry takes the new value once and is then released, so a
                    // later result cannot overwrite it.
                    if (f.zusatzWertItem != null) {
                        f.zusatzWertItem.setWert(f.zusatzfeld);
                        f.zusatzWertItem = null;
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
                if (f.mZusatzfeld != null) {
                    wert.setWert(zeit.getAlsMinuten());
                    // On the time clock the field is not saved on its own; the whole clock status
                    // is written to the preferences instead.
                    f.mStempeluhrStatus.save(ASettings.mPreferenzen);
                    if (f.zusatzWertItem != null) {
                        f.zusatzWertItem.setWert(f.mZusatzfeld);
                        f.zusatzWertItem = null;
                    }
                    // The list row is found from the status position and the field's position, so
                    // mZusatzfeld is cleared only afterwards.
                    f.mStempeluhrListAdapter.aktualisieren(f.mStempeluhrStatus.mPosition, f.mZusatzfeld.getPosition());
                    f.mZusatzfeld = null;
                }
                break;
            }
        }
    }
}
