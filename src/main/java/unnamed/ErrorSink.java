/*
 * Calls each listener in turn with the error, on the posting thread. A listener that throws stops
 * delivery to the rest.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/** Hands playback errors to the registered listeners. */
public final class ErrorSink {
    public final Queue queue = new Queue();

    public static final class Queue {
        public final CopyOnWriteArrayList<Consumer<PlaybackError>> listeners = new CopyOnWriteArrayList<>();

        public void post(PlaybackError error) {
            // Copy-on-write iteration walks a snapshot, so listeners may unsubscribe while
            // delivery runs.
            for (Consumer<PlaybackError> listener : listeners) {
                listener.accept(error);
            }
        }
    }
}
