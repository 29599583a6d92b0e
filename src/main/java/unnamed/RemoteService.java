package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/** Binder interface through which a multi-instance invalidation service tells a client which tables changed. */
public interface RemoteService extends IInterface {
    String DESCRIPTOR = "androidx.room.IMultiInstanceInvalidationCallback";

    void sendStringArray(String[] tables) throws RemoteException;
}
