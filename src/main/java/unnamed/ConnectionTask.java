/*
 * Runs one step of a car connection helper: kind 1 first registers the helper's observer for the
 * exported update broadcast, and then every kind asks the helper to refresh its state.
 */
package unnamed;

import android.content.IntentFilter;
import androidx.core.content.ContextCompat;

/** Kind 0 re-reads the car connection state; kind 1 also registers for its update broadcast first. */
public final class ConnectionTask implements Runnable {
    static final String ACTION_CAR_CONNECTION_UPDATED = "androidx.car.app.connection.action.CAR_CONNECTION_UPDATED";
    public final CarConnectionHelper helper;
    public final byte kind;

    public ConnectionTask(CarConnectionHelper helper, byte kind) {
        this.helper = helper;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            // Because the receiver is registered before the refresh, an update broadcast sent
            // after the state is read still reaches the observer.
            ContextCompat.registerReceiver(helper.context, helper.observer, new IntentFilter(ACTION_CAR_CONNECTION_UPDATED), ContextCompat.RECEIVER_EXPORTED);
        }
        helper.refreshConnectionState();
    }
}
