/*
 * Converts Series to and from kotlinx.serialization formats as 25 indexed elements, with key and
 * title required and the rest optional. serialize always writes key and title, and writes each
 * other element only when it differs from the default that deserialize falls back to, or when the
 * format asks for defaults. deserialize reads either all elements in order or any subset by index,
 * recording each index it sees as a bit in a mask, then rejects input that lacks key or title.
 * Index positions in the descriptor, the serializer array and the when branches must stay aligned.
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
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * The opt-in is needed because GeneratedSerializer, PluginGeneratedSerialDescriptor and
 * throwMissingFieldException are internal serialization API.
 */
@OptIn(InternalSerializationApi::class)
object SeriesSerializer : GeneratedSerializer<Series> {
  // Shared list serializers of elements 6, 11 and 12; no other slot is looked up.
  private val lists: Array<Lazy<KSerializer<*>>> = Array(13) { i ->
    lazy { if (i == 12) ListSerializer(ChapterEntrySerializer.INSTANCE) else ListSerializer(String.serializer()) }
  }

  /**
   * Element order here fixes each index used below, so adding or moving an element means updating
   * childSerializers, both decode paths, the 25-bit all-read mask and serialize together.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("top.almedor.plothaven.data.manga.Series", this, 25).apply {
    // Only key and title are marked required, which matches the missing-field check on the low two
    // mask bits after decoding.
    addElement("key", isOptional = false)
    addElement("title", isOptional = false)
    // An optional element may be absent from input; deserialize then keeps its starting default,
    // and serialize can omit the element when it holds that default.
    addElement("thumbnail", isOptional = true)
    addElement("author", isOptional = true)
    addElement("artist", isOptional = true)
    addElement("description", isOptional = true)
    addElement("genres", isOptional = true)
    addElement("status", isOptional = true)
    addElement("sourceName", isOptional = true)
    addElement("inLibrary", isOptional = true)
    addElement("addedAt", isOptional = true)
    addElement("categories", isOptional = true)
    addElement("chapters", isOptional = true)
    addElement("lastReadAt", isOptional = true)
    addElement("lastChapterUrl", isOptional = true)
    addElement("detailsLoaded", isOptional = true)
    addElement("serverId", isOptional = true)
    addElement("libraryUpdatedAt", isOptional = true)
    addElement("migratedFrom", isOptional = true)
    addElement("migratedTo", isOptional = true)
    addElement("migrationOriginalWasOwned", isOptional = true)
    addElement("migrationTargetWasOwned", isOptional = true)
    addElement("migrationReturned", isOptional = true)
    addElement("migrationDismissed", isOptional = true)
    addElement("migrationSynced", isOptional = true)
  }

  override fun childSerializers(): Array<KSerializer<*>> {
    // The list serializers for elements 6, 11 and 12 come from lists, so they are built once and
    // shared rather than created on every call.
    val lazySerializers = lists
    // Entry n describes element n, and the nullable wrappers mark which elements may be written as
    // null; sourceName at 8, the Long at 17 and every boolean are non-null.
    return arrayOf(
      DownloadKeySerializer.INSTANCE,
      String.serializer(),
      String.serializer().nullable,
      String.serializer().nullable,
      String.serializer().nullable,
      String.serializer().nullable,
      lazySerializers[6].value,
      Int.serializer(),
      String.serializer(),
      Boolean.serializer(),
      Long.serializer().nullable,
      lazySerializers[11].value,
      lazySerializers[12].value,
      Long.serializer().nullable,
      String.serializer().nullable,
      Boolean.serializer(),
      Long.serializer().nullable,
      Long.serializer(),
      String.serializer().nullable,
      String.serializer().nullable,
      Boolean.serializer(),
      Boolean.serializer(),
      Boolean.serializer(),
      Boolean.serializer(),
      Boolean.serializer(),
    )
  }

  /**
   * Starts every field at its default, fills in the ones present in the input, closes the
   * structure, checks the required bits and only then builds the Series.
   */
  override fun deserialize(decoder: Decoder): Series {
    val descriptor = descriptor
    // Every element read goes through this CompositeDecoder, and it is paired with endStructure
    // below.
    val beginStructure = decoder.beginStructure(descriptor)
    // Taking lists once shares the lazy serializers with childSerializers and serialize; Kotlin's
    // lazy builds each of them at most once.
    val lazySerializers = lists
    // key and title start null and have no fallback, so they must be decoded; the other vars hold
    // the defaults that are passed on when an element is absent.
    var key: MangaKey? = null
    var title: String? = null
    var thumbnail: String? = null
    var author: String? = null
    var artist: String? = null
    var description: String? = null
    var genres: List<String>? = null
    // Primitive fields start at the values serialize treats as defaults: status 0,
    // libraryUpdatedAt 0L and every boolean false.
    var status = 0
    var sourceName: String? = null
    var inLibrary = false
    var addedAt: Long? = null
    var categories: List<String>? = null
    var chapters: List<ChapterEntry>? = null
    var lastReadAt: Long? = null
    var lastChapterUrl: String? = null
    var detailsLoaded = false
    var serverId: Long? = null
    var libraryUpdatedAt = 0L
    var migratedFrom: String? = null
    var migratedTo: String? = null
    var migrationOriginalWasOwned = false
    var migrationTargetWasOwned = false
    var migrationReturned = false
    var migrationDismissed = false
    var migrationSynced = false
    // Bit n is set once element n has been read, so the mask records which of the 25 elements
    // appeared.
    var bitMask0: Int
    // A format that decodes sequentially supplies every element in descriptor order, so each is
    // read exactly once without asking for indices.
    if (beginStructure.decodeSequentially()) {
      // No earlier value exists in this path, so null is passed as every previousValue.
      key = beginStructure.decodeSerializableElement(descriptor, 0, DownloadKeySerializer.INSTANCE, null) as MangaKey
      title = beginStructure.decodeStringElement(descriptor, 1)
      // One String serializer instance serves all the nullable string elements of this path.
      val stringSer = String.serializer()
      thumbnail = beginStructure.decodeNullableSerializableElement(descriptor, 2, stringSer, null)
      author = beginStructure.decodeNullableSerializableElement(descriptor, 3, stringSer, null)
      artist = beginStructure.decodeNullableSerializableElement(descriptor, 4, stringSer, null)
      description = beginStructure.decodeNullableSerializableElement(descriptor, 5, stringSer, null)
      // The cast restores the element type lost in the Array<Lazy<KSerializer<*>>> storage; slot 6
      // holds a String list serializer.
      genres = beginStructure.decodeSerializableElement(descriptor, 6, lazySerializers[6].value as DeserializationStrategy<List<String>>, null)
      status = beginStructure.decodeIntElement(descriptor, 7)
      // sourceName is read as a plain String because element 8 is non-null.
      sourceName = beginStructure.decodeStringElement(descriptor, 8)
      inLibrary = beginStructure.decodeBooleanElement(descriptor, 9)
      addedAt = beginStructure.decodeNullableSerializableElement(descriptor, 10, Long.serializer(), null)
      categories = beginStructure.decodeSerializableElement(descriptor, 11, lazySerializers[11].value as DeserializationStrategy<List<String>>, null)
      // Slot 12 is the only ChapterEntry list serializer in lists, so this cast matches what lists
      // builds.
      chapters = beginStructure.decodeSerializableElement(descriptor, 12, lazySerializers[12].value as DeserializationStrategy<List<ChapterEntry>>, null)
      lastReadAt = beginStructure.decodeNullableSerializableElement(descriptor, 13, Long.serializer(), null)
      lastChapterUrl = beginStructure.decodeNullableSerializableElement(descriptor, 14, stringSer, null)
      detailsLoaded = beginStructure.decodeBooleanElement(descriptor, 15)
      serverId = beginStructure.decodeNullableSerializableElement(descriptor, 16, Long.serializer(), null)
      libraryUpdatedAt = beginStructure.decodeLongElement(descriptor, 17)
      migratedFrom = beginStructure.decodeNullableSerializableElement(descriptor, 18, stringSer, null)
      migratedTo = beginStructure.decodeNullableSerializableElement(descriptor, 19, stringSer, null)
      migrationOriginalWasOwned = beginStructure.decodeBooleanElement(descriptor, 20)
      migrationTargetWasOwned = beginStructure.decodeBooleanElement(descriptor, 21)
      migrationReturned = beginStructure.decodeBooleanElement(descriptor, 22)
      migrationDismissed = beginStructure.decodeBooleanElement(descriptor, 23)
      migrationSynced = beginStructure.decodeBooleanElement(descriptor, 24)
      // All 25 elements were read, so bits 0 to 24 are set: 2^25 − 1 = 33554431, which passes the
      // required check.
      bitMask0 = 33554431
    } else {
      // i collects the bits of the elements seen in this path.
      var i = 0
      var done = true
      // The loop keeps running while done is true; only DECODE_DONE sets it false.
      while (done) {
        // Elements may arrive in any order or be missing; each branch stores its value and ORs in
        // 1 shl index, so index 12 adds 4096.
        when (val index = beginStructure.decodeElementIndex(descriptor)) {
          CompositeDecoder.DECODE_DONE -> done = false
          0 -> {
            // The value decoded so far is passed as previousValue, so if an index repeats, the
            // decoder receives the earlier result and the variable then takes the new one.
            key = beginStructure.decodeSerializableElement(descriptor, 0, DownloadKeySerializer.INSTANCE, key) as MangaKey
            i = i or 1
          }
          1 -> {
            title = beginStructure.decodeStringElement(descriptor, 1)
            // Bit 2 marks title as seen; together with bit 1 for key, these are the two bits the
            // missing-field check requires.
            i = i or 2
          }
          2 -> {
            thumbnail = beginStructure.decodeNullableSerializableElement(descriptor, 2, String.serializer(), thumbnail)
            i = i or 4
          }
          3 -> {
            author = beginStructure.decodeNullableSerializableElement(descriptor, 3, String.serializer(), author)
            i = i or 8
          }
          4 -> {
            artist = beginStructure.decodeNullableSerializableElement(descriptor, 4, String.serializer(), artist)
            i = i or 16
          }
          5 -> {
            description = beginStructure.decodeNullableSerializableElement(descriptor, 5, String.serializer(), description)
            i = i or 32
          }
          6 -> {
            genres = beginStructure.decodeSerializableElement(descriptor, 6, lazySerializers[6].value as DeserializationStrategy<List<String>>, genres)
            i = i or 64
          }
          7 -> {
            status = beginStructure.decodeIntElement(descriptor, 7)
            i = i or 128
          }
          8 -> {
            sourceName = beginStructure.decodeStringElement(descriptor, 8)
            i = i or 256
          }
          9 -> {
            inLibrary = beginStructure.decodeBooleanElement(descriptor, 9)
            i = i or 512
          }
          10 -> {
            addedAt = beginStructure.decodeNullableSerializableElement(descriptor, 10, Long.serializer(), addedAt)
            i = i or 1024
          }
          11 -> {
            categories = beginStructure.decodeSerializableElement(descriptor, 11, lazySerializers[11].value as DeserializationStrategy<List<String>>, categories)
            i = i or 2048
          }
          12 -> {
            chapters = beginStructure.decodeSerializableElement(descriptor, 12, lazySerializers[12].value as DeserializationStrategy<List<ChapterEntry>>, chapters)
            i = i or 4096
          }
          13 -> {
            lastReadAt = beginStructure.decodeNullableSerializableElement(descriptor, 13, Long.serializer(), lastReadAt)
            i = i or 8192
          }
          14 -> {
            lastChapterUrl = beginStructure.decodeNullableSerializableElement(descriptor, 14, String.serializer(), lastChapterUrl)
            i = i or 16384
          }
          15 -> {
            detailsLoaded = beginStructure.decodeBooleanElement(descriptor, 15)
            i = i or 32768
          }
          16 -> {
            serverId = beginStructure.decodeNullableSerializableElement(descriptor, 16, Long.serializer(), serverId)
            i = i or 65536
          }
          17 -> {
            libraryUpdatedAt = beginStructure.decodeLongElement(descriptor, 17)
            i = i or 131072
          }
          18 -> {
            migratedFrom = beginStructure.decodeNullableSerializableElement(descriptor, 18, String.serializer(), migratedFrom)
            i = i or 262144
          }
          19 -> {
            migratedTo = beginStructure.decodeNullableSerializableElement(descriptor, 19, String.serializer(), migratedTo)
            i = i or 524288
          }
          20 -> {
            migrationOriginalWasOwned = beginStructure.decodeBooleanElement(descriptor, 20)
            i = i or 1048576
          }
          21 -> {
            migrationTargetWasOwned = beginStructure.decodeBooleanElement(descriptor, 21)
            i = i or 2097152
          }
          22 -> {
            migrationReturned = beginStructure.decodeBooleanElement(descriptor, 22)
            i = i or 4194304
          }
          23 -> {
            migrationDismissed = beginStructure.decodeBooleanElement(descriptor, 23)
            i = i or 8388608
          }
          24 -> {
            migrationSynced = beginStructure.decodeBooleanElement(descriptor, 24)
            i = i or 16777216
          }
          else -> SerializationErrors.unknownField(index)
        }
      }
      // Indices that never appeared leave their bits clear, so input with only key and title gives
      // a mask of 3.
      bitMask0 = i
    }
    // endStructure runs before the missing-field check, so the decoder finishes the structure
    // before any exception for an absent key or title.
    beginStructure.endStructure(descriptor)
    // key and title are required; a list or name that was not read keeps its default.
    if (bitMask0 and 3 != 3) throwMissingFieldException(bitMask0, 3, descriptor)
    // key!! and title!! are reached only after the mask shows both were read; absent lists become
    // emptyList() and a missing sourceName becomes an empty string, the same values serialize
    // skips.
    return Series(
      key!!,
      title!!,
      thumbnail,
      author,
      artist,
      description,
      genres ?: emptyList(),
      status,
      sourceName ?: "",
      inLibrary,
      addedAt,
      categories ?: emptyList(),
      chapters ?: emptyList(),
      lastReadAt,
      lastChapterUrl,
      detailsLoaded,
      serverId,
      libraryUpdatedAt,
      migratedFrom,
      migratedTo,
      migrationOriginalWasOwned,
      migrationTargetWasOwned,
      migrationReturned,
      migrationDismissed,
      migrationSynced,
    )
  }

  /**
   * Writes elements in index order: key and title unconditionally, and every other element only if
   * the format requests defaults or the value differs from the default deserialize would use, so
   * an omitted element decodes back to an equal value.
   */
  override fun serialize(encoder: Encoder, value: Series) {
    val descriptor = descriptor
    val beginStructure = encoder.beginStructure(descriptor)
    // These are the same shared lazy list serializers that deserialize uses.
    val lazySerializers = lists
    beginStructure.encodeSerializableElement(descriptor, 0, DownloadKeySerializer.INSTANCE, value.key)
    beginStructure.encodeStringElement(descriptor, 1, value.title)
    // For a nullable element the default is null, so a null thumbnail is written only when
    // shouldEncodeElementDefault returns true for index 2.
    if (beginStructure.shouldEncodeElementDefault(descriptor, 2) or (value.thumbnail != null))
      beginStructure.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.thumbnail)
    if (beginStructure.shouldEncodeElementDefault(descriptor, 3) or (value.author != null))
      beginStructure.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.author)
    if (beginStructure.shouldEncodeElementDefault(descriptor, 4) or (value.artist != null))
      beginStructure.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.artist)
    if (beginStructure.shouldEncodeElementDefault(descriptor, 5) or (value.description != null))
      beginStructure.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.description)
    // Lists are compared by content, so any empty genres list counts as the default and is
    // skipped.
    if (beginStructure.shouldEncodeElementDefault(descriptor, 6) or (value.genres != emptyList<String>()))
      beginStructure.encodeSerializableElement(descriptor, 6, lazySerializers[6].value as SerializationStrategy<List<String>>, value.genres)
    if (beginStructure.shouldEncodeElementDefault(descriptor, 7) or (value.status != 0))
      beginStructure.encodeIntElement(descriptor, 7, value.status)
    if (beginStructure.shouldEncodeElementDefault(descriptor, 8) or (value.sourceName != ""))
      beginStructure.encodeStringElement(descriptor, 8, value.sourceName)
    // For a boolean the value itself is the test: true is always written, and false only when
    // defaults are requested.
    if (beginStructure.shouldEncodeElementDefault(descriptor, 9) or value.inLibrary)
      beginStructure.encodeBooleanElement(descriptor, 9, value.inLibrary)
    if (beginStructure.shouldEncodeElementDefault(descriptor, 10) or (value.addedAt != null))
      beginStructure.encodeNullableSerializableElement(descriptor, 10, Long.serializer(), value.addedAt)
    if (beginStructure.shouldEncodeElementDefault(descriptor, 11) or (value.categories != emptyList<String>()))
      beginStructure.encodeSerializableElement(descriptor, 11, lazySerializers[11].value as SerializationStrategy<List<String>>, value.categories)
    // An empty chapters list equals the empty list it is compared with, so it is skipped unless
    // defaults are requested.
    if (beginStructure.shouldEncodeElementDefault(descriptor, 12) or (value.chapters != emptyList<String>()))
      beginStructure.encodeSerializableElement(descriptor, 12, lazySerializers[12].value as SerializationStrategy<List<ChapterEntry>>, value.chapters)
    if (beginStructure.shouldEncodeElementDefault(descriptor, 13) or (value.lastReadAt != null))
      beginStructure.encodeNullableSerializableElement(descriptor, 13, Long.serializer(), value.lastReadAt)
    if (beginStructure.shouldEncodeElementDefault(descriptor, 14) or (value.lastChapterUrl != null))
      beginStructure.encodeNullableSerializableElement(descriptor, 14, String.serializer(), value.lastChapterUrl)
    if (beginStructure.shouldEncodeElementDefault(descriptor, 15) or value.detailsLoaded)
      beginStructure.encodeBooleanElement(descriptor, 15, value.detailsLoaded)
    if (beginStructure.shouldEncodeElementDefault(descriptor, 16) or (value.serverId != null))
      beginStructure.encodeNullableSerializableElement(descriptor, 16, Long.serializer(), value.serverId)
    // libraryUpdatedAt is a non-null Long whose default is 0L, so a zero value is omitted and
    // decodes back to 0L.
    if (beginStructure.shouldEncodeElementDefault(descriptor, 17) or (value.libraryUpdatedAt != 0L))
      beginStructure.encodeLongElement(descriptor, 17, value.libraryUpdatedAt)
    if (beginStructure.shouldEncodeElementDefault(descriptor, 18) or (value.migratedFrom != null))
      beginStructure.encodeNullableSerializableElement(descriptor, 18, String.serializer(), value.migratedFrom)
    if (beginStructure.shouldEncodeElementDefault(descriptor, 19) or (value.migratedTo != null))
      beginStructure.encodeNullableSerializableElement(descriptor, 19, String.serializer(), value.migratedTo)
    if (beginStructure.shouldEncodeElementDefault(descriptor, 20) or value.migrationOriginalWasOwned)
      beginStructure.encodeBooleanElement(descriptor, 20, value.migrationOriginalWasOwned)
    if (beginStructure.shouldEncodeElementDefault(descriptor, 21) or value.migrationTargetWasOwned)
      beginStructure.encodeBooleanElement(descriptor, 21, value.migrationTargetWasOwned)
    if (beginStructure.shouldEncodeElementDefault(descriptor, 22) or value.migrationReturned)
      beginStructure.encodeBooleanElement(descriptor, 22, value.migrationReturned)
    if (beginStructure.shouldEncodeElementDefault(descriptor, 23) or value.migrationDismissed)
      beginStructure.encodeBooleanElement(descriptor, 23, value.migrationDismissed)
    if (beginStructure.shouldEncodeElementDefault(descriptor, 24) or value.migrationSynced)
      beginStructure.encodeBooleanElement(descriptor, 24, value.migrationSynced)
    // Closing the structure completes the object for the encoder, and no element is written after
    // this.
    beginStructure.endStructure(descriptor)
  }
}
