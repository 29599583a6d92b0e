/*
 * Wraps a publication profile URI so it can travel through Android Parcels, with equality, hash
 * and text form all based on the URI alone. Writing stores only the uri string, and reading goes
 * through the CREATOR built from InitializerBody3(3). The companion holds ready-made profiles for
 * EPUB, audiobook, DiViNa and PDF publications.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

class PublicationProfile(
    @JvmField val uri: String,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uri)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String = "Profile(uri=$uri)"

    override fun hashCode(): Int = uri.hashCode()

    /**
     * Two profiles are equal exactly when their uri strings are equal, which keeps equals
     * consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PublicationProfile) return false
        if (uri != other.uri) return false
        return true
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField val CREATOR: Parcelable.Creator<PublicationProfile> =
            InitializerBody3(3) as Parcelable.Creator<PublicationProfile>
        @JvmField val EPUB = PublicationProfile("https://readium.org/webpub-manifest/profiles/epub")
        @JvmField val AUDIOBOOK = PublicationProfile("https://readium.org/webpub-manifest/profiles/audiobook")
        @JvmField val DIVINA = PublicationProfile("https://readium.org/webpub-manifest/profiles/divina")
        @JvmField val PDF = PublicationProfile("https://readium.org/webpub-manifest/profiles/pdf")
    }
}
