/*
 * Registers a connecting client under its callback binder. Any earlier entry for that binder is
 * dropped. A new connection is built from the caller's package, pid, uid and root hints, and that
 * connection is linked to the binder's death. If linking fails, the entry is removed again and a
 * warning is logged.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

/** A client connects: any earlier connection from the same binder is replaced. */
public final class RootTask implements Runnable {
    public final ConnectionState state;
    public final MessengerHolder callbacks;
    public final int uid;
    public final String packageName;
    public final int pid;
    public final Bundle rootHints;

    public RootTask(ConnectionState state, MessengerHolder callbacks, int uid, String packageName, int pid, Bundle rootHints) {
        this.state = state;
        this.callbacks = callbacks;
        this.uid = uid;
        this.packageName = packageName;
        this.pid = pid;
        this.rootHints = rootHints;
    }

    @Override
    public void run() {
        IBinder binder = callbacks.binder();
        state.registry.connections.remove(binder);
        ControllerEntry controller = new ControllerEntry(packageName, pid, uid, rootHints);
        ClientConnection connection = new ClientConnection(state.registry, controller, callbacks);
        state.registry.connections.put(binder, connection);
        try {
            binder.linkToDeath(connection, 0);
        } catch (RemoteException e) {
            Padding.logWarning("MBServiceCompat", "Calling onConnect() failed. Dropping client. pkg=" + packageName);
            // A binder that cannot be linked is taken out, so no connection stays registered
            // without a death notice.
            state.registry.connections.remove(binder);
        }
    }
}
