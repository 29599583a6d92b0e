/*
 * The manga reader's page layouts; each one serializes under its lowercase @SerialName, so
 * renaming a constant keeps stored settings readable.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** How the manga reader lays out pages. */
@Serializable
@SerialName("top.almedor.plothaven.data.settings.MangaMode")
enum class ReadingMode {
    @SerialName("single")
    SINGLE,
    @SerialName("double")
    DOUBLE,
    @SerialName("vertical")
    VERTICAL,
    @SerialName("horizontal")
    HORIZONTAL,
    @SerialName("webtoon")
    WEBTOON,
}
