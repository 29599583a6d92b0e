package unnamed

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/**
 * A reading position in a publication (a locator): the resource's href and media type, its title,
 * where in it, and the text there. Saved as JSON with the bookmarks, notes and progress.
 */
data class Annotation2(
    val href: Entry2,
    val mediaType: MediaType2,
    val title: String? = null,
    val locations: PageDescriptor = PageDescriptor(),
    val text: Metadata = Metadata(),
) : JsonConvertible, Parcelable {
    override fun toJson(): JSONObject = JSONObject().apply {
        put("href", href.toString())
        put("type", mediaType.toString())
        title?.let { put("title", it) }
        locations.toJson().takeIf { it.length() > 0 }?.let { put("locations", it) }
        text.toJson().takeIf { it.length() > 0 }?.let { put("text", it) }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(href, flags)
        mediaType.writeToParcel(dest, flags)
        dest.writeString(title)
        locations.writeToParcel(dest, flags)
        text.writeToParcel(dest, flags)
    }

    companion object {
        /** Null when href or type is missing or the type is no media type. */
        @JvmStatic
        fun fromJson(json: JSONObject?): Annotation2? {
            val href = json?.optString("href")?.takeIf { it.isNotEmpty() } ?: return null
            val type = json.optString("type").takeIf { it.isNotEmpty() }?.let { MediaType2.parse(it) } ?: return null
            return Annotation2(
                Entry2(Uri.parse(href)),
                type,
                json.optString("title").takeIf { it.isNotEmpty() },
                PageDescriptor.fromJson(json.optJSONObject("locations")),
                Metadata.fromJson(json.optJSONObject("text")),
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Annotation2> = object : Parcelable.Creator<Annotation2> {
            override fun createFromParcel(parcel: Parcel) = Annotation2(
                parcel.readParcelable(Annotation2::class.java.classLoader)!!,
                MediaType2.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                PageDescriptor.CREATOR.createFromParcel(parcel),
                Metadata.CREATOR.createFromParcel(parcel),
            )

            override fun newArray(size: Int): Array<Annotation2?> = arrayOfNulls(size)
        }
    }
}
