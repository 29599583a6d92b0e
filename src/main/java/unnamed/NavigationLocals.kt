package unnamed

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

/** The navigate callback the app root provides to the screens under it; null outside the root. */
object NavigationLocals {
    @JvmField
    val LOCAL_NAVIGATE: ProvidableCompositionLocal<Function1<Any?, Unit>?> = compositionLocalOf { null }
}
