package unnamed;

import android.media.session.MediaSession;

/** A legacy session token: the framework token plus the session's extra binder. */
public final class SessionToken {
    public final MediaSession.Token token;
    public final SessionCallbackImpl extraBinder;

    public SessionToken(MediaSession.Token token, SessionCallbackImpl extraBinder) {
        this.token = token;
        this.extraBinder = extraBinder;
    }
}
