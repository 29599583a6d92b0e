package unnamed;

import java.util.Collection;
import java.util.Map;

/** A multimap backed by a map from key to its collection of values. */
public abstract class BaseMultimap {
    public final Map<Object, Collection<Object>> map;

    protected BaseMultimap(Map<Object, Collection<Object>> map) {
        this.map = map;
    }
}
