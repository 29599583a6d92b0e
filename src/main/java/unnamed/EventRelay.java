package unnamed;

/** Hands media source events to the listener of its host, with the window index and period id. */
public final class EventRelay {
    public final Host host;

    public EventRelay(Host host) {
        this.host = host;
    }

    public static final class Host {
        public final Listener listener;

        public Host(Listener listener) {
            this.listener = listener;
        }
    }

    public interface Listener {
        void deliver(int windowIndex, EventKey periodId, EventInfo info, EventData data);

        void deliverAlternate(int windowIndex, EventKey periodId, EventInfo info, EventData data);
    }
}
