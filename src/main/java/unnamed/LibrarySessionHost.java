package unnamed;

import android.os.Bundle;

/** The browser service behind a library session: its connections and the root it offers a client. */
public abstract class LibrarySessionHost {
    public final ConnectionRegistry registry;
    public final ConnectionRegistry extraRegistry;

    protected LibrarySessionHost(ConnectionRegistry registry) {
        this.registry = registry;
        this.extraRegistry = registry;
    }

    /** The root for a connecting client, or null to refuse it. */
    public abstract RootResult getRoot(String clientPackageName, int clientUid, Bundle rootHints);
}
