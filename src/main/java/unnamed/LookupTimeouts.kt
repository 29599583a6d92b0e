package unnamed

import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration

/** Compose UI's composition locals a node reads, and the error for one that has no default. */
object LookupTimeouts {
    @JvmField val key = LocalViewConfiguration
    @JvmField val viewConfigurationKey = LocalViewConfiguration
    @JvmField val densityKey = LocalDensity
    @JvmField val layoutDirectionKey = LocalLayoutDirection

    @JvmStatic
    fun fail(name: String): Nothing = throw IllegalStateException("CompositionLocal $name not present")
}
