/*
 * Static helpers that build an exception message by appending their arguments to a prefix and then
 * throw. None of them returns normally even though each is declared void, so a caller can treat a
 * call as the end of that path. The class also serves as a TextInputLayout.LengthCounter that
 * counts the characters of the edited text.
 */
package unnamed;

import android.text.Editable;

import com.google.android.material.textfield.TextInputLayout;

import java.io.FileNotFoundException;
import java.io.InvalidObjectException;
import java.util.NoSuchElementException;

public final class ErrorThrower implements TextInputLayout.LengthCounter {
    /**
     * The message is str, then obj, then obj2; values go through StringBuilder.append, so a null
     * shows as "null".
     */
    public static void throwNoSuchElement(Object obj, String str, Object obj2) {
        throw new NoSuchElementException(new StringBuilder(str).append(obj).append(obj2).toString());
    }

    public static void throwIllegalStateOf3(String str, Object obj, Object obj2, Object obj3) {
        String string = new StringBuilder(str).append(obj).append(obj2).append(obj3).toString();
        throw new IllegalStateException(string.toString());
    }

    public static void throwIllegalArgumentOf2(Object obj, String str, Object obj2) {
        String string = new StringBuilder(str).append(obj).append(obj2).toString();
        throw new IllegalArgumentException(string.toString());
    }

    public static void throwEmptyCoerceRange(int i, int i2) {
        // Arguments are (maximum, minimum): throwEmptyCoerceRange(2, 5) reports that maximum 2 is
        // less than minimum 5.
        throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + i + " is less than minimum " + i2 + ".");
    }

    /**
     * Ends the message with the number and a period, and declares the checked
     * InvalidObjectException that callers must handle or declare.
     */
    public static void throwInvalidObject(int i, String str) throws InvalidObjectException {
        throw new InvalidObjectException(new StringBuilder(str).append(i).append('.').toString());
    }

    /**
     * Unlike the other helpers there is no prefix: the three values are simply concatenated, and
     * th is kept as the cause.
     */
    public static void throwIllegalStateWithCause(Object obj, Object obj2, Object obj3, Throwable th) {
        String string = "" + obj + obj2 + obj3;
        throw new IllegalStateException(string, th);
    }

    /**
     * obj is appended after str even though it comes first in the parameter list; several helpers
     * here use this order.
     */
    public static void throwIllegalArgumentOf1(Object obj, String str) {
        throw new IllegalArgumentException(new StringBuilder(str).append(obj).toString());
    }

    public static void failArgumentOf2(Object obj, String str, Object obj2) {
        String string = new StringBuilder(str).append(obj).append(obj2).toString();
        throw new IllegalArgumentException(string);
    }

    public static void throwIllegalArgument(String str) {
        throw new IllegalArgumentException(str);
    }

    public static void throwIllegalArgumentFloat(String str, float f) {
        throw new IllegalArgumentException(new StringBuilder(str).append(f).toString());
    }

    /**
     * The message always ends with "):" replaced by ")." text, for example ("x (", 4, "/", 3)
     * gives "x (4/3).".
     */
    public static void throwIndexOutOfBounds(String str, int i, Object obj, int i2) {
        throw new IndexOutOfBoundsException(new StringBuilder(str).append(i).append(obj).append(i2).append((Object) ").").toString());
    }

    public static void throwIllegalArgumentLong(String str, long j, Object obj) {
        String string = new StringBuilder(str).append(j).append(obj).toString();
        throw new IllegalArgumentException(string.toString());
    }

    public static void throwIllegalArgumentOf3(String str, Object obj, Object obj2, Object obj3) {
        String string = new StringBuilder(str).append(obj).append(obj2).append(obj3).toString();
        throw new IllegalArgumentException(string);
    }

    public static void throwIllegalArgumentOf4(String str, Object obj, Object obj2, Object obj3, Object obj4) {
        String string = new StringBuilder(str).append(obj).append(obj2).append(obj3).append(obj4).toString();
        throw new IllegalArgumentException(string.toString());
    }

    public static void throwRuntimeWithValue(String str, Object obj, Throwable th) {
        // Only the single value is appended to str, and th becomes the cause.
        throw new RuntimeException(new StringBuilder(str).append(obj).toString(), th);
    }

    public static void throwRuntime(String str, Throwable th) {
        // AsyncTaskFutureTask.done() uses this to rethrow failures of doInBackground with the
        // original cause.
        throw new RuntimeException(str, th);
    }

    /**
     * Appends to the caller's builder in place, so sb also holds the full message afterwards.
     */
    public static void throwIllegalArgumentFromBuilder(StringBuilder sb, Object obj, Object obj2) {
        sb.append(obj);
        sb.append(obj2);
        String string = sb.toString();
        throw new IllegalArgumentException(string.toString());
    }

    public static void rethrowAsRuntime(Throwable th) {
        // th is wrapped as the cause, and the message becomes th's toString().
        throw new RuntimeException(th);
    }

    public static void throwSpanSizeTooSmall(int i, int i2) {
        // Example: (3, 2) gives a message ending in "Expected:3, array size:2".
        String string = "Provided int[]'s size must be more than or equal to span count. Expected:" + i + ", array size:" + i2;
        throw new IllegalArgumentException(string);
    }

    public static void throwIllegalArgumentWithPeriod(Object obj, String str) {
        throw new IllegalArgumentException(new StringBuilder(str).append(obj).append('.').toString());
    }

    public static void throwIllegalStateOf2(Object obj, String str, Object obj2) {
        throw new IllegalStateException(new StringBuilder(str).append(obj).append(obj2).toString());
    }

    public static void throwUnsupported(String str) {
        throw new UnsupportedOperationException(str);
    }

    public static void throwIllegalArgumentRange(String str, int i, Object obj, int i2) {
        String string = new StringBuilder(str).append(i).append(obj).append(i2).toString();
        throw new IllegalArgumentException(string.toString());
    }

    public static void failArgumentOf3(String str, Object obj, Object obj2, Object obj3) {
        String string = new StringBuilder(str).append(obj).append(obj2).append(obj3).toString();
        throw new IllegalArgumentException(string.toString());
    }

    public static void failArgumentOf4(String str, Object obj, Object obj2, Object obj3, Object obj4) {
        String string = new StringBuilder(str).append(obj).append(obj2).append(obj3).append(obj4).toString();
        throw new IllegalArgumentException(string);
    }

    public static void throwIllegalStateOf1(Object obj, String str) {
        String string = new StringBuilder(str).append(obj).toString();
        throw new IllegalStateException(string.toString());
    }

    public static void failStateOf2(Object obj, String str, Object obj2) {
        String string = new StringBuilder(str).append(obj).append(obj2).toString();
        throw new IllegalStateException(string.toString());
    }

    public static void rejectArgumentOf3(String str, Object obj, Object obj2, Object obj3) {
        throw new IllegalArgumentException(new StringBuilder(str).append(obj).append(obj2).append(obj3).toString());
    }

    /**
     * Declares the checked FileNotFoundException, so callers must handle or declare it.
     */
    public static void throwFileNotFound(Object obj, String str) throws FileNotFoundException {
        throw new FileNotFoundException(new StringBuilder(str).append(obj).toString());
    }

    @Override // com.google.android.material.textfield.TextInputLayout.LengthCounter
    public final int countLength(Editable editable) {
        // Null text counts as zero characters.
        return editable != null ? editable.length() : 0;
    }
}
