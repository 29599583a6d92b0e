/*
 * Wraps Compose's lazy column, row and grid, with their remember helpers, so callers that pass a
 * raw Composer and changed flags can use them. Each remember helper runs a Compose remember
 * function through produce. produce casts the composable lambda to its compiled (Composer, Int)
 * form and invokes it with the caller's composer, so the remembered value lives in the caller's
 * group. scrollingList and scrollingGrid cast the untyped content to a scope receiver lambda,
 * replace null options with Compose's defaults and hand the layout to composer.emit. The type
 * aliases give the compiled callers names for Compose's arrangement, alignment, fling and
 * overscroll types.
 */
package unnamed

import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.rememberOverscrollEffect
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composer as RealComposer

// Compose's lazy lists under the names of the compiled list callers.

typealias ListScrollState = LazyListState

typealias VerticalArrangement = Arrangement.Vertical

typealias HorizontalArrangement = Arrangement.Horizontal

typealias HorizontalAlignment = Alignment.Horizontal

typealias FlingSpec = FlingBehavior

typealias OverscrollSpec = OverscrollEffect

/** Runs a composable that returns a value in the compiled caller's group. */
@Suppress("UNCHECKED_CAST")
internal fun <T> RealComposer.produce(content: @Composable () -> T): T = (content as (RealComposer, Int) -> T).invoke(this, 0)

object ListStates {
    // rememberLazyListState keeps one state per call site across recompositions, so initialIndex
    // only counts when the state is first made; later values do not move the list.
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun remember(initialIndex: Int, composer: RealComposer, changed: Int, defaults: Int): LazyListState =
        composer.produce { rememberLazyListState(initialIndex) }
}

object RememberHelpers {
    /**
     * ScrollableDefaults.flingBehavior is itself composable, which is why it runs through produce
     * and not as a plain call.
     */
    @JvmStatic
    fun rememberFling(composer: RealComposer): FlingBehavior = composer.produce { ScrollableDefaults.flingBehavior() }
}

object OverscrollFactory {
    /**
     * The nullable result goes straight to the overscroll parameter of scrollingList or
     * scrollingGrid.
     */
    @JvmStatic
    fun remember(composer: RealComposer): OverscrollEffect? = composer.produce { rememberOverscrollEffect() }
}

object ListLayouts {
    /**
     * A lazy column (isVertical) or row. The cross-axis alignment and main-axis arrangement of the
     * other orientation are null; a row's alignment may come as the app's VerticalAlignment.
     */
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    @JvmStatic
    fun scrollingList(
        modifier: Modifier, state: LazyListState, contentPadding: PaddingValues, reverseLayout: Boolean, isVertical: Boolean,
        flingBehavior: FlingBehavior, userScrollEnabled: Boolean, overscroll: OverscrollEffect?, horizontalAlignment: Alignment.Horizontal?,
        verticalArrangement: Arrangement.Vertical?, verticalAlignment: Any?, horizontalArrangement: Arrangement.Horizontal?,
        content: Function1<*, *>, composer: RealComposer, vararg changed: Int,
    ) {
        // The cast checks nothing about the receiver, so content must take a LazyListScope
        // receiver or the failure only shows when the list invokes it.
        val body = content as LazyListScope.() -> Unit
        composer.emit {
            // Only the parameters of the chosen orientation are read: a column ignores
            // verticalAlignment and horizontalArrangement, a row ignores horizontalAlignment and
            // verticalArrangement.
            if (isVertical) {
                // A null arrangement or alignment falls back to Arrangement.Top and
                // Alignment.Start.
                LazyColumn(modifier, state, contentPadding, reverseLayout, verticalArrangement ?: Arrangement.Top,
                    horizontalAlignment ?: Alignment.Start, flingBehavior, userScrollEnabled, overscroll, body)
            } else {
                // The alignment arrives untyped. An Alignment.Vertical is used as it is, a
                // VerticalAlignment wrapper is unwrapped through its alignment field, and anything
                // else becomes Alignment.Top. For example, a VerticalAlignment holding
                // Alignment.CenterVertically gives CenterVertically.
                val alignment = verticalAlignment as? Alignment.Vertical
                    ?: (verticalAlignment as? VerticalAlignment)?.alignment as? Alignment.Vertical ?: Alignment.Top
                // A null arrangement falls back to Arrangement.Start.
                LazyRow(modifier, state, contentPadding, reverseLayout, horizontalArrangement ?: Arrangement.Start,
                    alignment, flingBehavior, userScrollEnabled, overscroll, body)
            }
        }
    }
}

/** Grid columns as many as fit, each at least minSize dp wide. */
fun AdaptiveCells(minSize: Float): GridCells = GridCells.Adaptive(minSize.dp)

/** A lazy vertical grid; null state, fling and overscroll take the defaults. */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun ListLayouts.scrollingGrid(
    columns: GridCells, modifier: Modifier, state: LazyGridState?, contentPadding: PaddingValues, verticalArrangement: Arrangement.Vertical,
    horizontalArrangement: Arrangement.Horizontal, flingBehavior: FlingBehavior?, reverseLayout: Boolean, overscroll: OverscrollEffect?,
    content: Function1<*, *>, composer: RealComposer, changed: Int,
) {
    // As in scrollingList, content must take a LazyGridScope receiver; the cast itself checks
    // nothing.
    val body = content as LazyGridScope.() -> Unit
    composer.emit {
        // A null state, fling or overscroll is remembered or made inside the emitted content. User
        // scrolling is always enabled here.
        LazyVerticalGrid(columns, modifier, state ?: rememberLazyGridState(), contentPadding, reverseLayout, verticalArrangement,
            horizontalArrangement, flingBehavior ?: ScrollableDefaults.flingBehavior(), true, overscroll ?: rememberOverscrollEffect(), body)
    }
}
