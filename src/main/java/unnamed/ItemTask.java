/*
 * Finds a client's connection and edits its subscription list for one id; a missing connection or
 * id ends the task without change.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.util.Pair;
import java.util.List;

/** Removes a client's subscription to a media id: the one made with token, or all of them when token is null. */
public final class ItemTask implements Runnable {
    public final ConnectionState state;
    public final MessengerHolder callbacks;
    public final String id;
    public final IBinder token;
    public final byte kind;

    public ItemTask(ConnectionState state, MessengerHolder callbacks, String id, IBinder token, byte kind) {
        this.state = state;
        this.callbacks = callbacks;
        this.id = id;
        this.token = token;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A null connection ends the task with nothing removed.
        ClientConnection connection = ClientConnection.of(state, callbacks, "removeSubscription");
        if (connection == null) {
            return;
        }
        List<Pair<IBinder, Bundle>> list = connection.subscriptions.get(id);
        if (list == null) {
            return;
        }
        // A null token drops every subscription for the id at once.
        if (token == null) {
            connection.subscriptions.remove(id);
            return;
        }
        // Tokens are matched by reference, not equals, so only the exact binder passed in is
        // removed.
        list.removeIf(p -> p.first == token);
        // Removing the emptied list keeps the map from holding ids that have no subscriptions
        // left.
        if (list.isEmpty()) {
            connection.subscriptions.remove(id);
        }
    }
}
