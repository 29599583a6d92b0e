/*
 * Wraps an Entry2 URL as a template whose built URL is that URL, resolved against a base when one
 * is given. Equality and hashing go by the URL alone. A parcel holds only the URL, and CREATOR
 * rebuilds the wrapper from it.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/** An href that is a plain URL; a relative one is resolved against the base. */
class TemplateWrapper(val url: Entry2) : TemplateBase() {
    /**
     * The replacements map is ignored. With a null base, or when resolve yields null, the stored
     * URL is returned unchanged.
     */
    override fun buildUrl(base: Entry2?, replacements: Map<String, String>): Entry2 = base?.resolve(url) ?: url

    override fun equals(other: Any?): Boolean = other is TemplateWrapper && other.url == url

    override fun hashCode(): Int = url.hashCode()

    override fun toString(): String = url.toString()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        url.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TemplateWrapper> = object : Parcelable.Creator<TemplateWrapper> {
            // Reads exactly one Entry2, matching what writeToParcel writes, so the two must change
            // together.
            override fun createFromParcel(parcel: Parcel) = TemplateWrapper(Entry2.CREATOR.createFromParcel(parcel))

            override fun newArray(size: Int): Array<TemplateWrapper?> = arrayOfNulls(size)
        }
    }
}
