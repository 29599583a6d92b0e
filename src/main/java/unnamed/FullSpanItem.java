/*
 * Parcelable record of a full-span item's position, gap direction, per-span gaps and an
 * unwanted-gap flag. writeToParcel writes the position, the gap direction, the flag as 1 or 0, and
 * then either the array length followed by the array or a lone 0. Whatever CREATOR builds must
 * read the fields back in this same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class FullSpanItem implements Parcelable {
    public static final Parcelable.Creator<FullSpanItem> CREATOR = new ParcelableFactory2((byte) 11);
    public int position;
    public int gapDir;
    public int[] gapPerSpan;
    public boolean hasUnwantedGapAfter;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        return "FullSpanItem{mPosition=" + this.position + ", mGapDir=" + this.gapDir + ", mHasUnwantedGapAfter=" + this.hasUnwantedGapAfter + ", mGapPerSpan=" + Arrays.toString(this.gapPerSpan) + '}';
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.position);
        parcel.writeInt(this.gapDir);
        parcel.writeInt((int) (this.hasUnwantedGapAfter ? 1 : 0));
        int[] gapPerSpan = this.gapPerSpan;
        // Null and empty arrays both produce the single 0 length, so after a read back the two
        // cannot be told apart.
        if (gapPerSpan != null && gapPerSpan.length > 0) {
            parcel.writeInt(gapPerSpan.length);
            parcel.writeIntArray(this.gapPerSpan);
        } else {
            parcel.writeInt(0);
        }
    }
}
