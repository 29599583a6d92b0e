package unnamed;

/** A controller as the session sees it: its binder callback, its listener and its interface version. */
public final class CallbackTarget {
    public final RemoteCallback session;
    public final Object listener;
    public final int version;

    public CallbackTarget(RemoteCallback session, Object listener, int version) {
        this.session = session;
        this.listener = listener;
        this.version = version;
    }

    public int getVersion() {
        return version;
    }
}
