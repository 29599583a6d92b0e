/*
 * Wraps a YearMonth for kotlinx and Java serialization, with ordering, equality and hashing
 * delegated to the wrapped value.
 */
package unnamed

import java.time.YearMonth

import kotlinx.serialization.Serializable

@Serializable(with = YearMonthSerializer::class)
class SerializableYearMonth(val yearMonth: YearMonth) : Comparable<SerializableYearMonth>, java.io.Serializable {
    override fun compareTo(other: SerializableYearMonth): Int {
        return yearMonth.compareTo(other.yearMonth)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is SerializableYearMonth && yearMonth == other.yearMonth
    }

    override fun hashCode(): Int {
        return yearMonth.hashCode()
    }

    override fun toString(): String {
        // The text comes from a shared formatter, so its form follows that formatter rather than
        // YearMonth's own toString.
        return DateFormats.yearMonthFormatter.value.format(yearMonth)
    }

    companion object
}
