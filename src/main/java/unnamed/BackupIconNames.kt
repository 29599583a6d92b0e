package unnamed

import androidx.compose.ui.graphics.vector.ImageVector

// Where the backup settings screen caches the icons it builds on first use.

object VectorPaths {
    @JvmField val emptyPath = VectorDefaults.emptyPath
}

object IconCache {
    @JvmField var restoreIcon: ImageVector? = null
}

object AutoCancelWorkManager {
    @JvmField var scheduleIcon: ImageVector? = null
}
