/*
 * Wraps an IResultReceiver so results can be sent to it and it can travel in a parcel. send
 * forwards to the receiver when one is set, and writeToParcel writes only its binder, or null.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/** A result receiver sent across processes: only its binder is parcelled. */
public class BinderHolder implements Parcelable {
    public static final Parcelable.Creator<BinderHolder> CREATOR = new ParcelableFactory2((byte) 9);

    public IResultReceiver receiver;

    public void send(int resultCode, Bundle resultData) {
        if (receiver != null) {
            // A RemoteException is dropped; the caller gets no sign that delivery failed.
            try {
                receiver.onReceiveResult(resultCode, resultData);
            } catch (RemoteException e) {
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStrongBinder(receiver != null ? receiver.asBinder() : null);
    }
}
