/*
 * Serializable holder of a single list of items.
 */
package unnamed;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.CollectionsKt;

import kotlinx.serialization.Serializable;

@Serializable
public final class ItemList2 {

    public static final ItemListCompanion Companion = new ItemListCompanion();
    public static final Lazy[] childSerializers = {LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerProvider((byte) 3))};
    public final List items;

    /**
     * Bit 0 of seenFields marks whether items was supplied; when that bit is clear, items defaults
     * to an empty list and the argument is ignored.
     */
    public ItemList2(int seenFields, List items) {
        super();
        if ((seenFields & 1) == 0) {
            this.items = CollectionsKt.emptyList();
        } else {
            this.items = items;
        }
    }

    public ItemList2(List items) {
        super();
        // Rejects a null list through the getClass call.
        items.getClass();
        this.items = items;
    }
}
