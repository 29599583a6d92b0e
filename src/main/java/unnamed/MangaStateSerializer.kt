/*
 * Converts MangaState to and from any kotlinx.serialization format as a structure of twelve
 * optional elements. The descriptor fixes element names and indices, and serializers lazily
 * supplies the collection serializers; prefs and lastReleaseCheck use MangaPrefsSerializer and
 * long encoding directly. deserialize reads elements either in one fixed pass or by index in any
 * order, and fills absent ones from a default MangaState(). serialize writes an element only when
 * the format asks for defaults or the value differs from its empty or zero default.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.PairSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Hand-written serializer for MangaState (AppState) whose serial name and element order must match the stored
 * format; element indices 0..11 line up with serializers and the constructor arguments.
 */
@OptIn(InternalSerializationApi::class)
object MangaStateSerializer : GeneratedSerializer<MangaState> {
    /**
     * Element names are the keys a name-based format such as JSON reads and writes. Their order
     * here defines the indices 0 to 11 that every other member uses, so inserting or reordering an
     * element shifts all later indices.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            serialName = "top.almedor.plothaven.data.manga.MangaState",
            generatedSerializer = this,
            elementsCount = 12
        ).apply {
            // Every element is optional, matching deserialize, which accepts input that lacks any
            // given element.
            addElement(name = "series", isOptional = true)
            addElement(name = "categories", isOptional = true)
            addElement(name = "history", isOptional = true)
            addElement(name = "releases", isOptional = true)
            addElement(name = "downloads", isOptional = true)
            addElement(name = "prefs", isOptional = true)
            addElement(name = "removedSeries", isOptional = true)
            addElement(name = "lastReleaseCheck", isOptional = true)
            addElement(name = "categoryOps", isOptional = true)
            addElement(name = "previousEditions", isOptional = true)
            addElement(name = "pendingServerReturns", isOptional = true)
            addElement(name = "pendingServerDismissals", isOptional = true)
        }

    /** The serializers of the collection elements, by element index, made on first use. */
    private val serializers: Array<Lazy<KSerializer<*>>> = Array(12) { i ->
        lazy {
            // Index 5 (prefs) and index 7 (lastReleaseCheck) fall to the else branch and would
            // throw on first access. Only the other ten slots may be read, and childSerializers,
            // deserialize and serialize keep to that.
            when (i) {
                // series and previousEditions share one shape, a map from String to Series, but
                // get separate lazy instances.
                0, 9 -> MapSerializer(String.serializer(), SeriesSerializer)
                1 -> ListSerializer(String.serializer())
                2 -> ListSerializer(ChapterRead.serializer())
                3 -> ListSerializer(ReleaseEntry.serializer())
                4 -> ListSerializer(ChapterDownload.serializer())
                // PairSerializer writes each pair as a structure with the elements first and
                // second.
                6 -> ListSerializer(PairSerializer(Long.serializer(), Long.serializer()))
                8 -> ListSerializer(CategoryOp.serializer())
                10, 11 -> ListSerializer(PendingNameReplacement.serializer())
                else -> throw IllegalArgumentException("element $i has a fixed serializer")
            }
        }
    }

    /**
     * Order must follow the descriptor; prefs and lastReleaseCheck use fixed serializers, the rest
     * come from serializers.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            serializers[0].value,
            serializers[1].value,
            serializers[2].value,
            serializers[3].value,
            serializers[4].value,
            MangaPrefsSerializer,
            serializers[6].value,
            LongSerializer,
            serializers[8].value,
            serializers[9].value,
            serializers[10].value,
            serializers[11].value
        )

    override fun deserialize(
        decoder: Decoder
    ): MangaState {
        // Bit mask of decoded elements, bit n for element n.
        var index: Int
        // Each local stays null until its element is read; that is how the build step below tells
        // a missing element from a read one.
        var series: Any? = null
        var categories: Any? = null
        var history: Any? = null
        var releases: Any? = null
        var downloads: Any? = null
        var prefs: Any? = null
        var removedSeries: Any? = null
        // lastReleaseCheck is a primitive, so it starts at 0L rather than null. When the element
        // is absent the result gets 0L, not a value taken from MangaState().
        var lastReleaseCheck = 0L
        var categoryOps: Any? = null
        var previousEditions: Any? = null
        var pendingServerReturns: Any? = null
        var pendingServerDismissals: Any? = null
        // Every element read must go through this composite decoder, and endStructure on it must
        // follow the last read.
        val beginStructure = decoder.beginStructure(descriptor)
        val set =
            serializers
        // Formats that report decodeSequentially deliver all elements in descriptor order. This
        // path therefore reads each of the twelve once, with no index lookup and null as
        // previousValue, and none of them comes from the defaults.
        if (beginStructure.decodeSequentially()) {
            series = beginStructure.decodeSerializableElement(descriptor, 0, set[0].value as DeserializationStrategy<*>, null)
            categories = beginStructure.decodeSerializableElement(descriptor, 1, set[1].value as DeserializationStrategy<*>, null)
            history = beginStructure.decodeSerializableElement(descriptor, 2, set[2].value as DeserializationStrategy<*>, null)
            releases = beginStructure.decodeSerializableElement(descriptor, 3, set[3].value as DeserializationStrategy<*>, null)
            downloads = beginStructure.decodeSerializableElement(descriptor, 4, set[4].value as DeserializationStrategy<*>, null)
            prefs = beginStructure.decodeSerializableElement(descriptor, 5, MangaPrefsSerializer, null)
            removedSeries = beginStructure.decodeSerializableElement(descriptor, 6, set[6].value as DeserializationStrategy<*>, null)
            lastReleaseCheck = beginStructure.decodeLongElement(descriptor, 7)
            categoryOps = beginStructure.decodeSerializableElement(descriptor, 8, set[8].value as DeserializationStrategy<*>, null)
            previousEditions = beginStructure.decodeSerializableElement(descriptor, 9, set[9].value as DeserializationStrategy<*>, null)
            pendingServerReturns = beginStructure.decodeSerializableElement(descriptor, 10, set[10].value as DeserializationStrategy<*>, null)
            pendingServerDismissals = beginStructure.decodeSerializableElement(descriptor, 11, set[11].value as DeserializationStrategy<*>, null)
            // 4095 is 0xFFF, with bits 0 through 11 set, marking all twelve elements as read.
            index = 4095
        } else {
            var decodeElementIndex: Int
            index = 0
            // Loop flag, cleared when decodeElementIndex returns -1, the end-of-structure marker
            // CompositeDecoder.DECODE_DONE.
            var mutableEntry = true
            while (mutableEntry) {
                // Indices arrive in input order, not descriptor order. For input holding history
                // and then series, the loop sees 2, then 0, then -1, which leaves the mask at 0x4
                // or 0x1 = 0x5.
                decodeElementIndex = beginStructure.decodeElementIndex(descriptor)
                when (decodeElementIndex) {
                    -1 -> mutableEntry = false
                    0 -> {
                        // The value read so far is passed as previousValue, so a format can
                        // combine a repeated element with it; the sequential path reads each
                        // element once and passes null.
                        series = beginStructure.decodeSerializableElement(descriptor, 0, set[0].value as DeserializationStrategy<*>, series)
                        index = index or 0x1
                    }
                    1 -> {
                        categories = beginStructure.decodeSerializableElement(descriptor, 1, set[1].value as DeserializationStrategy<*>, categories)
                        index = index or 0x2
                    }
                    2 -> {
                        history = beginStructure.decodeSerializableElement(descriptor, 2, set[2].value as DeserializationStrategy<*>, history)
                        index = index or 0x4
                    }
                    3 -> {
                        releases = beginStructure.decodeSerializableElement(descriptor, 3, set[3].value as DeserializationStrategy<*>, releases)
                        index = index or 0x8
                    }
                    4 -> {
                        downloads = beginStructure.decodeSerializableElement(descriptor, 4, set[4].value as DeserializationStrategy<*>, downloads)
                        index = index or 0x10
                    }
                    5 -> {
                        prefs = beginStructure.decodeSerializableElement(descriptor, 5, MangaPrefsSerializer, prefs)
                        index = index or 0x20
                    }
                    6 -> {
                        removedSeries = beginStructure.decodeSerializableElement(descriptor, 6, set[6].value as DeserializationStrategy<*>, removedSeries)
                        index = index or 0x40
                    }
                    7 -> {
                        // A repeated lastReleaseCheck simply overwrites the earlier value, since
                        // decodeLongElement takes no previous value.
                        lastReleaseCheck = beginStructure.decodeLongElement(descriptor, 7)
                        index = index or 0x80
                    }
                    8 -> {
                        categoryOps = beginStructure.decodeSerializableElement(descriptor, 8, set[8].value as DeserializationStrategy<*>, categoryOps)
                        index = index or 0x100
                    }
                    9 -> {
                        previousEditions = beginStructure.decodeSerializableElement(descriptor, 9, set[9].value as DeserializationStrategy<*>, previousEditions)
                        index = index or 0x200
                    }
                    10 -> {
                        pendingServerReturns = beginStructure.decodeSerializableElement(descriptor, 10, set[10].value as DeserializationStrategy<*>, pendingServerReturns)
                        index = index or 0x400
                    }
                    11 -> {
                        pendingServerDismissals = beginStructure.decodeSerializableElement(descriptor, 11, set[11].value as DeserializationStrategy<*>, pendingServerDismissals)
                        index = index or 0x800
                    }
                    else -> SerializationErrors.unknownField(decodeElementIndex).also {
                        // Any index outside 0 to 11 other than -1 aborts decoding with the
                        // unknownField error.
                        throw it
                    }
                }
            }
        }
        beginStructure.endStructure(descriptor)
        // Casts are unchecked; the types follow the serializer chosen for each index.
        // An element not read keeps the model's default.
        val defaults = MangaState()
        @Suppress("UNCHECKED_CAST")
        return MangaState(
            (series ?: defaults.series) as Map<String, Series>,
            (categories ?: defaults.categories) as List<String>,
            (history ?: defaults.history) as List<ChapterRead>,
            (releases ?: defaults.releases) as List<ReleaseEntry>,
            (downloads ?: defaults.downloads) as List<ChapterDownload>,
            (prefs ?: defaults.prefs) as MangaPrefs,
            (removedSeries ?: defaults.removedSeries) as List<Pair<Long, Long>>,
            lastReleaseCheck,
            (categoryOps ?: defaults.categoryOps) as List<CategoryOp>,
            (previousEditions ?: defaults.previousEditions) as Map<String, Series>,
            (pendingServerReturns ?: defaults.pendingServerReturns) as List<PendingNameReplacement>,
            (pendingServerDismissals ?: defaults.pendingServerDismissals) as List<PendingNameReplacement>,
        )
    }

    /**
     * Writes each element only when shouldEncodeElementDefault says the format wants defaults, or
     * when the value differs from its default. A state whose every element equals these defaults
     * is therefore written as an empty structure in a format that skips defaults, such as JSON
     * without encodeDefaults.
     */
    override fun serialize(
        encoder: Encoder,
        value: MangaState
    ) {
        val beginStructure = encoder.beginStructure(descriptor)
        val set =
            serializers
        // These default checks must agree with what MangaState() holds, because an element skipped
        // here is restored from MangaState() on decode, and a mismatch would change that element
        // across a round trip. The comparison uses map equality, so any empty map counts as
        // default.
        if (beginStructure.shouldEncodeElementDefault(descriptor, 0) || value.series != emptyMap<Any, Any>()) {
            beginStructure.encodeSerializableElement(descriptor, 0, set[0].value as SerializationStrategy<Any?>, value.series)
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor, 1) || value.categories != emptyList<Any>()) {
            beginStructure.encodeSerializableElement(descriptor, 1, set[1].value as SerializationStrategy<Any?>, value.categories)
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor, 2) || value.history != emptyList<Any>()) {
            beginStructure.encodeSerializableElement(descriptor, 2, set[2].value as SerializationStrategy<Any?>, value.history)
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor, 3) || value.releases != emptyList<Any>()) {
            beginStructure.encodeSerializableElement(descriptor, 3, set[3].value as SerializationStrategy<Any?>, value.releases)
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor, 4) || value.downloads != emptyList<Any>()) {
            beginStructure.encodeSerializableElement(descriptor, 4, set[4].value as SerializationStrategy<Any?>, value.downloads)
        }
        // prefs counts as default when equals reports it equal to a newly built MangaPrefs().
        if (beginStructure.shouldEncodeElementDefault(descriptor, 5) || value.prefs != MangaPrefs()) {
            beginStructure.encodeSerializableElement(descriptor, 5, MangaPrefsSerializer, value.prefs)
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor, 6) || value.removedSeries != emptyList<Any>()) {
            beginStructure.encodeSerializableElement(descriptor, 6, set[6].value as SerializationStrategy<Any?>, value.removedSeries)
        }
        // lastReleaseCheck counts as default at 0L, which matches the 0L that deserialize leaves
        // when the element is absent.
        if (beginStructure.shouldEncodeElementDefault(descriptor, 7) || value.lastReleaseCheck != 0L) {
            beginStructure.encodeLongElement(descriptor, 7, value.lastReleaseCheck)
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor, 8) || value.categoryOps != emptyList<Any>()) {
            beginStructure.encodeSerializableElement(descriptor, 8, set[8].value as SerializationStrategy<Any?>, value.categoryOps)
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor, 9) || value.previousEditions != emptyMap<Any, Any>()) {
            beginStructure.encodeSerializableElement(descriptor, 9, set[9].value as SerializationStrategy<Any?>, value.previousEditions)
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor, 10) || value.pendingServerReturns != emptyList<Any>()) {
            beginStructure.encodeSerializableElement(descriptor, 10, set[10].value as SerializationStrategy<Any?>, value.pendingServerReturns)
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor, 11) || value.pendingServerDismissals != emptyList<Any>()) {
            beginStructure.encodeSerializableElement(descriptor, 11, set[11].value as SerializationStrategy<Any?>, value.pendingServerDismissals)
        }
        // endStructure closes the composite encoder opened by beginStructure and must come after
        // all element writes.
        beginStructure.endStructure(descriptor)
    }
}
