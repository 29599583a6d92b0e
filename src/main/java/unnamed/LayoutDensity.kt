package unnamed

import androidx.compose.ui.unit.Density

/** The density text layout measures with (Compose's Density). */
interface LayoutDensity : Density
