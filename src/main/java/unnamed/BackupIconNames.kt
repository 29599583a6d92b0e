package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.vector.ImageVector
import kotlinx.coroutines.flow.StateFlow
import androidx.compose.runtime.Composer as RealComposer

// Where the backup settings screen caches the icons it builds on first use.

object VectorPaths {
    @JvmField val emptyPath = VectorDefaults.emptyPath
}

object IconCache {
    @JvmField var restoreIcon: ImageVector? = null
}

object AutoCancelWorkManager {
    @JvmField var scheduleIcon: ImageVector? = null

    /** collectAsState as the backup screen calls it; the state Compose produces is a MutableState. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun collectAsStateCompat(flow: StateFlow<*>, composer: RealComposer): MutableState<Any?> =
        FlowStates.collect(flow, composer) as MutableState<Any?>
}
