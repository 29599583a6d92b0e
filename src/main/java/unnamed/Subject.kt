package unnamed

import unnamed.JsonConvertible as MethodGetter
import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/**
 * @param localizedName
 * The name of the subject.
 * @param scheme
 * An optional identifier system for this subject.
 * @param code
 * A notation code or classification code for this subject, from the system identified by `scheme`.
 * @param links
 * A list of links to further information about the subject.
 */
public data class Subject(
    val localizedName: LocalizedString,
    val localizedSortAs: LocalizedString? = null,
    val scheme: String? = null,
    val code: String? = null,
    val links: List<Locator> = emptyList(),
) : MethodGetter, Parcelable {

    public override fun toJson(): JSONObject = JSONObject().apply {
        putJsonObjectOrRemove("name", localizedName)
        putJsonObjectOrRemove("sortAs", localizedSortAs)
        put("scheme", scheme)
        put("code", code)
        putCollectionOrRemove("links", links)
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        localizedName.writeToParcel(dest, flags)
        // A 0 or 1 flag comes before the optional sort name, so a reader knows whether to read
        // one. The reader must follow this same field order.
        if (localizedSortAs == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            localizedSortAs.writeToParcel(dest, flags)
        }
        dest.writeString(scheme)
        dest.writeString(code)
        // The link count is written before the links, so the list can be read back with its size.
        dest.writeInt(links.size)
        for (link in links) {
            link.writeToParcel(dest, flags)
        }
    }

    public companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Subject> =
            ParcelableFactory2(14) as Parcelable.Creator<Subject>
    }
}
