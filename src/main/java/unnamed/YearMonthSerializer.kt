/*
 * Serializes SerializableYearMonth as one string, writing it with toString and reading it with
 * YearMonth.parse using a shared formatter.
 */
package unnamed

import java.time.YearMonth
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Writes a year and month in ISO 8601 ("2024-05") and reads it back. */
object YearMonthSerializer : KSerializer<SerializableYearMonth> {
    /**
     * Described as a primitive string under kotlinx-datetime's YearMonth serial name.
     */
    override val descriptor = PrimitiveSerialDescriptor("kotlinx.datetime.YearMonth", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: SerializableYearMonth) = encoder.encodeString(value.toString())

    /**
     * Text the formatter rejects makes YearMonth.parse throw DateTimeParseException, which leaves
     * deserialize uncaught.
     */
    override fun deserialize(decoder: Decoder) =
        SerializableYearMonth(YearMonth.parse(decoder.decodeString(), DateFormats.yearMonthFormatter.value))
}
