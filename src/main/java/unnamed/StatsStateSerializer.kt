/*
 * Encodes and decodes the stats state as a structure with one optional element, a list of reading
 * session records. Writing leaves the element out when the list is empty, unless the format asks
 * for defaults. Reading starts from an empty list, so a missing element yields no sessions.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/** The stats file: one element, `sessions`, the recorded reading sessions; it may be left out. */
object StatsStateSerializer : KSerializer<StatsState> {
	private val sessionsSerializer = ListSerializer(ReadingSessionRecordSerializer)

	override val descriptor: SerialDescriptor = buildClassSerialDescriptor("top.almedor.plothaven.data.stats.StatsState") {
		element("sessions", sessionsSerializer.descriptor, isOptional = true)
	}

	override fun serialize(encoder: Encoder, value: StatsState) {
		@Suppress("UNCHECKED_CAST")
		val sessions = value.sessions as List<ReadingSessionRecord>
		encoder.encodeStructure(descriptor) {
			// An empty list equals the default, so it is written only when the encoder is set to
			// encode defaults.
			if (shouldEncodeElementDefault(descriptor, 0) || sessions.isNotEmpty()) {
				encodeSerializableElement(descriptor, 0, sessionsSerializer, sessions)
			}
		}
	}

	override fun deserialize(decoder: Decoder): StatsState = decoder.decodeStructure(descriptor) {
		var sessions: List<ReadingSessionRecord> = emptyList()
		while (true) {
			// Index 0 is the only declared element; any other index throws as an unknown field.
			when (val index = decodeElementIndex(descriptor)) {
				0 -> sessions = decodeSerializableElement(descriptor, 0, sessionsSerializer, sessions)
				CompositeDecoder.DECODE_DONE -> break
				else -> throw kotlinx.serialization.UnknownFieldException(index)
			}
		}
		StatsState(sessions)
	}
}
