package unnamed

import kotlin.reflect.KMutableProperty1

class BackingFieldAccessor(val property: KMutableProperty1<Any?, Any?>, val name: String = property.name) {

    /**
     * A null value is reported as unset and returned as null.
     */
    fun get(parent: Any?): Any? {
        val value = property.get(parent)
        if (value != null) {
            return value
        }
        Logger2.fail("Field $name is not set")
        return null
    }

    // Sets the value if none is set yet; returns the present value when it differs
    fun setIfAbsent(parent: Any?, params: Any?): Any? {
        val current = property.get(parent)
        if (current == null) {
            property.set(parent, params)
            return null
        }
        // Storing a value equal to the current one counts as success, so null is returned and
        // nothing is written.
        if (current == params) {
            return null
        }
        return current
    }

}
