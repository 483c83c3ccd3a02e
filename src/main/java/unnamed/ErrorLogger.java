package unnamed;

/**
 * Throw helpers shared by the view bindings: a layout that lacks a required view fails with
 * NullPointerException("Missing required view with ID: ..."), as generated ViewBinding code does.
 */
public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void error(String message) {
        throw new NullPointerException(message);
    }

    public static void log(String message) {
        throw new NullPointerException(message);
    }

    public static void logError(String message) {
        throw new NullPointerException(message);
    }

    public static void report(String message) {
        throw new NullPointerException(message);
    }

    public static void reportError(String message) {
        throw new NullPointerException(message);
    }
}
