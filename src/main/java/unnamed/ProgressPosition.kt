package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Where the manga reader shows its page progress bar. */
@Serializable
@SerialName("top.almedor.plothaven.data.settings.ProgressPosition")
enum class ProgressPosition {
    @SerialName("bottom") BOTTOM,
    @SerialName("left") LEFT,
    @SerialName("right") RIGHT,
    @SerialName("auto") AUTO,
    @SerialName("hidden") HIDDEN,
}
