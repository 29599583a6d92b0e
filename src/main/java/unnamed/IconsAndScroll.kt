/*
 * Gives static access to the Material close and delete icons, the vertical-scroll modifier and a
 * remembered scroll state.
 */
package unnamed

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

object IconsAndScroll {
    @JvmStatic fun closeIcon(): ImageVector = Icons.Filled.Close
    @JvmStatic fun deleteIcon(): ImageVector = Icons.Filled.Delete

    /**
     * When enabled is false, the content keeps its scroll state but ignores user scrolling.
     */
    @JvmStatic fun verticalScroll(modifier: Modifier, state: ScrollState, enabled: Boolean): Modifier = modifier.verticalScroll(state, enabled)

    /** rememberScrollState; mask bit 1 leaves the initial position at 0. */
    @JvmStatic
    fun rememberScroll(composer: Composer, changed: Int, mask: Int): ScrollState {
        var state: ScrollState? = null
        // The remembered state is captured from inside the emitted composable content and handed
        // back to the caller.
        composer.emit { state = rememberScrollState() }
        return state!!
    }
}
