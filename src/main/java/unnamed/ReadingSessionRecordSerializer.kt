/*
 * Converts ReadingSessionRecord values to and from any kotlinx.serialization format as a structure
 * of 14 indexed elements, laid out by the descriptor. Encoding always writes the required
 * elements, but writes optional ones only when they differ from their defaults or the format asks
 * for defaults. Decoding either reads every element in order, when the decoder allows that, or
 * loops over element indices in whatever order the input gives them, marking each one in a bit
 * mask. Before the record is built, the mask is checked against the required set, so input missing
 * a required element fails instead of yielding a partial record.
 */
package unnamed

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.createSimpleEnumSerializer
import kotlinx.serialization.internal.throwMissingFieldException

// kind goes by its constant names, genres as a list of strings.
private val kindSerializer = createSimpleEnumSerializer("top.almedor.plothaven.data.stats.SessionKind", SessionKind.values())
/**
 * Built once at file level so that childSerializers, deserialize and serialize all refer to this
 * one object.
 */
private val genresSerializer = ListSerializer(String.serializer())

@OptIn(InternalSerializationApi::class)
object ReadingSessionRecordSerializer : GeneratedSerializer<ReadingSessionRecord> {
    // The index of each addElement call is the element index used everywhere below, and the 14
    // passed here must match the number of calls. The true flag marks elements that may be absent
    // from input because ReadingSessionRecord supplies a default for them.
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("top.almedor.plothaven.data.stats.ReadingSessionRecord", this, 14).apply {
        addElement("id", false)
        addElement("kind", false)
        addElement("bookId", true)
        addElement("seriesId", true)
        addElement("title", false)
        addElement("genres", true)
        addElement("start", false)
        addElement("end", false)
        addElement("seconds", false)
        addElement("startProgress", true)
        addElement("endProgress", true)
        addElement("startLocation", true)
        addElement("endLocation", true)
        addElement("synced", true)
    }

    /**
     * Element order matches the descriptor; kind and genres use the shared serializers at slots 1
     * and 5 so both directions share the same instance.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), kindSerializer, String.serializer().nullable, String.serializer().nullable, String.serializer(), genresSerializer, Long.serializer(), Long.serializer(), Int.serializer(), Float.serializer().nullable, 
        Float.serializer().nullable, String.serializer().nullable, String.serializer().nullable, Boolean.serializer())

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): ReadingSessionRecord {
        // Bit mask of the elements read from the input
        var seen: Int = 0
        // Nullable placeholders stand in until an element is read. Required ones that stay null
        // are caught by the mask check before the constructor runs.
        var id: String? = null
        var kind: SessionKind? = null
        var bookId: String? = null
        var seriesId: String? = null
        var title: String? = null
        var genres: List<String>? = null
        // A placeholder of 0 for start, end or seconds never reaches the record when that element
        // is absent, because all three are required.
        var start: Long = 0L
        var end: Long = 0L
        var seconds: Int = 0
        var startProgress: Float? = null
        var endProgress: Float? = null
        var startLocation: String? = null
        var endLocation: String? = null
        // When synced is absent, this false becomes the record's value and matches the default
        // that serialize leaves out.
        var synced: Boolean = false
        // beginStructure must be paired with the endStructure call after both decoding paths, or
        // the decoder is left inside the structure.
        val input = decoder.beginStructure(descriptor)
        // The decoder decides whether it can supply every element in descriptor order. If so, no
        // index lookup or presence tracking is needed.
        if (input.decodeSequentially()) {
            id = input.decodeStringElement(descriptor, 0)
            kind = input.decodeSerializableElement(descriptor, 1, kindSerializer as DeserializationStrategy<SessionKind>, null)
            bookId = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(), null)
            seriesId = input.decodeNullableSerializableElement(descriptor, 3, String.serializer(), null)
            title = input.decodeStringElement(descriptor, 4)
            genres = input.decodeSerializableElement(descriptor, 5, genresSerializer as DeserializationStrategy<List<String>>, null)
            start = input.decodeLongElement(descriptor, 6)
            end = input.decodeLongElement(descriptor, 7)
            seconds = input.decodeIntElement(descriptor, 8)
            startProgress = input.decodeNullableSerializableElement(descriptor, 9, Float.serializer(), null)
            endProgress = input.decodeNullableSerializableElement(descriptor, 10, Float.serializer(), null)
            startLocation = input.decodeNullableSerializableElement(descriptor, 11, String.serializer(), null)
            endLocation = input.decodeNullableSerializableElement(descriptor, 12, String.serializer(), null)
            synced = input.decodeBooleanElement(descriptor, 13)
            // 16383 is 2^14 - 1, one bit for each of the 14 elements, so the sequential path
            // reports every element as present and ReadingSessionRecord never falls back to a default.
            seen = 16383
        } else {
            var reading: Boolean = true
            while (reading) {
                // The index comes from the format's own key lookup, so elements may arrive in any
                // order, and the same index may arrive more than once.
                val index: Int = input.decodeElementIndex(descriptor)
                when (index) {
                    -1 -> reading = false
                    0 -> {
                        id = input.decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        // The current value is passed back as the previous value, so a repeated
                        // element lets the format merge into or replace what was read before. For
                        // plain strings and primitives, a repeat simply overwrites.
                        kind = input.decodeSerializableElement(descriptor, 1, kindSerializer as DeserializationStrategy<SessionKind>, kind)
                        seen = seen or 2
                    }
                    2 -> {
                        bookId = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(), bookId)
                        seen = seen or 4
                    }
                    3 -> {
                        seriesId = input.decodeNullableSerializableElement(descriptor, 3, String.serializer(), seriesId)
                        seen = seen or 8
                    }
                    4 -> {
                        title = input.decodeStringElement(descriptor, 4)
                        seen = seen or 16
                    }
                    5 -> {
                        genres = input.decodeSerializableElement(descriptor, 5, genresSerializer as DeserializationStrategy<List<String>>, genres)
                        seen = seen or 32
                    }
                    6 -> {
                        start = input.decodeLongElement(descriptor, 6)
                        seen = seen or 64
                    }
                    7 -> {
                        end = input.decodeLongElement(descriptor, 7)
                        seen = seen or 128
                    }
                    8 -> {
                        seconds = input.decodeIntElement(descriptor, 8)
                        seen = seen or 256
                    }
                    9 -> {
                        startProgress = input.decodeNullableSerializableElement(descriptor, 9, Float.serializer(), startProgress)
                        seen = seen or 512
                    }
                    10 -> {
                        endProgress = input.decodeNullableSerializableElement(descriptor, 10, Float.serializer(), endProgress)
                        seen = seen or 1024
                    }
                    11 -> {
                        startLocation = input.decodeNullableSerializableElement(descriptor, 11, String.serializer(), startLocation)
                        seen = seen or 2048
                    }
                    12 -> {
                        endLocation = input.decodeNullableSerializableElement(descriptor, 12, String.serializer(), endLocation)
                        seen = seen or 4096
                    }
                    13 -> {
                        synced = input.decodeBooleanElement(descriptor, 13)
                        seen = seen or 8192
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // Called before the mask check, so the structure is fully closed even when a missing field
        // is then reported.
        input.endStructure(descriptor)
        // A required element with bit 0 (such as id, kind or title) cannot be filled from the null
        // placeholder held here; optional ones keep their defaults.
        if (seen and 467 != 467) throwMissingFieldException(seen, 467, descriptor)
        // Each !! is on an element whose bit is part of 467, so the check above has already
        // ensured it was assigned. An absent genres becomes an empty list, which is the same value
        // serialize skips.
        return ReadingSessionRecord(id!!, kind!!, bookId, seriesId, title!!, genres ?: emptyList(), start, end, seconds, startProgress, endProgress, startLocation, endLocation, synced)
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: ReadingSessionRecord) {
        // Elements are written in descriptor index order, the same order the sequential decoding
        // path reads them back.
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.id)
        output.encodeSerializableElement(descriptor, 1, kindSerializer as SerializationStrategy<SessionKind>, value.kind)
        // A null bookId is omitted unless the format asks for defaults. When it is omitted, the
        // decoder keeps its null placeholder, so the round trip still gives null.
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.bookId != null) output.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.bookId)
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.seriesId != null) output.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.seriesId)
        output.encodeStringElement(descriptor, 4, value.title)
        // The comparison is structural equality, so any empty list counts as the default and is
        // skipped, while a non-empty list is always written.
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.genres != emptyList<String>()) output.encodeSerializableElement(descriptor, 5, genresSerializer as SerializationStrategy<List<String>>, value.genres)
        output.encodeLongElement(descriptor, 6, value.start)
        output.encodeLongElement(descriptor, 7, value.end)
        output.encodeIntElement(descriptor, 8, value.seconds)
        if (output.shouldEncodeElementDefault(descriptor, 9) || value.startProgress != null) output.encodeNullableSerializableElement(descriptor, 9, Float.serializer(), value.startProgress)
        if (output.shouldEncodeElementDefault(descriptor, 10) || value.endProgress != null) output.encodeNullableSerializableElement(descriptor, 10, Float.serializer(), value.endProgress)
        if (output.shouldEncodeElementDefault(descriptor, 11) || value.startLocation != null) output.encodeNullableSerializableElement(descriptor, 11, String.serializer(), value.startLocation)
        if (output.shouldEncodeElementDefault(descriptor, 12) || value.endLocation != null) output.encodeNullableSerializableElement(descriptor, 12, String.serializer(), value.endLocation)
        // Only true is written by default, since false is what decoding assumes when the element
        // is absent.
        if (output.shouldEncodeElementDefault(descriptor, 13) || value.synced) output.encodeBooleanElement(descriptor, 13, value.synced)
        // Closes the structure opened above. It runs whether or not the optional elements were
        // written.
        output.endStructure(descriptor)
    }
}
