/*
 * Converts Book values to and from any kotlinx.serialization format, one element at a time. The
 * descriptor fixes 40 named elements and their indices, and childSerializers returns the matching
 * serializer at the same index. Both deserialize and serialize address elements by those indices,
 * so the three lists must stay in the same order. Reading records in two Int bit masks which
 * elements arrived, rejects input that lacks id, fileName, format, title or addedAt, and takes
 * every absent optional element from Book's own defaults. Writing always emits those five elements
 * and skips an optional one that equals its checked default, unless the encoder asks for defaults.
 */
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package unnamed

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.createSimpleEnumSerializer
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.json.JsonObject

/**
 * A stateless singleton, so the same instance can be shared across calls and threads. Implementing
 * GeneratedSerializer is what lets the descriptor built below ask this object for its child
 * serializers.
 */
object BookSerializer : GeneratedSerializer<Book> {
    /**
     * Registers the serial name and a capacity of exactly 40 elements. The order of the addElement
     * calls assigns indices 0 to 39, and every numeric index in deserialize, serialize and
     * childSerializers refers to these positions. Inserting or reordering an element here without
     * changing those places would shift every later field onto the wrong serializer.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("top.almedor.plothaven.data.books.Book", this, 40).apply {
        // Elements added without the second argument (id, fileName, format, title and addedAt) are
        // required. That matches the 0x10000F mask checked after decoding, which is bits 0, 1, 2,
        // 3 and 20.
        addElement("id") // id
        addElement("fileName") // fileName
        addElement("format") // format
        addElement("title") // title
        // A second argument of true marks the element optional: input may omit it, and serialize
        // may leave it out when it holds its default value.
        addElement("subtitle", true) // subtitle
        addElement("authors", true) // authors
        addElement("description", true) // description
        addElement("publisher", true) // publisher
        addElement("language", true) // language
        addElement("published", true) // published
        addElement("isbn", true) // isbn
        addElement("subjects", true) // subjects
        addElement("series", true) // series
        addElement("seriesIndex", true) // seriesIndex
        addElement("seriesTotal", true) // seriesTotal
        addElement("pages", true) // pages
        addElement("sizeBytes", true) // sizeBytes
        addElement("hasCover", true) // hasCover
        addElement("coverVersion", true) // coverVersion
        addElement("serverCover", true) // serverCover
        // addedAt sits at index 20 and is required, which is why bit 20 is part of the required
        // mask while its neighbours are optional.
        addElement("addedAt") // addedAt
        addElement("lastReadAt", true) // lastReadAt
        addElement("progress", true) // progress
        addElement("locator", true) // locator
        addElement("status", true) // status
        addElement("shelfIds", true) // shelfIds
        addElement("contentHash", true) // contentHash
        addElement("serverId", true) // serverId
        addElement("serverFileId", true) // serverFileId
        addElement("progressUpdatedAt", true) // progressUpdatedAt
        addElement("statusUpdatedAt", true) // statusUpdatedAt
        addElement("shelvesUpdatedAt", true) // shelvesUpdatedAt
        addElement("progressSyncedAt", true) // progressSyncedAt
        addElement("statusSyncedAt", true) // statusSyncedAt
        addElement("shelvesSyncedAt", true) // shelvesSyncedAt
        addElement("metadataEdited", true) // metadataEdited
        addElement("uploadState", true) // uploadState
        addElement("keepOnDevice", true) // keepOnDevice
        addElement("serverData", true) // serverData
        // audio is the last element, index 39, and so it owns bit 7 of bitMask1. The whole second
        // mask only ever uses bits 0 to 7.
        addElement("audio", true) // audio
    }

    /**
     * Returns a new array on each call. Entry i must be the serializer for descriptor element i,
     * because the decode and encode paths fetch entries by index and cast them unchecked to the
     * expected type. A mismatch would surface only as a ClassCastException or as wrongly typed
     * data at run time.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(), // 0: id
        String.serializer(), // 1: fileName
        createSimpleEnumSerializer("top.almedor.plothaven.data.books.BookFormat", BookFormat.values()), // 2: format
        String.serializer(), // 3: title
        String.serializer().nullable, // 4: subtitle
        ListSerializer(String.serializer()), // 5: authors
        String.serializer().nullable, // 6: description
        String.serializer().nullable, // 7: publisher
        String.serializer().nullable, // 8: language
        String.serializer().nullable, // 9: published
        String.serializer().nullable, // 10: isbn
        ListSerializer(String.serializer()), // 11: subjects
        String.serializer().nullable, // 12: series
        Double.serializer().nullable, // 13: seriesIndex
        Int.serializer().nullable, // 14: seriesTotal
        Int.serializer().nullable, // 15: pages
        Long.serializer(), // 16: sizeBytes
        Boolean.serializer(), // 17: hasCover
        Int.serializer(), // 18: coverVersion
        String.serializer().nullable, // 19: serverCover
        Long.serializer(), // 20: addedAt
        Long.serializer().nullable, // 21: lastReadAt
        Float.serializer(), // 22: progress
        String.serializer().nullable, // 23: locator
        createSimpleEnumSerializer("top.almedor.plothaven.data.books.ReadStatus", Event3.values()), // 24: status
        ListSerializer(String.serializer()), // 25: shelfIds
        String.serializer().nullable, // 26: contentHash
        Long.serializer().nullable, // 27: serverId
        Long.serializer().nullable, // 28: serverFileId
        Long.serializer(), // 29: progressUpdatedAt
        Long.serializer(), // 30: statusUpdatedAt
        Long.serializer(), // 31: shelvesUpdatedAt
        Long.serializer(), // 32: progressSyncedAt
        Long.serializer(), // 33: statusSyncedAt
        Long.serializer(), // 34: shelvesSyncedAt
        Boolean.serializer(), // 35: metadataEdited
        createSimpleEnumSerializer("top.almedor.plothaven.data.books.UploadState", BookStatus.values()), // 36: uploadState
        Boolean.serializer(), // 37: keepOnDevice
        JsonObject.serializer().nullable, // 38: serverData
        AudioState.serializer().nullable, // 39: audio
    )

    /**
     * Builds a Book by first collecting each element into a local and marking its bit, then
     * constructing a Book from the required values and copying in only the optional values that
     * were actually present. An optional element missing from the input therefore takes the
     * default that Book's constructor supplies, not the placeholder held in the local.
     */
    override fun deserialize(decoder: Decoder): Book {
        // bitMask0 holds presence bits for elements 0 to 31 and bitMask1 for elements 32 to 39, at
        // bit index - 32. Both start at zero, meaning nothing has been read yet.
        var bitMask0 = 0
        var bitMask1 = 0
        // The reference-typed locals start as null, and a null here means either not read yet or
        // read as an explicit null. Only the bit masks tell those two cases apart.
        var id: String? = null
        var fileName: String? = null
        var format: BookFormat? = null
        var title: String? = null
        var subtitle: String? = null
        var authors: List<String>? = null
        var description: String? = null
        var publisher: String? = null
        var language: String? = null
        var published: String? = null
        var isbn: String? = null
        var subjects: List<String>? = null
        var series: String? = null
        var seriesIndex: Double? = null
        var seriesTotal: Int? = null
        var pages: Int? = null
        // Primitive locals start at zero or false only so they have a value. If their bit stays
        // clear, copy never uses that value.
        var sizeBytes = 0L
        var hasCover = false
        var coverVersion = 0
        var serverCover: String? = null
        var addedAt = 0L
        var lastReadAt: Long? = null
        var progress = 0.0f
        var locator: String? = null
        // status is typed Event3 even though its serializer was built with a different serial
        // name. Only the Event3 constants passed to that serializer can be decoded here.
        var status: Event3? = null
        var shelfIds: List<String>? = null
        var contentHash: String? = null
        var serverId: Long? = null
        var serverFileId: Long? = null
        var progressUpdatedAt = 0L
        var statusUpdatedAt = 0L
        var shelvesUpdatedAt = 0L
        var progressSyncedAt = 0L
        var statusSyncedAt = 0L
        var shelvesSyncedAt = 0L
        var metadataEdited = false
        var uploadState: BookStatus? = null
        var keepOnDevice = false
        var serverData: JsonObject? = null
        var audio: AudioState? = null
        // decodeStructure begins the structure, runs the block, and ends the structure once the
        // block returns. Any exception thrown inside the block leaves the decoder unfinished and
        // propagates to the caller.
        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) { // All elements arrive in declaration order
                // In sequential mode every element is read, so all 32 bits of bitMask0 are set
                // (-1).
                bitMask0 = -1
                // 255 is 0xFF: bits 0 to 7 of bitMask1, one for each of elements 32 to 39.
                bitMask1 = 255
                // No index lookup happens in this branch. Each call assumes the next value in the
                // input belongs to the given index, so the calls must follow descriptor order
                // exactly.
                id = decodeStringElement(descriptor, 0)
                fileName = decodeStringElement(descriptor, 1)
                // The enum serializer maps the input to one of the BookFormat constants given to
                // it. An input value that matches none of them makes decoding fail.
                format = decodeSerializableElement(descriptor, 2, childSerializers()[2] as DeserializationStrategy<BookFormat>)
                title = decodeStringElement(descriptor, 3)
                // Nullable elements go through decodeNullableSerializableElement, so an encoded
                // null is accepted and stored. The bit is still set, which means copy later
                // overwrites Book's default with that null.
                subtitle = decodeNullableSerializableElement(descriptor, 4, String.serializer())
                authors = decodeSerializableElement(descriptor, 5, childSerializers()[5] as DeserializationStrategy<List<String>>)
                description = decodeNullableSerializableElement(descriptor, 6, String.serializer())
                publisher = decodeNullableSerializableElement(descriptor, 7, String.serializer())
                language = decodeNullableSerializableElement(descriptor, 8, String.serializer())
                published = decodeNullableSerializableElement(descriptor, 9, String.serializer())
                isbn = decodeNullableSerializableElement(descriptor, 10, String.serializer())
                subjects = decodeSerializableElement(descriptor, 11, childSerializers()[11] as DeserializationStrategy<List<String>>)
                series = decodeNullableSerializableElement(descriptor, 12, String.serializer())
                seriesIndex = decodeNullableSerializableElement(descriptor, 13, Double.serializer())
                seriesTotal = decodeNullableSerializableElement(descriptor, 14, Int.serializer())
                pages = decodeNullableSerializableElement(descriptor, 15, Int.serializer())
                sizeBytes = decodeLongElement(descriptor, 16)
                hasCover = decodeBooleanElement(descriptor, 17)
                coverVersion = decodeIntElement(descriptor, 18)
                serverCover = decodeNullableSerializableElement(descriptor, 19, String.serializer())
                addedAt = decodeLongElement(descriptor, 20)
                lastReadAt = decodeNullableSerializableElement(descriptor, 21, Long.serializer())
                progress = decodeFloatElement(descriptor, 22)
                locator = decodeNullableSerializableElement(descriptor, 23, String.serializer())
                // Uses the non-nullable decode path, so the input must hold an Event3 value at
                // index 24 rather than a null.
                status = decodeSerializableElement(descriptor, 24, childSerializers()[24] as DeserializationStrategy<Event3>)
                shelfIds = decodeSerializableElement(descriptor, 25, childSerializers()[25] as DeserializationStrategy<List<String>>)
                contentHash = decodeNullableSerializableElement(descriptor, 26, String.serializer())
                serverId = decodeNullableSerializableElement(descriptor, 27, Long.serializer())
                serverFileId = decodeNullableSerializableElement(descriptor, 28, Long.serializer())
                progressUpdatedAt = decodeLongElement(descriptor, 29)
                statusUpdatedAt = decodeLongElement(descriptor, 30)
                shelvesUpdatedAt = decodeLongElement(descriptor, 31)
                progressSyncedAt = decodeLongElement(descriptor, 32)
                statusSyncedAt = decodeLongElement(descriptor, 33)
                shelvesSyncedAt = decodeLongElement(descriptor, 34)
                metadataEdited = decodeBooleanElement(descriptor, 35)
                uploadState = decodeSerializableElement(descriptor, 36, childSerializers()[36] as DeserializationStrategy<BookStatus>)
                keepOnDevice = decodeBooleanElement(descriptor, 37)
                serverData = decodeNullableSerializableElement(descriptor, 38, JsonObject.serializer())
                // In this branch a sequential decoder must deliver all 40 elements, optional ones
                // included. It cannot skip any of them.
                audio = decodeNullableSerializableElement(descriptor, 39, AudioState.serializer())
            } else {
                // Index-driven mode: the decoder reports which element comes next, in any order,
                // until it signals DECODE_DONE. Elements that never appear keep their bit clear.
                while (true) {
                    // Each branch stores the value and then ORs in that element's bit. If an
                    // element repeats, the later read replaces the local and the bit is simply set
                    // again.
                    when (val index = decodeElementIndex(descriptor)) {
                        // DECODE_DONE is a negative constant, so it can never collide with a real
                        // index from 0 to 39.
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> {
                            id = decodeStringElement(descriptor, 0)
                            bitMask0 = bitMask0 or (1 shl 0)
                        }
                        1 -> {
                            fileName = decodeStringElement(descriptor, 1)
                            bitMask0 = bitMask0 or (1 shl 1)
                        }
                        2 -> {
                            // Here the current value of format is passed as the previous value. On
                            // a first read that value is null.
                            format = decodeSerializableElement(descriptor, 2, childSerializers()[2] as DeserializationStrategy<BookFormat>, format)
                            bitMask0 = bitMask0 or (1 shl 2)
                        }
                        3 -> {
                            title = decodeStringElement(descriptor, 3)
                            bitMask0 = bitMask0 or (1 shl 3)
                        }
                        4 -> {
                            // For nullable elements the previous value is passed along as well. A
                            // repeated key simply decodes again with it.
                            subtitle = decodeNullableSerializableElement(descriptor, 4, String.serializer(), subtitle)
                            bitMask0 = bitMask0 or (1 shl 4)
                        }
                        5 -> {
                            authors = decodeSerializableElement(descriptor, 5, childSerializers()[5] as DeserializationStrategy<List<String>>, authors)
                            bitMask0 = bitMask0 or (1 shl 5)
                        }
                        6 -> {
                            description = decodeNullableSerializableElement(descriptor, 6, String.serializer(), description)
                            bitMask0 = bitMask0 or (1 shl 6)
                        }
                        7 -> {
                            publisher = decodeNullableSerializableElement(descriptor, 7, String.serializer(), publisher)
                            bitMask0 = bitMask0 or (1 shl 7)
                        }
                        8 -> {
                            language = decodeNullableSerializableElement(descriptor, 8, String.serializer(), language)
                            bitMask0 = bitMask0 or (1 shl 8)
                        }
                        9 -> {
                            published = decodeNullableSerializableElement(descriptor, 9, String.serializer(), published)
                            bitMask0 = bitMask0 or (1 shl 9)
                        }
                        10 -> {
                            isbn = decodeNullableSerializableElement(descriptor, 10, String.serializer(), isbn)
                            bitMask0 = bitMask0 or (1 shl 10)
                        }
                        11 -> {
                            subjects = decodeSerializableElement(descriptor, 11, childSerializers()[11] as DeserializationStrategy<List<String>>, subjects)
                            bitMask0 = bitMask0 or (1 shl 11)
                        }
                        12 -> {
                            series = decodeNullableSerializableElement(descriptor, 12, String.serializer(), series)
                            bitMask0 = bitMask0 or (1 shl 12)
                        }
                        13 -> {
                            seriesIndex = decodeNullableSerializableElement(descriptor, 13, Double.serializer(), seriesIndex)
                            bitMask0 = bitMask0 or (1 shl 13)
                        }
                        14 -> {
                            seriesTotal = decodeNullableSerializableElement(descriptor, 14, Int.serializer(), seriesTotal)
                            bitMask0 = bitMask0 or (1 shl 14)
                        }
                        15 -> {
                            pages = decodeNullableSerializableElement(descriptor, 15, Int.serializer(), pages)
                            bitMask0 = bitMask0 or (1 shl 15)
                        }
                        16 -> {
                            sizeBytes = decodeLongElement(descriptor, 16)
                            bitMask0 = bitMask0 or (1 shl 16)
                        }
                        17 -> {
                            hasCover = decodeBooleanElement(descriptor, 17)
                            bitMask0 = bitMask0 or (1 shl 17)
                        }
                        18 -> {
                            coverVersion = decodeIntElement(descriptor, 18)
                            bitMask0 = bitMask0 or (1 shl 18)
                        }
                        19 -> {
                            serverCover = decodeNullableSerializableElement(descriptor, 19, String.serializer(), serverCover)
                            bitMask0 = bitMask0 or (1 shl 19)
                        }
                        20 -> {
                            addedAt = decodeLongElement(descriptor, 20)
                            bitMask0 = bitMask0 or (1 shl 20)
                        }
                        21 -> {
                            lastReadAt = decodeNullableSerializableElement(descriptor, 21, Long.serializer(), lastReadAt)
                            bitMask0 = bitMask0 or (1 shl 21)
                        }
                        22 -> {
                            progress = decodeFloatElement(descriptor, 22)
                            bitMask0 = bitMask0 or (1 shl 22)
                        }
                        23 -> {
                            locator = decodeNullableSerializableElement(descriptor, 23, String.serializer(), locator)
                            bitMask0 = bitMask0 or (1 shl 23)
                        }
                        24 -> {
                            status = decodeSerializableElement(descriptor, 24, childSerializers()[24] as DeserializationStrategy<Event3>, status)
                            bitMask0 = bitMask0 or (1 shl 24)
                        }
                        25 -> {
                            shelfIds = decodeSerializableElement(descriptor, 25, childSerializers()[25] as DeserializationStrategy<List<String>>, shelfIds)
                            bitMask0 = bitMask0 or (1 shl 25)
                        }
                        26 -> {
                            contentHash = decodeNullableSerializableElement(descriptor, 26, String.serializer(), contentHash)
                            bitMask0 = bitMask0 or (1 shl 26)
                        }
                        27 -> {
                            serverId = decodeNullableSerializableElement(descriptor, 27, Long.serializer(), serverId)
                            bitMask0 = bitMask0 or (1 shl 27)
                        }
                        28 -> {
                            serverFileId = decodeNullableSerializableElement(descriptor, 28, Long.serializer(), serverFileId)
                            bitMask0 = bitMask0 or (1 shl 28)
                        }
                        29 -> {
                            progressUpdatedAt = decodeLongElement(descriptor, 29)
                            bitMask0 = bitMask0 or (1 shl 29)
                        }
                        30 -> {
                            statusUpdatedAt = decodeLongElement(descriptor, 30)
                            bitMask0 = bitMask0 or (1 shl 30)
                        }
                        31 -> {
                            shelvesUpdatedAt = decodeLongElement(descriptor, 31)
                            // 1 shl 31 is Int.MIN_VALUE, a negative number. It is still a single
                            // distinct bit, so the OR and the later and-test treat it like any
                            // other bit.
                            bitMask0 = bitMask0 or (1 shl 31)
                        }
                        32 -> {
                            progressSyncedAt = decodeLongElement(descriptor, 32)
                            // From index 32 the bits restart at 0 in bitMask1. For example,
                            // statusSyncedAt at 33 uses 1 shl 1, which is 2.
                            bitMask1 = bitMask1 or (1 shl 0)
                        }
                        33 -> {
                            statusSyncedAt = decodeLongElement(descriptor, 33)
                            bitMask1 = bitMask1 or (1 shl 1)
                        }
                        34 -> {
                            shelvesSyncedAt = decodeLongElement(descriptor, 34)
                            bitMask1 = bitMask1 or (1 shl 2)
                        }
                        35 -> {
                            metadataEdited = decodeBooleanElement(descriptor, 35)
                            bitMask1 = bitMask1 or (1 shl 3)
                        }
                        36 -> {
                            uploadState = decodeSerializableElement(descriptor, 36, childSerializers()[36] as DeserializationStrategy<BookStatus>, uploadState)
                            bitMask1 = bitMask1 or (1 shl 4)
                        }
                        37 -> {
                            keepOnDevice = decodeBooleanElement(descriptor, 37)
                            bitMask1 = bitMask1 or (1 shl 5)
                        }
                        38 -> {
                            serverData = decodeNullableSerializableElement(descriptor, 38, JsonObject.serializer(), serverData)
                            bitMask1 = bitMask1 or (1 shl 6)
                        }
                        39 -> {
                            audio = decodeNullableSerializableElement(descriptor, 39, AudioState.serializer(), audio)
                            // Any index outside 0 to 39 reaches the else branch just below and
                            // throws UnknownFieldException carrying that index.
                            bitMask1 = bitMask1 or (1 shl 7)
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }
        // A required element that was not read fails as the plugin's constructor does; an absent
        // optional one keeps Book's default.
        if (bitMask0 and 0x10000F != 0x10000F) throwMissingFieldException(bitMask0, 0x10000F, descriptor)
        // Picks the mask by range: has(16) tests bitMask0 and 0x10000, while has(36) tests
        // bitMask1 and (1 shl 4), which is 16. A sequential read makes has true for every index,
        // because of -1 and 255.
        fun has(i: Int) = if (i < 32) bitMask0 and (1 shl i) != 0 else bitMask1 and (1 shl (i - 32)) != 0
        // The mask check above guarantees bits 0 to 3 and 20 are set, so id, fileName, format and
        // title were assigned non-null values. For example, input without addedAt leaves bitMask0
        // and 0x10000F at 0xF, which is not 0x10000F, so decoding throws before reaching here.
        // This call leaves all other parameters to Book's defaults, which act as the fallback for
        // the copy below.
        val dflt = Book(id!!, fileName!!, format!!, title!!, addedAt = addedAt)
        // Each optional argument takes the decoded local only when its bit is set, and otherwise
        // takes the field of dflt. If subtitle is absent, the result keeps the constructor's
        // subtitle. If subtitle is present as null, the result holds null. The !! on authors,
        // subjects, status, shelfIds and uploadState holds whenever their bit is set, because
        // those elements are decoded through non-nullable serializers.
        return dflt.copy(
            subtitle = if (has(4)) subtitle else dflt.subtitle,
            authors = if (has(5)) authors!! else dflt.authors,
            description = if (has(6)) description else dflt.description,
            publisher = if (has(7)) publisher else dflt.publisher,
            language = if (has(8)) language else dflt.language,
            published = if (has(9)) published else dflt.published,
            isbn = if (has(10)) isbn else dflt.isbn,
            subjects = if (has(11)) subjects!! else dflt.subjects,
            series = if (has(12)) series else dflt.series,
            seriesIndex = if (has(13)) seriesIndex else dflt.seriesIndex,
            seriesTotal = if (has(14)) seriesTotal else dflt.seriesTotal,
            pages = if (has(15)) pages else dflt.pages,
            sizeBytes = if (has(16)) sizeBytes else dflt.sizeBytes,
            hasCover = if (has(17)) hasCover else dflt.hasCover,
            coverVersion = if (has(18)) coverVersion else dflt.coverVersion,
            serverCover = if (has(19)) serverCover else dflt.serverCover,
            lastReadAt = if (has(21)) lastReadAt else dflt.lastReadAt,
            progress = if (has(22)) progress else dflt.progress,
            locator = if (has(23)) locator else dflt.locator,
            status = if (has(24)) status!! else dflt.status,
            shelfIds = if (has(25)) shelfIds!! else dflt.shelfIds,
            contentHash = if (has(26)) contentHash else dflt.contentHash,
            serverId = if (has(27)) serverId else dflt.serverId,
            serverFileId = if (has(28)) serverFileId else dflt.serverFileId,
            progressUpdatedAt = if (has(29)) progressUpdatedAt else dflt.progressUpdatedAt,
            statusUpdatedAt = if (has(30)) statusUpdatedAt else dflt.statusUpdatedAt,
            shelvesUpdatedAt = if (has(31)) shelvesUpdatedAt else dflt.shelvesUpdatedAt,
            progressSyncedAt = if (has(32)) progressSyncedAt else dflt.progressSyncedAt,
            statusSyncedAt = if (has(33)) statusSyncedAt else dflt.statusSyncedAt,
            shelvesSyncedAt = if (has(34)) shelvesSyncedAt else dflt.shelvesSyncedAt,
            metadataEdited = if (has(35)) metadataEdited else dflt.metadataEdited,
            uploadState = if (has(36)) uploadState!! else dflt.uploadState,
            keepOnDevice = if (has(37)) keepOnDevice else dflt.keepOnDevice,
            serverData = if (has(38)) serverData else dflt.serverData,
            audio = if (has(39)) audio else dflt.audio,
        )
    }

    /**
     * Writes elements in descriptor order. Indices 0 to 3 and 20 are always written. Each other
     * element is written when shouldEncodeElementDefault returns true for its index, or when its
     * value differs from the constant it is compared against. A reader that lacks a skipped
     * element falls back to Book's constructor default for it.
     */
    override fun serialize(encoder: Encoder, value: Book) {
        // d is only a short alias for value, used by every line in the block.
        val d = value
        encoder.encodeStructure(descriptor) {
            // Required elements are written unconditionally, so output always carries what
            // deserialize checks with 0x10000F.
            encodeStringElement(descriptor, 0, d.id)
            encodeStringElement(descriptor, 1, d.fileName)
            // The same BookFormat enum serializer used for decoding, fetched by index 2 and cast
            // unchecked.
            encodeSerializableElement(descriptor, 2, childSerializers()[2] as SerializationStrategy<BookFormat>, d.format)
            encodeStringElement(descriptor, 3, d.title)
            // With a format configured not to encode defaults, shouldEncodeElementDefault is
            // false. A null subtitle is then left out entirely instead of being written as an
            // explicit null.
            if (shouldEncodeElementDefault(descriptor, 4) || d.subtitle != null) encodeNullableSerializableElement(descriptor, 4, String.serializer(), d.subtitle)
            // Lists are compared by content against an empty list, so an empty authors list is
            // skipped and any non-empty list is written.
            if (shouldEncodeElementDefault(descriptor, 5) || d.authors != listOf<String>()) encodeSerializableElement(descriptor, 5, childSerializers()[5] as SerializationStrategy<List<String>>, d.authors)
            if (shouldEncodeElementDefault(descriptor, 6) || d.description != null) encodeNullableSerializableElement(descriptor, 6, String.serializer(), d.description)
            if (shouldEncodeElementDefault(descriptor, 7) || d.publisher != null) encodeNullableSerializableElement(descriptor, 7, String.serializer(), d.publisher)
            if (shouldEncodeElementDefault(descriptor, 8) || d.language != null) encodeNullableSerializableElement(descriptor, 8, String.serializer(), d.language)
            if (shouldEncodeElementDefault(descriptor, 9) || d.published != null) encodeNullableSerializableElement(descriptor, 9, String.serializer(), d.published)
            if (shouldEncodeElementDefault(descriptor, 10) || d.isbn != null) encodeNullableSerializableElement(descriptor, 10, String.serializer(), d.isbn)
            if (shouldEncodeElementDefault(descriptor, 11) || d.subjects != listOf<String>()) encodeSerializableElement(descriptor, 11, childSerializers()[11] as SerializationStrategy<List<String>>, d.subjects)
            if (shouldEncodeElementDefault(descriptor, 12) || d.series != null) encodeNullableSerializableElement(descriptor, 12, String.serializer(), d.series)
            if (shouldEncodeElementDefault(descriptor, 13) || d.seriesIndex != null) encodeNullableSerializableElement(descriptor, 13, Double.serializer(), d.seriesIndex)
            if (shouldEncodeElementDefault(descriptor, 14) || d.seriesTotal != null) encodeNullableSerializableElement(descriptor, 14, Int.serializer(), d.seriesTotal)
            if (shouldEncodeElementDefault(descriptor, 15) || d.pages != null) encodeNullableSerializableElement(descriptor, 15, Int.serializer(), d.pages)
            // Numeric elements are skipped only when exactly zero. For example, a sizeBytes of 0L
            // is omitted, while 1L is written.
            if (shouldEncodeElementDefault(descriptor, 16) || d.sizeBytes != 0L) encodeLongElement(descriptor, 16, d.sizeBytes)
            if (shouldEncodeElementDefault(descriptor, 17) || d.hasCover != false) encodeBooleanElement(descriptor, 17, d.hasCover)
            if (shouldEncodeElementDefault(descriptor, 18) || d.coverVersion != 0) encodeIntElement(descriptor, 18, d.coverVersion)
            if (shouldEncodeElementDefault(descriptor, 19) || d.serverCover != null) encodeNullableSerializableElement(descriptor, 19, String.serializer(), d.serverCover)
            // addedAt is required, so it is written with no default test even when it is 0.
            encodeLongElement(descriptor, 20, d.addedAt)
            if (shouldEncodeElementDefault(descriptor, 21) || d.lastReadAt != null) encodeNullableSerializableElement(descriptor, 21, Long.serializer(), d.lastReadAt)
            // progress is compared through compareTo against 0.0f. A value of exactly zero is
            // skipped, and any value that compares as unequal is written.
            if (shouldEncodeElementDefault(descriptor, 22) || d.progress.compareTo(0.0f) != 0) encodeFloatElement(descriptor, 22, d.progress)
            if (shouldEncodeElementDefault(descriptor, 23) || d.locator != null) encodeNullableSerializableElement(descriptor, 23, String.serializer(), d.locator)
            // status is skipped when it equals Event3.UNSET and written for every other Event3
            // constant.
            if (shouldEncodeElementDefault(descriptor, 24) || d.status != Event3.UNSET) encodeSerializableElement(descriptor, 24, childSerializers()[24] as SerializationStrategy<Event3>, d.status)
            // The empty list is typed List<String?> here, but list equality depends only on
            // content, so an empty shelfIds still compares equal and is skipped.
            if (shouldEncodeElementDefault(descriptor, 25) || d.shelfIds != listOf<String?>()) encodeSerializableElement(descriptor, 25, childSerializers()[25] as SerializationStrategy<List<String>>, d.shelfIds)
            if (shouldEncodeElementDefault(descriptor, 26) || d.contentHash != null) encodeNullableSerializableElement(descriptor, 26, String.serializer(), d.contentHash)
            if (shouldEncodeElementDefault(descriptor, 27) || d.serverId != null) encodeNullableSerializableElement(descriptor, 27, Long.serializer(), d.serverId)
            if (shouldEncodeElementDefault(descriptor, 28) || d.serverFileId != null) encodeNullableSerializableElement(descriptor, 28, Long.serializer(), d.serverFileId)
            if (shouldEncodeElementDefault(descriptor, 29) || d.progressUpdatedAt != 0L) encodeLongElement(descriptor, 29, d.progressUpdatedAt)
            if (shouldEncodeElementDefault(descriptor, 30) || d.statusUpdatedAt != 0L) encodeLongElement(descriptor, 30, d.statusUpdatedAt)
            if (shouldEncodeElementDefault(descriptor, 31) || d.shelvesUpdatedAt != 0L) encodeLongElement(descriptor, 31, d.shelvesUpdatedAt)
            if (shouldEncodeElementDefault(descriptor, 32) || d.progressSyncedAt != 0L) encodeLongElement(descriptor, 32, d.progressSyncedAt)
            if (shouldEncodeElementDefault(descriptor, 33) || d.statusSyncedAt != 0L) encodeLongElement(descriptor, 33, d.statusSyncedAt)
            if (shouldEncodeElementDefault(descriptor, 34) || d.shelvesSyncedAt != 0L) encodeLongElement(descriptor, 34, d.shelvesSyncedAt)
            if (shouldEncodeElementDefault(descriptor, 35) || d.metadataEdited != false) encodeBooleanElement(descriptor, 35, d.metadataEdited)
            // uploadState is left out when it equals BookStatus.NONE.
            if (shouldEncodeElementDefault(descriptor, 36) || d.uploadState != BookStatus.NONE) encodeSerializableElement(descriptor, 36, childSerializers()[36] as SerializationStrategy<BookStatus>, d.uploadState)
            // Unlike the other booleans, keepOnDevice is written when it is false and skipped when
            // it is true, unless defaults are being encoded.
            if (shouldEncodeElementDefault(descriptor, 37) || !d.keepOnDevice) encodeBooleanElement(descriptor, 37, d.keepOnDevice)
            // serverData is an arbitrary JsonObject passed through JsonObject.serializer(). That
            // serializer only works with a Json encoder, so writing a non-null value with another
            // format fails.
            if (shouldEncodeElementDefault(descriptor, 38) || d.serverData != null) encodeNullableSerializableElement(descriptor, 38, JsonObject.serializer(), d.serverData)
            // The last element, index 39. Its nested AudioState is encoded by its own serializer
            // and is omitted when null.
            if (shouldEncodeElementDefault(descriptor, 39) || d.audio != null) encodeNullableSerializableElement(descriptor, 39, AudioState.serializer(), d.audio)
        }
    }
}
