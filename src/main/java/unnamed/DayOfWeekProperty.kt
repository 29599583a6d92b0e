/*
 * Keeps a property reference to CalendarDay's dayOfWeek for use as a getter.
 */
package unnamed

internal object DayOfWeekProperty {
    val DAY_OF_WEEK = CalendarDay::dayOfWeek
}
