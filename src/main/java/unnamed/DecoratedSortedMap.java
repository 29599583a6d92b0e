/*
 * Wraps a SortedMap so that sorted-map queries pass through to the wrapped map, while a MutexLock
 * is shared with the base DecoratedMap. Range views from headMap, subMap and tailMap are wrapped
 * again with the same mutex. The key set is wrapped as a DecoratedSortedSet, which is built on
 * first use and then reused.
 */
package unnamed;

import java.util.Comparator;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;

public class DecoratedSortedMap extends DecoratedMap implements SortedMap {
    public SortedSet keySetView;
    public final MutexLock mutex;

    public DecoratedSortedMap(MutexLock mutex, SortedMap sortedMap) {
        super(mutex, sortedMap);
        this.mutex = mutex;
    }

    public SortedSet createKeySet() {
        return new DecoratedSortedSet(this.mutex, sortedDelegate());
    }

    /**
     * Creates the key-set view on the first call and returns that same instance on later calls, so
     * callers holding an earlier view still see the same object.
     */
    public SortedSet cachedKeySet() {
        SortedSet sortedSet = this.keySetView;
        if (sortedSet == null) {
            sortedSet = createKeySet();
            this.keySetView = sortedSet;
        }
        return sortedSet;
    }

    @Override
    public final Comparator comparator() {
        return this.sortedDelegate().comparator();
    }

    /**
     * The cast holds because the only constructor accepts a SortedMap and passes it to
     * DecoratedMap as the delegate.
     */
    public SortedMap sortedDelegate() {
        return (SortedMap) this.delegate;
    }

    @Override
    public final Object firstKey() {
        return this.sortedDelegate().firstKey();
    }

    /**
     * The view keeps this map's mutex, so it and the parent share one lock object over the same
     * backing map.
     */
    @Override
    public SortedMap headMap(Object object) {
        SortedMap sortedMap = this.sortedDelegate().headMap(object);
        return new DecoratedSortedMap(this.mutex, sortedMap);
    }

    @Override
    public Set keySet() {
        return this.cachedKeySet();
    }

    @Override
    public final Object lastKey() {
        return this.sortedDelegate().lastKey();
    }

    @Override
    public SortedMap subMap(Object object, Object object2) {
        SortedMap sortedMap = this.sortedDelegate().subMap(object, object2);
        return new DecoratedSortedMap(this.mutex, sortedMap);
    }

    @Override
    public SortedMap tailMap(Object object) {
        SortedMap sortedMap = this.sortedDelegate().tailMap(object);
        return new DecoratedSortedMap(this.mutex, sortedMap);
    }
}
