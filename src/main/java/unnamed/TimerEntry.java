/*
 * Plain data holder with public mutable fields and no behaviour of its own.
 */
package unnamed;

import android.net.Uri;

/**
 * Ein Timer einer Stempeluhr: nach minuten Minuten erscheint text, auf Wunsch mit sound.
 */
public final class TimerEntry {
    public int minuten;
    public String text;
    public Uri sound;
}
