/*
 * Marks a BaseList view as RandomAccess, passing owner, key, list and parent to BaseList
 * unchanged.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public final class RandomAccessList extends BaseList implements RandomAccess {
    public RandomAccessList(BaseMultimap owner, Object key, List obj, BaseList parent) {
        super(owner, key, obj, parent);
    }
}
