/*
 * Answers a legacy controller's ResultReceiver once with the outcome of a pending session result.
 * It turns a cancelled or failed wait into a fixed result code and then sends that code and the
 * result's extras.
 */
package unnamed;

import android.os.ResultReceiver;
import androidx.media3.session.SessionResult;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

/** Sends a completed session result's code and extras to a legacy controller's ResultReceiver. */
public final class ResultForwarder implements Runnable {
    public final PendingResult result;
    public final ResultReceiver receiver;
    public final byte kind;

    public ResultForwarder(PendingResult result, ResultReceiver receiver, byte kind) {
        this.result = result;
        this.receiver = receiver;
        this.kind = kind;
    }

    @Override
    public void run() {
        SessionResult sessionResult;
        try {
            sessionResult = result.get();
            Assertions2.checkNotNull(sessionResult, "SessionResult must not be null");
        } catch (CancellationException e) {
            // A cancelled result is reported with code 1, not with a negative error code.
            sessionResult = new SessionResult(1);
        } catch (ExecutionException | InterruptedException e) {
            // A failed or interrupted wait is sent as -1, a negative error code.
            sessionResult = new SessionResult(-1);
        }
        // Each path above leaves a result set, so the receiver is answered exactly once per run.
        receiver.send(sessionResult.resultCode, sessionResult.extras);
    }
}
