package unnamed;

/** The binder-side state of a browser service: the registry its requests run on. */
public final class ConnectionState {
    public final ConnectionRegistry registry;

    public ConnectionState(ConnectionRegistry registry) {
        this.registry = registry;
    }
}
