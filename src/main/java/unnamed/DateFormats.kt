package unnamed

import java.time.format.DateTimeFormatter

/** Shared ISO 8601 formatters of the serializable date types. */
object DateFormats {
    val yearMonthFormatter: Lazy<DateTimeFormatter> = lazy { DateTimeFormatter.ofPattern("uuuu-MM") }
}
