package unnamed

/** Date fields parsed so far; null until a field is read. */
class CalendarDay {
    var day: Int? = null
    var dayOfWeek: Int? = null
    var dayOfYear: Int? = null
}
