/*
 * Converts ExtensionInfo to and from an eight-element protobuf structure, with each element tagged
 * by a ProtoNumber. The descriptor fixes the element order, and the serialize and deserialize
 * methods and childSerializers all rely on that order. Elements 0–5 use fixed serializers, while
 * elements 6 and 7 use the lazily held entries of ExtensionInfo.serializers. On decoding, a
 * bitmask records which elements arrived, and the mask is passed to the ExtensionInfo constructor
 * together with the values. On encoding, the first six elements are always written, and the last
 * two are skipped when they hold their defaults.
 */
package unnamed

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.protobuf.ProtoNumber

/**
 * Proto field numbers come from the ProtoNumber pushed after each element, numbered 1 to 8 in
 * declaration order.
 */
object ProtoExtensionSerializer : GeneratedSerializer<ExtensionInfo> {
    /**
     * The order of the addElement calls sets the element indexes 0–7 that deserialize and
     * serialize use. Reordering these calls would pair values with the wrong proto numbers.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "top.almedor.plothaven.extensionhost.Catalog.ProtoExtension",
        this,
        8
    ).apply {
        addElement("name", isOptional = false)
        pushAnnotation(ProtoNumber(1))
        addElement("packageName", isOptional = false)
        pushAnnotation(ProtoNumber(2))
        addElement("resources", isOptional = false)
        pushAnnotation(ProtoNumber(3))
        addElement("extensionLib", isOptional = false)
        pushAnnotation(ProtoNumber(4))
        addElement("versionCode", isOptional = false)
        pushAnnotation(ProtoNumber(5))
        addElement("versionName", isOptional = false)
        pushAnnotation(ProtoNumber(6))
        // Only contentWarning and sources are optional, which matches serialize omitting elements
        // 6 and 7 when they equal their defaults.
        addElement("contentWarning", isOptional = true)
        pushAnnotation(ProtoNumber(7))
        addElement("sources", isOptional = true)
        pushAnnotation(ProtoNumber(8))
    }
    /**
     * The array position must equal the descriptor index. Entries 6 and 7 are unwrapped through
     * .value from ExtensionInfo.serializers rather than named directly.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val t = ExtensionInfo.serializers
        return arrayOf(
            StringSerializer, StringSerializer, ProtoResourcesSerializer,
            StringSerializer, LongSerializer, StringSerializer,
            t[6].value as KSerializer<*>,
            t[7].value as KSerializer<*>
        )
    }

    override fun deserialize(decoder: Decoder): ExtensionInfo {
        val descriptor: SerialDescriptor = descriptor
        val decoder1: CompositeDecoder = decoder.beginStructure(descriptor)

        @Suppress("UNCHECKED_CAST")
        var arg1: Status? = null
        // Bitmask of the elements that were read: element n sets bit 1 shl n. For example, a
        // message with only name and versionCode yields 1 or 16 = 17.
        var int = 0
        var arg7 = 0L
        var string: String? = null
        var string1: String? = null
        var string2: String? = null
        var arg2: String? = null
        var arg5: List<String>? = null
        var arg6: SourceInfo2? = null

        val p = ExtensionInfo.serializers

        var sw = true
        var index: Int
        // In sequential mode the decoder promises every element in order, so all eight are read
        // directly and the mask is set to 255, with all eight bits on.
        if (decoder1.decodeSequentially()) {
            string = decoder1.decodeStringElement(descriptor, 0)
            string1 = decoder1.decodeStringElement(descriptor, 1)
            arg6 = decoder1.decodeSerializableElement(
                descriptor, 2, ProtoResourcesSerializer, null
            )
            string2 = decoder1.decodeStringElement(descriptor, 3)
            arg7 = decoder1.decodeLongElement(descriptor, 4)
            arg2 = decoder1.decodeStringElement(descriptor, 5)
            arg1 = decoder1.decodeSerializableElement(descriptor, 6, p[6].value as DeserializationStrategy<Status>, null)
            arg5 = decoder1.decodeSerializableElement(
                descriptor, 7, p[7].value as DeserializationStrategy<List<String>>, null
            )
            int = 255
        } else {
            while (sw) {
                // The loop ends when decodeElementIndex returns -1 (CompositeDecoder.DECODE_DONE).
                // Elements may arrive in any order, and the same element may arrive more than
                // once.
                index = decoder1.decodeElementIndex(descriptor)
                when (index) {
                    -1 -> sw = false
                    0 -> {
                        string = decoder1.decodeStringElement(descriptor, 0)
                        int = int or 1
                    }

                    1 -> {
                        string1 = decoder1.decodeStringElement(descriptor, 1)
                        int = int or 2
                    }

                    2 -> {
                        // The previous arg6 is passed as the old value, so a repeated resources
                        // element is decoded with the earlier result available to the strategy.
                        arg6 = decoder1.decodeSerializableElement(
                            descriptor,
                            2,
                            ProtoResourcesSerializer,
                            arg6,
                        )
                        int = int or 4
                    }

                    3 -> {
                        string2 = decoder1.decodeStringElement(descriptor, 3)
                        int = int or 8
                    }


                    4 -> {
                        arg7 = decoder1.decodeLongElement(descriptor, 4)
                        int = int or 16
                    }


                    5 -> {
                        arg2 = decoder1.decodeStringElement(descriptor, 5)
                        int = int or 32
                    }

                    6 -> {
                        arg1 = decoder1.decodeSerializableElement(
                            descriptor, 6, p[6].value as DeserializationStrategy<Status?>, arg1,
                        )
                        int = int or 64
                    }

                    7 -> {
                        arg5 = decoder1.decodeSerializableElement(
                            descriptor, 7,
                            p[7].value as DeserializationStrategy<List<String>?>, arg5
                        )
                        int = int or 128
                    }

                    else -> {
                        // Any index outside 0–7 leaves deserialize through
                        // SerializationErrors.unknownField, without calling endStructure.
                        return SerializationErrors.unknownField(index)
                    }
                }

            }
        }
        decoder1.endStructure(descriptor)
        // The mask comes first so the constructor receives, alongside each value, whether that
        // element was actually present. Absent ones stay null or 0.
        return ExtensionInfo(
            int,
            string,
            string1,
            arg6,
            string2,
            arg7,
            arg2,
            arg1,
            arg5,
        )
    }

    override fun serialize(encoder: Encoder, value: ExtensionInfo) {
        val serialDesc = descriptor
        val encoder2 = encoder.beginStructure(serialDesc)

        val p = ExtensionInfo.serializers
        // The property-to-element mapping is fixed: title to 0, url to 1, type to 2, author to 3,
        // id to 4, artist to 5, mode to 6 and tags to 7.
        val arg1 = value.title
        val arg7 = value.tags as List<String>
        val arg6 = value.mode
        encoder2.encodeStringElement(serialDesc, 0, arg1)
        encoder2.encodeStringElement(serialDesc, 1, value.url)
        encoder2.encodeSerializableElement(serialDesc, 2, ProtoResourcesSerializer, value.type)
        encoder2.encodeStringElement(serialDesc, 3, value.author)
        encoder2.encodeLongElement(serialDesc, 4, value.id)
        encoder2.encodeStringElement(serialDesc, 5, value.artist)

        // Element 6 is written only if the encoder asks for defaults or mode is not
        // Status.UNSPECIFIED.
        if (encoder2.shouldEncodeElementDefault(serialDesc, 6) || arg6 != Status.UNSPECIFIED) encoder2.encodeSerializableElement(
            serialDesc, 6, p[6].value as SerializationStrategy<Status>, arg6
        )
        // Tags are compared with an empty list by value, so any empty list counts as the default
        // and is skipped unless defaults are requested.
        if (encoder2.shouldEncodeElementDefault(serialDesc, 7) || arg7 != listOf<String>()) encoder2.encodeSerializableElement(
            serialDesc, 7, p[7].value as SerializationStrategy<List<String>>, arg7
        )
        encoder2.endStructure(serialDesc)
    }
}
