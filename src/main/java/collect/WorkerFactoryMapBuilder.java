package collect;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects the entries of a map binding. build() hands out a read-only copy whose key and value
 * types are those the caller expects.
 */
public final class WorkerFactoryMapBuilder {

    private final LinkedHashMap<Object, Object> entries;

    public WorkerFactoryMapBuilder(int expectedSize) {
        entries = new LinkedHashMap<>(expectedSize);
    }

    /**
     * Putting a key a second time is a wiring error.
     */
    public WorkerFactoryMapBuilder put(Object key, Object value) {
        if (key == null || value == null) {
            throw new NullPointerException("null key or value in map binding");
        }
        if (entries.put(key, value) != null) {
            throw new IllegalArgumentException("duplicate key: " + key);
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    public <K, V> BuiltMap<K, V> build() {
        return new BuiltMap<>((Map<K, V>) new LinkedHashMap<>(entries));
    }
}
