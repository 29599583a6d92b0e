package unnamed

/** How an EPUB is laid out (rendition:layout): fixed-layout pages or reflowable text. */
enum class LayoutMode {
    FIXED,
    REFLOWABLE,
}
