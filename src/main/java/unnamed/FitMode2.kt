package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** How a page is fitted in the viewport. */
@Serializable
@SerialName("org.readium.r2.navigator.preferences.Fit")
enum class FitMode2 {
    @SerialName("cover")
    COVER,
    @SerialName("contain")
    CONTAIN,
    @SerialName("width")
    WIDTH,
    @SerialName("height")
    HEIGHT,
}
