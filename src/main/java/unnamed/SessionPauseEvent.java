/*
 * Event that only wraps a SessionStartEvent, held in delegate.
 */
package unnamed;

public final class SessionPauseEvent implements Event {
    public final SessionStartEvent delegate;

    public SessionPauseEvent(SessionStartEvent delegate) {
        super();
        this.delegate = delegate;
    }
}
