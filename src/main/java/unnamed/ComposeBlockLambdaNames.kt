package unnamed

import android.os.Bundle
import androidx.compose.ui.Modifier

// Names ComposeBlockLambda's kinds call that other files hold.

typealias IconVector = androidx.compose.ui.graphics.vector.ImageVector

typealias Backgrounds = BackgroundModifiers

typealias ColorUtils = ColorOps

/** An installed source that reports a newer extension version. */
val SourceInfo.hasUpdate: Boolean get() = updateAvailable

/** Kind 2: the library sidebar of NavigationScreens.kt. */
object LibrarySidebarKt {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun LibrarySidebar(currentRoute: Pair<*, *>, onNavigate: Function1<*, *>, modifier: Modifier, c: Composer, changed: Int) =
        unnamed.LibrarySidebar(currentRoute as Pair<String, Bundle?>, onNavigate as (String) -> Unit, modifier, c, changed)
}
