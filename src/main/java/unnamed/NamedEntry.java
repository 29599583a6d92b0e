package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** A launched request's owner name and request index; written as the string, then the int. */
public final class NamedEntry implements Parcelable {
    public static final Parcelable.Creator<NamedEntry> CREATOR = new ParcelableFactory((byte) 21);

    public String name;
    public int index;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(index);
    }
}
