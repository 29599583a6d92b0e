/*
 * Converts Account to and from any kotlinx.serialization format as a structure of 11 named
 * elements. The descriptor fixes each element's name, index and optionality, childSerializers
 * lists the element serializers at the same indices, and deserialize and serialize address
 * elements by those indices, with element i tracked as bit 1 shl i in a presence mask. The first
 * three strings are required. Every other element has a default that serialize omits and
 * deserialize restores, so a value equal to its default survives a round trip even when the format
 * drops it.
 */
package unnamed

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object AccountSerializer : GeneratedSerializer<Account> {
    /**
     * Element order is the contract for everything below: the indices passed to every decode and
     * encode call and the bit positions in deserialize all follow the addElement order, so
     * inserting or reordering an element means renumbering all three places.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(serialName = "top.almedor.plothaven.data.settings.Account", generatedSerializer = this, elementsCount = 11).apply {
        addElement("server", isOptional = false)
        addElement("username", isOptional = false)
        addElement("displayName", isOptional = false)
        addElement("userId", isOptional = true)
        addElement("syncLibrary", isOptional = true)
        addElement("syncProgress", isOptional = true)
        addElement("syncManga", isOptional = true)
        addElement("uploadOnMobileData", isOptional = true)
        addElement("lastSyncAt", isOptional = true)
        addElement("lastSyncError", isOptional = true)
        addElement("unsyncedSeries", isOptional = true)
    }

    /**
     * Builds a fresh array on each call. Formats read it for element types, and deserialize and
     * serialize take entry 10 from it for the list; entries 8 and 9 are wrapped in nullable so
     * null is a legal encoded value.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val serializers = arrayOfNulls<KSerializer<*>>(11)
        serializers[0] = String.serializer()
        serializers[1] = String.serializer()
        serializers[2] = String.serializer()
        serializers[3] = Long.serializer()
        serializers[4] = Boolean.serializer()
        serializers[5] = Boolean.serializer()
        serializers[6] = Boolean.serializer()
        serializers[7] = Boolean.serializer()
        serializers[8] = Long.serializer().nullable
        serializers[9] = String.serializer().nullable
        // Element 10 must stay at index 10 to match the descriptor.
        serializers[10] = ListSerializer(String.serializer())
        return serializers as Array<KSerializer<*>>
    }

    /**
     * Reads the structure in one of two modes and records which elements appeared in seen. It then
     * checks the required elements and fills defaults for the rest before building Account.
     */
    override fun deserialize(decoder: Decoder): Account {
        val desc: SerialDescriptor = descriptor
        val composite: CompositeDecoder = decoder.beginStructure(descriptor = desc)
        val lazySerializers = childSerializers()

        // bit mask of the elements that were present
        var seen: Int
        // The three strings start null and are dereferenced only after the required-bit check.
        // userId 0 and uploadOnMobileData false are also what an absent element yields, while
        // syncLibrary, syncProgress and syncManga start false but become true at return when
        // absent.
        var server: String? = null
        var username: String? = null
        var displayName: String? = null
        var userId = 0L
        var syncLibrary = false
        var syncProgress = false
        var syncManga = false
        var uploadOnMobileData = false
        var lastSyncAt: Long? = null
        var lastSyncError: String? = null
        var unsyncedSeries: List<String>? = null

        // The format takes this path when it promises every element in index order, so all 11 are
        // read without index lookups. seen is then set to 2047, which is 0x7FF with all 11 bits
        // on, so every presence check below passes.
        if (composite.decodeSequentially()) {
            server = composite.decodeStringElement(descriptor = desc, index = 0)
            username = composite.decodeStringElement(descriptor = desc, index = 1)
            displayName = composite.decodeStringElement(descriptor = desc, index = 2)
            userId = composite.decodeLongElement(descriptor = desc, index = 3)
            syncLibrary = composite.decodeBooleanElement(descriptor = desc, index = 4)
            syncProgress = composite.decodeBooleanElement(descriptor = desc, index = 5)
            syncManga = composite.decodeBooleanElement(descriptor = desc, index = 6)
            uploadOnMobileData = composite.decodeBooleanElement(descriptor = desc, index = 7)
            lastSyncAt = composite.decodeNullableSerializableElement(descriptor = desc, index = 8, deserializer = Long.serializer(), previousValue = null)
            lastSyncError = composite.decodeNullableSerializableElement(descriptor = desc, index = 9, deserializer = String.serializer(), previousValue = null)
            unsyncedSeries = composite.decodeSerializableElement(descriptor = desc, index = 10, deserializer = lazySerializers[10] as DeserializationStrategy<List<String>>, previousValue = null)
            seen = 2047
        } else {
            // Otherwise the format yields element indices in any order until it returns -1 for the
            // end of the structure. Each branch stores the value and sets bit 1 shl index; for
            // example, index 5 sets 0x20.
            var reading = true
            seen = 0

            while (reading) {
                val index = composite.decodeElementIndex(descriptor = desc)
                when (index) {
                    -1 -> {
                        reading = false
                    }

                    0 -> {
                        server = composite.decodeStringElement(descriptor = desc, index = 0)
                        seen = seen or 1
                    }

                    1 -> {
                        username = composite.decodeStringElement(descriptor = desc, index = 1)
                        seen = seen or 2
                    }

                    2 -> {
                        displayName = composite.decodeStringElement(descriptor = desc, index = 2)
                        seen = seen or 4
                    }

                    3 -> {
                        userId = composite.decodeLongElement(descriptor = desc, index = 3)
                        seen = seen or 0x8
                    }

                    4 -> {
                        syncLibrary = composite.decodeBooleanElement(descriptor = desc, index = 4)
                        seen = seen or 0x10
                    }

                    5 -> {
                        syncProgress = composite.decodeBooleanElement(descriptor = desc, index = 5)
                        seen = seen or 0x20
                    }

                    6 -> {
                        syncManga = composite.decodeBooleanElement(descriptor = desc, index = 6)
                        seen = seen or 0x40
                    }

                    7 -> {
                        uploadOnMobileData = composite.decodeBooleanElement(descriptor = desc, index = 7)
                        seen = seen or 0x80
                    }

                    8 -> {
                        // Passing the current value as previousValue gives the decoder whatever an
                        // earlier occurrence of the same key produced; the presence bit is set
                        // either way.
                        lastSyncAt = composite.decodeNullableSerializableElement(descriptor = desc, index = 8, deserializer = Long.serializer(), previousValue = lastSyncAt)
                        seen = seen or 0x100
                    }

                    9 -> {
                        lastSyncError = composite.decodeNullableSerializableElement(descriptor = desc, index = 9, deserializer = String.serializer(), previousValue = lastSyncError)
                        seen = seen or 0x200
                    }

                    10 -> {
                        unsyncedSeries = composite.decodeSerializableElement(descriptor = desc, index = 10, deserializer = lazySerializers[10] as DeserializationStrategy<List<String>>, previousValue = unsyncedSeries)
                        seen = seen or 0x400
                    }

                    else -> {
                        // Any index other than -1 and 0 to 10 reaches
                        // SerializationErrors.unknownField with that index.
                        SerializationErrors.unknownField(index)
                    }
                }
            }
        }

        // endStructure runs before the required check, so the structure is fully consumed even
        // when the check then throws.
        composite.endStructure(descriptor = desc)
        // The three required strings must have arrived; absent optional fields keep their defaults.
        if (seen and 7 != 7) throwMissingFieldException(seen, 7, desc)
        // The !! on the three strings cannot fail here, because the check above guarantees bits 0
        // to 2. A missing unsyncedSeries becomes an empty list rather than null.
        return Account(
            server!!, username!!, displayName!!, userId,
            if (seen and 0x10 != 0) syncLibrary else true,
            if (seen and 0x20 != 0) syncProgress else true,
            if (seen and 0x40 != 0) syncManga else true,
            uploadOnMobileData, lastSyncAt, lastSyncError, unsyncedSeries ?: emptyList(),
        )
    }

    /**
     * Writes the three required strings unconditionally. Each optional element is written only
     * when the format asks for defaults through shouldEncodeElementDefault or when the value
     * differs from the default that deserialize would supply.
     */
    override fun serialize(encoder: Encoder, value: Account) {
        val desc: SerialDescriptor = descriptor
        val composite: CompositeEncoder = encoder.beginStructure(descriptor = desc)
        val lazySerializers = childSerializers()
        composite.encodeStringElement(descriptor = desc, index = 0, value = value.server)
        composite.encodeStringElement(descriptor = desc, index = 1, value = value.username)
        composite.encodeStringElement(descriptor = desc, index = 2, value = value.displayName)
        // A userId of 0 is omitted because a missing index 3 decodes back to 0.
        if (composite.shouldEncodeElementDefault(descriptor = desc, index = 3) || value.userId != 0L) {
            composite.encodeLongElement(descriptor = desc, index = 3, value = value.userId)
        }

        // Booleans 4 to 6 are skipped only when true, so true is taken as their default; flipping
        // that default here without changing Account would drop real values.
        if (composite.shouldEncodeElementDefault(descriptor = desc, index = 4) || !value.syncLibrary) {
            composite.encodeBooleanElement(descriptor = desc, index = 4, value = value.syncLibrary)
        }

        if (composite.shouldEncodeElementDefault(descriptor = desc, index = 5) || !value.syncProgress) {
            composite.encodeBooleanElement(descriptor = desc, index = 5, value = value.syncProgress)
        }

        if (composite.shouldEncodeElementDefault(descriptor = desc, index = 6) || !value.syncManga) {
            composite.encodeBooleanElement(descriptor = desc, index = 6, value = value.syncManga)
        }

        // Unlike the booleans above, uploadOnMobileData defaults to false, so it is written only
        // when it is true or when defaults are forced.
        if (composite.shouldEncodeElementDefault(descriptor = desc, index = 7) || value.uploadOnMobileData) {
            composite.encodeBooleanElement(descriptor = desc, index = 7, value = value.uploadOnMobileData)
        }

        // A null lastSyncAt or lastSyncError is skipped unless forced; when forced, the nullable
        // serializer writes an explicit null.
        if (composite.shouldEncodeElementDefault(descriptor = desc, index = 8) || value.lastSyncAt != null) {
            composite.encodeNullableSerializableElement(descriptor = desc, index = 8, serializer = Long.serializer(), value = value.lastSyncAt)
        }

        if (composite.shouldEncodeElementDefault(descriptor = desc, index = 9) || value.lastSyncError != null) {
            composite.encodeNullableSerializableElement(descriptor = desc, index = 9, serializer = String.serializer(), value = value.lastSyncError)
        }

        // The list is compared by content, so any empty list is omitted and decodes back to
        // emptyList().
        if (composite.shouldEncodeElementDefault(descriptor = desc, index = 10) || value.unsyncedSeries != emptyList<String>()) {
            composite.encodeSerializableElement(descriptor = desc, index = 10, serializer = lazySerializers[10] as SerializationStrategy<List<String>>, value = value.unsyncedSeries)
        }

        composite.endStructure(descriptor = desc)
    }
}
