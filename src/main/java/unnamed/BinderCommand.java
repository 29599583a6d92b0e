package unnamed;

import android.os.RemoteException;

/** A command sent to a remote controller's callback with its sequence code. */
public interface BinderCommand {
    void dispatch(RemoteCallback callback, int code) throws RemoteException;
}
