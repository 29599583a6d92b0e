/*
 * Wraps a single string value as a parcelable whose equality, hash and text form all come from
 * that value alone.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** An access mode of a publication (auditory, visual, textual...), by its value. */
public final class Capability implements Parcelable {
    public static final Parcelable.Creator<Capability> CREATOR = new ParcelableFactory((byte) 1);

    public final String value;

    public Capability(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
    }

    @Override
    public boolean equals(Object o) {
        // Two instances with the same value are equal, and that includes two null values. A null
        // value hashes to 0.
        return o instanceof Capability && java.util.Objects.equals(value, ((Capability) o).value);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(value);
    }

    @Override
    public String toString() {
        return value;
    }
}
