/*
 * Wraps a TemplateBase so it can travel in a Parcel. Equality, hashing and text all defer to the
 * delegate, and writing nests the delegate as a Parcelable. resolveTemplate turns a wrapper back
 * into a Template.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

class ParcelWrapper(@JvmField val delegate: TemplateBase) : Parcelable {

    constructor(template: Template) : this(TemplateWrapper(template))

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ParcelWrapper

        if (delegate != other.delegate) return false

        return true
    }

    override fun hashCode(): Int {
        return delegate.hashCode()
    }

    override fun toString(): String {
        return delegate.toString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flags are passed through unchanged to the nested write.
        dest.writeParcelable(delegate, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelWrapper> =
            ParcelableFactory(24.toByte()) as Parcelable.Creator<ParcelWrapper>

        @JvmStatic
        fun resolveTemplate(wrapper: ParcelWrapper): Template {
            // Passes null and an empty map, so this call gives resolution no extra inputs.
            return wrapper.delegate.resolve(null, emptyMap())
        }
    }
}
