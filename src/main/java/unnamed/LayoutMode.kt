package unnamed

/** How an EPUB is laid out (rendition:layout): fixed-layout pages or reflowable text. */
enum class LayoutMode {
    FIXED,
    REFLOWABLE;

    companion object {
        /** Parcels carry the constant's name (ParcelCreator kind 0 reads it the same way). */
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<LayoutMode> = object : android.os.Parcelable.Creator<LayoutMode> {
            override fun createFromParcel(parcel: android.os.Parcel): LayoutMode = valueOf(parcel.readString()!!)
            override fun newArray(size: Int): Array<LayoutMode?> = arrayOfNulls(size)
        }
    }
}
