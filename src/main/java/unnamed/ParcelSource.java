package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** A parcelled bundle of values; ParcelableFactory2 kind 13 reads it back. */
public final class ParcelSource implements Parcelable {
    public static final Parcelable.Creator<ParcelSource> CREATOR = new ParcelableFactory2((byte) 13);

    public final Bundle values;

    public ParcelSource(Parcel in) {
        this.values = in.readBundle(ParcelSource.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(values);
    }
}
