package unnamed;

import android.os.Looper;
import androidx.media3.common.Format;

/**
 * Implementations must supply createSession, connect and getPriority; prepare and release default
 * to no-ops, and prepareSession defaults to SessionMetrics.NONE.
 */
public interface MessageHandler {
    NoOpHandler NO_OP = new NoOpHandler();

    default void prepare() {}

    default SessionMetrics prepareSession(PlaybackSource source, Format format) {
        return SessionMetrics.NONE;
    }

    default void release() {}

    Listener createSession(PlaybackSource source, Format format);

    void connect(Looper looper, ConnectCallback callback);

    int getPriority(Format format);
}
