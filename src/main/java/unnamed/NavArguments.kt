package unnamed

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

// Navigation's route arguments (NavType, NavArgument, NamedNavArgument) under the shrunk names;
// the navigation library isn't served. Argument types are the app's ArgType.

typealias ArgumentType = ArgType

/** A Parcelable argument (or an array of them when array is set). */
class ParcelableArgumentType(val type: Class<*>) : ArgType(true) {
    override fun getName(): String = type.name

    @Suppress("DEPRECATION")
    override fun get(bundle: Bundle, key: String): Any? = bundle.get(key)

    override fun parseValue(value: String): Any = throw UnsupportedOperationException("Parcelables don't support default values.")

    override fun put(bundle: Bundle, key: String, value: Any?) = bundle.putParcelable(key, type.cast(value) as Parcelable?)
}

class ParcelableArrayArgumentType(val type: Class<*>) : ArgType(true) {
    override fun getName(): String = "${type.name}[]"

    @Suppress("DEPRECATION")
    override fun get(bundle: Bundle, key: String): Any? = bundle.get(key)

    override fun parseValue(value: String): Any = throw UnsupportedOperationException("Arrays don't support default values.")

    @Suppress("UNCHECKED_CAST")
    override fun put(bundle: Bundle, key: String, value: Any?) = bundle.putParcelableArray(key, value as Array<Parcelable>?)
}

class SerializableArgumentType(val type: Class<*>) : ArgType(true) {
    override fun getName(): String = type.name

    @Suppress("DEPRECATION")
    override fun get(bundle: Bundle, key: String): Any? = bundle.get(key)

    /** Only enum types parse from text: by constant name, ignoring case. */
    override fun parseValue(value: String): Any =
        type.enumConstants?.firstOrNull { (it as Enum<*>).name.equals(value, ignoreCase = true) }
            ?: throw UnsupportedOperationException("Serializables don't support default values.")

    override fun put(bundle: Bundle, key: String, value: Any?) = bundle.putSerializable(key, type.cast(value) as Serializable?)
}

class SerializableArrayArgumentType(val type: Class<*>) : ArgType(true) {
    override fun getName(): String = "${type.name}[]"

    @Suppress("DEPRECATION")
    override fun get(bundle: Bundle, key: String): Any? = bundle.get(key)

    override fun parseValue(value: String): Any = throw UnsupportedOperationException("Arrays don't support default values.")

    override fun put(bundle: Bundle, key: String, value: Any?) = bundle.putSerializable(key, value as Serializable?)
}

/** A route argument: its type, whether it may be null, and its default value if it has one. */
class ArgumentSpec(val type: ArgType, val isNullable: Boolean, val defaultValue: Any?, val hasDefaultValue: Boolean) {
    init {
        require(!isNullable || type.isNullableAllowed) { "${type.name} does not allow nullable values" }
        require(isNullable || !hasDefaultValue || defaultValue != null) { "Argument with type ${type.name} has null value but is not nullable." }
    }
}

/** A route argument with its name. */
class NamedArgumentSpec(val name: String, val argument: ArgumentSpec)

/** What a route argument's builder block sets; setting a default value marks it present. */
class ArgumentOptions {
    var type: ArgType? = null
    var isNullable: Boolean = false
    var hasDefaultValue: Boolean = false
    var defaultValue: Any? = null
        set(value) {
            field = value
            hasDefaultValue = true
        }
}

/** The receiver of a route argument's builder block. */
class ArgumentBuilderScope {
    val builder = ArgumentOptions()

    var type: ArgType?
        get() = builder.type
        set(value) { builder.type = value }

    var nullable: Boolean
        get() = builder.isNullable
        set(value) { builder.isNullable = value }

    var defaultValue: Any?
        get() = builder.defaultValue
        set(value) { builder.defaultValue = value }
}
