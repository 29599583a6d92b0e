package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** How the colour tint is blended over manga pages. */
@Serializable
@SerialName("top.almedor.plothaven.data.settings.Blend")
enum class BlendMode {
    @SerialName("normal")
    NORMAL,
    @SerialName("multiply")
    MULTIPLY,
    @SerialName("screen")
    SCREEN,
    @SerialName("overlay")
    OVERLAY,
    @SerialName("darken")
    DARKEN,
    @SerialName("lighten")
    LIGHTEN,
}
