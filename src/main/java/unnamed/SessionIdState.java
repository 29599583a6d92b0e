package unnamed;

/** A value kept in two copies, one read on the playback thread and one on the app thread. */
public final class SessionIdState {
    public final HandlerWrapper playbackHandler;
    public final HandlerWrapper appHandler;
    public Object playbackValue;
    public Object appValue;

    public SessionIdState(HandlerWrapper playbackHandler, HandlerWrapper appHandler, Object initial) {
        this.playbackHandler = playbackHandler;
        this.appHandler = appHandler;
        this.playbackValue = initial;
        this.appValue = initial;
    }
}
