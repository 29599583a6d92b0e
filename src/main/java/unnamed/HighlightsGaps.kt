/*
 * Each object here is a static bridge: its @JvmStatic or @JvmField members let Java-shaped callers
 * reach Compose modifiers, Material icons and alignments without Kotlin extension or companion
 * syntax. chip is the one member with logic of its own. It emits a Material3 FilterChip through
 * the given composer and fills in the colours and border only when the caller passes null or a
 * value of another type.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Bookmark
import androidx.compose.material.icons.outlined.BorderColor
import androidx.compose.material.icons.outlined.EditNote
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.SelectableChipColors
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.runtime.Composer as RealComposer

// The notebook (highlights) screen's layout helpers, icons and scopes as HighlightsScreenContent names them.

typealias ChipRowScope = FlowRowScope
/**
 * This is only an alias: a HeaderScope is a LazyItemScope, so values pass between the two without
 * conversion.
 */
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
    /**
     * This is a Vertical alignment, so it positions chips along a row's vertical cross axis.
     */
    @JvmField val chipRowAlignment: Alignment.Vertical = Alignment.CenterVertically
}

object LambdaFactory {
    @JvmStatic fun rememberLambda(key: Int, block: Any, composer: Composer): ComposableLambda3 =
        ComposableLambdas.rememberComposableLambda(key, block, composer)
}

/**
 * A chip with a composable label, selected as it is told and in the colours and border it is given; left null, the app's
 * (AppComponentsKt.filterChip's: a clear ground, the label in the text colour or, selected, the highlight).
 */
object ChipComponents {
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    @JvmStatic
    fun chip(label: Any, onClick: Function0<*>, modifier: Modifier?, icon: Any?, selected: Boolean, colors: Any?, border: Any?,
             composer: RealComposer, changed: Int, default: Int) = composer.emit {
        // ColorPalette values are turned into Color through the raw ULong constructor, so they are
        // read as packed Color bits rather than ARGB ints.
        val highlight = Color(ColorPalette.highlight.toULong())
        // The untyped label is invoked as a two-argument function with the current composer and 0
        // change flags. Colours and border use "as?" casts, so an argument of the wrong type
        // silently gets the defaults. When no border is given, a selected chip's border is the
        // highlight at 60% alpha; otherwise it is outlineVariant.
        FilterChip(selected, { onClick() }, { (label as Function2<Any?, Any?, Any?>)(currentComposer, 0) }, modifier ?: Modifier,
            colors = colors as? SelectableChipColors ?: FilterChipDefaults.filterChipColors(containerColor = Color.Transparent,
                labelColor = Color(ColorPalette.textPrimary.toULong()), selectedContainerColor = Color.Transparent, selectedLabelColor = highlight),
            border = border as? BorderStroke ?: BorderStroke(1.dp, if (selected) highlight.copy(alpha = 0.6f) else Color(ColorPalette.outlineVariant.toULong())))
    }
}

/** The header icon under the name the notebook screen calls. */
fun IconView.icon(icon: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Long, composer: RealComposer, changed: Int, default: Int) =
    show(icon, contentDescription, modifier, tint, composer, changed, default)
