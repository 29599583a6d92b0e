package unnamed

import androidx.annotation.ColorInt

/** The navigator's highlight style: a tint, drawn stronger while the highlight is active. */
data class DecorationStyle(@ColorInt val tint: Int, override val isActive: Boolean = false) : ActiveDecoration, Countable, android.os.Parcelable {
    // The template renderer reads a tinted style's colour through Countable.size().
    override fun size(): Int = tint

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeInt(tint)
        dest.writeInt(if (isActive) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<DecorationStyle> = object : android.os.Parcelable.Creator<DecorationStyle> {
            override fun createFromParcel(parcel: android.os.Parcel) = DecorationStyle(parcel.readInt(), parcel.readInt() != 0)

            override fun newArray(size: Int): Array<DecorationStyle?> = arrayOfNulls(size)
        }
    }
}
