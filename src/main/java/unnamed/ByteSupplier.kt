package unnamed

/** A resource's properties (the EPUB toolkit's Resource.Properties): a read-only map of named values. */
class ByteSupplier(private val properties: Map<String, Any?> = emptyMap()) : Map<String, Any?> by properties {
    override fun toString(): String = properties.toString()
}
