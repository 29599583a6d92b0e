package unnamed

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

// Parcelables read by ParcelCreator's kinds; each writes its fields in the order that kind reads them.

@Suppress("UNCHECKED_CAST")
private fun <T> creator(kind: Int) = ParcelCreator(kind.toByte()) as Parcelable.Creator<T>

/** A range of two ints and an on/off flag (kind 1). */
class RangeParcel : Parcelable {
    @JvmField var first = 0
    @JvmField var second = 0
    @JvmField var enabled = false

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(first)
        dest.writeInt(second)
        dest.writeInt(if (enabled) 1 else 0)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<RangeParcel> = creator(1)
    }
}

/** A saved long (kind 26). */
data class LongValue(@JvmField val value: Long) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeLong(value)

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<LongValue> = creator(26)
    }
}

/** A locator collection's metadata: title, number of items and other keys (kind 9). */
data class CollectionInfo(
    @JvmField val title: LocalizedString?,
    @JvmField val numberOfItems: Int?,
    @JvmField val otherMetadata: Map<String, Any?>,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (title == null) dest.writeInt(0) else { dest.writeInt(1); title.writeToParcel(dest, flags) }
        if (numberOfItems == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(numberOfItems) }
        dest.writeString(JSONObject(otherMetadata).toString())
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CollectionInfo> = creator(9)
    }
}

/** A locator collection: its metadata, links and locators (kind 8). */
data class ChapterCollection(
    @JvmField val info: CollectionInfo,
    @JvmField val links: List<ChapterRef>,
    @JvmField val locators: List<Annotation2>,
)
