package unnamed

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/** The scroll host's handler and pager, provided to its content; none outside a host. */
object ScrollLocals {
    @JvmField val HANDLER_LOCAL: ProvidableCompositionLocal<Any?> = staticCompositionLocalOf { null }
    @JvmField val PAGER_LOCAL: ProvidableCompositionLocal<Any?> = staticCompositionLocalOf { null }
}
