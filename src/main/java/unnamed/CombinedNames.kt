package unnamed

import androidx.compose.material.icons.outlined.History
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnableItem
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnedItemList
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/** The scope a lazy list's item content runs in. */
typealias Binding = LazyItemScope

/** The items a lazy layout shows: count, key, content type and content of each index. */
interface IndexedList {
    val itemCount: Int
    fun getItem(index: Int): Any?
    fun getItemKey(index: Int): Any?
    @Composable fun drawItem(index: Int, item: Any?)
    fun indexOfKey(key: Any?): Int
    fun indexOf(key: Any?): Int = indexOfKey(key)
    fun tagAt(index: Int): Any? = getItemKey(index)
}

/** The list's item intervals: [itemAt] is an index's key, [keyAt] its content type. */
interface ItemIntervals {
    fun snapshot(): Snapshot
    fun itemAt(index: Int): Any?
    fun keyAt(index: Int): Any?
    @Composable fun ItemContent(index: Int)

    class Snapshot(@JvmField val count: Int)
}

/** The list state parts the item provider reads: its pinned items and its visible range. */
class OffsetPair(@JvmField val itemState: LazyLayoutPinnedItemList, @JvmField val layout: Layout) {
    class Layout(@JvmField val visibleRange: State<IntRange>)
}

/** The keys of the items in a range, so keys near the visible ones are found without the intervals. */
class KeyWindow(range: IntRange, content: ItemIntervals) {
    @JvmField val offset: Int = range.first
    @JvmField val entries: List<Any?> =
        (range.first..minOf(range.last, content.snapshot().count - 1)).map { content.itemAt(it) }

    fun indexOf(key: Any?): Int = entries.indexOf(key).let { if (it < 0) -1 else it + offset }
}

object ChannelUtils {
    /** The history icon (the empty History card's). */
    @JvmStatic
    fun historyIcon(): androidx.compose.ui.graphics.vector.ImageVector = androidx.compose.material.icons.Icons.Outlined.History

    /** NodeSetter kind 14's box content; no file holds what it showed and it is given nothing to show, so it emits nothing. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun content(changed: Int, composer: Composer) = Unit

    /** An item that stays composed while it is pinned. */
    @Composable
    fun ItemBlock(key: Any?, index: Int, pinned: LazyLayoutPinnedItemList, content: @Composable () -> Unit) =
        LazyLayoutPinnableItem(key, index, pinned, content)
}
