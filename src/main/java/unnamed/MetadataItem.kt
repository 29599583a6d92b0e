package unnamed

/** An item of an EPUB package document's metadata; it may carry an id and refine another item by id. */
abstract class MetadataItem {
    abstract val id: String?
    abstract val refines: String?
}
