package unnamed

/** Time-of-day fields parsed so far; null until a field is read. */
class ClockTime {
    var minute: Int? = null
}
