package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/** A source of host events; a child source hands its events to its host's stream (DispatchRunnable kind 17). */
public final class HostEventSource {
    public final Object host;
    public final Stream events = new Stream();

    public HostEventSource(Object host) {
        this.host = host;
    }

    public static final class Stream {
        private final List<Consumer<HostEvent>> listeners = new CopyOnWriteArrayList<>();

        public void collect(Consumer<HostEvent> listener) {
            listeners.add(listener);
        }

        public void emit(HostEvent event) {
            for (Consumer<HostEvent> listener : listeners) {
                listener.accept(event);
            }
        }
    }
}
