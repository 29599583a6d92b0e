package unnamed

import kotlinx.serialization.Serializable

/** Ebook page-turn animation; the entries serialize under their declared names (OFF, SIMPLE, LIFELIKE). */
@Serializable
enum class PageTurn {
    OFF,
    SIMPLE,
    LIFELIKE,
}
