/*
 * A Runnable that dispatches on code to its owner; only code 0 does work, and any other code
 * returns at once.
 */
package unnamed;

import dordenex.arbeitszeiterfassung2.stempeluhr.StempeluhrFragment;

import java.util.Calendar;

/**
 * Runnable on the owner's handler. Code 0 StempeluhrFragment: redraws the running clocks and posts
 * itself again for the start of the next minute (onPause removes it). Code 3 (SheetCallbackDispatcher,
 * settling of a material bottom sheet) is library code and is not kept.
 */
public final class BottomSheetSettleRunnable implements Runnable {
    public final Object owner;
    public final byte code;

    public BottomSheetSettleRunnable(Object owner, byte code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public final void run() {
        switch (code) {
            case 0: {
                StempeluhrFragment fragment = (StempeluhrFragment) owner;
                // The adapter may not exist yet, but the timer is rescheduled anyway.
                if (fragment.mStempeluhrListAdapter != null) {
                    fragment.mStempeluhrListAdapter.aktualisiereZeiten();
                }
                // Removing any pending run first keeps at most one scheduled run of this object.
                fragment.handler.removeCallbacks(this);
                fragment.handler.postDelayed(this, bisNaechsteMinute());
                break;
            }
            default:
                break;
        }
    }

    /**
     * Millisekunden bis zum Beginn der nächsten Minute
     */
    public static long bisNaechsteMinute() {
        Calendar jetzt = Calendar.getInstance();
        // For example, at 10:15:42.300 this gives 60000 - 42300 = 17700 ms; exactly on a minute
        // boundary it returns the full 60000.
        return 60000L - (jetzt.get(Calendar.SECOND) * 1000L + jetzt.get(Calendar.MILLISECOND));
    }
}
