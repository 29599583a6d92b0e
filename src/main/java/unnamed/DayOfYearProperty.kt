/*
 * Exposes CalendarDay's nullable dayOfYear as a mutable property reference whose get and set cast
 * the untyped receiver and value.
 */
package unnamed

import kotlin.jvm.internal.MutablePropertyReference1Impl

object DayOfYearProperty : MutablePropertyReference1Impl(CalendarDay::class.java, "dayOfYear", "getDayOfYear()Ljava/lang/Integer;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as CalendarDay).dayOfYear
    override fun set(receiver: Any?, value: Any?) { (receiver as CalendarDay).dayOfYear = value as Int? }
}
