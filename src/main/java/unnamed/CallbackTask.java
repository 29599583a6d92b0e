package unnamed;

import android.os.RemoteException;

/** One message for a controller, sent with its sequence number. */
public interface CallbackTask {
    void sendTo(MediaControllerCallback callback, int seq) throws RemoteException;
}
