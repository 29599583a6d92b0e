package unnamed;

import android.os.RemoteException;

/** One call to a remote session, sent with its sequence number. */
public interface ActionCallback {
    void sendResult(RemoteSessionCallback callback, int seq) throws RemoteException;
}
