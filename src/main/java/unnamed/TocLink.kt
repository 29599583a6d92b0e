package unnamed

/**
 * An entry of a publication's table of contents: its label, the resource (with fragment) it points
 * at, and the entries nested under it.
 */
class TocLink(val title: String?, val href: ResourceUrls, val children: List<TocLink> = emptyList()) {
    override fun toString(): String = "TocLink(title=$title, href=$href, children=$children)"
}
