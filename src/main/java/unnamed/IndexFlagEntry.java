/*
 * Immutable index-and-flag pair that a Parcel can carry. Equality and hashing use both fields, so
 * entries with the same index but different flags are different keys.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** An index with a flag; written as two ints, the flag as 0 or 1. */
public final class IndexFlagEntry implements Parcelable {
    public static final Parcelable.Creator<IndexFlagEntry> CREATOR = new ParcelableFactory((byte) 16);

    public final int index;
    public final boolean flag;

    public IndexFlagEntry(int index, boolean flag) {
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
        // The flag is written after the index, so the reader must take the two ints in that order.
        dest.writeInt(flag ? 1 : 0);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IndexFlagEntry && ((IndexFlagEntry) o).index == index && ((IndexFlagEntry) o).flag == flag;
    }

    @Override
    public int hashCode() {
        // Example: index 3 with flag true hashes to 3 * 31 + 1 = 94; with flag false it hashes to
        // 93.
        return index * 31 + (flag ? 1 : 0);
    }
}
