package unnamed

import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineNode

/**
 * Lazily read facts of an open PDF: kind 0 the document's metadata (title, author, subject,
 * keywords), kind 1 its outline as (title, children) pairs.
 */
class PdfInfoLoader(val wrapper: PdfDocumentWrapper, val kind: Byte) : () -> Any? {
    override fun invoke(): Any? {
        val document = wrapper.document.document
        return if (kind.toInt() == 0) {
            val info = document.documentInformation
            mapOf("title" to info.title, "author" to info.author, "subject" to info.subject, "keywords" to info.keywords)
        } else {
            document.documentCatalog.documentOutline?.let(::outline) ?: emptyList<Any>()
        }
    }

    private fun outline(node: PDOutlineNode): List<Pair<String?, Any>> = node.children().map { it.title to outline(it) }
}
