/*
 * Serializes SerializableZoneOffset as a primitive string, writing the offset's id and reading it
 * back with ZoneOffset.of.
 */
package unnamed

import java.time.ZoneOffset
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Writes an offset as its ISO string ("Z", "+02:00") and reads it back. */
object ZoneOffsetSerializer : KSerializer<SerializableZoneOffset> {
    override val descriptor = PrimitiveSerialDescriptor("kotlinx.datetime.UtcOffset", PrimitiveKind.STRING)

    /**
     * The id is "Z" for UTC and "+hh:mm" or "+hh:mm:ss" otherwise, and ZoneOffset.of accepts all
     * of these.
     */
    override fun serialize(encoder: Encoder, value: SerializableZoneOffset) = encoder.encodeString(value.offset.id)

    /**
     * Malformed text, or an offset beyond ±18:00, makes ZoneOffset.of throw DateTimeException.
     */
    override fun deserialize(decoder: Decoder) = SerializableZoneOffset(ZoneOffset.of(decoder.decodeString()))
}
