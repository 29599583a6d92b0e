package unnamed;

/** An event that is delivered to each listener in turn. */
public interface ListenerEvent {
    void invoke(Object listener);
}
