/*
 * Turns parsed offset fields into a ZoneOffset, applying the sign to each present field and
 * rethrowing out-of-range values as IllegalArgumentException.
 */
package unnamed

import java.time.DateTimeException
import java.time.ZoneOffset

class ZoneOffsetFactory(val structure: FormatStructure) : AbstractFormat() {
    override fun getProvider(): FormatStructure {
        return structure
    }

    override fun getDescriptor(): FieldContainer {
        return OffsetFormats.emptyContainer
    }

    override fun parse(container: FieldContainer): SerializableZoneOffset {
        val fields: OffsetFields = container as OffsetFields
        val sign: Int = if (fields.negative == true) -1 else 1
        val hours = fields.hours?.let { it * sign }
        val minutes = fields.minutes?.let { it * sign }
        val seconds = fields.seconds?.let { it * sign }
        OffsetZones.lazyValue
        try {
            // With hours present, absent minutes and seconds count as 0.
            return if (hours != null) {
                SerializableZoneOffset(
                    ZoneOffset.ofHoursMinutesSeconds(
                        hours, minutes ?: 0, seconds ?: 0
                    )
                )
            } else if (minutes != null) {
                SerializableZoneOffset(
                    ZoneOffset.ofHoursMinutesSeconds(
                        minutes / 60,
                        minutes % 60,
                        seconds ?: 0
                    )
                )
            } else {
                // No fields at all give zero total seconds, which is UTC.
                SerializableZoneOffset(ZoneOffset.ofTotalSeconds(seconds ?: 0))
            }
        } catch (e: DateTimeException) {
            throw IllegalArgumentException(e)
        }
    }
}
