/*
 * Defers a dispatch: when run, it asks the session target to dispatch a new SessionWorker to the
 * stored session info. The worker is built from the same target, the options, the index and the
 * callback.
 */
package unnamed;

public final class WorkerRunnable implements Runnable {
    public final WorkerOptions options;
    public final char index;
    public final SessionCallback callback;
    public final SessionInfo listener;
    public final SessionTarget session;

    public WorkerRunnable(SessionTarget sessionTarget, SessionInfo sessionInfo, WorkerOptions workerOptions, int index, SessionCallback sessionCallback) {
        this.session = sessionTarget;
        this.listener = sessionInfo;
        this.options = workerOptions;
        // Narrowing the int to char keeps only its low 16 bits, so 65537 is stored as 1.
        this.index = (char) index;
        this.callback = sessionCallback;
    }

    @Override
    public final void run() {
        this.session.dispatch(this.listener, new SessionWorker(this.session, this.options, this.index, this.callback));
    }
}
