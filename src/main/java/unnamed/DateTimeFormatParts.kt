package unnamed

/** Fields parsed so far that the AM/PM marker reads and sets. */
class DateTimeFormatParts {
    private var amPm: AmPmValue? = null

    fun currentAmPm(): AmPmValue? = amPm

    fun updateAmPm(value: AmPmValue?) {
        amPm = value
    }
}
