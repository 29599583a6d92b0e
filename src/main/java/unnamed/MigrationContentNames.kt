package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.outlined.Settings

typealias RowContentScope = androidx.compose.foundation.layout.RowScope
typealias ColumnContentScope = androidx.compose.foundation.layout.ColumnScope

/**
 * The top bar's remembered state actions: kind 26 opens reader settings (the reader's sheet state takes the sheet's
 * name, "settings", as ReaderScreen reads it), 27 opens the overflow menu, 28 closes it.
 */
class MenuStateAction(private val state: MutableState<*>, private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (state as MutableState<Any?>).value = when (kind) { 26 -> "settings"; 28 -> false; else -> true }
    }
}

/** Writes the switch's new value into its state (kind 26). */
class StateSetterLambda(private val state: MutableState<Boolean>, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        state.value = value
    }
}

/** Lazily built Material outlined icons, kept once built. */
object OutlinedIconCache {
    @JvmField var cropFree: androidx.compose.ui.graphics.vector.ImageVector? = null
}

val Palette.BLACK: Long get() = androidx.compose.ui.graphics.Color.Black.value.toLong()

object PathHelpers {
    /** Path data "M x y h dx v dy". */
    @JvmStatic
    fun moveHorizontalVertical(path: androidx.compose.ui.graphics.vector.PathBuilder, x: Float, y: Float, dx: Float, dy: Float) {
        path.moveTo(x, y)
        path.horizontalLineToRelative(dx)
        path.verticalLineToRelative(dy)
    }
}

/** Kinds above 14 of DisposeHandler dispose a transition registry like kind 14. */
typealias Step = ListenerRegistry

typealias ThemeValues = ColorPalette

val ColorPalette.secondaryTextColor: Long get() = secondaryText

object SettingsIconProvider {
    @JvmStatic fun icon(): androidx.compose.ui.graphics.vector.ImageVector = androidx.compose.material.icons.Icons.Outlined.Settings
}

object MoreIconProvider {
    @JvmStatic fun icon(): androidx.compose.ui.graphics.vector.ImageVector = androidx.compose.material.icons.Icons.Filled.MoreVert
}

/** Box's default content alignment, as compiled Box calls pass it. */
object LayoutConstants {
    @JvmField val boxAlignment: androidx.compose.ui.Alignment = androidx.compose.ui.Alignment.TopStart
    /** Row's default vertical alignment. */
    @JvmField val verticalAlignment: androidx.compose.ui.Alignment.Vertical = androidx.compose.ui.Alignment.Top
}

@Suppress("UNCHECKED_CAST")
private fun androidx.compose.runtime.Composer.emitContent(content: @androidx.compose.runtime.Composable () -> Unit) {
    (content as (androidx.compose.runtime.Composer, Int) -> Unit).invoke(this, 0)
}

/** The reader top bar's icon buttons, the reader's themed button; the two flags are always left at their defaults by the callers. */
object ReaderActions {
    @JvmStatic
    fun actionButton(
        icon: androidx.compose.ui.graphics.vector.ImageVector, description: String, palette: TagColors, onClick: () -> Unit,
        active: Boolean, enabled: Boolean, composer: androidx.compose.runtime.Composer, changed: Int, defaults: Int,
    ) = ShelfRuleHelpers.IconToggle(icon, description, palette, onClick, active, enabled, Composer.of(composer), changed, defaults)
}

/** Material3 DropdownMenu as the compiled callers pass it: packed offset and container colour. */
object DropdownMenus {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun dropdownMenu(
        expanded: Boolean, onDismiss: () -> Unit, modifier: androidx.compose.ui.Modifier?, offset: Long,
        scrollState: androidx.compose.foundation.ScrollState?, properties: androidx.compose.ui.window.PopupProperties?,
        shape: androidx.compose.ui.graphics.Shape?, containerColor: Long, tonalElevation: Float, content: Any,
        composer: androidx.compose.runtime.Composer, changed: Int, defaults: Int,
    ) = composer.emitContent {
        androidx.compose.material3.DropdownMenu(
            expanded, onDismiss, modifier ?: androidx.compose.ui.Modifier,
            containerColor = androidx.compose.ui.graphics.Color(containerColor.toULong()),
        ) {
            composedBlock<(androidx.compose.foundation.layout.ColumnScope, androidx.compose.runtime.Composer, Int) -> Unit>(content)
                .invoke(this, androidx.compose.runtime.currentComposer, 0)
        }
    }
}

val MangaReaderPrefs.fitMode: FitMode get() = fit

/** The fit mode as the settings panel names it, e.g. "Screen". */
val FitMode.label: String get() = name.lowercase().replace('_', ' ').replaceFirstChar { it.uppercase() }

val VectorPaths.EMPTY get() = emptyPath

/** prefix + number + suffix, e.g. join(12, " ", " read chapters carry over.") gives " 12 read chapters carry over.". */
object StringJoins {
    @JvmStatic fun join(number: Int, prefix: String, suffix: String): String = prefix + number + suffix
}

typealias TextComposables = ActionButton

fun ActionButton.text(
    text: String, modifier: androidx.compose.ui.Modifier?, color: Long, fontSize: Long, letterSpacing: Long, textDecoration: Any?,
    lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: androidx.compose.ui.text.TextStyle?,
    composer: androidx.compose.runtime.Composer, changed: Int, changed1: Int, default: Int,
) = Text(text, modifier, color, fontSize, letterSpacing, textDecoration, lineHeight, overflow, softWrap, maxLines, minLines, style,
    composer, changed, changed1, default)

/** The migrate dialog's match of the two series: its read chapters carry over when progress transfer is on. */
typealias MigrationCandidate = GapReport

val GapReport.readChapterCount: Int get() = readCount
