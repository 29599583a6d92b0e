package unnamed

import java.io.OutputStream

suspend fun BackupManager.exportBackup(output: OutputStream, includeImageFiles: Boolean) = writeBackupTo(output, includeImageFiles)

typealias LazyListScope = androidx.compose.foundation.lazy.LazyListScope

// Compose's own bounds comparators order semantics nodes by their bounds in the window.
fun ChapterItem.bounds(): androidx.compose.ui.geometry.Rect = node.boundsInWindow

/** A comment thread's time is that of its latest comment. */
val CommentThread.timestamp: java.time.LocalDateTime? get() = latestAt

/** The empty modifier, under the name the screens read it by. */
object EmptyModifier {
    @JvmField val instance: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier
}

fun androidx.compose.runtime.Composer.currentLocals(): androidx.compose.runtime.CompositionLocalMap = currentCompositionLocalMap

/** Updater.set for the node's composite key hash. */
object KeyHashes {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun apply(hash: Int, composer: Composer, block: Function2<*, *, *>, updater: Composer) =
        ComposerSetters.set(updater, hash, block as Function2<Any?, Any?, Any?>)
}

fun ComposableLambdas.remember(key: Int, block: Any, composer: Composer): ComposableLambda3 = rememberComposableLambda(key, block, composer)

typealias ListItemScope = androidx.compose.foundation.lazy.LazyItemScope
typealias GridItemScope = androidx.compose.foundation.lazy.grid.LazyGridItemScope

/** The library lists' app-level helpers. */
object LibraryUi {
    @JvmStatic fun terminalAppContainer(context: android.content.Context): AppContainer = getAppContainer(context)

    @JvmStatic fun spacer(composer: androidx.compose.runtime.Composer, modifier: androidx.compose.ui.Modifier) = AppUi.spacer(composer, modifier)
}

/** A language tag's display name, or the tag itself when the locale has none. */
val String.languageLabel: String get() = java.util.Locale.forLanguageTag(this).displayLanguage.ifBlank { this }

// The reader lists' field handlers: each kind writes the typed text into the field's state.
class TextChangeHandler(private val state: androidx.compose.runtime.MutableState<Any?>, private val kind: Byte) : (String) -> Unit {
    override fun invoke(text: String) { state.value = text }
}

class SearchChangeHandler(private val state: androidx.compose.runtime.MutableState<Any?>, private val kind: Byte) : (String) -> Unit {
    override fun invoke(text: String) { state.value = text }
}

class FilterChangeHandler(private val state: androidx.compose.runtime.MutableState<Any?>, private val kind: Byte) : (String) -> Unit {
    override fun invoke(text: String) { state.value = text }
}

// Material3's default small and medium shapes.
val Shapes.small: androidx.compose.ui.graphics.Shape get() = androidx.compose.material3.ShapeDefaults.Small
val Shapes.medium: androidx.compose.ui.graphics.Shape get() = androidx.compose.material3.ShapeDefaults.Medium
val UiHelpers.rectangleShape: androidx.compose.ui.graphics.Shape get() = androidx.compose.ui.graphics.RectangleShape
val FontWeights.normal: androidx.compose.ui.text.font.FontWeight get() = androidx.compose.ui.text.font.FontWeight.Normal
val FontWeights.semiBold: androidx.compose.ui.text.font.FontWeight get() = androidx.compose.ui.text.font.FontWeight.SemiBold
