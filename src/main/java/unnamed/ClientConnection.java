package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.util.Pair;
import java.util.HashMap;
import java.util.List;

/**
 * A connected browser client: who it is, where replies go, and what it subscribed to. When the
 * client's process dies its connection is dropped on the registry's thread.
 */
public final class ClientConnection implements IBinder.DeathRecipient {
    public final ConnectionRegistry registry;
    public final ControllerEntry controller;
    public final MessengerHolder callbacks;
    public final HashMap<String, List<Pair<IBinder, Bundle>>> subscriptions = new HashMap<>();

    public ClientConnection(ConnectionRegistry registry, ControllerEntry controller, MessengerHolder callbacks) {
        this.registry = registry;
        this.controller = controller;
        this.callbacks = callbacks;
    }

    @Override
    public void binderDied() {
        registry.handler.post(() -> registry.connections.remove(callbacks.binder()));
    }

    /** The connection of the client behind callbacks, or null with a warning when it never connected. */
    public static ClientConnection of(ConnectionState state, MessengerHolder callbacks, String what) {
        Object connection = state.registry.connections.get(callbacks.binder());
        if (connection == null) {
            Padding.logWarning("MBServiceCompat", what + " for callback that isn't registered");
        }
        return (ClientConnection) connection;
    }
}
