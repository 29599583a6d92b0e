package unnamed;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** A session's event listeners. The set is replaced, never changed, so a reader may iterate it outside the lock. */
public final class EventListeners {
    public final Object lock = new Object();
    public Set<DrmEventListener> listeners = Collections.emptySet();

    public void add(DrmEventListener listener) {
        synchronized (lock) {
            LinkedHashSet<DrmEventListener> copy = new LinkedHashSet<>(listeners);
            copy.add(listener);
            listeners = Collections.unmodifiableSet(copy);
        }
    }

    public void remove(DrmEventListener listener) {
        synchronized (lock) {
            LinkedHashSet<DrmEventListener> copy = new LinkedHashSet<>(listeners);
            copy.remove(listener);
            listeners = Collections.unmodifiableSet(copy);
        }
    }
}
