/*
 * Serializes a Language as one string primitive: encoding writes its tag, decoding builds a
 * Language from the decoded string, so a round trip works as long as Language accepts the tag it
 * gives out.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Writes a [Language] as its tag string.
 */
object LanguageSerializer : KSerializer<Language> {
    /**
     * The serial name "Language" with kind STRING lets formats store the value as a plain string.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("Language", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Language) {
        encoder.encodeString(value.tag)
    }

    override fun deserialize(decoder: Decoder): Language = Language(decoder.decodeString())
}
