/*
 * Gives reflective get and set access to a ClockTime's nullable minute through one shared
 * INSTANCE.
 */
package unnamed

import kotlin.jvm.internal.MutablePropertyReference1Impl

class MinuteProperty(owner: Class<*>, name: String, signature: String, flags: Int) :
    MutablePropertyReference1Impl(owner, name, signature, flags) {

    override fun get(receiver: Any?): Any? = (receiver as ClockTime).minute

    /**
     * Any value that is neither null nor an Int throws ClassCastException.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ClockTime).minute = value as Int?
    }

    companion object {
        @JvmField
        val INSTANCE = MinuteProperty(ClockTime::class.java, "minute", "getMinute()Ljava/lang/Integer;", 0)
    }
}
