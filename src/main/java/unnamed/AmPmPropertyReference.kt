/*
 * Exposes the amPm property of DateTimeFormatParts as a mutable property reference: reads go to
 * currentAmPm and writes go to updateAmPm on the receiver.
 */
package unnamed

import kotlin.jvm.internal.MutablePropertyReference1Impl

class AmPmPropertyReference(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : MutablePropertyReference1Impl(owner, name, signature, flags) {
    override fun get(receiver: Any?): Any? =
        (receiver as DateTimeFormatParts).currentAmPm()

    /**
     * A receiver that is not DateTimeFormatParts, or a value that is not AmPmValue, makes the cast
     * throw.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as DateTimeFormatParts).updateAmPm(value as AmPmValue)
    }

    companion object {
        @JvmField
        val amPmProperty = AmPmPropertyReference(
            DateTimeFormatParts::class.java, "amPm",
            "getAmPm()Lkotlinx/datetime/format/AmPmMarker;", 0
        )
    }
}
