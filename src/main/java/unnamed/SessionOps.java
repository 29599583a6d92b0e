/*
 * A helper that cannot be instantiated and passes a session result, with its sequence number,
 * straight to the target controller.
 */
package unnamed;

import androidx.media3.session.SessionResult;

public final class SessionOps {
    private SessionOps() {
    }

    public static void sendSessionResult(SessionStub stub, ControllerTarget controller, int sequence, SessionResult result) {
        controller.onSessionResult(sequence, result);
    }
}
