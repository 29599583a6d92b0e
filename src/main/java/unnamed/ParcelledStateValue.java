package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** A snapshot state as parcelled: its value, then the index of its mutation policy ({@link #flag}). */
public final class ParcelledStateValue implements Parcelable {
    public final Object value;
    public int flag;

    public ParcelledStateValue(Parcel parcel) {
        this.value = parcel.readValue(ParcelledStateValue.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(value);
        dest.writeInt(flag);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
