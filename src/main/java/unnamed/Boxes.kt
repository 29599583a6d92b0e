package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

object Boxes {
    /** Foundation's content-less Box: draws only what its modifier draws. */
    @JvmStatic
    fun emptyBox(modifier: Modifier, composer: Composer, changed: Int) {
        composer.emit { Box(modifier) }
    }
}
