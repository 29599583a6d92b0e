/*
 * Exposes a property reference to CalendarDay's day as a static JVM field.
 */
package unnamed

object DayProperty {

    @JvmField val dayProperty = CalendarDay::day
}
