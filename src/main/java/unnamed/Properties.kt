/*
 * Wraps a map of free-form properties. It converts the map to JSON, writes it into a parcel as one
 * JSON string, and compares instances by map equality.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/**
 * Free-form properties, kept as a map.
 *
 * @param properties The properties, keyed by name.
 */
class Properties(
    val properties: Map<String, Any?>
) : JsonConvertible, Parcelable {

    /** Serializes the properties to a JSON object. */
    override fun toJson(): JSONObject =
        JSONObject(properties.toMutableMap())

    override fun toString(): String =
        "Properties(otherProperties=$properties)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Properties) return false

        if (properties != other.properties) return false

        return true
    }

    override fun hashCode(): Int {
        var result = properties.hashCode()
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        try {
            // The whole map goes into the parcel as a single JSON string. If building or writing
            // it throws, the exception is caught and AppFailure.debugAll is called instead of
            // rethrowing.
            parcel.writeString(
                JSONObject(
                    properties
                ).toString()
            )
        } catch (e: Exception) {
            AppFailure.debugAll()
        }
    }

    override fun describeContents(): Int {
        // Returns 0, which marks no special contents such as file descriptors.
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Properties> = IndexedParcelCreator(2)
    }
}
