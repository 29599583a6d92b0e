package unnamed

import kotlinx.serialization.Serializable

/** Ebook reader theme; by ordinal 0 is light, 1 sepia, later ones dark. */
@Serializable
enum class ReaderTheme {
    LIGHT,
    SEPIA,
    NIGHT,
}
