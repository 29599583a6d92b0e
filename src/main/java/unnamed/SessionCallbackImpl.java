package unnamed;

import android.os.Binder;

/** The extra binder a session hands to its legacy controllers next to the framework token. */
public final class SessionCallbackImpl extends Binder {
    public final MediaSessionWrapper session;

    public SessionCallbackImpl(MediaSessionWrapper session) {
        this.session = session;
    }
}
