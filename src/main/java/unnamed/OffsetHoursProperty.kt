/*
 * Reflective mutable property for offsetHours that reads and writes it through casts of an untyped
 * receiver.
 */
package unnamed

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * The getter signature returns a boxed Integer, so the property can hold null.
 */
object OffsetHoursProperty : MutablePropertyReference1Impl(SecondsOffsetHolder::class.java, "offsetHours", "getOffsetHours()Ljava/lang/Integer;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as SecondsOffsetHolder).offsetHours
    /**
     * A value that is neither Int nor null throws ClassCastException.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as SecondsOffsetHolder).offsetHours = value as Int?
    }
}
