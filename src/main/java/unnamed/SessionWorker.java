package unnamed;

/** One unit of session work: its target, options, index and the callback it reports to. */
public final class SessionWorker {
    public final SessionTarget session;
    public final WorkerOptions options;
    public final char index;
    public final SessionCallback callback;

    public SessionWorker(SessionTarget session, WorkerOptions options, char index, SessionCallback callback) {
        this.session = session;
        this.options = options;
        this.index = index;
        this.callback = callback;
    }
}
