/*
 * Serializable axis whose serial names match Readium's Axis preference, so values encode as
 * "horizontal" or "vertical".
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The direction a scrolled reader moves along. */
@Serializable
@SerialName("org.readium.r2.navigator.preferences.Axis")
enum class ScrollAxis {
    @SerialName("horizontal")
    HORIZONTAL,
    @SerialName("vertical")
    VERTICAL;

    companion object {
        /**
         * Built on first access, then reused for every later call.
         */
        @JvmField
        val cachedSerializer: Lazy<KSerializer<ScrollAxis>> = lazy { serializer() }
    }
}
