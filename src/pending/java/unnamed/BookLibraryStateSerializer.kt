package unnamed

import kotlinx.serialization.KSerializer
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
      // Seven elements, all optional. Their order fixes indices 0–6, which childSerializers,
      // deserialize and serialize all rely on. Adding a field means changing the count and every
      // index table.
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

  override fun childSerializers(): Array<KSerializer<*>> {
    val serializers = BookLibraryState.childSerializers
    // Entry i must match element i above, and each serializer is taken through its .value only
    // when this runs.
    return arrayOf(serializers[0].value, serializers[1].value, serializers[2].value, serializers[3].value, serializers[4].value, serializers[5].value, serializers[6].value)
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
    val serializers = BookLibraryState.childSerializers
    // In sequential mode the format supplies all seven elements in order. So every bit is set:
    // 1+2+4+8+16+32+64 = 127.
    if (input.decodeSequentially()) {
      local0 = input.decodeSerializableElement(descriptor, 0, serializers[0].value, null)
      local1 = input.decodeSerializableElement(descriptor, 1, serializers[1].value, null)
      local2 = input.decodeSerializableElement(descriptor, 2, serializers[2].value, null)
      local3 = input.decodeSerializableElement(descriptor, 3, serializers[3].value, null)
      local4 = input.decodeSerializableElement(descriptor, 4, serializers[4].value, null)
      local5 = input.decodeSerializableElement(descriptor, 5, serializers[5].value, null)
      local6 = input.decodeSerializableElement(descriptor, 6, serializers[6].value, null)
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
        // -1 marks the end of the structure. Elements may arrive in any order, and an index
        // outside 0–6 throws UnknownFieldException.
        val index: Int = input.decodeElementIndex(descriptor)
        when (index) {
          (-1) -> flag = false
          0 -> {
            // The current value is passed in so that a repeated key can build on what was already
            // decoded.
            local0 = input.decodeSerializableElement(descriptor, 0, serializers[0].value, local0)
            // Element i sets bit 1 shl i, so books gives 1 and libraries gives 64.
            seen0 = seen0 or 1
          }
          1 -> {
            local1 = input.decodeSerializableElement(descriptor, 1, serializers[1].value, local1)
            seen0 = seen0 or 2
          }
          2 -> {
            local2 = input.decodeSerializableElement(descriptor, 2, serializers[2].value, local2)
            seen0 = seen0 or 4
          }
          3 -> {
            local3 = input.decodeSerializableElement(descriptor, 3, serializers[3].value, local3)
            seen0 = seen0 or 8
          }
          4 -> {
            local4 = input.decodeSerializableElement(descriptor, 4, serializers[4].value, local4)
            seen0 = seen0 or 16
          }
          5 -> {
            local5 = input.decodeSerializableElement(descriptor, 5, serializers[5].value, local5)
            seen0 = seen0 or 32
          }
          6 -> {
            local6 = input.decodeSerializableElement(descriptor, 6, serializers[6].value, local6)
            seen0 = seen0 or 64
          }
          else -> throw UnknownFieldException(index)
        }
      }
    }
    input.endStructure(descriptor)
    // seen0 marks the elements that were present; the constructor supplies defaults for the rest.
    return BookLibraryState(seen0, local0 as List<Book>?,
      local1 as List<Shelf>?, local2 as List<ShelfAnnotation>?,
      local3 as List<RemovedShelfLink>?,
      local4 as List<MagicShelf>?,
      local5 as List<RemovedMagicShelf>?, local6 as Map<String, String>?)
  }

  override fun serialize(encoder: Encoder, value: BookLibraryState) {
    val output: CompositeEncoder = encoder.beginStructure(descriptor)
    val serializers = BookLibraryState.childSerializers
    // An element equal to its default is skipped unless the format asks for defaults. These
    // comparison values must stay identical to the constructor defaults, or the omitted fields
    // decode differently.
    if (output.shouldEncodeElementDefault(descriptor, 0) || (value.books != emptyList<Book>())) {
      output.encodeSerializableElement(descriptor, 0, serializers[0].value, value.books)
    }
    // The shelves default is a single favorites shelf, not an empty list.
    if (output.shouldEncodeElementDefault(descriptor, 1) || (value.shelves != listOf(Shelf(8, "favorites", "Favorites")))) {
      output.encodeSerializableElement(descriptor, 1, serializers[1].value, value.shelves)
    }
    if (output.shouldEncodeElementDefault(descriptor, 2) || (value.annotations != emptyList<ShelfAnnotation>())) {
      output.encodeSerializableElement(descriptor, 2, serializers[2].value, value.annotations)
    }
    if (output.shouldEncodeElementDefault(descriptor, 3) || (value.removedShelfLinks != emptyList<RemovedShelfLink>())) {
      output.encodeSerializableElement(descriptor, 3, serializers[3].value, value.removedShelfLinks)
    }
    if (output.shouldEncodeElementDefault(descriptor, 4) || (value.magicShelves != emptyList<MagicShelf>())) {
      output.encodeSerializableElement(descriptor, 4, serializers[4].value, value.magicShelves)
    }
    if (output.shouldEncodeElementDefault(descriptor, 5) || (value.removedMagicShelves != emptyList<RemovedMagicShelf>())) {
      output.encodeSerializableElement(descriptor, 5, serializers[5].value, value.removedMagicShelves)
    }
    if (output.shouldEncodeElementDefault(descriptor, 6) || (value.libraries != emptyMap<String, String>())) {
      output.encodeSerializableElement(descriptor, 6, serializers[6].value, value.libraries)
    }
    output.endStructure(descriptor)
  }
}
