package unnamed

/** Where a comment thread is anchored: an EPUB passage (CFI) or a selection on a PDF page. */
enum class AnchorKind {
    EPUB_CFI,
    PDF_SELECTION,
}
