/*
 * Parcelable value type wrapping an exemption identifier string. Instances are equal and hash
 * alike exactly when their strings match, and three EAA identifiers are predefined as constants.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/**
 * An exemption identifier, such as one of the EAA values below.
 */
class Exemption(val value: String) : Parcelable {

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR:
            Parcelable.Creator<Exemption> =
            ParcelableFactory(4) as Parcelable.Creator<Exemption>

        val EAA_DISPROPORTIONATE_BURDEN = Exemption("eaa-disproportionate-burden")

        val EAA_FUNDAMENTAL_ALTERATION = Exemption("eaa-fundamental-alteration")

        val EAA_MICROENTERPRISE = Exemption("eaa-microenterprise")
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Exemption) return false

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = "Exemption(value=$value)"

    /**
     * Only the string is written, so the parcel holds one string per instance.
     */
    override fun writeToParcel(destination: Parcel, flags: Int) {
        destination.writeString(value)
    }
}
