/*
 * Keeps a private HashMap copy of a map behind an unmodifiable view, so later changes to the
 * source map never show through get.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** An unmodifiable copy of a map. */
public final class ItemMap {
    private final Map<Object, Object> entries;

    private ItemMap(Map<Object, Object> entries) {
        this.entries = entries;
    }

    public static ItemMap copyOf(Map<?, ?> map) {
        // The HashMap copy keeps null keys and values.
        return new ItemMap(Collections.unmodifiableMap(new HashMap<Object, Object>(map)));
    }

    public Object get(Object key) {
        return entries.get(key);
    }
}
