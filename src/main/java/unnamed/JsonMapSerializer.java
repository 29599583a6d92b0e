/*
 * Builds a JSONObject that maps each KClass key's qualified name to the JSON of its
 * HtmlDecorationTemplate value. A LinkedHashMap keeps the serializers map's iteration order.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;
import kotlin.reflect.KClass;

import org.json.JSONObject;

public final class JsonMapSerializer implements JsonConvertible {
    public final Map serializers;

    public JsonMapSerializer(Map serializers) {
        this.serializers = serializers;
    }

    @Override
    public final JSONObject toJson() {
        Iterable iterable = (Iterable) this.serializers.entrySet();
        int size = CollectionsKt.collectionSizeOrDefault(iterable, 10);

        Map map = new LinkedHashMap(RangesKt.coerceAtLeast(MapsKt.mapCapacity(size), 16));
        for (Object item : iterable) {
            Map.Entry entry = (Map.Entry) item;
            String name = ((KClass) entry.getKey()).getQualifiedName();
            // Local and anonymous classes have no qualified name, so an entry keyed by one throws
            // a NullPointerException here instead of adding a null key.
            name.getClass();

            Pair pair = TuplesKt.to(name, ((HtmlDecorationTemplate) entry.getValue()).toJson());
            map.put(pair.getFirst(), pair.getSecond());
        }
        return new JSONObject(map);
    }
}
