/*
 * Runs a stored session command for a client: onCommand asks the binder's host to handle the saved
 * args and extras, and if a result receiver was given, forwards the pending result to it once it
 * completes.
 */
package unnamed;

import android.os.Bundle;
import android.os.ResultReceiver;

public final class ResultDispatcher implements SessionCallback {
    public final SessionBinder binder;
    public final CommandArgs args;
    public final Bundle extras;
    public final ResultReceiver receiver;

    public ResultDispatcher(SessionBinder binder, CommandArgs args, Bundle extras, ResultReceiver receiver) {
        this.binder = binder;
        this.args = args;
        this.extras = extras;
        this.receiver = receiver;
    }

    @Override // unnamed.SessionCallback
    public final void onCommand(ClientInfo client) {
        SessionHost host = this.binder.host;
        Bundle bundle = this.extras;
        // A null extras bundle is replaced by Bundle.EMPTY, so the host is never passed null
        // extras.
        if (bundle == null) {
            bundle = Bundle.EMPTY;
        }
        PendingResult result = host.request(client, this.args, bundle);
        ResultReceiver receiver = this.receiver;
        // With no receiver the request still runs, but nothing here observes its result.
        if (receiver != null) {
            // The inline executor forwards the result on whichever thread completes it.
            result.addListener(new ResultForwarder(result, receiver, (byte) 1), InlineExecutor.INSTANCE);
        }
    }
}
