package unnamed;

/** A state updated on a background thread whose new values are posted to handler's thread. */
public final class SessionIdHolder {
    public final Object handler;
    public Object state;
    public Object postedState;

    public SessionIdHolder(Object handler, Object initial) {
        this.handler = handler;
        this.state = initial;
        this.postedState = initial;
    }
}
