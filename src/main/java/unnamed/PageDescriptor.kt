/*
 * Holds a reading position's location fields and converts them to and from JSON and an Android
 * Parcel. toJson lays the known fields over the extra keys, and fromJson reads them back, dropping
 * invalid values and keeping unknown keys as extras. The parcel form writes the four known fields
 * as values and the extras as JSON text, which are read back in the same order.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONArray
import org.json.JSONObject

/**
 * Where in a resource a reading position is (a locator's locations): fragments, progression in the
 * resource and in the publication, position number, and any other keys.
 */
data class PageDescriptor(
    val fragments: List<String> = emptyList(),
    val progression: Double? = null,
    val position: Int? = null,
    val totalProgression: Double? = null,
    val otherLocations: Map<String, Any> = emptyMap(),
) : JsonConvertible, Parcelable {
    /**
     * Known fields are put after the extras, so an extra with the same name is overwritten. Null
     * fields and empty fragments are left out.
     */
    override fun toJson(): JSONObject = JSONObject(otherLocations).apply {
        if (fragments.isNotEmpty()) put("fragments", JSONArray(fragments))
        progression?.let { put("progression", it) }
        position?.let { put("position", it) }
        totalProgression?.let { put("totalProgression", it) }
    }

    override fun describeContents(): Int = 0

    /**
     * The write order must match createFromParcel, and writeValue also carries nulls.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(fragments)
        dest.writeValue(progression)
        dest.writeValue(position)
        dest.writeValue(totalProgression)
        dest.writeString(JSONObject(otherLocations).toString())
    }

    companion object {
        /** Progressions outside 0..1 and positions below 1 are dropped, as invalid. */
        @JvmStatic
        fun fromJson(json: JSONObject?): PageDescriptor {
            if (json == null) return PageDescriptor()
            // A fragments array wins; otherwise a non-empty single fragment becomes a one-item
            // list.
            val fragments = json.optJSONArray("fragments")?.let { a -> (0 until a.length()).map { a.getString(it) } }
                ?: json.optString("fragment").takeIf { it.isNotEmpty() }?.let { listOf(it) } ?: emptyList()
            val others = json.keys().asSequence()
                .filter { it !in setOf("fragment", "fragments", "progression", "position", "totalProgression") }
                .associateWith { json.get(it) }
            // A missing progression reads as NaN and a missing position as 0, so both fail their
            // checks and become null. A progression of 1.5 likewise becomes null.
            return PageDescriptor(
                fragments,
                json.optDouble("progression").takeIf { it in 0.0..1.0 },
                json.optInt("position").takeIf { it > 0 },
                json.optDouble("totalProgression").takeIf { it in 0.0..1.0 },
                others,
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<PageDescriptor> = object : Parcelable.Creator<PageDescriptor> {
            override fun createFromParcel(parcel: Parcel): PageDescriptor {
                val loader = PageDescriptor::class.java.classLoader
                return PageDescriptor(
                    parcel.createStringArrayList()!!,
                    parcel.readValue(loader) as Double?,
                    parcel.readValue(loader) as Int?,
                    parcel.readValue(loader) as Double?,
                    fromJson(JSONObject(parcel.readString()!!)).otherLocations,
                )
            }

            override fun newArray(size: Int): Array<PageDescriptor?> = arrayOfNulls(size)
        }
    }
}
