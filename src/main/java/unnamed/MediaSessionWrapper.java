/*
 * Wraps a platform MediaSession, which the constructor creates and then pairs with a callback and
 * a token built from that session's own token. The session must exist before the token can read
 * it, so the order of the constructor's steps matters. Only the session info is read and written
 * under mLock; the other public fields have no locking here.
 */
package unnamed;

import android.content.Context;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.os.RemoteCallbackList;
import java.util.List;

public class MediaSessionWrapper {
    public SessionState mState;
    public List mItems;
    public SessionMetadata mMetadata;
    public int mRatingType;
    public int mSessionMode;
    public SessionListener mListener;
    public SessionInfo sessionInfo;
    public final Object mLock = new Object();
    public final RemoteCallbackList mExtraControllerCallbacks = new RemoteCallbackList<>();
    public final MediaSession mSessionFwk;
    public final SessionCallbackImpl mCallback;
    public final SessionToken mSessionToken;
    public final Bundle mExtraBinder;

    public MediaSessionWrapper(Context context, String tag, Bundle bundle) {
        // createSession is called from the constructor, so an override runs before any field a
        // subclass declares has been initialized.
        mSessionFwk = createSession(context, tag, bundle);
        mCallback = new SessionCallbackImpl(this);
        mSessionToken = new SessionToken(mSessionFwk.getSessionToken(), mCallback);
        this.mExtraBinder = bundle;
        mSessionFwk.setFlags(3);
    }

    /**
     * The default ignores the bundle and builds the session from the context and tag only.
     */
    public MediaSession createSession(Context context, String tag, Bundle bundle) {
        return new MediaSession(context, tag);
    }

    public SessionInfo getSessionInfo() {
        synchronized (mLock) {
            return sessionInfo;
        }
    }

    public void setSessionInfo(SessionInfo sessionInfo) {
        synchronized (mLock) {
            this.sessionInfo = sessionInfo;
        }
    }
}
