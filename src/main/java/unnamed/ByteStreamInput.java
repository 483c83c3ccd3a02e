/*
 * Read interface over a byte source that offers unsigned byte and short reads, skipping, and
 * position and length queries; reads and skips may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface ByteStreamInput {
    public abstract int readUnsignedByte() throws IOException;

    public abstract int readUnsignedShort() throws IOException;

    public abstract void skip(int numBytes) throws IOException;
    public abstract long getPosition();
    public abstract long getLength() throws IOException;
}
