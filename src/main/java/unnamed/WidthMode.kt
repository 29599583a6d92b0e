package unnamed

/**
 * How wide a decoration is drawn: as its text, its element's bounds, the viewport, or the page.
 */
enum class WidthMode(val jsonValue: String) {
    WRAP("wrap"),
    BOUNDS("bounds"),
    VIEWPORT("viewport"),
    PAGE("page"),
}
