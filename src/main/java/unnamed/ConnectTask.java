/*
 * Both constructors fill the same fields, and kind picks the branch that run takes. Run looks up
 * the client's connection under a tag naming the operation and does nothing when there is none.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.util.Pair;
import java.util.ArrayList;

/**
 * Kind 0 subscribes a connected client to a media id's children; kind 1 runs a custom action,
 * which this service has no handler for, so it answers as not handled.
 */
public final class ConnectTask implements Runnable {
    public final ConnectionState state;
    public final MessengerHolder callbacks;
    public final String id;
    public final IBinder token;
    public final Bundle extras;
    public final ResultReceiverHolder receiver;
    public final byte kind;

    public ConnectTask(ConnectionState state, MessengerHolder callbacks, String id, IBinder token, Bundle options) {
        this.state = state;
        this.callbacks = callbacks;
        this.id = id;
        this.token = token;
        this.extras = options;
        this.receiver = null;
        this.kind = 0;
    }

    public ConnectTask(ConnectionState state, MessengerHolder callbacks, String action, Bundle extras, ResultReceiverHolder receiver) {
        this.state = state;
        this.callbacks = callbacks;
        this.id = action;
        this.token = null;
        this.extras = extras;
        this.receiver = receiver;
        this.kind = 1;
    }

    @Override
    public void run() {
        ClientConnection connection = ClientConnection.of(state, callbacks, kind == 0 ? "addSubscription" : "sendCustomAction");
        if (connection == null) {
            return;
        }
        if (kind == 0) {
            // Subscriptions for an id are kept as a list of (token, options) pairs that is created
            // on first use, so a repeated subscription to the same id appends rather than
            // replaces.
            connection.subscriptions.computeIfAbsent(id, key -> new ArrayList<>()).add(new Pair<>(token, extras));
        } else {
            // The not-handled answer is sent as result code -1 with no data; receiver is set only
            // by the kind 1 constructor.
            receiver.send(-1, null);
        }
    }
}
