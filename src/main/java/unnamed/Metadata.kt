/*
 * Holds the three pieces of text around a reading position and converts them to and from JSON and
 * Parcel form.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/**
 * The text around a reading position: before it, the highlighted part, after it.
 */
data class Metadata(
    val before: String? = null,
    val highlight: String? = null,
    val after: String? = null,
) : JsonConvertible, Parcelable {
    /**
     * JSONObject.put with a null value removes the key, so null parts are left out of the JSON.
     */
    override fun toJson(): JSONObject = JSONObject().apply {
        put("before", before)
        put("highlight", highlight)
        put("after", after)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(before)
        dest.writeString(highlight)
        dest.writeString(after)
    }

    companion object {
        /**
         * A null object or a missing key reads as null. optString gives an empty string for a
         * missing key, and takeIf turns empty strings into null, so an empty part does not survive
         * a round trip.
         */
        @JvmStatic
        fun fromJson(json: JSONObject?): Metadata = Metadata(
            json?.optString("before")?.takeIf { it.isNotEmpty() },
            json?.optString("highlight")?.takeIf { it.isNotEmpty() },
            json?.optString("after")?.takeIf { it.isNotEmpty() },
        )

        @JvmField
        val CREATOR: Parcelable.Creator<Metadata> = object : Parcelable.Creator<Metadata> {
            // Reads the three strings in the order writeToParcel wrote them, and null parts stay
            // null.
            override fun createFromParcel(parcel: Parcel) = Metadata(parcel.readString(), parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<Metadata?> = arrayOfNulls(size)
        }
    }
}
