package unnamed

import android.os.Bundle

/** Type of a navigation argument: how a value is put into and read from a Bundle, and parsed from text. */
abstract class NavTypeBase<T>(val isNullableAllowed: Boolean) {
    abstract val name: String

    abstract operator fun get(bundle: Bundle, key: String): T?

    abstract fun parseValue(value: String): T

    abstract fun put(bundle: Bundle, key: String, value: T?)

    protected fun failWith(type: Class<*>, reason: String): Nothing = throw IllegalArgumentException("$type$reason")
}
