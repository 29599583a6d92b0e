package unnamed;

import java.util.HashMap;
import java.util.Map;

/** A bimap over a map whose values are distinct; p maps each value back to its key. */
public final class InvertibleMap extends OneToOneMap {
    public final Map<Object, Object> map;
    public final Map<Object, Object> p = new HashMap<>();

    public InvertibleMap(Map<?, ?> map) {
        this.map = new HashMap<>(map);
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            if (p.put(entry.getValue(), entry.getKey()) != null) {
                throw new IllegalArgumentException("duplicate value " + entry.getValue());
            }
        }
    }

    @Override
    public Object get(Object key) {
        return map.get(key);
    }
}
