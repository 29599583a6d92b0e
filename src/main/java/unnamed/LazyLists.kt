/*
 * Forwards the compiled screens' lazy row and column calls to Compose's LazyRow and LazyColumn
 * inside composer.emit. Each null argument takes Compose's default, and bits of the defaults mask
 * override some flags. lazyColumn only hands on to column with the same arguments.
 */
package unnamed

import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberOverscrollEffect
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composer as RealComposer

/** LazyRow/LazyColumn as the compiled screens call them: a null argument (or a set default bit) takes Compose's default. */
@Suppress("UNCHECKED_CAST")
object LazyLists {
    /**
     * Tests one bit of the mask: defaults 392 (binary 110001000) has bits 3, 7 and 8 set, so
     * on(392, 3), on(392, 7) and on(392, 8) are each true, and on(392, 0) is false.
     */
    private fun on(defaults: Int, bit: Int) = defaults and (1 shl bit) != 0

    @JvmStatic
    fun row(modifier: Modifier?, state: LazyListState?, padding: PaddingValues?, reverse: Boolean, arrangement: Arrangement.Horizontal?,
            align: Alignment.Vertical?, fling: FlingBehavior?, userScroll: Boolean, overscroll: OverscrollEffect?,
            content: Function1<*, *>, composer: RealComposer, changed: Int, defaults: Int) {
        composer.emit {
            // Bit 3 turns reverse layout off even when reverse is true, bit 7 turns user scrolling
            // on, and bit 8 uses a remembered overscroll effect in place of the one passed. With
            // no arrangement given, a reversed row starts from End, otherwise from Start; a
            // missing alignment is Top.
            LazyRow(
                modifier ?: Modifier, state ?: rememberLazyListState(), padding ?: PaddingValues(0.dp), reverse && !on(defaults, 3),
                arrangement ?: if (reverse) Arrangement.End else Arrangement.Start, align ?: Alignment.Top,
                fling ?: ScrollableDefaults.flingBehavior(), userScroll || on(defaults, 7),
                if (on(defaults, 8)) rememberOverscrollEffect() else overscroll, content as LazyListScope.() -> Unit
            )
        }
    }

    /** LazyColumn; the compiled form leaves out reverseLayout (always false). */
    @JvmStatic
    fun column(modifier: Modifier?, state: LazyListState?, padding: PaddingValues?, arrangement: Arrangement.Vertical?,
               align: Alignment.Horizontal?, fling: FlingBehavior?, userScroll: Boolean, overscroll: OverscrollEffect?,
               content: Function1<*, *>, composer: RealComposer, changed: Int, defaults: Int) {
        composer.emit {
            // Without an arrangement or alignment the column uses Top and Start; bits 7 and 8 act
            // as in row.
            LazyColumn(
                modifier ?: Modifier, state ?: rememberLazyListState(), padding ?: PaddingValues(0.dp), false,
                arrangement ?: Arrangement.Top, align ?: Alignment.Start, fling ?: ScrollableDefaults.flingBehavior(),
                userScroll || on(defaults, 7), if (on(defaults, 8)) rememberOverscrollEffect() else overscroll,
                content as LazyListScope.() -> Unit
            )
        }
    }

    @JvmStatic
    fun lazyColumn(modifier: Modifier?, state: LazyListState?, padding: PaddingValues?, arrangement: Arrangement.Vertical?,
                   align: Alignment.Horizontal?, fling: FlingBehavior?, userScroll: Boolean, overscroll: OverscrollEffect?,
                   content: Function1<*, *>, composer: RealComposer, changed: Int, defaults: Int) =
        column(modifier, state, padding, arrangement, align, fling, userScroll, overscroll, content, composer, changed, defaults)
}
