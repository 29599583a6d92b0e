package unnamed;

import android.os.Looper;
import androidx.media3.common.Format;
import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** A DRM session manager with its preacquired references, handed on to media3's DrmSessionManager. */
public final class SessionManager {
    public final DrmSessionManager drm;
    public int prepareCount;
    public Looper looper;
    public final Set<DrmPreacquire> references = new CopyOnWriteArraySet<>();

    public SessionManager(DrmSessionManager drm) {
        this.drm = drm;
    }

    /** The looper is the one the player was set with; media3 keeps it itself. */
    public DrmSession acquire(Looper looper, DrmSessionEventListener.EventDispatcher dispatcher, Format format, boolean placeholder) {
        return drm.acquireSession(dispatcher, format);
    }
}
