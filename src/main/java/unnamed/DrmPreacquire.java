/*
 * Keeps a DRM session acquired ahead of playback together with the manager whose reference list
 * holds it. Releasing flags it released, removes it from that list and releases the session
 * through the stored dispatcher.
 */
package unnamed;

import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;

/** A DRM session acquired ahead of playback (DispatchRunnable kind 13); released ones acquire nothing. */
public final class DrmPreacquire {
    public final SessionManager manager;
    public final DrmSessionEventListener.EventDispatcher dispatcher;
    public boolean released;
    public DrmSession session;

    public DrmPreacquire(SessionManager manager, DrmSessionEventListener.EventDispatcher dispatcher) {
        this.manager = manager;
        this.dispatcher = dispatcher;
    }

    public void release() {
        released = true;
        manager.references.remove(this);
        if (session != null) {
            session.release(dispatcher);
            // Clearing the field means a repeated release call does not release the session a
            // second time.
            session = null;
        }
    }
}
