/*
 * Immutable holder that pairs a CacheParser value with an int version and a String key.
 */
package app.filecache;

public final class CacheEntry {

    public final int version;

    public final CacheParser value;

    public final String key;

    public CacheEntry(int version, CacheParser value, String key) {
        super();
        this.version = version;
        this.value = value;
        this.key = key;
    }
}
