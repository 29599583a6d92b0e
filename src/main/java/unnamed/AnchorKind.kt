package unnamed

/** Where a comment thread is anchored: an EPUB passage (CFI), a selection on a PDF page, or a region of a comic page. */
enum class AnchorKind {
    EPUB_CFI,
    PDF_SELECTION,
    CBX_REGION,
}

typealias RegionKind = AnchorKind
