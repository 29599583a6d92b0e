package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Background behind manga pages; auto follows the page edges. */
@Serializable
@SerialName("top.almedor.plothaven.data.settings.MangaBackground")
enum class BackgroundMode {
    @SerialName("theme")
    THEME,
    @SerialName("black")
    BLACK,
    @SerialName("gray")
    GRAY,
    @SerialName("white")
    WHITE,
    @SerialName("auto")
    AUTO,
}
