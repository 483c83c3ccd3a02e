/*
 * Carries an earnings value together with the month fragment it belongs to. run() formats the
 * value with the shared ASettings currency format and writes it into the fragment's
 * textStundenlohn view.
 */
package unnamed;

import dordenex.arbeitszeiterfassung2.arbeitsmonat.ArbeitsmonatFragment;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

/**
 * Zeigt den im Hintergrund (TaskRunnable 4) berechneten Verdienst des Monats an.
 */
public final class VerdienstUpdateTask implements Runnable {
    public final ArbeitsmonatFragment fragment;
    public final float verdienst;

    public VerdienstUpdateTask(ArbeitsmonatFragment fragment, float verdienst) {
        this.fragment = fragment;
        this.verdienst = verdienst;
    }

    @Override
    public void run() {
        // This sets a view's text, so run() has to be executed on the main thread.
        fragment.textStundenlohn.setText(ASettings.waehrungformat.format(verdienst));
    }
}
