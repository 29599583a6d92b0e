/*
 * Holds a snapshot, two flags and controller state. When sent, it forwards them with the sequence
 * number to the onUpdate method of a MediaControllerCallback.
 */
package unnamed;

import android.os.RemoteException;

public final class RemoteCallback2 implements CallbackTask {
    public final PlayerSnapshot target;
    public final boolean oneWay;
    public final boolean cancellable;
    public final ControllerState params;

    public RemoteCallback2(PlayerSnapshot target, boolean oneWay, boolean cancellable, ControllerState params) {
        this.target = target;
        this.oneWay = oneWay;
        this.cancellable = cancellable;
        this.params = params;
    }

    @Override
    public final void sendTo(MediaControllerCallback callback, int seq) throws RemoteException {
        // The version is read from params on each send rather than stored when the object is
        // built.
        int version = this.params.version;
        callback.onUpdate(seq, this.target, this.oneWay, this.cancellable, version);
    }
}
