/*
 * Adapts an Android Handler to Executor by posting each command to the handler's message queue. A
 * post the handler refuses becomes a RejectedExecutionException.
 */
package unnamed;

import android.os.Handler;
import java.util.concurrent.Executor;

/** Runs each command on the handler's thread. */
public final class HandlerExecutor implements Executor {
    public final Handler handler;
    public final byte kind;

    public HandlerExecutor(Handler handler, byte kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        // post returns false when the handler's looper is quitting and the command would never
        // run; throwing reports this to the caller instead of losing the command.
        if (!handler.post(command)) {
            throw new java.util.concurrent.RejectedExecutionException(handler + " is shutting down");
        }
    }
}
