/*
 * Pairs a key with a Long value and compares, hashes and prints by both fields, so it can serve as
 * a map key or set element.
 */
package unnamed

class Preference(
    val key: String,
    val value: Long
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Preference) return false

        if (key != other.key) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        // The 31-multiplier combination keeps hashCode consistent with equals over key and value.
        result = 31 * result + value.hashCode()
        return result
    }

    override fun toString(): String {
        return "Preference(key=$key, value=$value)"
    }
}
