package unnamed

import kotlinx.serialization.Serializable

/** Ebook font choice; ORIGINAL keeps the book's own font, then serif, sans-serif, OpenDyslexic-like. */
@Serializable
enum class ReaderFont {
    ORIGINAL,
    SERIF,
    SANS,
    DYSLEXIC,
}
