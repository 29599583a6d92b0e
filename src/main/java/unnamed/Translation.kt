/*
 * Parcelable holder for one string, written to and read from the parcel as a single string value.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

data class Translation(
    val string: String,
) : Parcelable {
    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) = dest.writeString(string)

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Translation> =
            object : Parcelable.Creator<Translation> {
                // The non-null assertion throws if the parcel holds a null string; writeToParcel
                // always writes the non-null field.
                override fun createFromParcel(source: Parcel) = Translation(source.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<Translation>(size)
            }
    }
}
