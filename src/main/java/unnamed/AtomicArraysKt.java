/*
 * Identity conversions for the long, int and reference atomic array types. Each method returns the
 * very object it receives, so the two sides share one array and its updates.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerArray;
import java.util.concurrent.atomic.AtomicLongArray;
import java.util.concurrent.atomic.AtomicReferenceArray;

public abstract class AtomicArraysKt {
    public static final AtomicLongArray asJavaAtomicArray(AtomicLongArray atomicLongArray) {
        return atomicLongArray;
    }

    public static final AtomicLongArray asKotlinAtomicArray(AtomicLongArray atomicLongArray) {
        return atomicLongArray;
    }

    /**
     * The generic form keeps the element type T on the returned array. The unchecked reference is
     * handed back unchanged.
     */
    public static final <T> AtomicReferenceArray<T> asJavaAtomicArray(AtomicReferenceArray<T> atomicReferenceArray) {
        return atomicReferenceArray;
    }

    public static final <T> AtomicReferenceArray<T> asKotlinAtomicArray(AtomicReferenceArray<T> atomicReferenceArray) {
        return atomicReferenceArray;
    }

    public static final AtomicIntegerArray asJavaAtomicArray(AtomicIntegerArray atomicIntegerArray) {
        return atomicIntegerArray;
    }

    public static final AtomicIntegerArray asKotlinAtomicArray(AtomicIntegerArray atomicIntegerArray) {
        return atomicIntegerArray;
    }
}
