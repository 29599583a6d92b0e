/*
 * Wraps one string so it can be put in a Parcel and compared by that string. Equality, hash and
 * toString all go through value, and Objects makes two null values equal.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** An accessibility feature of a publication, by its value. */
public final class Restriction implements Parcelable {
    public static final Parcelable.Creator<Restriction> CREATOR = new ParcelableFactory((byte) 5);

    public final String value;

    public Restriction(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel carries only this one string; nothing else of the object is written.
        dest.writeString(value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Restriction && java.util.Objects.equals(value, ((Restriction) o).value);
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
