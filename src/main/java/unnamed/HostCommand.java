package unnamed;

/** A command the session host resolves for a client; returns its pending result. */
public interface HostCommand {
    Object resolve(SessionHost host, ClientInfo client, int code);
}
