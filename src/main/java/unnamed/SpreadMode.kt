package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Whether two pages are shown side by side. */
@Serializable
@SerialName("org.readium.r2.navigator.preferences.Spread")
enum class SpreadMode {
    @SerialName("auto")
    AUTO,
    @SerialName("never")
    NEVER,
    @SerialName("always")
    ALWAYS,
}
