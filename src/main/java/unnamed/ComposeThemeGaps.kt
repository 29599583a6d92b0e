package unnamed

import androidx.compose.material3.Surface
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.SecureFlagPolicy
import androidx.compose.runtime.Composer as RealComposer

// What ComposeThemeHelpers' dialog and surface composables read.

object SecurePolicy {
    @JvmField val Inherit = SecureFlagPolicy.Inherit
}

/** Compose's DialogProperties as the compiled theme helpers build them. */
class DialogOptions(dismissOnBackPress: Boolean, securePolicy: SecureFlagPolicy, dismissOnClickOutside: Boolean, mask: Int) {
    @JvmField val properties = DialogProperties(dismissOnBackPress, dismissOnClickOutside, securePolicy)
}

object SurfaceShape {
    @JvmField val standard: Shape = Shapes.ROUNDED
}

object SurfaceHost {
    /** A Material3 surface in [shape] around [content]. */
    @JvmStatic
    fun surface(modifier: Modifier, shape: Shape, content: ComposableLambda3, composer: RealComposer, changed: Int) =
        composer.emit { Surface(modifier, shape) { content.invoke(Composer.of(currentComposer), 0) } }
}
