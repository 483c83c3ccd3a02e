/*
 * Orders keys by comparing, byte by byte, the zero-terminated strings stored at each key's offset
 * in the builder's shared byte buffer, in the manner of C strcmp.
 */
package unnamed;

import androidx.emoji2.text.flatbuffer.FlexBuffersBuilder;

import java.util.Comparator;

public final class SharedStringComparator implements Comparator {
    public final FlexBuffersBuilder builder;

    public SharedStringComparator(FlexBuffersBuilder builder) {
        this.builder = builder;
    }

    @Override
    public int compare(Object o1, Object o2) {
        StringKey a = (StringKey) o1;
        StringKey b = (StringKey) o2;
        ByteSequence arr = this.builder.a;
        int ia = a.offset;
        int ib = b.offset;
        byte c;
        byte d;
        while (true) {
            c = arr.get(ia);
            d = arr.get(ib);
            // The loop stops at the first key's terminator or at the first differing byte.
            // Example: for "ab" and "ac" it stops at index 1 and returns 'b' - 'c' = -1. Bytes are
            // signed, so values above 127 compare as negative.
            if (c == 0) break;
            if (c != d) {
                break;
            }
            ia++;
            ib++;
        }
        return c - d;
    }
}
