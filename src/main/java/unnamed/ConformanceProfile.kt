/*
 * Wraps a conformance-profile URI as a Parcelable value and provides ready-made constants for each
 * EPUB Accessibility 1.0 and 1.1 profile paired with a WCAG version and level. Parceling writes
 * the uri string alone, and CREATOR rebuilds the object from that same single string.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ConformanceProfile(
    val uri: String,
) : Parcelable {

    override fun toString(): String {
        return "Profile(uri=$uri)"
    }

    override fun describeContents(): Int = 0

    /**
     * The uri is the only value written, so createFromParcel must read exactly one string for the
     * two sides to stay in step.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uri)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConformanceProfile> = object : Parcelable.Creator<ConformanceProfile> {
            // The !! means that a parcel holding a null string at this position throws
            // NullPointerException here instead of producing a profile.
            override fun createFromParcel(parcel: Parcel) = ConformanceProfile(parcel.readString()!!)

            override fun newArray(size: Int): Array<ConformanceProfile?> = arrayOfNulls(size)
        }

        /**
         * Data-class equality compares only uri, so a profile built from the same URI string
         * elsewhere equals these constants.
         */
        val EPUB_A11Y_10_WCAG_20_A = ConformanceProfile("http://www.idpf.org/epub/a11y/accessibility-20170105.html#wcag-a")
        val EPUB_A11Y_10_WCAG_20_AA = ConformanceProfile("http://www.idpf.org/epub/a11y/accessibility-20170105.html#wcag-aa")
        val EPUB_A11Y_10_WCAG_20_AAA = ConformanceProfile("http://www.idpf.org/epub/a11y/accessibility-20170105.html#wcag-aaa")
        val EPUB_A11Y_11_WCAG_20_A = ConformanceProfile("https://www.w3.org/TR/epub-a11y-11#wcag-2.0-a")
        val EPUB_A11Y_11_WCAG_20_AA = ConformanceProfile("https://www.w3.org/TR/epub-a11y-11#wcag-2.0-aa")
        val EPUB_A11Y_11_WCAG_20_AAA = ConformanceProfile("https://www.w3.org/TR/epub-a11y-11#wcag-2.0-aaa")
        val EPUB_A11Y_11_WCAG_21_A = ConformanceProfile("https://www.w3.org/TR/epub-a11y-11#wcag-2.1-a")
        val EPUB_A11Y_11_WCAG_21_AA = ConformanceProfile("https://www.w3.org/TR/epub-a11y-11#wcag-2.1-aa")
        val EPUB_A11Y_11_WCAG_21_AAA = ConformanceProfile("https://www.w3.org/TR/epub-a11y-11#wcag-2.1-aaa")
        val EPUB_A11Y_11_WCAG_22_A = ConformanceProfile("https://www.w3.org/TR/epub-a11y-11#wcag-2.2-a")
        val EPUB_A11Y_11_WCAG_22_AA = ConformanceProfile("https://www.w3.org/TR/epub-a11y-11#wcag-2.2-aa")
        val EPUB_A11Y_11_WCAG_22_AAA = ConformanceProfile("https://www.w3.org/TR/epub-a11y-11#wcag-2.2-aaa")
    }
}
