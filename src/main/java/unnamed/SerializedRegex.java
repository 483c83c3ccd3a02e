package unnamed;

import java.io.Serializable;
import java.util.regex.Pattern;

import kotlin.text.Regex;

/**
 * Regex serializable representation.
 * <p>
 * Serialization format is a `String` pattern and `Int` flags; deserialization yields a new Regex.
 */
public final class SerializedRegex implements Serializable {
    /**
     * Fixed at 0. Changing it makes previously serialized forms unreadable.
     */
    private static final long serialVersionUID = 0;
    public final String pattern;
    public final int flags;

    public SerializedRegex(String nativePattern, int nativeFlags) {
        this.pattern = nativePattern;
        this.flags = nativeFlags;
    }

    /**
     * Java serialization calls this after reading, so the stream yields a compiled Regex instead
     * of this holder.
     */
    private final Object readResolve() {
        return new Regex(Pattern.compile(this.pattern, this.flags));
    }
}
