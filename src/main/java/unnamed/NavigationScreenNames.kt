package unnamed

import android.content.Context
import kotlinx.coroutines.flow.StateFlow

// The app members the navigation screens read under their own names.

/** The app container of the context's application. */
fun uw1.D(context: Context): AppContainer = getAppContainer(context)

val AppContainer.bookLibRepo: LibraryRepository get() = library

val LibraryRepository.libraryFlow: StateFlow<BookLibraryState> get() = state

val AppContainer.settingsRepo: AppHost get() = appHost

val AppHost.settingsFlow: StateFlow<AppSettings> get() = settingsState

/** The app's components (AppComponentsKt) under the shrunk names the navigation screens call. */
object n00 {
    @JvmStatic fun b(count: Int, modifier: androidx.compose.ui.Modifier?, color: Long, composer: Composer, changed: Int, default: Int) =
        AppComponentsKt.countBadge(count, modifier, color, composer, changed, default)

    @JvmStatic fun g(icon: androidx.compose.ui.graphics.vector.ImageVector, onClick: () -> Unit, modifier: androidx.compose.ui.Modifier?,
                     tint: Long, composer: Composer, changed: Int) =
        AppComponentsKt.navigationButton(icon, onClick, modifier, tint, composer, changed)

    @JvmStatic fun h(icon: androidx.compose.ui.graphics.vector.ImageVector, label: String, onClick: () -> Unit,
                     modifier: androidx.compose.ui.Modifier?, size: Float, enabled: Boolean, color: Long, depressed: Boolean,
                     composer: Composer, changed: Int, default: Int) =
        AppComponentsKt.actionButton(icon, label, onClick, modifier, size, enabled, color, depressed, composer, changed, default)

    @JvmStatic fun i(name: String, size: Float, modifier: androidx.compose.ui.Modifier?, composer: Composer, changed: Int) =
        AppComponentsKt.avatar(name, size, modifier, composer, changed)

    @JvmStatic fun t(text: String, modifier: androidx.compose.ui.Modifier?, color: Long, composer: Composer, changed: Int, default: Int) =
        AppComponentsKt.uppercaseLabel(text, modifier, color, composer, changed, default)
}
