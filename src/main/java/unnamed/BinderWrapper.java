/*
 * Sends results to a receiver in another process over a raw IBinder, writing the interface token,
 * the code and an optional bundle into one parcel.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** The remote side of an IResultReceiver: each result is a one-way transaction on the binder. */
public class BinderWrapper implements IResultReceiver {
    public IBinder binder;

    @Override
    public IBinder asBinder() {
        return binder;
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(resultCode);
            if (resultData != null) {
                // The 1 or 0 flag before the bundle lets the reading side tell a null bundle from
                // a present one.
                data.writeInt(1);
                resultData.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // FLAG_ONEWAY returns without waiting, so no reply parcel is passed.
            binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            // The parcel is recycled even when writing or transact throws.
            data.recycle();
        }
    }
}
