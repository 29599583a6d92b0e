/*
 * Shows one key's values in a BaseMultimap as a list. Reads and writes go straight to the
 * delegate. Adding the first value puts the key in the owner's map, and removing the last takes it
 * out. A nested view leaves that map upkeep to its ancestor.
 */
package unnamed;

import java.util.AbstractList;
import java.util.List;

/** The live list of one key's values in a multimap; the key joins or leaves the map as the list fills or empties. */
public class BaseList extends AbstractList<Object> {
    public final BaseMultimap owner;
    public final Object key;
    public final List<Object> delegate;
    public final BaseList ancestor;

    public BaseList(BaseMultimap owner, Object key, List delegate, BaseList ancestor) {
        this.owner = owner;
        this.key = key;
        this.delegate = delegate;
        this.ancestor = ancestor;
    }

    @Override
    public Object get(int index) {
        return delegate.get(index);
    }

    @Override
    public int size() {
        return delegate.size();
    }

    @Override
    public Object set(int index, Object element) {
        // Replacing an element leaves the size alone, so the map needs no change.
        return delegate.set(index, element);
    }

    @Override
    public void add(int index, Object element) {
        boolean wasEmpty = delegate.isEmpty();
        delegate.add(index, element);
        // Only the add that fills an empty list maps the key; later adds find it already there.
        if (wasEmpty) addToMap();
    }

    @Override
    public Object remove(int index) {
        Object removed = delegate.remove(index);
        removeIfEmpty();
        return removed;
    }

    void addToMap() {
        if (ancestor != null) ancestor.addToMap();
        else owner.map.put(key, delegate);
    }

    void removeIfEmpty() {
        // With an ancestor, emptiness is judged on the ancestor's list, not this one.
        if (ancestor != null) ancestor.removeIfEmpty();
        else if (delegate.isEmpty()) owner.map.remove(key);
    }
}
