package unnamed;

/** A controller's link to its session: the callback binder the session answers on. */
public final class ServiceHost {
    public final RemoteCallback session;

    public ServiceHost(RemoteCallback session) {
        this.session = session;
    }
}
