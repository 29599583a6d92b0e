/*
 * Declares media3 DRM session handling: connecting to a Looper and PlayerId, ranking a Format by
 * an int priority, and creating or preparing sessions for a Format, with optional prepare and
 * release hooks.
 */
package unnamed;

import android.os.Looper;
import androidx.media3.common.Format;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.drm.DrmSessionManager;

/**
 * Implementations must supply createSession, connect and getPriority; prepare and release default
 * to no-ops, and prepareSession defaults to DrmSessionManager.DrmSessionReference.EMPTY.
 */
public interface MessageHandler {
    /**
     * Shared NoOpHandler instance reachable as MessageHandler.NO_OP.
     */
    NoOpHandler NO_OP = new NoOpHandler();

    default void prepare() {}

    default DrmSessionManager.DrmSessionReference prepareSession(DrmSessionEventListener.EventDispatcher source, Format format) {
        return DrmSessionManager.DrmSessionReference.EMPTY;
    }

    default void release() {}

    DrmSession createSession(DrmSessionEventListener.EventDispatcher source, Format format);

    void connect(Looper looper, PlayerId callback);

    int getPriority(Format format);
}
