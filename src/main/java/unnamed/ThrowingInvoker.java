/*
 * A three-argument function over two paths and an error, with one shared instance per kind. Kinds
 * 0 and 1 rethrow the given exception as is, even a checked one. Any other kind ignores its
 * arguments and returns null. In kinds 0 and 1, arguments that are not Path and Exception cause a
 * ClassCastException instead of the intended throw.
 */
package unnamed;

import java.nio.file.Path;

import kotlin.jvm.functions.Function3;

public final class ThrowingInvoker implements Function3 {
    public static final ThrowingInvoker FIRST_INSTANCE;
    public static final ThrowingInvoker SECOND_INSTANCE;
    public static final ThrowingInvoker THIRD_INSTANCE;

    public final byte kind;

    static {
        FIRST_INSTANCE = new ThrowingInvoker((byte) 0);
        SECOND_INSTANCE = new ThrowingInvoker((byte) 1);
        THIRD_INSTANCE = new ThrowingInvoker((byte) 2);
    }

    public ThrowingInvoker(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object path, Object otherPath, Object error) {
        switch (this.kind) {
            case 0:
                Path p1 = (Path)path;
                Path p2 = (Path)otherPath;
                Exception e1 = (Exception)error;
                // sneakyThrow never returns. The throw in front only lets the compiler treat this
                // branch as ending.
                throw sneakyThrow(e1);
            case 1:
                Path p3 = (Path)path;
                Path p4 = (Path)otherPath;
                Exception e2 = (Exception)error;
                throw sneakyThrow(e2);
            default:
                return null;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast checks nothing and the original Throwable propagates unchanged,
        // while callers see only an unchecked throws clause.
        throw (T) thrown;
    }
}
