package unnamed;

import android.os.Looper;

/**
 * Implementations must supply createSession, connect and getPriority; prepare and release default
 * to no-ops, and prepareSession defaults to SessionMetrics.NONE.
 */
public interface MessageHandler {
    NoOpHandler NO_OP = new NoOpHandler();

    default void prepare() {}

    default SessionMetrics prepareSession(PlaybackSource source, TrackFormat format) {
        return SessionMetrics.NONE;
    }

    default void release() {}

    Listener createSession(PlaybackSource source, TrackFormat format);

    void connect(Looper looper, ConnectCallback callback);

    int getPriority(TrackFormat format);
}
