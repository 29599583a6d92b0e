/*
 * Encodes and decodes ProtoSource with kotlinx.serialization in the generated-serializer form, so
 * each field carries an explicit protobuf number. The descriptor declares six elements.
 * deserialize collects their values in locals, together with a bit mask of which elements were
 * read, and passes both to a ProtoSource constructor. serialize always writes the three required
 * fields and writes each optional field only when it differs from its default or the format asks
 * for defaults.
 */
@file:OptIn(InternalSerializationApi::class)

package unnamed

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.protobuf.ProtoNumber

@Suppress("UNCHECKED_CAST")
internal object ProtoSourceSerializer : GeneratedSerializer<ProtoSource> {
    /**
     * The serial name and the element count of six must match ProtoSource. Each pushAnnotation
     * attaches its ProtoNumber to the element added just before it.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("top.almedor.plothaven.extensionhost.Catalog.ProtoSource", this, 6).apply {
            // The boolean marks the element as optional: id, name and language are required, while
            // homeUrl, mirrorUrls and message are optional.
            addElement("id", false)
            pushAnnotation(ProtoNumber(1))
            addElement("name", false)
            pushAnnotation(ProtoNumber(2))
            addElement("language", false)
            pushAnnotation(ProtoNumber(3))
            addElement("homeUrl", true)
            pushAnnotation(ProtoNumber(4))
            addElement("mirrorUrls", true)
            pushAnnotation(ProtoNumber(5))
            // message is protobuf field 7 but element index 5, so protobuf numbers and element
            // indices do not line up here.
            addElement("message", true)
            pushAnnotation(ProtoNumber(7))
        }

    /**
     * The order must follow element indices 0 to 5. mirrorUrls takes its list serializer from
     * ProtoSource.lazyChildSerializers[4], and message uses a nullable String serializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Long.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer(),
        ProtoSource.lazyChildSerializers[4].value,
        String.serializer().nullable,
    )

    override fun deserialize(decoder: Decoder): ProtoSource {
        val descriptor = descriptor
        val input = decoder.beginStructure(descriptor)
        // Bit i is set once element i has been read; the mask goes to the ProtoSource constructor
        // along with the values.
        var flags = 0
        var id = 0L
        var name: String? = null
        var language: String? = null
        var homeUrl: String? = null
        var mirrorUrls: List<String>? = null
        var message: String? = null

        // In sequential mode the decoder expects every element in index order, so no index lookup
        // is done.
        if (input.decodeSequentially()) {
            id = input.decodeLongElement(descriptor, 0)
            // 63 is binary 111111, all six bits, because this branch reads every element.
            flags = 63
            name = input.decodeStringElement(descriptor, 1)
            language = input.decodeStringElement(descriptor, 2)
            homeUrl = input.decodeStringElement(descriptor, 3)
            mirrorUrls = input.decodeSerializableElement(
                descriptor = descriptor,
                index = 4,
                deserializer = ProtoSource.lazyChildSerializers[4].value as KSerializer<List<String>>,
                previousValue = null,
            )
            message = input.decodeNullableSerializableElement(
                descriptor = descriptor,
                index = 5,
                deserializer = String.serializer(),
                previousValue = null,
            )
        } else {
            // Here the decoder yields element indices in any order until -1, and any index above 5
            // throws UnknownFieldException. Each case sets its own bit; for example, reading only
            // id and language gives flags 1 or 4 = 5.
            var keepReading = true
            while (keepReading) {
                when (val index = input.decodeElementIndex(descriptor)) {
                    -1 -> keepReading = false
                    0 -> {
                        id = input.decodeLongElement(descriptor, 0)
                        flags = flags or 1
                    }

                    1 -> {
                        name = input.decodeStringElement(descriptor, 1)
                        flags = flags or 2
                    }

                    2 -> {
                        language = input.decodeStringElement(descriptor, 2)
                        flags = flags or 4
                    }

                    3 -> {
                        homeUrl = input.decodeStringElement(descriptor, 3)
                        flags = flags or 8
                    }

                    4 -> {
                        // The list already read is passed as previousValue, so a repeated
                        // mirrorUrls field can build on it instead of replacing it.
                        mirrorUrls = input.decodeSerializableElement(
                            descriptor = descriptor,
                            index = 4,
                            deserializer = ProtoSource.lazyChildSerializers[4].value as KSerializer<List<String>>,
                            previousValue = mirrorUrls,
                        )
                        flags = flags or 16
                    }

                    5 -> {
                        message = input.decodeNullableSerializableElement(
                            descriptor = descriptor,
                            index = 5,
                            deserializer = String.serializer(),
                            previousValue = message,
                        )
                        flags = flags or 32
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // endStructure runs in both branches, after the last element has been read.
        input.endStructure(descriptor)

        return ProtoSource(flags, id, name, language, homeUrl, mirrorUrls, message)
    }

    override fun serialize(
        encoder: Encoder,
        value: ProtoSource,
    ) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        output.encodeLongElement(descriptor, 0, value.id)
        output.encodeStringElement(descriptor, 1, value.name)
        output.encodeStringElement(descriptor, 2, value.language)
        // Each optional field is skipped when it equals the default checked here (an empty string,
        // an empty list or null), unless the format asks for defaults to be encoded.
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.homeUrl != "") {
            output.encodeStringElement(descriptor, 3, value.homeUrl)
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.mirrorUrls != emptyList<String>()) {
            output.encodeSerializableElement(
                descriptor,
                4,
                ProtoSource.lazyChildSerializers[4].value as KSerializer<List<String>>,
                value.mirrorUrls,
            )
        }
        // A null message is written only when the format asks for defaults;
        // encodeNullableSerializableElement then writes the null.
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.message != null) {
            output.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.message)
        }
        output.endStructure(descriptor)
    }
}
