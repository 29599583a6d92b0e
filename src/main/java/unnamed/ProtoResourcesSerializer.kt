/*
 * Converts SourceInfo2 to and from a two-field structure: apkUrl is proto field 1 and iconUrl is
 * proto field 2. Decoding either reads both fields in order or loops over element indexes,
 * recording each field it finds in a bitmask. After the loop the mask decides which fields are
 * required and which fall back to defaults. Encoding always writes apkUrl. It writes iconUrl only
 * when the encoder asks for defaults or the value is not empty.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.protobuf.ProtoNumber

public object ProtoResourcesSerializer : GeneratedSerializer<SourceInfo2?> {
    /**
     * addElement's flag marks iconUrl as optional. Each pushAnnotation attaches its ProtoNumber to
     * the element added just before it.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("top.almedor.plothaven.extensionhost.Catalog.ProtoResources", this, 2).apply {
            addElement("apkUrl", false)
            pushAnnotation(ProtoNumber(1))
            addElement("iconUrl", true)
            pushAnnotation(ProtoNumber(2))
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(StringSerializer, StringSerializer)
    }

    override fun deserialize(decoder: Decoder): SourceInfo2? {
        var i: Int
        var s: String? = null
        var s2: String? = null
        val enc: CompositeDecoder = decoder.beginStructure(descriptor)
        if (enc.decodeSequentially()) {
            s = enc.decodeStringElement(descriptor, 0)
            s2 = enc.decodeStringElement(descriptor, 1)
            // Sequential decoding reads both elements, so the mask is set with both bits, 1 for
            // apkUrl and 2 for iconUrl.
            i = 3
        } else {
            var z = true
            var i2 = 0
            while (z) {
                val elementIndex = enc.decodeElementIndex(descriptor)
                when (elementIndex) {
                    0 -> {
                        s = enc.decodeStringElement(descriptor, 0)
                        // The mask builds up as fields arrive. For example, input holding only
                        // apkUrl ends with i2 = 1, so iconUrl becomes "".
                        i2 = i2 or 1
                    }
                    1 -> {
                        s2 = enc.decodeStringElement(descriptor, 1)
                        i2 = i2 or 2
                    }
                    -1 -> z = false
                    else -> {
                        // Any index outside 0..1 is passed to SerializationErrors.unknownField; if
                        // that call returns, decoding yields null.
                        SerializationErrors.unknownField(elementIndex)
                        return null
                    }
                }
            }
            i = i2
        }
        enc.endStructure(descriptor)
        // apkUrl is required; a missing iconUrl keeps its empty default.
        if (i and 1 == 0) throwMissingFieldException(i, 1, descriptor)
        return SourceInfo2(s!!, if (i and 2 != 0) s2!! else "")
    }

    override fun serialize(encoder: Encoder, value: SourceInfo2?) {
        // A null value fails this cast before anything is written.
        value as SourceInfo2
        val enc: CompositeEncoder = encoder.beginStructure(descriptor)
        val str = value.apkUrl
        val str2 = value.iconUrl
        enc.encodeStringElement(descriptor, 0, str)
        // The icon URL is skipped when it still holds its empty default
        if (enc.shouldEncodeElementDefault(descriptor, 1) || str2 != "") {
            enc.encodeStringElement(descriptor, 1, str2)
        }
        enc.endStructure(descriptor)
    }
}
