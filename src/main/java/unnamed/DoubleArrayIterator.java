/*
 * Iterates a double array in order, returning one element per nextDouble call.
 */
package unnamed;

import kotlin.collections.DoubleIterator;

public final class DoubleArrayIterator extends DoubleIterator {
    public final double[] array;
    public int index = 0;

    public DoubleArrayIterator(double[] array) {
        // Fails fast with a NullPointerException on a null array.
        array.getClass();

        this.array = array;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.array.length;
    }

    @Override
    public final double nextDouble() {
        try {
            return this.array[this.index++];
        } catch (ArrayIndexOutOfBoundsException e) {
            // Past the end, the index is restored, the error is reported and 0.0 is returned
            // instead of throwing.
            this.index--;
            ErrorLogger.report(e.getMessage());
            return 0.0D;
        }
    }
}
