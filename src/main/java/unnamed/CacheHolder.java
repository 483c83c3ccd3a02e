/*
 * Two process-wide SimpleArrayMap instances, created once at class load and never replaced.
 */
package unnamed;

import androidx.collection.SimpleArrayMap;

public abstract class CacheHolder {
    public static final SimpleArrayMap primary = new SimpleArrayMap();
    public static final SimpleArrayMap secondary = new SimpleArrayMap();
}
