/*
 * A booking value that pairs a reservation with an optional policy and can be turned into JSON or
 * written to a parcel. The parcel layout is the reservation's own data, then a presence flag of 0
 * or 1, then the policy only when the flag is 1. The CREATOR built from ParcelableFactory2(15) has
 * to read back that same layout.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

public data class TdmBooking(
    val reservation: Reservation,
    val policy: ResourceUrls?,
) : JsonConvertible, Parcelable {
    override fun toJson(): JSONObject = JSONObject().apply {
        put("reservation", reservation.value)
        // JSONObject.put with a null value removes the key, so a missing policy leaves no policy
        // entry in the output.
        put("policy", policy?.toString())
    }

    override fun describeContents(): Int = 0

    override fun hashCode(): Int {
        // The hash is the hash of reservation.value times 31, plus the policy hash, or 0 when
        // there is no policy.
        val result = reservation.value.hashCode() * 31
        return result + (policy?.hashCode() ?: 0)
    }

    override fun toString(): String = "Tdm(reservation=$reservation, policy=$policy)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        reservation.writeToParcel(parcel, flags)
        val current = policy
        if (current == null) {
            // A 0 flag with nothing after it tells the reader there is no policy.
            parcel.writeInt(0)
            return
        }
        parcel.writeInt(1)
        current.writeToParcel(parcel, flags)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<TdmBooking> = ParcelableFactory2(15) as Parcelable.Creator<TdmBooking>
    }
}
