/*
 * A Runnable that dispatches on type: only type 1 does work, and any other value falls through the
 * switch without effect.
 */
package unnamed;

import dordenex.arbeitszeiterfassung2.arbeitsmonat.Arbeitsmonat;

/**
 * Speichert einen Arbeitsmonat im Hintergrund. 1: den Monat und die Salden der Folgemonate.
 */
public final class ArbeitsmonatSaveTask implements Runnable {
    public final Object obj;
    public final byte type;

    public ArbeitsmonatSaveTask(Object obj, byte type) {
        this.obj = obj;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 1:
                Arbeitsmonat monat = (Arbeitsmonat) obj;
                // The month is saved before the balances of the following months are updated.
                monat.speichern();
                monat.updateSaldoFolgemonate();
                break;
        }
    }
}
