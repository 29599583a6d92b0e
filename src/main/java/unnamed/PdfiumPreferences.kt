/*
 * Holds optional, serializable PDF navigator preferences; construction fails if fit is set to
 * anything but CONTAIN or WIDTH, or if page spacing is negative.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable internal data class PdfiumPreferences(val fit: FitMode2? = null, val pageSpacing: Double? = null, val readingProgression: NavigatorReadingProgression? = null, val scroll: Boolean? = null, val scrollAxis: ScrollAxis? = null) : ConfigurablePreferences {
    init {
        require(fit == null || fit == FitMode2.CONTAIN || fit == FitMode2.WIDTH)
        require(pageSpacing == null || pageSpacing >= 0.0)
    }
}
