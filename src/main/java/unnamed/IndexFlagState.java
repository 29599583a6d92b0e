/*
 * Immutable index-and-flag pair that a Parcel can carry, laid out like IndexFlagEntry but built
 * with CREATOR code 15 rather than 16.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** An index with a flag; written as two ints, the flag as 0 or 1. */
public final class IndexFlagState implements Parcelable {
    public static final Parcelable.Creator<IndexFlagState> CREATOR = new ParcelableFactory((byte) 15);

    public final int index;
    public final boolean flag;

    public IndexFlagState(int index, boolean flag) {
        this.index = index;
        this.flag = flag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeInt(flag ? 1 : 0);
    }

    @Override
    public boolean equals(Object o) {
        // The instanceof check means an IndexFlagEntry with the same index and flag is never equal
        // to this.
        return o instanceof IndexFlagState && ((IndexFlagState) o).index == index && ((IndexFlagState) o).flag == flag;
    }

    @Override
    public int hashCode() {
        // Same formula as IndexFlagEntry: index 2 with flag false gives 62, and a large index
        // wraps in int arithmetic.
        return index * 31 + (flag ? 1 : 0);
    }
}
