/*
 * Converts MangaPrefs to and from any kotlinx.serialization format as a structure of seven
 * optional elements, indexed 0 to 6. The descriptor fixes the names and order of the elements, and
 * childSerializers gives one serializer per index. deserialize and serialize both go through those
 * same indices. Reading records in a bit mask which elements were present, so absent ones take the
 * defaults of a freshly built MangaPrefs. Writing leaves out any element equal to a fixed default,
 * unless the format asks for defaults to be encoded.
 */
package unnamed

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * The opt-in is required because GeneratedSerializer and PluginGeneratedSerialDescriptor are
 * internal or experimental kotlinx.serialization APIs.
 */
@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object MangaPrefsSerializer : GeneratedSerializer<MangaPrefs> {
    /**
     * The serial name and these seven element names are what appear in encoded data. Their order
     * defines the index each branch below handles, so renaming or reordering them changes the
     * format.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("top.almedor.plothaven.data.manga.MangaPrefs", this, 7).apply {
        addElement("language", isOptional = true)
        addElement("enabledSources", isOptional = true)
        addElement("showNsfw", isOptional = true)
        addElement("setupDone", isOptional = true)
        addElement("autoUpdateExtensions", isOptional = true)
        addElement("downloadOnWifiOnly", isOptional = true)
        addElement("parallelDownloads", isOptional = true)
    }

    /**
     * Index 1 is the set serializer of the source ids; the casts in deserialize and serialize
     * assume it handles Set<Long>.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        // The order must match the descriptor: the entry at position n serves element n.
        return arrayOf(
            String.serializer(),
            SetSerializer(Long.serializer()),
            Boolean.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            Int.serializer(),
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): MangaPrefs {
        return decoder.run {
            beginStructure(descriptor).run {
                // The counter i is used only on the sequential path, where elements arrive
                // strictly in index order.
                var i = 0
                // bit mask of the elements that were read
                var seen = 0

                var language: String? = null
                var enabledSources: Set<Long>? = null
                var showNsfw = false
                var setupDone = false
                var autoUpdateExtensions = false
                var downloadOnWifiOnly = false
                var parallelDownloads = 0

                // A decoder that reports sequential decoding delivers every element in order, so
                // all seven are read without looking up their indices.
                if (decodeSequentially()) {
                    language = decodeStringElement(descriptor, i++)
                    enabledSources = decodeSerializableElement(descriptor, i++, SetSerializer(Long.serializer()) as DeserializationStrategy<Set<Long>>, null)
                    showNsfw = decodeBooleanElement(descriptor, i++)
                    setupDone = decodeBooleanElement(descriptor, i++)
                    autoUpdateExtensions = decodeBooleanElement(descriptor, i++)
                    downloadOnWifiOnly = decodeBooleanElement(descriptor, i++)
                    parallelDownloads = decodeIntElement(descriptor, i++)
                    // 127 is 0x7f, with all seven presence bits set, because every element was
                    // read.
                    seen = 127
                } else {
                    // Elements may otherwise come in any order, repeat or be missing. Each index
                    // that is read sets bit 1 shl index, e.g. index 4 sets 0x10.
                    loop@ while (true) {
                        when (val index = decodeElementIndex(descriptor)) {
                            CompositeDecoder.DECODE_DONE -> {
                                break@loop
                            }
                            0 -> {
                                language = decodeStringElement(descriptor, index)
                                seen = seen or 1
                            }
                            1 -> {
                                // On a repeated index, the set decoded so far is passed as the
                                // previous value; on the first occurrence it is null.
                                enabledSources = decodeSerializableElement(descriptor, index, SetSerializer(Long.serializer()) as DeserializationStrategy<Set<Long>>, enabledSources)
                                seen = seen or 2
                            }
                            2 -> {
                                showNsfw = decodeBooleanElement(descriptor, index)
                                seen = seen or 4
                            }
                            3 -> {
                                setupDone = decodeBooleanElement(descriptor, index)
                                seen = seen or 8
                            }
                            4 -> {
                                autoUpdateExtensions = decodeBooleanElement(descriptor, index)
                                seen = seen or 0x10
                            }
                            5 -> {
                                downloadOnWifiOnly = decodeBooleanElement(descriptor, index)
                                seen = seen or 0x20
                            }
                            6 -> {
                                parallelDownloads = decodeIntElement(descriptor, index)
                                seen = seen or 0x40
                            }
                            else -> throw UnknownFieldException(index)
                        }
                    }
                }

                // The structure must be ended after the last element is read and before the result
                // is built.
                endStructure(descriptor)
                // An element whose bit is clear is not taken from these placeholder values but
                // keeps the model's default.
                val d = MangaPrefs()
                // The arguments are positional, so their order must match the MangaPrefs
                // constructor. A !! here cannot fail, because a set bit means that branch assigned
                // a non-null value.
                MangaPrefs(
                    if (seen and 1 != 0) language!! else d.language,
                    if (seen and 2 != 0) enabledSources!! else d.enabledSources,
                    if (seen and 4 != 0) showNsfw else d.showNsfw,
                    if (seen and 8 != 0) setupDone else d.setupDone,
                    if (seen and 0x10 != 0) autoUpdateExtensions else d.autoUpdateExtensions,
                    if (seen and 0x20 != 0) downloadOnWifiOnly else d.downloadOnWifiOnly,
                    if (seen and 0x40 != 0) parallelDownloads else d.parallelDownloads,
                )
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: MangaPrefs) {
        encoder.run {
            beginStructure(descriptor).run {
                // An element is written when the format wants defaults or the value differs from
                // the constant here: language "fr" is written, while "en" is omitted. These
                // constants need to match the MangaPrefs() defaults, or an omitted value reads
                // back differently.
                if (shouldEncodeElementDefault(descriptor, 0) || value.language != "en") {
                    encodeStringElement(descriptor, 0, value.language)
                }
                if (shouldEncodeElementDefault(descriptor, 1) || value.enabledSources != emptySet<Long>()) {
                    encodeSerializableElement(descriptor, 1, SetSerializer(Long.serializer()) as SerializationStrategy<Set<Long>>, value.enabledSources)
                }
                // showNsfw and setupDone are compared with false, so only true is written by
                // default.
                if (shouldEncodeElementDefault(descriptor, 2) || value.showNsfw) {
                    encodeBooleanElement(descriptor, 2, value.showNsfw)
                }
                if (shouldEncodeElementDefault(descriptor, 3) || value.setupDone) {
                    encodeBooleanElement(descriptor, 3, value.setupDone)
                }
                // autoUpdateExtensions and downloadOnWifiOnly are compared with true, so only
                // false is written by default.
                if (shouldEncodeElementDefault(descriptor, 4) || !value.autoUpdateExtensions) {
                    encodeBooleanElement(descriptor, 4, value.autoUpdateExtensions)
                }
                if (shouldEncodeElementDefault(descriptor, 5) || !value.downloadOnWifiOnly) {
                    encodeBooleanElement(descriptor, 5, value.downloadOnWifiOnly)
                }
                // With a default of 2, a value of 3 is written and 2 is left out.
                if (shouldEncodeElementDefault(descriptor, 6) || value.parallelDownloads != 2) {
                    encodeIntElement(descriptor, 6, value.parallelDownloads)
                }

                endStructure(descriptor)
            }
        }
    }
}
