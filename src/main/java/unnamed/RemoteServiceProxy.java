/*
 * Client-side binder proxy that sends a string array to the remote service; remote must be set
 * before any call.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteServiceProxy implements RemoteService {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    @Override
    public final void sendStringArray(String[] result) throws RemoteException {
        final Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(RemoteService.DESCRIPTOR);
            data.writeStringArray(result);
            // Flag 1 is IBinder.FLAG_ONEWAY, so no reply parcel is used and the call returns
            // without waiting; the finally block recycles the parcel even if transact throws.
            remote.transact(1, data, null, 1);
        } finally {
            data.recycle();
        }
    }
}
