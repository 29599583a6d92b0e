/*
 * Describes a navigation argument type backed by a Parcelable or Serializable class. Construction
 * rejects a class that implements neither, and values are read from and written to a Bundle under
 * a key. Parsing from a string always throws. Two instances are equal when they wrap the same
 * class.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/** Provider for navigation arguments of parcelable/serializable types. */
public class ParcelableOrSerializableType<PorS : Any>(@JvmField val type: Class<PorS>) :
    NavTypeBase<PorS>(true) {
    init {
        if (!Parcelable::class.java.isAssignableFrom(type) &&
            !Serializable::class.java.isAssignableFrom(type)
        ) {
            failWith(type, " does not implement Parcelable or Serializable.")
        }
    }

    override val name: String
        get() = type.name

    override operator fun get(bundle: Bundle, key: String): PorS? {
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        return bundle.get(key) as PorS?
    }

    override fun parseValue(value: String): PorS {
        throw UnsupportedOperationException("Parcelables don't support default values.")
    }

    override fun put(bundle: Bundle, key: String, value: PorS?) {
        // The cast throws ClassCastException when a non-null value is not an instance of type.
        type.cast(value)
        // Null goes through putParcelable even for a Serializable type. A value that implements
        // both interfaces is stored as a Parcelable.
        if (value == null || value is Parcelable) {
            bundle.putParcelable(key, value as Parcelable?)
        } else if (value is Serializable) {
            bundle.putSerializable(key, value)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other?.javaClass == ParcelableOrSerializableType::class.java &&
            type == (other as ParcelableOrSerializableType<*>).type
    }

    override fun hashCode(): Int {
        return type.hashCode()
    }
}
