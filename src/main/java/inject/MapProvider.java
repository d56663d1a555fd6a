package inject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The keys of the view models the graph can build: their class names, in binding order.
 */
public final class MapProvider {

    private final List<Object> keys;

    public MapProvider(Map<?, ?> map) {
        keys = new ArrayList<>(map.keySet());
    }

    /**
     * Position of the class name among the keys, or -1 when the graph does not bind it.
     */
    public int indexOf(String className) {
        return keys.indexOf(className);
    }
}
