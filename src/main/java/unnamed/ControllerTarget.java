package unnamed;

import androidx.media3.session.SessionResult;

/** The controller a session command's result is sent back to. */
public interface ControllerTarget {
    void onSessionResult(int sequence, SessionResult result);
}
