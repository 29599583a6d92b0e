package unnamed;

import java.util.List;
import java.util.Map;
import kotlin.Pair;

public final class PairHelpers {
    private PairHelpers() {}

    /** Adds key to the entry's value, as map.map { (k, v) -> k to v } does. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void addPair(Map.Entry entry, String key, List list) {
        list.add(new Pair(key, entry.getValue()));
    }
}
