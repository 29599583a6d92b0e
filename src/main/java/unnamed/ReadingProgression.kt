package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Page order declared by a publication. */
@Serializable
@SerialName("org.readium.r2.shared.publication.ReadingProgression")
enum class ReadingProgression {
    @SerialName("rtl")
    RTL,
    @SerialName("ltr")
    LTR,
}
