/*
 * Bundles what opening a PDF fragment needs: publication, href, page index, settings and an
 * optional input listener. equals stays data-class generated, while hashCode and toString are
 * written out by hand.
 */
package unnamed

data class PdfDocumentFragmentInput(
    val publication: BookDocument,
    val href: Entry2,
    val pageIndex: Int,
    val settings: ContentRating,
    val inputListener: PdfInputListener?,
) {

    // The navigator listener is always null, so it only contributes a zero to the hash.
    override fun hashCode(): Int {
        val publicationHash = publication.hashCode() * 31
        val hrefHash = (href.hashCode() + publicationHash) * 31
        val pageHash = HashCombiner.combine(hrefHash, 31, pageIndex)
        // 961 is 31 squared: one step for the navigator listener's zero slot and one for the input
        // listener.
        val settingsHash = (settings.hashCode() + pageHash) * 961
        return settingsHash + (inputListener?.hashCode() ?: 0)
    }

    override fun toString(): String = "PdfDocumentFragmentInput(" +
            "publication=$publication, " +
            "href=$href, " +
            "pageIndex=$pageIndex, " +
            "settings=$settings, " +
            "navigatorListener=null, " +
            "inputListener=$inputListener)"
}
