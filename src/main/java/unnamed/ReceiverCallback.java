/*
 * A broadcast receiver that, for kind 0, treats owner as a CarConnectionHelper and hands a new
 * ConnectionTask for it to the helper's executor.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Kind 0: a car connection update re-reads the state on the helper's executor. */
public final class ReceiverCallback extends BroadcastReceiver {
    public final Object owner;
    public final byte kind;

    public ReceiverCallback(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other kind throws, so owner is only cast for kind 0.
        if (kind != 0) {
            throw new IllegalStateException("kind " + kind);
        }
        CarConnectionHelper helper = (CarConnectionHelper) owner;
        helper.executor.execute(new ConnectionTask(helper, (byte) 0));
    }
}
