package unnamed

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcel creator by kind; kind 3 reads a [PublicationProfile] from its URI.
 */
class InitializerBody3(val kind: Int) : Parcelable.Creator<Any> {
    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        3 -> PublicationProfile(parcel.readString()!!)
        else -> throw IllegalArgumentException("kind $kind")
    }

    override fun newArray(size: Int): Array<Any?> = when (kind) {
        3 -> arrayOfNulls<PublicationProfile>(size)
        else -> arrayOfNulls(size)
    } as Array<Any?>
}
