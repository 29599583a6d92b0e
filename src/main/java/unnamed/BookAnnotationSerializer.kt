/*
 * Converts Annotation values to and from any kotlinx.serialization format through a twelve-element
 * descriptor whose indices 0 to 11 are shared by the descriptor, childSerializers, deserialize and
 * serialize, so a field must keep the same index in all four places. Decoding reads elements
 * either in fixed order or by index, records each index it reads as a bit in a mask, and passes
 * that mask with the values to the Annotation constructor. Encoding always writes id, bookId,
 * kind, locator and createdAt, and leaves out the other elements when they hold their default
 * value unless the format asks for defaults.
 */
package unnamed

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.FloatSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * A singleton, so the descriptor is built once and shared by every call.
 */
object BookAnnotationSerializer : GeneratedSerializer<Annotation> {
    /**
     * The five elements added with false (id, bookId, kind, locator, createdAt) are required; the
     * seven added with true are optional and may be missing from the input.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("top.almedor.plothaven.data.books.Annotation", this, 12).apply {
            addElement("id", false)
            addElement("bookId", false)
            addElement("kind", false)
            addElement("locator", false)
            addElement("text", true)
            addElement("note", true)
            addElement("color", true)
            addElement("chapter", true)
            addElement("progress", true)
            addElement("createdAt", false)
            addElement("updatedAt", true)
            addElement("serverId", true)
        }

    /**
     * Returns one serializer per element in descriptor order; entry 2 comes from the shared
     * Annotation.serializers table, the same lazy entry that deserialize and serialize use for
     * kind.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(
            StringSerializer,
            StringSerializer,
            Annotation.serializers[2].value as KSerializer<*>,
            StringSerializer,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer,
            StringSerializer.nullable,
            FloatSerializer,
            LongSerializer,
            LongSerializer,
            LongSerializer.nullable,
        )
    }

    /**
     * Each local starts at null or zero and is overwritten only when its element is read, so an
     * element missing from the input reaches the constructor with that starting value and a
     * cleared bit in seenMask0.
     */
    override fun deserialize(decoder: Decoder): Annotation {
        val serialDesc = descriptor
        var id: String? = null
        var bookId: String? = null
        var kind: AnnotationKind? = null
        var locator: String? = null
        var text: String? = null
        var note: String? = null
        var color: String? = null
        var chapter: String? = null
        var progress = 0.0f
        var createdAt = 0L
        var updatedAt = 0L
        var serverId: Long? = null
        // Bit n is set once element n has been read; with twelve elements the full mask is 4095,
        // bits 0 through 11.
        var seenMask0 = 0

        val composite = decoder.beginStructure(serialDesc)
        val serializers = Annotation.serializers
        
        // Formats that report sequential decoding supply every element once in index order, so
        // each is read directly without asking for its index.
        if (composite.decodeSequentially()) {
            id = composite.decodeStringElement(serialDesc, 0)
            bookId = composite.decodeStringElement(serialDesc, 1)
            kind = composite.decodeSerializableElement(serialDesc, 2, serializers[2].value as DeserializationStrategy<AnnotationKind>, null)
            locator = composite.decodeStringElement(serialDesc, 3)
            text = composite.decodeNullableSerializableElement(serialDesc, 4, StringSerializer, null)
            note = composite.decodeNullableSerializableElement(serialDesc, 5, StringSerializer, null)
            color = composite.decodeStringElement(serialDesc, 6)
            chapter = composite.decodeNullableSerializableElement(serialDesc, 7, StringSerializer, null)
            progress = composite.decodeFloatElement(serialDesc, 8)
            createdAt = composite.decodeLongElement(serialDesc, 9)
            updatedAt = composite.decodeLongElement(serialDesc, 10)
            serverId = composite.decodeNullableSerializableElement(serialDesc, 11, LongSerializer, null)
            // all 12 elements present
            seenMask0 = 4095
        } else {
            var loop = true
            while (loop) {
                // decodeElementIndex returns the index of the next element present in the input,
                // or -1 when the structure has no more elements.
                val index = composite.decodeElementIndex(serialDesc)
                // Indices outside 0 to 11 go to SerializationErrors.unknownField; a repeated index
                // is simply decoded again.
                when (index) {
                    -1 -> loop = false
                    0 -> {
                        id = composite.decodeStringElement(serialDesc, 0)
                        seenMask0 = (seenMask0.toInt() or (1 shl 0))
                    }
                    1 -> {
                        bookId = composite.decodeStringElement(serialDesc, 1)
                        seenMask0 = (seenMask0.toInt() or (1 shl 1))
                    }
                    2 -> {
                        // The current kind is passed as the previous value; if the input repeats
                        // an element, the local is overwritten and the same bit is set again,
                        // which leaves the mask unchanged.
                        kind = composite.decodeSerializableElement(serialDesc, 2, serializers[2].value as DeserializationStrategy<AnnotationKind>, kind)
                        seenMask0 = (seenMask0.toInt() or (1 shl 2))
                    }
                    3 -> {
                        locator = composite.decodeStringElement(serialDesc, 3)
                        seenMask0 = (seenMask0.toInt() or (1 shl 3))
                    }
                    4 -> {
                        text = composite.decodeNullableSerializableElement(serialDesc, 4, StringSerializer, text)
                        seenMask0 = (seenMask0.toInt() or (1 shl 4))
                    }
                    5 -> {
                        note = composite.decodeNullableSerializableElement(serialDesc, 5, StringSerializer, note)
                        seenMask0 = (seenMask0.toInt() or (1 shl 5))
                    }
                    6 -> {
                        color = composite.decodeStringElement(serialDesc, 6)
                        seenMask0 = (seenMask0.toInt() or (1 shl 6))
                    }
                    7 -> {
                        chapter = composite.decodeNullableSerializableElement(serialDesc, 7, StringSerializer, chapter)
                        seenMask0 = (seenMask0.toInt() or (1 shl 7))
                    }
                    8 -> {
                        progress = composite.decodeFloatElement(serialDesc, 8)
                        seenMask0 = (seenMask0.toInt() or (1 shl 8))
                    }
                    9 -> {
                        createdAt = composite.decodeLongElement(serialDesc, 9)
                        seenMask0 = (seenMask0.toInt() or (1 shl 9))
                    }
                    10 -> {
                        updatedAt = composite.decodeLongElement(serialDesc, 10)
                        seenMask0 = (seenMask0.toInt() or (1 shl 10))
                    }
                    11 -> {
                        serverId = composite.decodeNullableSerializableElement(serialDesc, 11, LongSerializer, serverId)
                        seenMask0 = (seenMask0.toInt() or (1 shl 11))
                    }
                    else -> SerializationErrors.unknownField(index)
                }
            }
        }
        // Closes the structure after the last element, before the Annotation is built.
        composite.endStructure(serialDesc)
        return Annotation(
            seenMask0, id, bookId, kind, locator, text, note, color, chapter, progress, createdAt, updatedAt, serverId
        )
    }

    /**
     * Each optional element is written if the format asks for defaults through
     * shouldEncodeElementDefault or if its value differs from its default.
     */
    override fun serialize(encoder: Encoder, value: Annotation) {
        val serialDesc = descriptor
        val composite = encoder.beginStructure(serialDesc)
        val serializers = Annotation.serializers
        composite.encodeStringElement(serialDesc, 0, value.id)
        composite.encodeStringElement(serialDesc, 1, value.bookId)
        composite.encodeSerializableElement(serialDesc, 2, serializers[2].value as SerializationStrategy<AnnotationKind>, value.kind)
        composite.encodeStringElement(serialDesc, 3, value.locator)
        // For text, note, chapter and serverId the default is null: note = null is left out, while
        // note = "x" is written.
        if (composite.shouldEncodeElementDefault(serialDesc, 4) || value.text != null) {
            composite.encodeNullableSerializableElement(serialDesc, 4, StringSerializer, value.text)
        }
        if (composite.shouldEncodeElementDefault(serialDesc, 5) || value.note != null) {
            composite.encodeNullableSerializableElement(serialDesc, 5, StringSerializer, value.note)
        }
        // Color counts as default when it equals the literal string compared here, so only other
        // colors are written.
        if (composite.shouldEncodeElementDefault(serialDesc, 6) || value.color != "#c4a267") {
            composite.encodeStringElement(serialDesc, 6, value.color)
        }
        if (composite.shouldEncodeElementDefault(serialDesc, 7) || value.chapter != null) {
            composite.encodeNullableSerializableElement(serialDesc, 7, StringSerializer, value.chapter)
        }
        // Float.compare tells -0.0f from 0.0f, so progress = -0.0f gives -1 and is written, while
        // progress = 0.0f is left out.
        if (composite.shouldEncodeElementDefault(serialDesc, 8) || java.lang.Float.compare(value.progress, 0.0f) != 0) {
            composite.encodeFloatElement(serialDesc, 8, value.progress)
        }
        composite.encodeLongElement(serialDesc, 9, value.createdAt)
        // The default for updatedAt is createdAt: createdAt = 1000 with updatedAt = 1000 omits
        // element 10, while updatedAt = 1200 writes it.
        if (composite.shouldEncodeElementDefault(serialDesc, 10) || value.updatedAt != value.createdAt) {
            composite.encodeLongElement(serialDesc, 10, value.updatedAt)
        }
        if (composite.shouldEncodeElementDefault(serialDesc, 11) || value.serverId != null) {
            composite.encodeNullableSerializableElement(serialDesc, 11, LongSerializer, value.serverId)
        }
        composite.endStructure(serialDesc)
    }
}
