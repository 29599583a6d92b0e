package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// The rows of CommonUtils.sourceResultsSection: a source's results, its loading placeholders, and its restart.

/**
 * A source's results row: each series as its tile (a tap opens it: onOpen takes its id), then, while the source has
 * a next page, ComposeLambda2 kind 6's "More results" tile, which runs [onShowAll].
 */
class SourceResultsRow(
    private val results: SourceResults, private val onOpen: Function1<*, *>, private val onShowAll: Function0<*>,
) : (LazyListScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyListScope) {
        val open = onOpen as (Any?) -> Any?
        scope.items(results.items.size) { index ->
            val series = results.items[index] as Series
            ShelfRuleHelpers.SeriesTile(series, Modifier.width(116.dp).clickable { open(series.key.key()) }, Composer.of(currentComposer), 0)
        }
        if (results.hasNext) {
            scope.item { Row { ComposeLambda2(onShowAll, results, 6.toByte()).invoke(this, Composer.of(currentComposer), 0) } }
        }
    }
}

/** Kind 18, a source's row while its first page loads: blank tiles the size of a result. */
class SimpleLambda(@JvmField val kind: Byte) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.items(4) {
            Box(Modifier.size(116.dp, 162.dp).clip(ColorSet.cardShape).background(Color(ColorPalette.outlineVariant.toULong())))
        }
    }
}

/** sourceResultsSection's restart: the section again with its six arguments. */
class ResultsRestarter(
    private val results: SourceResults, private val horizontalPadding: Float, private val allowInstall: Boolean,
    private val onOpen: Function1<*, *>, private val onShowAll: Function0<*>, private val onRetry: Function0<*>, private val changed: Int,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(composer: Any?, flags: Any?) =
        CommonUtils.sourceResultsSection(results, horizontalPadding, allowInstall, onOpen, onShowAll, onRetry, Composer.of(composer), changed or 1)
}
