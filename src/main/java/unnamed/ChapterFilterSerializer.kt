/*
 * Reads and writes ChapterFilter as a three-element structure: show (String), group (nullable
 * String) and newestFirst (Boolean). deserialize takes one of two paths: a fast sequential read,
 * or an index-driven loop that records each element it sees in a bit mask. It then fills any
 * missing element with its default. serialize skips an element equal to its default unless the
 * format asks for defaults, so the two sides agree on "All chapters", null and true.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

internal object ChapterFilterSerializer : GeneratedSerializer<ChapterFilter> {
    /**
     * Each element is added with the optional flag set, so input may omit any of them; element
     * indices 0, 1 and 2 fix the order used everywhere below.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("top.almedor.plothaven.data.settings.ChapterFilter", this, 3).apply {
        addElement("show", true)
        addElement("group", true)
        addElement("newestFirst", true)
    }

    /**
     * The order must match the descriptor indices: String, then nullable String, then Boolean.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer().nullable,
        Boolean.serializer()
    )

    override fun deserialize(decoder: Decoder): ChapterFilter {
        val decoder1 = decoder.beginStructure(descriptor)
        var show: String? = null
        var group: String? = null
        var newestFirst = false
        var i = 0
        if (decoder1.decodeSequentially()) {
            show = decoder1.decodeStringElement(descriptor, 0)
            group = decoder1.decodeNullableSerializableElement(descriptor, 1, String.serializer(), null)
            newestFirst = decoder1.decodeBooleanElement(descriptor, 2)
            // Sequential decoding means the format supplies every element in order, so all three
            // mask bits are set (1 | 2 | 4 = 7).
            i = 7
        } else {
            var decodeIndex = true
            // The loop runs until decodeElementIndex returns -1, which ends the structure; any
            // index outside 0..2 throws UnknownFieldException.
            while (decodeIndex) decodeIndex = when (val index = decoder1.decodeElementIndex(descriptor)) {
                0 -> {
                    decoder1.decodeStringElement(descriptor, 0).also { show = it }
                    i = i or 1
                    true
                }
                1 -> {
                    decoder1.decodeNullableSerializableElement(descriptor, 1, String.serializer(), group).also { group = it }
                    i = i or 2
                    true
                }
                2 -> {
                    newestFirst = decoder1.decodeBooleanElement(descriptor, 2)
                    i = i or 4
                    true
                }
                -1 -> false
                else -> throw UnknownFieldException(index)
            }
        }
        // After endStructure the mask picks the defaults. For example, input holding only group
        // gives i = 2, so show falls back to "All chapters" and newestFirst to true. group needs
        // no bit check because it already starts as null.
        decoder1.endStructure(descriptor)
        // The seen-fields mask lets the constructor fill in defaults for absent elements.
        return ChapterFilter(if (i and 1 != 0) show!! else "All chapters", group, if (i and 4 != 0) newestFirst else true)
    }

    override fun serialize(encoder: Encoder, value: ChapterFilter) {
        val newestFirst = value.newestFirst
        val group = value.group
        val show = value.show
        val encoder1 = encoder.beginStructure(descriptor)
        var encode = encoder1.shouldEncodeElementDefault(descriptor, 0)
        // Each element is written only if the format wants defaults or the value differs from its
        // default; newestFirst is written by default only when it is false.
        if (encode || show != "All chapters") encoder1.encodeStringElement(descriptor, 0, show)
        encode = encoder1.shouldEncodeElementDefault(descriptor, 1)
        if (encode || group != null) encoder1.encodeNullableSerializableElement(descriptor, 1, String.serializer(), group)
        encode = encoder1.shouldEncodeElementDefault(descriptor, 2)
        if (encode || !newestFirst) encoder1.encodeBooleanElement(descriptor, 2, newestFirst)
        encoder1.endStructure(descriptor)
    }
}
