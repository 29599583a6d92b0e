/*
 * A value key made of a string and a read-only map built by toReadOnlyMap from the given extras;
 * equality and hashing both use the two parts together.
 */
package unnamed

public class CacheKey(
    public val key: String,
    extras: Map<Any?, Any?>,
) {
    public val extras: Map<Any?, Any?> = extras.toReadOnlyMap()

    override fun toString(): String {
        return "Key(key=$key, extras=$extras)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CacheKey) return false
        if (key != other.key) return false
        if (extras != other.extras) return false
        return true
    }

    override fun hashCode(): Int {
        // Equal keys hash alike because both parts feed the sum: key hash times 31, plus the
        // extras hash.
        var result = key.hashCode() * 31
        result += extras.hashCode()
        return result
    }
}
