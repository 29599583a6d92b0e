/*
 * Wraps a map so that size, lookups, writes, clear, equals, hashCode and toString each run inside
 * a synchronized block on the shared lock. Several threads can then share a delegate that has no
 * locking of its own. The keySet, values and entrySet calls take no lock and hand back the
 * delegate's live views directly.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * A map whose calls each hold the shared mutex (Guava's Synchronized.SynchronizedMap). The key,
 * value and entry views are the delegate's own, so iterating them needs the mutex held by the
 * caller.
 */
public class DecoratedMap implements Map {
    public final Object delegate;
    public final MutexLock lock;

    /**
     * The delegate is kept as given, not copied, so changes made through another reference to it
     * show here without passing through the lock.
     */
    public DecoratedMap(MutexLock lock, Map delegate) {
        this.lock = lock;
        this.delegate = delegate;
    }

    /**
     * The field is typed Object but the constructor only ever sets it from a Map, so this cast
     * holds for every instance.
     */
    private Map map() {
        return (Map) delegate;
    }

    @Override
    public int size() {
        synchronized (lock) {
            return map().size();
        }
    }

    @Override
    public boolean isEmpty() {
        synchronized (lock) {
            return map().isEmpty();
        }
    }

    @Override
    public boolean containsKey(Object key) {
        synchronized (lock) {
            return map().containsKey(key);
        }
    }

    @Override
    public boolean containsValue(Object value) {
        synchronized (lock) {
            return map().containsValue(value);
        }
    }

    @Override
    public Object get(Object key) {
        synchronized (lock) {
            return map().get(key);
        }
    }

    @Override
    public Object put(Object key, Object value) {
        synchronized (lock) {
            return map().put(key, value);
        }
    }

    @Override
    public Object remove(Object key) {
        synchronized (lock) {
            return map().remove(key);
        }
    }

    @Override
    public void putAll(Map other) {
        synchronized (lock) {
            map().putAll(other);
        }
    }

    @Override
    public void clear() {
        synchronized (lock) {
            map().clear();
        }
    }

    /**
     * The view is live: removing through it changes the delegate, and that removal runs outside
     * the lock.
     */
    @Override
    public Set keySet() {
        return map().keySet();
    }

    @Override
    public Collection values() {
        return map().values();
    }

    @Override
    public Set entrySet() {
        return map().entrySet();
    }

    @Override
    public boolean equals(Object other) {
        // Comparing with itself answers true without taking the lock. Any other object goes to the
        // delegate's equals, so this map equals a plain map holding the same entries.
        if (other == this) {
            return true;
        }
        synchronized (lock) {
            return map().equals(other);
        }
    }

    @Override
    public int hashCode() {
        synchronized (lock) {
            return map().hashCode();
        }
    }

    @Override
    public String toString() {
        synchronized (lock) {
            return map().toString();
        }
    }
}
