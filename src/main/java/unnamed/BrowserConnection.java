package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.util.Pair;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** A connected browser client: who it is, where replies go, and what it subscribed to. */
public final class BrowserConnection {
    public final ControllerEntry controller;
    public final MessengerHolder callbacks;
    public final HashMap<String, List<Pair<IBinder, Bundle>>> subscriptions = new HashMap<>();

    public BrowserConnection(ControllerEntry controller, MessengerHolder callbacks) {
        this.controller = controller;
        this.callbacks = callbacks;
    }

    /** The connection of the client behind callbacks, or null with a warning when it never connected. */
    public static BrowserConnection of(ConnectionState state, MessengerHolder callbacks, String what) {
        Object connection = state.registry.connections.get(callbacks.binder());
        if (connection == null) {
            Padding.logWarning("MBServiceCompat", what + " for callback that isn't registered");
        }
        return (BrowserConnection) connection;
    }
}
