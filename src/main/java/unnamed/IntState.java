/*
 * One immutable int written to a Parcel; its CREATOR is a ParcelableFactory built with code 17.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** A single saved int. */
public final class IntState implements Parcelable {
    public static final Parcelable.Creator<IntState> CREATOR = new ParcelableFactory((byte) 17);

    public final int value;

    public IntState(int value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Exactly one int is written, so the reading side must read one int back.
        dest.writeInt(value);
    }
}
