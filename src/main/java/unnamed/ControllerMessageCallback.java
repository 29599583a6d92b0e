package unnamed;

/** A controller callback that takes each event as a message code and its value. */
public interface ControllerMessageCallback {
    void c(int what, Object obj);
}
