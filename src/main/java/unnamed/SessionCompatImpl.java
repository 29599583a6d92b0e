/*
 * Holds the session's current callback record, and on setCallback points that record back at the
 * session weakly, together with the handler it should use.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

/** A compat session with the callback record currently set on it. */
public class SessionCompatImpl extends MediaSessionWrapper {
    public final Object lock;
    public SessionRecord playbackInfo;

    public SessionCompatImpl(Context context, String tag, Bundle bundle) {
        super(context, tag, bundle);
        this.lock = mLock;
    }

    public void setCallback(SessionRecord record, android.os.Handler handler) {
        synchronized (lock) {
            playbackInfo = record;
        }
        // A null record only clears the current one; no back-link is written.
        if (record != null) {
            synchronized (record.lock) {
                record.sessionRef = new java.lang.ref.WeakReference<>(this);
                record.handler = handler;
            }
        }
    }
}
