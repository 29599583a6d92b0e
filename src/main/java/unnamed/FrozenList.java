/*
 * Wraps a Guava ImmutableList of bundles as a read-only java.util.List. get and size delegate to
 * items, and AbstractList's inherited add, set and remove throw UnsupportedOperationException.
 * newBuilder hands out a FrozenListBuilder whose build creates instances.
 */
package unnamed;

import android.os.Bundle;
import com.google.common.collect.ImmutableList;
import java.util.AbstractList;

/** An unmodifiable list of bundles, over Guava's ImmutableList. */
public final class FrozenList extends AbstractList<Bundle> {
    public final ImmutableList<Bundle> items;

    public FrozenList(ImmutableList<Bundle> items) {
        this.items = items;
    }

    public static FrozenListBuilder newBuilder() {
        return new FrozenListBuilder();
    }

    @Override
    public Bundle get(int index) {
        // An out-of-range index throws IndexOutOfBoundsException from ImmutableList.get.
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
