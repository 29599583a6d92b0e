/*
 * Reads and writes AudioInfo values through kotlinx.serialization as a structure of six indexed
 * elements, of which only durationMs is required. The descriptor fixes each element's index, and
 * the same index is used by childSerializers, by the presence bits in deserialize and by the
 * encode calls in serialize. Both directions share the two lazily built list serializers.
 * Deserialize fills locals, which start at AudioInfo's defaults, and then builds the object.
 * Serialize always writes durationMs and skips any other element that still holds its default,
 * unless the format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object AudioInfoSerializer : GeneratedSerializer<Any?> {
    /**
     * The element order here is the index order used everywhere below; true marks an element as
     * optional, so only durationMs (index 0) must appear in the input.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("top.almedor.plothaven.data.books.AudioInfo", this, 6).apply {
            addElement("durationMs", false)
            addElement("folderBased", true)
            addElement("chapters", true)
            addElement("tracks", true)
            addElement("narrator", true)
            addElement("codec", true)
        }

    // The list serializers of elements 2 and 3, made on first use; 0 and 1 are primitive.
    @Suppress("UNCHECKED_CAST")
    private val childSerializers: Array<Lazy<KSerializer<*>>> = Array(4) { i ->
        lazy {
            // Any index other than 2 gets the track list serializer; only indexes 2 and 3 are ever
            // read.
            if (i == 2) ListSerializer(AudioChapter.serializer())
            else ListSerializer(AudioTrackSerializer.INSTANCE as KSerializer<Any?>)
        }
    }

    /**
     * The array position must equal the descriptor index: 0 long, 1 boolean, 2 chapter list, 3
     * track list, 4 and 5 nullable strings.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            LongSerializer,
            BooleanSerializer,
            childSerializers[2].value,
            childSerializers[3].value,
            StringSerializer.nullable,
            StringSerializer.nullable
        )
    }

    override fun deserialize(decoder: Decoder): Any? {
        val composite: CompositeDecoder = decoder.beginStructure(descriptor)
        var tracks: List<Any?>?
        var folderBased: Boolean
        var codec: String?
        var narrator: String?
        // one bit per element that was present in the input
        var seen: Int
        var chapters: List<Any?>?
        var durationMs: Long
        // When the decoder reports sequential mode, every element is read exactly once in index
        // order, so all six presence bits are set at once: 1+2+4+8+16+32 = 63.
        if (composite.decodeSequentially()) {
            durationMs = composite.decodeLongElement(descriptor, 0)
            folderBased = composite.decodeBooleanElement(descriptor, 1)
            chapters = composite.decodeSerializableElement(descriptor, 2, childSerializers[2].value as DeserializationStrategy<List<Any?>>, null)
            tracks = composite.decodeSerializableElement(descriptor, 3, childSerializers[3].value as DeserializationStrategy<List<Any?>>, null)
            narrator = composite.decodeNullableSerializableElement(descriptor, 4, StringSerializer, null)
            codec = composite.decodeNullableSerializableElement(descriptor, 5, StringSerializer, null)
            seen = 63
        } else {
            // These starting values are what an element keeps when it never appears in the input.
            var reading = true
            seen = 0
            tracks = null
            narrator = null
            chapters = null
            durationMs = 0L
            folderBased = false
            codec = null
            while (reading) {
                // The decoder returns element indexes in input order, and -1 signals the end of
                // the structure.
                val index = composite.decodeElementIndex(descriptor)
                when (index) {
                    -1 -> {
                        reading = false
                    }

                    0 -> {
                        durationMs = composite.decodeLongElement(descriptor, 0)
                        // Element i sets bit 1 shl i, so index 0 sets 1 and index 5 sets 32.
                        seen = seen or 1
                    }

                    1 -> {
                        folderBased = composite.decodeBooleanElement(descriptor, 1)
                        seen = seen or 2
                    }

                    2 -> {
                        // The value read so far is passed as the old value, so the decoder gets it
                        // back if the same key appears twice.
                        chapters = composite.decodeSerializableElement(descriptor, 2, childSerializers[2].value as DeserializationStrategy<List<Any?>>, chapters)
                        seen = seen or 4
                    }

                    3 -> {
                        tracks = composite.decodeSerializableElement(descriptor, 3, childSerializers[3].value as DeserializationStrategy<List<Any?>>, tracks)
                        seen = seen or 8
                    }

                    4 -> {
                        narrator = composite.decodeNullableSerializableElement(descriptor, 4, StringSerializer, narrator)
                        seen = seen or 16
                    }

                    5 -> {
                        codec = composite.decodeNullableSerializableElement(descriptor, 5, StringSerializer, codec)
                        seen = seen or 32
                    }

                    else -> {
                        // Any index outside 0..5 goes to SerializationErrors.unknownField, and
                        // this function then returns null.
                        SerializationErrors.unknownField(index)
                        return null
                    }
                }
            }
        }
        // The structure is closed only after the loop has reached -1 or the sequential reads are
        // done.
        composite.endStructure(descriptor)
        // durationMs is required; an absent optional element keeps its starting value, which is
        // AudioInfo's default (false, an empty list, null).
        if (seen and 1 == 0) throwMissingFieldException(seen, 1, descriptor)
        // A list that was never read becomes an empty list; the unchecked casts rely on the
        // element serializers having produced AudioChapter and AudioTrack items.
        @Suppress("UNCHECKED_CAST")
        return AudioInfo(durationMs, folderBased, (chapters ?: emptyList<AudioChapter>()) as List<AudioChapter>,
            (tracks ?: emptyList<AudioTrack>()) as List<AudioTrack>, narrator, codec)
    }

    override fun serialize(encoder: Encoder, value: Any?) {
        // Any value that is not an AudioInfo fails this cast with a ClassCastException.
        val audioInfo = value as AudioInfo
        val composite: CompositeEncoder = encoder.beginStructure(descriptor)
        val durationMs = audioInfo.durationMs
        val codec = audioInfo.codec
        val narrator = audioInfo.narrator
        val tracks = audioInfo.tracks
        val chapters = audioInfo.chapters
        val folderBased = audioInfo.folderBased
        // durationMs is written unconditionally because deserialize rejects input without it.
        composite.encodeLongElement(descriptor, 0, durationMs)
        // An optional element is written when the format requests defaults or when it differs from
        // the default that deserialize starts with, so an omitted element reads back the same; a
        // false folderBased is left out.
        if (composite.shouldEncodeElementDefault(descriptor, 1) || folderBased) {
            composite.encodeBooleanElement(descriptor, 1, folderBased)
        }
        // The comparison uses list equality, so any empty chapter list counts as the default and
        // is omitted.
        if (composite.shouldEncodeElementDefault(descriptor, 2) || chapters != emptyList<Any?>()) {
            composite.encodeSerializableElement(descriptor, 2, childSerializers[2].value as SerializationStrategy<List<Any?>>, chapters)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 3) || tracks != emptyList<Any?>()) {
            composite.encodeSerializableElement(descriptor, 3, childSerializers[3].value as SerializationStrategy<List<Any?>>, tracks)
        }
        // A null narrator or codec is omitted unless defaults are requested.
        if (composite.shouldEncodeElementDefault(descriptor, 4) || narrator != null) {
            composite.encodeNullableSerializableElement(descriptor, 4, StringSerializer, narrator)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 5) || codec != null) {
            composite.encodeNullableSerializableElement(descriptor, 5, StringSerializer, codec)
        }
        composite.endStructure(descriptor)
    }
}
