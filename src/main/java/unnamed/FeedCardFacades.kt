package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Modifier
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

object StringHelpers {
    @JvmStatic fun joinValue(value: Any?, suffix: String): String = "$value$suffix"
}
