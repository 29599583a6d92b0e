/*
 * Parcelable value holding a tint int and an active flag, with equality and hashing over both
 * fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class Underline implements Activatable, Countable, Tinted {
    public static final Parcelable.Creator<Underline> CREATOR = new ParcelableFactory((byte) 16);
    public final boolean active;
    public final int tint;

    /**
     * size() reports the tint value itself.
     */
    @Override
    public final int size() {
        return this.tint;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public Underline(int i, boolean z) {
        this.tint = i;
        this.active = z;
    }

    /**
     * Equal only to another Underline with the same tint and the same flag.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Underline)) {
            return false;
        }
        Underline underline = (Underline) other;
        return this.tint == underline.tint && this.active == underline.active;
    }

    @Override
    public final int hashCode() {
        // Example: tint 2 and active true give 1231 + 2 * 31 = 1293, since Boolean.hashCode(true)
        // is 1231.
        return Boolean.hashCode(this.active) + (Integer.hashCode(this.tint) * 31);
    }

    @Override
    public final boolean isActive() {
        return this.active;
    }

    @Override
    public final String toString() {
        return "Underline(tint=" + this.tint + ", isActive=" + this.active + ")";
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The flag is written as an int, 1 or 0, after the tint; reading must use the same order.
        out.writeInt(this.tint);
        out.writeInt(this.active ? 1 : 0);
    }
}
