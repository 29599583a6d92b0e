package unnamed;

import java.util.concurrent.Executor;

/** The task executor's main-thread executor (kind 2): runs each task through the holder's main-looper handler. */
public final class DelayedRunnable implements Executor {
    public final Object target;
    public final byte kind;

    public DelayedRunnable(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        ((CoroutineScopeHolder) this.target).mainHandler.post(command);
    }
}
