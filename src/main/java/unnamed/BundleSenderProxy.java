/*
 * Client-side binder proxy that sends a result code and an optional Bundle to a remote result
 * receiver, and throws RemoteException when the remote binder reports the transaction as not
 * handled.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class BundleSenderProxy implements IResultReceiver {
    public IBinder remote;

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void onReceiveResult(int resultCode, Bundle resultData) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            _data.writeInterfaceToken(IResultReceiver.DESCRIPTOR);
            _data.writeInt(resultCode);
            _data.writeTypedObject(resultData, 0);
            // Transaction code 1 with flag 1 (IBinder.FLAG_ONEWAY) is fire-and-forget, so no reply
            // parcel is passed and the caller does not wait for the receiver.
            boolean _status = this.remote.transact(1, _data, null, 1);
            if (!_status) {
                throw new RemoteException("Method send is unimplemented.");
            }
        } finally {
            _data.recycle();
        }
    }
}
