package unnamed

import kotlinx.serialization.Serializable

/** How a manga page is fitted to the screen; the fit setting cycles through the entries. */
@Serializable
enum class FitMode {
    SCREEN,
    WIDTH,
    HEIGHT,
    ORIGINAL,
}
