package unnamed;

import android.os.Handler;
import androidx.media3.session.MediaSession;

/** A session whose notification the service keeps; updates run on the session player's thread. */
public final class NotificationRequest {
    public final MediaSession mediaSession;
    public final Session session;

    public NotificationRequest(MediaSession mediaSession) {
        this.mediaSession = mediaSession;
        this.session = new Session(new Handler(mediaSession.getPlayer().getApplicationLooper()));
    }

    public static final class Session {
        public final Handler executor;

        public Session(Handler executor) {
            this.executor = executor;
        }
    }
}
