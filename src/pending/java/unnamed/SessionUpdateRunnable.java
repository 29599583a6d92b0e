/*
 * A task whose variant picks one of three actions on a shared SessionHost. Variant 0 forwards the
 * host's info to the listener's callback when a listener is set. Variant 1 builds a playback
 * state, sends it to each listed session and publishes it through the bridge service, then cleans
 * up. Every other variant only cleans up.
 */
package unnamed;

import android.os.RemoteException;

public final class SessionUpdateRunnable implements Runnable {
    public final byte variant;
    public final SessionHost session;

    public SessionUpdateRunnable(SessionHost sessionHost, byte b) {
        this.variant = b;
        this.session = sessionHost;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SessionHost sessionHost = this.session;
        int i2 = this.variant;
        switch (i2) {
            case 0:
                SessionListener sessionListener = sessionHost.listener;
                if (sessionListener != null) {
                    sessionListener.callback.dispatchUpdate(sessionHost.info, false);
                    return;
                }
                return;
            case 1:
                // The released flag is read under the host's lock; a released host returns here
                // without calling cleanup.
                synchronized (sessionHost.lock) {
                    if (sessionHost.released) {
                        return;
                    }
                }
                PlaybackStateData playbackState = sessionHost.playerWrapper.createPlaybackState();
                // Dispatch is skipped while a message 1 is queued on the handler or the state
                // doesn't match the request token, but cleanup still runs.
                if (!sessionHost.handler.hasMessages(1)
                        && AtomicFieldUpdater.matchesSession(playbackState, sessionHost.request.token)) {
                    InputContext inputContext = sessionHost.engine.context;
                    ReadOnlyList sessionList = inputContext.getSessionList();
                    for (int i4 = 0; i4 < sessionList.size(); i4++) {
                        SessionKey sessionKey = (SessionKey) sessionList.get(i4);
                        // Pending state is cleared before each session's entry and flags are read.
                        // Flags 16 and 17 are passed to that session's callback.
                        inputContext.clearPending();
                        SessionEntry sessionEntry = (SessionEntry) ((SparseArray2) inputContext.entries).get(sessionKey);
                        boolean hasFlag = inputContext.hasFlag(sessionKey, 16);
                        boolean z = inputContext.hasFlag(sessionKey, 17);
                        sessionHost.emit(sessionKey, new RemoteCallback2(playbackState, hasFlag, z, sessionKey));
                    }
                    try {
                        sessionHost.bridge.service.publish(0, playbackState, true, true, 0);
                    } catch (RemoteException e) {
                        Padding.warn("MediaSessionImpl", "Exception in using media1 API", e);
                    }
                }
                sessionHost.cleanup();
                return;
            default:
                sessionHost.cleanup();
                return;
        }
    }
}
