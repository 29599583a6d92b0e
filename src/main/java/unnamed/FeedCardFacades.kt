package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.Composer as RealComposer

// Compose calls of the library tab's feed cards under the names they use.

object LayoutTreeNode {
    /** The layout node factory of the compiled layouts (ComposeUiNode.Constructor). */
    @JvmField val factory = UiNodes.Constructor
}

object UiSupport {
    @JvmStatic
    fun spacer(composer: RealComposer, modifier: Modifier) {
        composer.emit { Spacer(modifier) }
    }
}

object ProgressBars {
    /** Material3's determinate LinearProgressIndicator; bit 1 of [default]: no modifier, bit 2: the theme colour. */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun linearProgress(progress: Float, modifier: Modifier?, color: Long, composer: RealComposer, changed: Int, default: Int) {
        composer.emit {
            LinearProgressIndicator(
                progress = { progress },
                modifier = if (default and 2 == 0) modifier ?: Modifier else Modifier,
                color = if (default and 4 == 0) Color(color.toULong()) else ProgressIndicatorDefaults.linearColor,
            )
        }
    }
}

object StringHelpers {
    @JvmStatic fun joinValue(value: Any?, suffix: String): String = "$value$suffix"
}
