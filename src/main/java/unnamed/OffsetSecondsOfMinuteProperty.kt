/*
 * Gives reflective get and set access to offsetSecondsOfMinute on SecondsOffsetHolder; a receiver
 * of any other type throws ClassCastException, and null may be set.
 */
package unnamed

object OffsetSecondsOfMinuteProperty : kotlin.jvm.internal.MutablePropertyReference1Impl(
  SecondsOffsetHolder::class.java, "offsetSecondsOfMinute",
  "getOffsetSecondsOfMinute()Ljava/lang/Integer;", 0,
) {
  override fun get(receiver: Any?) = (receiver as SecondsOffsetHolder).offsetSecondsOfMinute
  override fun set(receiver: Any?, value: Any?) { (receiver as SecondsOffsetHolder).offsetSecondsOfMinute = value as Int? }
}
