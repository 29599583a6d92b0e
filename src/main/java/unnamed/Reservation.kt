/*
 * Wraps one string as a Parcelable value, with shared ALL and NONE instances. writeToParcel writes
 * only that string, and reading it back goes through the CREATOR factory.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

public data class Reservation(val value: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        // 0 reports that the parcel carries no special objects such as file descriptors.
        return 0
    }

    public companion object {
        @JvmField
        public val ALL: Reservation = Reservation("all")

        @JvmField
        public val NONE: Reservation = Reservation("none")

        @JvmField
        public val CREATOR: Parcelable.Creator<Reservation> = ParcelableFactory2(16) as Parcelable.Creator<Reservation>
    }
}
