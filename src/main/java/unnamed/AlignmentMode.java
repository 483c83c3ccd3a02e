/*
 * Four alignment choices: none, or aligned to start, end or centre.
 */
package unnamed;

public enum AlignmentMode {

    NONE,

    START,

    END,

    CENTER
}
