package unnamed

import kotlinx.serialization.Serializable

/** Ebook page-turn animation; serial names "off", "simple", "lifelike" pair by position. */
@Serializable
enum class PageTurn {
    OFF,
    SIMPLE,
    LIFELIKE,
}
