/*
 * Converts BookLibraryState to and from any kotlinx.serialization format as a structure of seven
 * optional elements. The descriptor fixes element names and indices 0 to 6, and fieldSerializers
 * holds the matching element serializers in the same order. serialize writes only the elements
 * that differ from their defaults, unless the format asks for defaults. deserialize records which
 * indices arrived in a bitmask, so missing elements fall back to the values of a freshly
 * constructed BookLibraryState. The default literals in serialize and the no-argument constructor
 * must therefore agree.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

public object BookLibraryStateSerializer : GeneratedSerializer<BookLibraryState> {

  override val descriptor: SerialDescriptor

  init {
    descriptor = run {
      // The element count of 7 must match the addElement calls below. Passing true marks every
      // element optional, so input may leave out any of them.
      val result = PluginGeneratedSerialDescriptor("top.almedor.plothaven.data.books.BookLibraryState", this, 7)

      result.addElement("books", true)
      result.addElement("shelves", true)
      result.addElement("annotations", true)
      result.addElement("removedShelfLinks", true)
      result.addElement("magicShelves", true)
      result.addElement("removedMagicShelves", true)
      result.addElement("libraries", true)

      result

    }
  }

  // The element serializers the plugin kept in BookLibraryState's companion table.
  private val fieldSerializers: List<KSerializer<*>> by lazy {
    // Position n here serves element index n, so reordering this list or the addElement calls
    // breaks both reading and writing. Both magic shelf lists share one serializer, and lazy
    // builds the list on first use.
    listOf(ListSerializer(BookSerializer), ListSerializer(BestShelfSerializer), ListSerializer(BookAnnotationSerializer),
      ListSerializer(BestBookShelfLinkSerializer), ListSerializer(MagicShelf.serializer()), ListSerializer(MagicShelf.serializer()),
      MapSerializer(String.serializer(), LibraryData.serializer()))
  }

  override fun childSerializers(): Array<KSerializer<*>> {
    val serializers = fieldSerializers
    // Returned in index order for formats that inspect element types. The casts to
    // KSerializer<Any?> only widen the type.
    return arrayOf((serializers[0] as KSerializer<Any?>), (serializers[1] as KSerializer<Any?>), (serializers[2] as KSerializer<Any?>), (serializers[3] as KSerializer<Any?>), (serializers[4] as KSerializer<Any?>), (serializers[5] as KSerializer<Any?>), (serializers[6] as KSerializer<Any?>))
  }

  override fun deserialize(decoder: Decoder): BookLibraryState {
    var seen0: Int
    var local0: Any?
    var local1: Any?
    var local2: Any?
    var local3: Any?
    var local4: Any?
    var local5: Any?
    var local6: Any?
    val input: CompositeDecoder = decoder.beginStructure(descriptor)
    val serializers = fieldSerializers
    // When the format promises every element in index order, each is read once without asking for
    // indices. seen0 = 127 (binary 1111111) then marks all seven as present.
    if (input.decodeSequentially()) {
      local0 = input.decodeSerializableElement(descriptor, 0, (serializers[0] as KSerializer<Any?>), null)
      local1 = input.decodeSerializableElement(descriptor, 1, (serializers[1] as KSerializer<Any?>), null)
      local2 = input.decodeSerializableElement(descriptor, 2, (serializers[2] as KSerializer<Any?>), null)
      local3 = input.decodeSerializableElement(descriptor, 3, (serializers[3] as KSerializer<Any?>), null)
      local4 = input.decodeSerializableElement(descriptor, 4, (serializers[4] as KSerializer<Any?>), null)
      local5 = input.decodeSerializableElement(descriptor, 5, (serializers[5] as KSerializer<Any?>), null)
      local6 = input.decodeSerializableElement(descriptor, 6, (serializers[6] as KSerializer<Any?>), null)
      seen0 = 127
    } else {
      var flag: Boolean = true
      seen0 = 0
      local0 = null
      local1 = null
      local2 = null
      local3 = null
      local4 = null
      local5 = null
      local6 = null
      while (flag) {
        // -1 is CompositeDecoder.DECODE_DONE and ends the loop. Any index outside 0 to 6 throws
        // UnknownFieldException.
        val index: Int = input.decodeElementIndex(descriptor)
        when (index) {
          (-1) -> flag = false
          0 -> {
            // The earlier value is passed back in, so a repeated element reaches its serializer
            // together with what was already read.
            local0 = input.decodeSerializableElement(descriptor, 0, (serializers[0] as KSerializer<Any?>), local0)
            // Index n sets bit 1 shl n: books sets 1, removedShelfLinks (index 3) sets 8, and
            // libraries sets 64.
            seen0 = seen0 or 1
          }
          1 -> {
            local1 = input.decodeSerializableElement(descriptor, 1, (serializers[1] as KSerializer<Any?>), local1)
            seen0 = seen0 or 2
          }
          2 -> {
            local2 = input.decodeSerializableElement(descriptor, 2, (serializers[2] as KSerializer<Any?>), local2)
            seen0 = seen0 or 4
          }
          3 -> {
            local3 = input.decodeSerializableElement(descriptor, 3, (serializers[3] as KSerializer<Any?>), local3)
            seen0 = seen0 or 8
          }
          4 -> {
            local4 = input.decodeSerializableElement(descriptor, 4, (serializers[4] as KSerializer<Any?>), local4)
            seen0 = seen0 or 16
          }
          5 -> {
            local5 = input.decodeSerializableElement(descriptor, 5, (serializers[5] as KSerializer<Any?>), local5)
            seen0 = seen0 or 32
          }
          6 -> {
            local6 = input.decodeSerializableElement(descriptor, 6, (serializers[6] as KSerializer<Any?>), local6)
            seen0 = seen0 or 64
          }
          else -> throw UnknownFieldException(index)
        }
      }
    }
    input.endStructure(descriptor)
    // seen0 marks the elements that were present; the constructor supplies defaults for the rest.
    val d = BookLibraryState()
    // Example: input holding only books and libraries leaves seen0 = 1 or 64 = 65. Those two come
    // from the input, and the other five keep d's defaults.
    return d.copy(
      books = if (seen0 and 1 != 0) local0 as List<Book> else d.books,
      shelves = if (seen0 and 2 != 0) local1 as List<Shelf> else d.shelves,
      annotations = if (seen0 and 4 != 0) local2 as List<Annotation> else d.annotations,
      removedShelfLinks = if (seen0 and 8 != 0) local3 as List<BookShelfLink> else d.removedShelfLinks,
      magicShelves = if (seen0 and 16 != 0) local4 as List<MagicShelf> else d.magicShelves,
      removedMagicShelves = if (seen0 and 32 != 0) local5 as List<MagicShelf> else d.removedMagicShelves,
      libraries = if (seen0 and 64 != 0) local6 as Map<String, LibraryData> else d.libraries,
    )
  }

  override fun serialize(encoder: Encoder, value: BookLibraryState) {
    val output: CompositeEncoder = encoder.beginStructure(descriptor)
    val serializers = fieldSerializers
    // An element is skipped only when the format does not encode defaults and the value equals
    // this literal; e.g. an empty books list is left out.
    if (output.shouldEncodeElementDefault(descriptor, 0) || (value.books != emptyList<Book>())) {
      output.encodeSerializableElement(descriptor, 0, (serializers[0] as KSerializer<Any?>), value.books)
    }
    // Shelves default to a list holding only BuiltinShelf.FAVORITES. If BookLibraryState's own
    // default differs, a state equal to this literal is dropped on write and read back as that
    // other default.
    if (output.shouldEncodeElementDefault(descriptor, 1) || (value.shelves != listOf(BuiltinShelf.FAVORITES))) {
      output.encodeSerializableElement(descriptor, 1, (serializers[1] as KSerializer<Any?>), value.shelves)
    }
    if (output.shouldEncodeElementDefault(descriptor, 2) || (value.annotations != emptyList<Annotation>())) {
      output.encodeSerializableElement(descriptor, 2, (serializers[2] as KSerializer<Any?>), value.annotations)
    }
    if (output.shouldEncodeElementDefault(descriptor, 3) || (value.removedShelfLinks != emptyList<BookShelfLink>())) {
      output.encodeSerializableElement(descriptor, 3, (serializers[3] as KSerializer<Any?>), value.removedShelfLinks)
    }
    if (output.shouldEncodeElementDefault(descriptor, 4) || (value.magicShelves != emptyList<MagicShelf>())) {
      output.encodeSerializableElement(descriptor, 4, (serializers[4] as KSerializer<Any?>), value.magicShelves)
    }
    if (output.shouldEncodeElementDefault(descriptor, 5) || (value.removedMagicShelves != emptyList<MagicShelf>())) {
      output.encodeSerializableElement(descriptor, 5, (serializers[5] as KSerializer<Any?>), value.removedMagicShelves)
    }
    if (output.shouldEncodeElementDefault(descriptor, 6) || (value.libraries != emptyMap<String, LibraryData>())) {
      output.encodeSerializableElement(descriptor, 6, (serializers[6] as KSerializer<Any?>), value.libraries)
    }
    output.endStructure(descriptor)
  }
}
