/*
 * Presents the keys of a sorted map as a sorted set whose size, contains, remove, first and last
 * calls each lock the shared mutex. The subSet, headSet and tailSet calls wrap the map's matching
 * sub-map with that same mutex. A range and its parent therefore serialize on one lock, and
 * removing from a range removes from the backing map.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Comparator;
import java.util.Iterator;
import java.util.SortedMap;
import java.util.SortedSet;

/** The keys of a sorted map as a sorted set; it and its sub-sets hold the map's mutex. */
public final class DecoratedSortedSet extends AbstractSet implements SortedSet {
    public final MutexLock mutex;
    public final SortedMap map;

    public DecoratedSortedSet(MutexLock mutex, SortedMap map) {
        this.mutex = mutex;
        this.map = map;
    }

    @Override
    public Iterator iterator() {
        // As with the map's own views, iterating needs the mutex held by the caller.
        return map.keySet().iterator();
    }

    @Override
    public int size() {
        synchronized (mutex) {
            return map.size();
        }
    }

    @Override
    public boolean contains(Object o) {
        synchronized (mutex) {
            return map.containsKey(o);
        }
    }

    @Override
    public boolean remove(Object o) {
        synchronized (mutex) {
            // The key is checked first because a map's remove returns the old value, which may be
            // null even for a present key. The check keeps the boolean answer true exactly when
            // the key was there.
            if (!map.containsKey(o)) {
                return false;
            }
            map.remove(o);
            return true;
        }
    }

    @Override
    public Comparator comparator() {
        return map.comparator();
    }

    @Override
    public Object first() {
        synchronized (mutex) {
            // On an empty map, firstKey throws NoSuchElementException, which matches what
            // SortedSet.first requires.
            return map.firstKey();
        }
    }

    @Override
    public Object last() {
        synchronized (mutex) {
            return map.lastKey();
        }
    }

    @Override
    public SortedSet subSet(Object from, Object to) {
        // The sub-map is a live range of the same map; SortedMap.subMap throws
        // IllegalArgumentException when from sorts after to.
        return new DecoratedSortedSet(mutex, map.subMap(from, to));
    }

    @Override
    public SortedSet headSet(Object to) {
        return new DecoratedSortedSet(mutex, map.headMap(to));
    }

    @Override
    public SortedSet tailSet(Object from) {
        return new DecoratedSortedSet(mutex, map.tailMap(from));
    }
}
