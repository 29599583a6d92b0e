package unnamed

import androidx.compose.ui.unit.Density

/** A view holder's density change handed to its layout node (CaptureFunction kind 10). */
fun ComposeDefaultKeys.onKey(density: Density) {
    this.density = density
}
