/*
 * Parcelable pair of a name and a count, written as the string and then the int; reading must
 * follow the same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class NamedCount implements Parcelable {
    public static final Parcelable.Creator<NamedCount> CREATOR = new ParcelableFactory((byte) 21);

    public int count  ;

    public String name  ;

    @Override
    public final int describeContents() {
        return 0;
    }

    public NamedCount(String str, int i) {
        this.name = str;
        this.count = i;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.count);
    }

    /**
     * The empty constructor leaves name null and count 0.
     */
    public NamedCount() {
    }
}
