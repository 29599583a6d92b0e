/*
 * Adapts ItemIntervals to IndexedList: counts, keys and item content come from itemSource, while
 * KeyWindow supplies cached items and key-to-index lookups; equality and hashing depend only on
 * itemSource.
 */
package unnamed

import androidx.compose.runtime.Composable

internal class Combined(
    private val factory: OffsetPair,
    private val itemSource: ItemIntervals,
    private val keyProvider: Binding,
    private val window: KeyWindow,
) : IndexedList {

    override val itemCount: Int get() = itemSource.snapshot().count

    /**
     * Window entries are stored from window.offset, so with offset 10 index 12 reads entries[2];
     * outside the window, or on a null entry, itemSource.itemAt answers.
     */
    override fun getItem(index: Int): Any? =
        window.entries.getOrNull(index - window.offset) ?: itemSource.itemAt(index)

    override fun getItemKey(index: Int): Any? = itemSource.keyAt(index)

    @Composable
    override fun drawItem(index: Int, item: Any?) {
        ChannelUtils.ItemBlock(item, index, factory.itemState) {
            itemSource.ItemContent(index)
        }
    }

    override fun indexOfKey(key: Any?): Int = window.indexOf(key)

    override fun equals(other: Any?): Boolean = this === other || (other is Combined && itemSource == other.itemSource)

    override fun hashCode(): Int = itemSource.hashCode()
}
