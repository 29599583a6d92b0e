package unnamed

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/** BoxScope.align with the modifier passed first, as the compiled Box content calls it. */
fun BoxScope.align(modifier: Modifier, alignment: Alignment): Modifier = with(this) { modifier.align(alignment) }

/** Alignment of spaced-out children inside the free room: centred. */
class SpacingAlign(val tag: Byte) : Function2<Int, LayoutDirection, Int> {
    override fun invoke(size: Int, layoutDirection: LayoutDirection): Int = size / 2
}

/** Arrangement.spacedBy under the compiled form: space in dp, children centred in what is left. */
operator fun Spacing.invoke(space: Float, align: SpacingAlign): Arrangement.HorizontalOrVertical = SpacedCentered(space.dp)

class SpacedCentered(override val spacing: Dp) : Arrangement.HorizontalOrVertical {
    private val row = Arrangement.spacedBy(spacing, Alignment.CenterHorizontally)
    private val column = Arrangement.spacedBy(spacing, Alignment.CenterVertically)

    override fun Density.arrange(totalSize: Int, sizes: IntArray, layoutDirection: LayoutDirection, outPositions: IntArray) =
        with(row) { arrange(totalSize, sizes, layoutDirection, outPositions) }

    override fun Density.arrange(totalSize: Int, sizes: IntArray, outPositions: IntArray) =
        with(column) { arrange(totalSize, sizes, outPositions) }
}

/** Compose's joined key of two group keys. */
data class KeyPair(val left: Any?, val right: Any?)

object KeyUtil {
    /** The existing joined key for (left, right) found inside [value], so a group keeps its slot; else null. */
    @JvmStatic
    fun reuse(value: Any?, left: Any?, right: Any?): Any? =
        if (value is KeyPair) {
            if (value.left == left && value.right == right) value else reuse(value.left, left, right) ?: reuse(value.right, left, right)
        } else null
}

/** A frame callback that hands back the frame time (ns). */
class FrameValue(val tag: Byte) : Function1<Long, Long> {
    override fun invoke(frameTimeNanos: Long): Long = frameTimeNanos
}

/** The reader's one-argument callbacks: 27 a page rect's offset, 28 set the page cell, 29 whether a page is wide. */
@Suppress("UNCHECKED_CAST")
class SingleArgFn(val target: Any?, val tag: Byte) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? = when (tag.toInt()) {
        27 -> (target as android.graphics.RectF).let { androidx.compose.ui.unit.IntOffset(it.left.toInt(), it.top.toInt()) }
        28 -> (target as IntCell).set((arg as Number).toInt())
        else -> ((target as Map<Any?, Any?>)[arg] as Pair<Float, Float>?)?.let { it.first > it.second } ?: false
    }
}

typealias ListState = androidx.compose.foundation.lazy.LazyListState

fun ListState.layoutInfo(): androidx.compose.foundation.lazy.LazyListLayoutInfo = layoutInfo

/** The viewport size packed as IntSize is: width in the high 32 bits, height in the low 32. */
fun androidx.compose.foundation.lazy.LazyListLayoutInfo.viewportSize(): Long =
    (viewportSize.width.toLong() shl 32) or (viewportSize.height.toLong() and 0xffffffffL)

suspend fun Scrolling.animateBy(state: androidx.compose.foundation.gestures.ScrollableState, value: Float,
                                spec: androidx.compose.animation.core.AnimationSpec<Float>): Float =
    state.animateScrollBy(value, spec)

suspend fun Scrolling.scrollBy(state: androidx.compose.foundation.gestures.ScrollableState, value: Float): Float =
    state.scrollBy(value)
