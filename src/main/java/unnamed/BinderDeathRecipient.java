/*
 * Holds one client's connection data: package name, uid, pid, a ClientKey built from them, a
 * callback holder and an initially empty listener map. When the client's binder dies, it posts a
 * DeathNotifier to the owning registry's handler, so the follow-up work runs on that handler's
 * thread instead of the binder thread that delivers binderDied.
 */
package unnamed;

import android.os.IBinder;

import java.util.HashMap;

public final class BinderDeathRecipient implements IBinder.DeathRecipient {
    public final ConnectionRegistry owner;
    public final MessengerHolder callback;

    public final HashMap listeners;
    public final String packageName;
    public final int uid;
    public final int pid;
    public final ClientKey key;

    public BinderDeathRecipient(ConnectionRegistry owner, String packageName, int uid, int pid, MessengerHolder callback) {
        this.owner = owner;
        this.listeners = new HashMap();
        this.packageName = packageName;
        this.uid = uid;
        this.pid = pid;
        // The key is built once from the same three values stored above, so it always matches
        // these fields.
        this.key = new ClientKey(packageName, uid, pid);
        this.callback = callback;
    }

    @Override
    public final void binderDied() {
        ConnectionRegistry registry = this.owner;
        registry.handler.post(new DeathNotifier(this, (byte) 9));
    }
}
