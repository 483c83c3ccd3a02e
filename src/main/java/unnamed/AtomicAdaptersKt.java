/*
 * Identity adapters between the Java and Kotlin atomic types. Every overload, for AtomicInteger,
 * AtomicLong, AtomicBoolean and AtomicReference, returns the very object it was given, so code on
 * both sides shares one atomic and sees the other's updates.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Public utilities to switch between atomic APIs in Kotlin & Java
 */
public abstract class AtomicAdaptersKt {

    /**
     * Returns the argument itself with no copy, and a null argument comes back as null.
     */
    public static final AtomicInteger asJavaAtomic(AtomicInteger $this$asJavaAtomic) {
        return $this$asJavaAtomic;
    }

    public static final AtomicInteger asKotlinAtomic(AtomicInteger $this$asKotlinAtomic) {
        return $this$asKotlinAtomic;
    }

    public static final AtomicLong asJavaAtomic(AtomicLong $this$asJavaAtomic) {
        return $this$asJavaAtomic;
    }

    public static final AtomicLong asKotlinAtomic(AtomicLong $this$asKotlinAtomic) {
        return $this$asKotlinAtomic;
    }

    /**
     * The type parameter passes straight through, so the returned reference keeps the caller's
     * element type.
     */
    public static final <T> AtomicReference<T> asJavaAtomic(AtomicReference<T> atomicReference) {
        return atomicReference;
    }

    public static final <T> AtomicReference<T> asKotlinAtomic(AtomicReference<T> atomicReference) {
        return atomicReference;
    }

    public static final AtomicBoolean asJavaAtomic(AtomicBoolean $this$asJavaAtomic) {
        return $this$asJavaAtomic;
    }

    public static final AtomicBoolean asKotlinAtomic(AtomicBoolean $this$asKotlinAtomic) {
        return $this$asKotlinAtomic;
    }
}
