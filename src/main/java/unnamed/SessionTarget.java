package unnamed;

/** Takes session work for a listener. */
public interface SessionTarget {
    void dispatch(SessionInfo listener, SessionWorker worker);
}
