package unnamed

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import java.net.URI

/**
 * A URL, absolute or relative (a publication resource's href); two URLs are equal when their
 * strings are.
 */
open class Entry2(val uri: Uri) : Parcelable {
    /** The last path segment, decoded. */
    val name: String? get() = uri.lastPathSegment

    /** The URL without its fragment, the form resources are looked up by. */
    fun key(): String = uri.buildUpon().fragment(null).build().toString()

    /** Resolves [url] against this URL as a base (RFC 3986); an absolute [url] is returned as it is. */
    fun resolve(url: Entry2): Entry2 = Entry2(Uri.parse(URI(toString()).resolve(URI(url.toString())).toString()))

    override fun toString(): String = uri.toString()

    override fun equals(other: Any?): Boolean = other is Entry2 && other.toString() == toString()

    override fun hashCode(): Int = toString().hashCode()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uri.toString())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Entry2> = object : Parcelable.Creator<Entry2> {
            override fun createFromParcel(parcel: Parcel) = Entry2(Uri.parse(parcel.readString()))

            override fun newArray(size: Int): Array<Entry2?> = arrayOfNulls(size)
        }
    }
}
