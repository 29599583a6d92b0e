/*
 * A read-only map entry that follows the Map.Entry equality, hash and text contract only when kind
 * is 0; any other kind falls back to identity-based Any behavior.
 */
package unnamed

open class ImmutableMapEntry(private val _key: Any?, private val _value: Any?, private val kind: Byte) : Map.Entry<Any?, Any?> {
    override fun equals(other: Any?): Boolean = when (kind) {
        0.toByte() -> other is Map.Entry<*, *> && other.key == _key && other.value == value
        else -> super.equals(other)
    }

    override fun hashCode(): Int = when (kind) {
        // XOR of key and value hashes, with null counting as 0, as Map.Entry defines it.
        0.toByte() -> ((_key?.hashCode() ?: 0) xor (value?.hashCode() ?: 0))
        else -> super.hashCode()
    }

    final override val key: Any?
        get() = _key

    override val value: Any?
        get() = _value

    override fun toString(): String = when (kind) {
        0.toByte() -> "$_key=$value"
        else -> super.toString()
    }
}
