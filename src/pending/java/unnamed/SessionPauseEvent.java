package unnamed;

/**
 * Pause event wrapping the start event it belongs to.
 */
public final class SessionPauseEvent implements o44 {
    public final SessionStartEvent delegate;

    public SessionPauseEvent(SessionStartEvent delegate) {
        super();
        this.delegate = delegate;
    }
}
