package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Wraps one payload; only the payload is written. */
public final class PayloadWrapper implements Parcelable {
    public static final Parcelable.Creator<PayloadWrapper> CREATOR = new ParcelableFactory((byte) 25);

    public final Payload payload;

    public PayloadWrapper(Payload payload) {
        this.payload = payload;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(payload, flags);
    }
}
