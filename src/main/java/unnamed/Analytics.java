/*
 * Fans analytics events out to registered listeners. A caller stamps an EventTime with
 * generateEventTime, then passes it with an event id and action to sendEvent, which calls each
 * listener in the order it was added.
 */
package unnamed;

import android.os.SystemClock;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A player's analytics: each event goes to every listener with the time and period it happened in. */
public final class Analytics {
    public final Tracker tracker = new Tracker();
    /**
     * Copy-on-write, so a listener added during sendEvent does not disturb the loop already
     * running.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    /** The period the player is reading. */
    public static final class Tracker {
        public Object readingPeriodId;
    }

    public static final class EventTime {
        public final long realtimeMs;
        public final ReaderState period;

        public EventTime(long realtimeMs, ReaderState period) {
            this.realtimeMs = realtimeMs;
            this.period = period;
        }
    }

    public interface Listener {
        void onEvent(EventTime time, int eventId, EventAction action);
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public EventTime generateEventTime(ReaderState period) {
        // elapsedRealtime counts from boot, deep sleep included, so event times stay comparable
        // across wall-clock changes.
        return new EventTime(SystemClock.elapsedRealtime(), period);
    }

    public void sendEvent(EventTime time, int eventId, EventAction action) {
        for (Listener listener : listeners) {
            listener.onEvent(time, eventId, action);
        }
    }
}
