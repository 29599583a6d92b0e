package unnamed

/**
 * The entries of an archive or exploded publication, each read as a resource.
 */
interface ChapterSource2 : Iterable<ResourceUrls> {
    val entries: Set<ResourceUrls>

    /** The resource at url, or null when there is no such entry. */
    fun get(url: ResourceUrls): StepProvider?

    fun contains(url: ResourceUrls): Boolean = url in entries

    override fun iterator(): Iterator<ResourceUrls> = entries.iterator()

    fun close() {}
}
