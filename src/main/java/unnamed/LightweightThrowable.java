/*
 * A message-only Throwable whose fillInStackTrace returns itself without calling the superclass,
 * so no stack trace is recorded whatever the mode.
 */
package unnamed;

public final class LightweightThrowable extends Throwable {
    public final byte mode;

    public LightweightThrowable(String message, byte i) {
        super(message);
        this.mode = i;
    }

    @Override
    public final synchronized Throwable fillInStackTrace() {
        if (this.mode != 0) {
            return this;
        }
        return this;
    }
}
