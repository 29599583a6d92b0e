/*
 * Parcels a staggered grid's position, gap direction, per-span gaps, span indices, three gap flags
 * and gap item list, field by field.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** A staggered grid's saved state; written in the order ParcelableFactory2 kind 12 reads it. */
public class LayoutGapItem implements Parcelable {
    public static final Parcelable.Creator<LayoutGapItem> CREATOR = new ParcelableFactory2((byte) 12);

    public int position;
    public int gapDir;
    public int gapPerSpanCount;
    public int[] gapPerSpan;
    public int spanCount;
    public int[] spanIndices;
    public boolean hasGapStart;
    public boolean hasGapEnd;
    public boolean hasUnwantedGapAfter;
    public List gapItems;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(position);
        dest.writeInt(gapDir);
        dest.writeInt(gapPerSpanCount);
        // Each array is written, with its own length, only when its count is positive, so a reader
        // must skip it for a zero or negative count; the field order here must match the reading
        // side.
        if (gapPerSpanCount > 0) {
            dest.writeIntArray(gapPerSpan);
        }
        dest.writeInt(spanCount);
        if (spanCount > 0) {
            dest.writeIntArray(spanIndices);
        }
        // The three flags go as ints, 1 for true and 0 for false.
        dest.writeInt(hasGapStart ? 1 : 0);
        dest.writeInt(hasGapEnd ? 1 : 0);
        dest.writeInt(hasUnwantedGapAfter ? 1 : 0);
        dest.writeList(gapItems);
    }
}
