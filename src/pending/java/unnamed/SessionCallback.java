package unnamed;

/**
 * Notified with the new session when it changes.
 */
public interface SessionCallback {
    void onSessionChanged(m43 session);
}
