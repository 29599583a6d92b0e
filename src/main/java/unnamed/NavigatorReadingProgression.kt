package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Page order chosen in the reader preferences. */
@Serializable
@SerialName("org.readium.r2.navigator.preferences.ReadingProgression")
enum class NavigatorReadingProgression {
    @SerialName("ltr")
    LTR,
    @SerialName("rtl")
    RTL,
}
