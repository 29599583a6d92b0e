package unnamed;

import android.os.Bundle;
import android.os.IBinder;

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
        state.registry.connections.put(binder, new BrowserConnection(controller, callbacks));
    }
}
