/*
 * Declares one callback that hands an implementer a session observer and a session key.
 */
package unnamed;

public interface Listener3 {
    void dispatch(SessionObserver observer, SessionKey controller);
}
