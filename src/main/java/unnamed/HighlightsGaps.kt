package unnamed

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Bookmark
import androidx.compose.material.icons.outlined.BorderColor
import androidx.compose.material.icons.outlined.EditNote
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.SuggestionChip
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.runtime.Composer as RealComposer

// The notebook (highlights) screen's layout helpers, icons and scopes as HighlightsScreenContent names them.

typealias ChipRowScope = FlowRowScope
typealias HeaderScope = LazyItemScope

object LayoutKit {
    @JvmStatic fun paddingDefault(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier =
        Padding.padding(modifier, start, top, end, bottom, mask)
    @JvmStatic fun paddingSymmetricDefault(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier =
        Padding.paddingSymmetric(modifier, horizontal, vertical, mask)
    @JvmStatic fun bookmarkIcon(): ImageVector = Icons.Outlined.Bookmark
}

object IconSet {
    @JvmStatic fun noteIcon(): ImageVector = Icons.Outlined.EditNote
    @JvmStatic fun close(): ImageVector = Icons.Filled.Close
}

object HighlightIcons {
    @JvmStatic fun highlightIcon(): ImageVector = Icons.Outlined.BorderColor
}

object LayoutNodes {
    @JvmField val chipRowAlignment: Alignment.Vertical = Alignment.CenterVertically
}

object LambdaFactory {
    @JvmStatic fun rememberLambda(key: Int, block: Any, composer: Composer): ComposableLambda3 =
        ComposableLambdas.rememberComposableLambda(key, block, composer)
}

/** A chip with a composable label; the parameters left to their defaults (mask) are not read. */
object ChipComponents {
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    @JvmStatic
    fun chip(label: Any, onClick: Function0<*>, modifier: Modifier?, icon: Any?, selected: Boolean, colors: Any?, border: Any?,
             composer: RealComposer, changed: Int, default: Int) = composer.emit {
        SuggestionChip(onClick = { onClick() }, label = { (label as Function2<Any?, Any?, Any?>)(currentComposer, 0) }, modifier = modifier ?: Modifier)
    }
}

/** The header icon under the name the notebook screen calls. */
fun IconView.icon(icon: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Long, composer: RealComposer, changed: Int, default: Int) =
    show(icon, contentDescription, modifier, tint, composer, changed, default)
