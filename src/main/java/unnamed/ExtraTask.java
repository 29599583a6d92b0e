package unnamed;

import android.os.Bundle;

/**
 * A media item lookup (no extras) or a search from a connected client. The service loads no
 * items and runs no searches, so both answer as not handled.
 */
public final class ExtraTask implements Runnable {
    public final ConnectionState state;
    public final MessengerHolder callbacks;
    public final String query;
    public final Bundle extras;
    public final ResultReceiverHolder receiver;

    public ExtraTask(ConnectionState state, MessengerHolder callbacks, String mediaId, ResultReceiverHolder receiver) {
        this(state, callbacks, mediaId, null, receiver);
    }

    public ExtraTask(ConnectionState state, MessengerHolder callbacks, String query, Bundle extras, ResultReceiverHolder receiver) {
        this.state = state;
        this.callbacks = callbacks;
        this.query = query;
        this.extras = extras;
        this.receiver = receiver;
    }

    @Override
    public void run() {
        if (ClientConnection.of(state, callbacks, extras == null ? "getMediaItem" : "search") == null) {
            return;
        }
        receiver.send(-1, null);
    }
}
