package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Which screen regions turn pages in the manga reader. */
@Serializable
@SerialName("top.almedor.plothaven.data.settings.TapLayout")
enum class TapLayout {
    @SerialName("center")
    CENTER,
    @SerialName("edge")
    EDGE,
    @SerialName("kindle")
    KINDLE,
    @SerialName("l-shape")
    L_SHAPE,
    @SerialName("disabled")
    DISABLED,
}
