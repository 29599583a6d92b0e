package unnamed

import android.os.Parcel
import android.os.Parcelable

/**
 * How a decoration covers its text: one box per line, or one box around all of it.
 */
enum class DecorationLayout : Parcelable {
    BOXES,
    BOUNDS;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DecorationLayout> = object : Parcelable.Creator<DecorationLayout> {
            override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<DecorationLayout?> = arrayOfNulls(size)
        }
    }
}
