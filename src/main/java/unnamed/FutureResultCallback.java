/*
 * Serves two callback roles, and the role that the session and target fields play depends on which
 * constructor was used. invoke casts them to old and new ResultCallbackTarget positions and
 * notifies a DiscontinuityListener. accept casts them to SessionStub and ControllerTarget, waits
 * for the future's SessionResult and passes it with commandCode to SessionOps.sendSessionResult.
 * Calling a method whose casts do not fit the stored objects throws ClassCastException.
 */
package unnamed;

import androidx.media3.session.SessionResult;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class FutureResultCallback implements ActionCallback2, ResultConsumer {
    public final int commandCode;
    public final Object session;
    public final Object target;

    @Override
    public void invoke(Object obj) {
        ResultCallbackTarget oldPosition = (ResultCallbackTarget) this.session;
        ResultCallbackTarget newPosition = (ResultCallbackTarget) this.target;
        DiscontinuityListener listener = (DiscontinuityListener) obj;
        int reason = this.commandCode;
        // The reason-only callback runs before the one that carries the positions.
        listener.onDiscontinuityReason(reason);
        listener.onPositionDiscontinuity(reason, oldPosition, newPosition);
    }

    @Override
    public void accept(Object obj) {
        SessionStub sessionStub = (SessionStub) this.session;
        ControllerTarget controllerTarget = (ControllerTarget) this.target;
        Future future = (ListenableFuture) obj;
        SessionResult sessionResult;
        try {
            // get() blocks the calling thread until the future completes.
            sessionResult = (SessionResult) future.get();
            Assertions2.checkNotNull(sessionResult, "SessionResult must not be null");
        } catch (CancellationException e) {
            Padding.logWarning("MediaSessionStub", "Session operation cancelled", e);
            sessionResult = new SessionResult(1);
        } catch (ExecutionException | InterruptedException e) {
            Padding.logWarning("MediaSessionStub", "Session operation failed", e);
            // The check looks at getCause(), not at the caught exception: an
            // UnsupportedOperationException cause gives -6, and anything else gives -1.
            sessionResult = new SessionResult(e.getCause() instanceof UnsupportedOperationException ? -6 : -1);
        }
        // Every path reaches this call, so each accept sends exactly one result.
        SessionOps.sendSessionResult(sessionStub, controllerTarget, this.commandCode, sessionResult);
    }

    public FutureResultCallback(int commandCode, ResultCallbackTarget session, ResultCallbackTarget target) {
        this.commandCode = commandCode;
        this.session = session;
        this.target = target;
    }

    public FutureResultCallback(SessionHost session, int commandCode, ControllerRecord target) {
        this.session = session;
        this.commandCode = commandCode;
        this.target = target;
    }

    public FutureResultCallback(SessionStub session, ControllerTarget target, int commandCode) {
        this.session = session;
        this.target = target;
        this.commandCode = commandCode;
    }
}
