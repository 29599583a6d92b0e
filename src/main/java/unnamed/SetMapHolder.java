/*
 * Pairs a set of names with a LinkedHashMap copy of a map, kept in the source map's iteration
 * order. Keys must be Strings and values Sets, or the copy throws ClassCastException; EMPTY holds
 * an empty set and an empty map.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;

public final class SetMapHolder {
    public final Set names;
    public final LinkedHashMap entries;

    public static final SetMapHolder EMPTY = new SetMapHolder(SetsKt.emptySet(), MapsKt.emptyMap());

    public SetMapHolder(Set set, Map map) {
        this.names = set;
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            linkedHashMap.put((String) entry.getKey(), (Set) entry.getValue());
        }
        this.entries = linkedHashMap;
    }
}
