/*
 * Exposes Compose's LocalDensity both as a field and as a property returning that same local.
 */
package unnamed

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density

object UiLocals {
    @JvmField val DENSITY: ProvidableCompositionLocal<Density> = LocalDensity

    val density: ProvidableCompositionLocal<Density> get() = DENSITY
}
