/*
 * Flattens five fields into a Parcel in a fixed order, with the optional number preceded by a
 * presence flag.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Two strings, an optional long (after a presence int), then two more strings. */
public final class ItemMetadata implements Parcelable {
    /**
     * Whatever this creator reads must follow the exact order writeToParcel writes, or later
     * fields are read from the wrong offsets.
     */
    public static final Parcelable.Creator<ItemMetadata> CREATOR = new ParcelableFactory((byte) 20);

    public final String first;
    public final String second;
    public final Long number;
    public final String third;
    public final String fourth;

    public ItemMetadata(String first, String second, Long number, String third, String fourth) {
        this.first = first;
        this.second = second;
        this.number = number;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public int describeContents() {
        // No special objects such as file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(first);
        dest.writeString(second);
        // The int lets a reader tell null from a value: null writes only 0, while 42 writes 1 and
        // then 42.
        if (number == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeLong(number);
        }
        dest.writeString(third);
        dest.writeString(fourth);
    }
}
