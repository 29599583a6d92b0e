/*
 * Converts MagicShelf to and from an eight-element structure for kotlinx.serialization. The
 * descriptor fixes each element's index, and that index is used by every decode and encode call
 * below. Decoding either reads all elements in order or loops over whatever indexes the format
 * supplies. It records each element read in a bitmask, then checks the required fields and fills
 * in defaults. Encoding skips optional elements that hold those same defaults, so an omitted
 * element decodes back to the same value.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

object MagicShelfSerializer : GeneratedSerializer<MagicShelf> {
    /** The instance under the name the first commit's Java reads. */
    @JvmField val Instance: MagicShelfSerializer = this

    /**
     * Element i is decoded and encoded at index i and recorded as bit (1 shl i) in presenceMask.
     * Reordering or inserting elements shifts all of these.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("top.almedor.plothaven.data.books.MagicShelf", this, 8).apply {
            addElement("id", isOptional = false)
            addElement("name", isOptional = false)
            addElement("icon", isOptional = true)
            addElement("filterJson", isOptional = false)
            addElement("isPublic", isOptional = true)
            addElement("serverId", isOptional = true)
            addElement("updatedAt", isOptional = true)
            addElement("syncedAt", isOptional = true)
        }
    /**
     * This array follows the descriptor's index order, so entry i serves element i. Element 5,
     * serverId, is the only nullable one.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            StringSerializer, StringSerializer,
            StringSerializer, StringSerializer, BooleanSerializer, LongSerializer.nullable,
            LongSerializer, LongSerializer
        )
    override fun deserialize(decoder: Decoder): MagicShelf {
        // Bit i is set once element i has been read, so 255 means all eight were read.
        var presenceMask: Int = 0
        var id: String? = null
        var name: String? = null
        var icon: String? = null
        var filterJson: String? = null
        var isPublic: Boolean = false
        var serverId: Long? = null
        var updatedAt: Long = 0L
        var syncedAt: Long = 0L
        val input = decoder.beginStructure(descriptor)
        // In this branch the decoder promises to supply every element in index order. All eight
        // are read without index checks and the mask is set to full.
        if (input.decodeSequentially()) {
            id = input.decodeStringElement(descriptor, 0)
            name = input.decodeStringElement(descriptor, 1)
            icon = input.decodeStringElement(descriptor, 2)
            filterJson = input.decodeStringElement(descriptor, 3)
            isPublic = input.decodeBooleanElement(descriptor, 4)
            serverId = input.decodeNullableSerializableElement(descriptor, 5, LongSerializer, serverId)
            updatedAt = input.decodeLongElement(descriptor, 6)
            syncedAt = input.decodeLongElement(descriptor, 7)
            presenceMask = 255
        } else {
            // Elements may arrive in any order or be missing. decodeElementIndex returns -1 at the
            // end. A repeated index overwrites the earlier value.
            var decoding = true
            while (decoding) {
                when (val index = input.decodeElementIndex(descriptor)) {
                    -1 -> decoding = false
                    0 -> {
                        id = input.decodeStringElement(descriptor, 0)
                        presenceMask = presenceMask or 1
                    }
                    1 -> {
                        name = input.decodeStringElement(descriptor, 1)
                        presenceMask = presenceMask or 2
                    }
                    2 -> {
                        icon = input.decodeStringElement(descriptor, 2)
                        presenceMask = presenceMask or 4
                    }
                    3 -> {
                        filterJson = input.decodeStringElement(descriptor, 3)
                        presenceMask = presenceMask or 8
                    }
                    4 -> {
                        isPublic = input.decodeBooleanElement(descriptor, 4)
                        presenceMask = presenceMask or 16
                    }
                    5 -> {
                        serverId = input.decodeNullableSerializableElement(descriptor, 5, LongSerializer,
                            serverId)
                        presenceMask = presenceMask or 32
                    }
                    6 -> {
                        updatedAt = input.decodeLongElement(descriptor, 6)
                        presenceMask = presenceMask or 64
                    }
                    7 -> {
                        syncedAt = input.decodeLongElement(descriptor, 7)
                        presenceMask = presenceMask or 128
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        input.endStructure(descriptor)
        // id, name and filterJson are required; an absent icon keeps its default.
        if (presenceMask and 0xb != 0xb) throwMissingFieldException(presenceMask, 0xb, descriptor)
        // The required fields are non-null once the mask check has passed. An absent isPublic,
        // serverId, updatedAt or syncedAt keeps its starting value of false, null, 0L or 0L.
        return MagicShelf(id!!, name!!, if (presenceMask and 4 != 0) icon!! else "pi pi-bolt", filterJson!!, isPublic,
            serverId, updatedAt, syncedAt)
    }
    /**
     * The required elements 0, 1 and 3 are always written. Each optional element is written only
     * if it differs from the default that deserialize assumes, or if the format asks for defaults.
     */
    override fun serialize(encoder: Encoder, obj: MagicShelf) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        var text = obj.id
        output.encodeStringElement(descriptor, 0, text)
        text = obj.name
        output.encodeStringElement(descriptor, 1, text)
        run {
            text = obj.icon
            if (output.shouldEncodeElementDefault(descriptor, 2) || text != "pi pi-bolt") {
                output.encodeStringElement(descriptor, 2, text)
            }
        }
        text = obj.filterJson
        output.encodeStringElement(descriptor, 3, text)
        run {
            val isPublic = obj.isPublic
            // Example: when isPublic is false and the format drops defaults, element 4 is omitted
            // and decodes back as false.
            if (output.shouldEncodeElementDefault(descriptor, 4) || isPublic) {
                output.encodeBooleanElement(descriptor, 4, isPublic)
            }
        }
        run {
            val serverId = obj.serverId
            if (output.shouldEncodeElementDefault(descriptor, 5) || serverId != null) {
                output.encodeNullableSerializableElement(descriptor, 5, LongSerializer, serverId)
            }
        }
        run {
            val updatedAt = obj.updatedAt
            if (output.shouldEncodeElementDefault(descriptor, 6) || updatedAt != 0L) {
                output.encodeLongElement(descriptor, 6, updatedAt)
            }
        }
        // A syncedAt of 0L is skipped in the same way, matching the 0L that deserialize starts
        // with.
        run {
            val syncedAt = obj.syncedAt
            if (output.shouldEncodeElementDefault(descriptor, 7) || syncedAt != 0L) {
                output.encodeLongElement(descriptor, 7, syncedAt)
            }
        }
        output.endStructure(descriptor)
    }
}
