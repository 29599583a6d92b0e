/*
 * Callback contract that receives a MediaSession when the session changes.
 */
package unnamed;

import androidx.media3.session.MediaSession;

public interface SessionCallback {
    void onSessionChanged(MediaSession session);
}
