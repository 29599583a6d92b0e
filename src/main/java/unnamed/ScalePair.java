/*
 * Parcels an int and a float together. writeToParcel puts the int first and then the float, so
 * reading must follow the same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** An int with a float; written in that order. */
public final class ScalePair implements Parcelable {
    public static final Parcelable.Creator<ScalePair> CREATOR = new ParcelableFactory2((byte) 5);

    public final int first;
    public final float second;

    public ScalePair(int first, float second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(first);
        dest.writeFloat(second);
    }
}
