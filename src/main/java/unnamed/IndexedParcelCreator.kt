/*
 * Rebuilds Parcelable values by kind. Only kind 2 is handled, turning one JSON string into a
 * Properties map, and both methods throw IllegalArgumentException for any other kind.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/** The shared Parcelable.Creator that picks the type by kind; kind 2 is [Properties], written as one JSON string. */
@Suppress("UNCHECKED_CAST")
class IndexedParcelCreator<T>(val kind: Int) : Parcelable.Creator<T> {
    override fun createFromParcel(parcel: Parcel): T = when (kind) {
        2 -> Properties(readJsonMap(parcel))
        else -> throw IllegalArgumentException("no parcel type for kind $kind")
    } as T

    override fun newArray(size: Int): Array<T?> = when (kind) {
        2 -> arrayOfNulls<Properties>(size)
        else -> throw IllegalArgumentException("no parcel type for kind $kind")
    } as Array<T?>

    private fun readJsonMap(parcel: Parcel): Map<String, Any?> {
        // A null string gives an empty map rather than an error.
        val text = parcel.readString() ?: return emptyMap()
        return try {
            val json = JSONObject(text)
            // Top-level keys become map keys. Values come from opt, so nested objects and arrays
            // stay JSONObject and JSONArray instances rather than maps.
            json.keys().asSequence().associateWith { json.opt(it) }
        } catch (e: Exception) {
            // Text that is not valid JSON is reported and then read as an empty map, so the
            // Properties is still created.
            AppFailure.report()
            emptyMap()
        }
    }
}
