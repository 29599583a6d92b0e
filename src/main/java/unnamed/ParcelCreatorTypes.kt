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

/** A contributor of a publication (author, translator, collection...): name, sort key, identifier, roles, position, links. */
data class Contributor(
    @JvmField val localizedName: LocalizedString,
    @JvmField val localizedSortAs: LocalizedString?,
    @JvmField val identifier: String?,
    @JvmField val roles: Set<String>,
    @JvmField val position: Double?,
    @JvmField val links: List<ChapterRef>,
) {
    companion object {
        // Read in field order, each nullable field behind a presence int; links are read by kind 2.
        @JvmField val CREATOR: Parcelable.Creator<Contributor> = object : Parcelable.Creator<Contributor> {
            override fun createFromParcel(parcel: Parcel): Contributor {
                val name = LocalizedString.CREATOR.createFromParcel(parcel)
                val sortAs = if (parcel.readInt() == 0) null else LocalizedString.CREATOR.createFromParcel(parcel)
                val identifier = parcel.readString()
                val roles = LinkedHashSet<String>().apply { repeat(parcel.readInt()) { add(parcel.readString()!!) } }
                val position = if (parcel.readInt() == 0) null else parcel.readDouble()
                val links = ArrayList<ChapterRef>().apply { repeat(parcel.readInt()) { add(creator<ChapterRef>(2).createFromParcel(parcel)) } }
                return Contributor(name, sortAs, identifier, roles, position, links)
            }

            override fun newArray(size: Int): Array<Contributor?> = arrayOfNulls(size)
        }
    }
}

/** A publication's metadata (kind 21), with its thirteen contributor lists by role. */
@OptIn(kotlin.time.ExperimentalTime::class)
data class PublicationRecord(
    @JvmField val identifier: String?,
    @JvmField val type: String?,
    @JvmField val conformsTo: Set<PublicationProfile>,
    @JvmField val localizedTitle: LocalizedString?,
    @JvmField val localizedSubtitle: LocalizedString?,
    @JvmField val localizedSortAs: LocalizedString?,
    @JvmField val modified: kotlin.time.Instant?,
    @JvmField val published: kotlin.time.Instant?,
    @JvmField val accessibility: Accessibility?,
    @JvmField val languages: List<String>?,
    @JvmField val subjects: List<Subject>,
    @JvmField val authors: List<Contributor>,
    @JvmField val translators: List<Contributor>,
    @JvmField val editors: List<Contributor>,
    @JvmField val artists: List<Contributor>,
    @JvmField val illustrators: List<Contributor>,
    @JvmField val letterers: List<Contributor>,
    @JvmField val pencilers: List<Contributor>,
    @JvmField val colorists: List<Contributor>,
    @JvmField val inkers: List<Contributor>,
    @JvmField val narrators: List<Contributor>,
    @JvmField val contributors: List<Contributor>,
    @JvmField val publishers: List<Contributor>,
    @JvmField val imprints: List<Contributor>,
    @JvmField val readingProgression: ReadingProgression?,
    @JvmField val description: String?,
    @JvmField val duration: Double?,
    @JvmField val numberOfPages: Int?,
    @JvmField val belongsTo: Map<String, List<Contributor>>,
    @JvmField val tdm: TdmBooking?,
    @JvmField val presentation: LayoutMode?,
    @JvmField val otherMetadata: Map<String, Any?>,
)

/** The support library's MediaSessionCompat.ResultReceiverWrapper (kind 14, package-private there): a parcelled framework ResultReceiver. */
class ParceledMediaEntry(parcel: Parcel) : Parcelable {
    @JvmField val resultReceiver: android.os.ResultReceiver = android.os.ResultReceiver.CREATOR.createFromParcel(parcel)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = resultReceiver.writeToParcel(dest, flags)

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ParceledMediaEntry> = creator(14)
    }
}
