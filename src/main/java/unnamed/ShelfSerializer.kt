/*
 * Converts Shelf to and from any kotlinx.serialization format as four fields: id, name, icon and
 * serverId. When the decoder allows sequential decoding, all four are read in declared order.
 * Otherwise the decoder loops over element indices and records each field it sees in a bit mask.
 * After the structure ends, that mask shows whether id and name arrived, and a missing icon
 * becomes "bookmark". Encoding leaves out icon and serverId when they equal their defaults, unless
 * the format asks for defaults.
 */
package unnamed

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object ShelfSerializer : GeneratedSerializer<Shelf> {

    private val _descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "top.almedor.plothaven.data.books.Shelf",
        ShelfSerializer, 4
    ).apply {
        // The second argument marks a field as optional: id and name must be present, while icon
        // and serverId have defaults and may be absent.
        addElement("id", false)
        addElement("name", false)
        addElement("icon", true)
        addElement("serverId", true)
    }

    override val descriptor: SerialDescriptor
        get() = _descriptor

    /**
     * The order must match the element indices: id and name strings, the icon string, and a
     * nullable Long for serverId.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            StringSerializer,
            StringSerializer,
            StringSerializer,
            LongSerializer.nullable
        )

    override fun deserialize(decoder: Decoder): Shelf {
        var bitMask0 = 0

        var local0: String? = null
        var local1: String? = null
        var local2: String? = null
        var local3: Long? = null
        var input = decoder.beginStructure(descriptor)
        if (input.decodeSequentially()) {
            local0 = input.decodeStringElement(descriptor, 0)
            local1 = input.decodeStringElement(descriptor, 1)
            local2 = input.decodeStringElement(descriptor, 2)
            // The current local3 is passed as the previous value, which is null at this point.
            local3 = input.decodeNullableSerializableElement(
                descriptor, 3,
                LongSerializer, local3
            )
            // A sequential read supplies every element, so all four bits are set at once.
            bitMask0 = 0xf
        } else {
            var endOfInput = false
            while (!endOfInput) {
                // Elements may come in any order, and each index sets its own bit: name and then
                // id give 0x2 | 0x1 = 0x3.
                val index = input.decodeElementIndex(descriptor)
                // An index outside 0..3 throws UnknownFieldException.
                when (index) {
                    CompositeDecoder.DECODE_DONE -> {
                        endOfInput = true
                    }
                    0 -> {
                        local0 = input.decodeStringElement(descriptor, 0)
                        bitMask0 = bitMask0 or 0x1
                    }
                    1 -> {
                        local1 = input.decodeStringElement(descriptor, 1)
                        bitMask0 = bitMask0 or 0x2
                    }
                    2 -> {
                        local2 = input.decodeStringElement(descriptor, 2)
                        bitMask0 = bitMask0 or 0x4
                    }
                    3 -> {
                        local3 = input.decodeNullableSerializableElement(
                            descriptor, 3,
                            LongSerializer, local3
                        )
                        bitMask0 = bitMask0 or 0x8
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        input.endStructure(descriptor)
        // id and name are required; an absent icon keeps its default.
        if (bitMask0 and 0x3 != 0x3) throwMissingFieldException(bitMask0, 0x3, descriptor)
        // serverId needs no bit check because an absent serverId leaves local3 null. A mask of 0x3
        // or 0xb has no icon bit, so icon becomes "bookmark".
        return Shelf(local0!!, local1!!, if (bitMask0 and 0x4 != 0) local2!! else "bookmark", local3)
    }

    override fun serialize(encoder: Encoder, value: Shelf) {
        value.let { self ->
            val output = encoder.beginStructure(descriptor)
            output.encodeStringElement(descriptor, 0, self.id)
            output.encodeStringElement(descriptor, 1, self.name)
            // An icon of "bookmark" is left out unless the format asks for defaults, and decoding
            // restores that same value.
            if (output.shouldEncodeElementDefault(descriptor, 2) ||
                self.icon != "bookmark"
            ) {
                output.encodeStringElement(descriptor, 2, self.icon)
            }
            // A null serverId is left out in the same way, and decoding then leaves it null.
            if (output.shouldEncodeElementDefault(descriptor, 3) ||
                self.serverId != null
            ) {
                output.encodeNullableSerializableElement(
                    descriptor, 3,
                    LongSerializer, self.serverId
                )
            }
            output.endStructure(descriptor)
        }
    }
}
