package unnamed

/** UTC offset fields parsed so far; null until a field is read. */
class SecondsOffsetHolder {
    var offsetHours: Int? = null
    var offsetMinutesOfHour: Int? = null
    var offsetSecondsOfMinute: Int? = null
}
