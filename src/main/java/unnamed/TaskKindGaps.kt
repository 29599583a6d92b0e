package unnamed

import androidx.recyclerview.widget.DiffUtil
import kotlinx.coroutines.flow.MutableStateFlow

/** A playback state flow rebuilt from the player preferences. */
interface PlaybackFlow {
    val state: MutableStateFlow<Any?>
    fun buildState(preferences: PlaybackPreferences): Any?
}

interface PlaybackPreferences

/** A new item diffed against the locators it was made from. */
interface GroupItem {
    val locator: BookMetadata
}

/** A locator's group key: its href. */
val BookMetadata.key: String get() = href.toString()

/** Old locators against new items: the same item when the item stands at that locator; the same content when equal too. */
class ListPairCallback(private val old: List<BookMetadata>, private val new: List<GroupItem>) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = old.size
    override fun getNewListSize(): Int = new.size
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = old[oldItemPosition].key == new[newItemPosition].locator.key
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = old[oldItemPosition] == new[newItemPosition].locator
}

object ListDiffer {
    @JvmStatic fun calculate(callback: DiffUtil.Callback): ListDiff = ListDiff(DiffUtil.calculateDiff(callback), callback.oldListSize)
}

/** A diff and the size of its old list. */
class ListDiff(val result: DiffUtil.DiffResult, private val oldSize: Int) {
    /** Hands each old position the diff kept to [block] with its new position, in old-list order. */
    fun dispatchTo(block: (Int, Int) -> Unit) {
        for (oldIndex in 0 until oldSize) {
            val newIndex = result.convertOldPositionToNew(oldIndex)
            if (newIndex != DiffUtil.DiffResult.NO_POSITION) block(oldIndex, newIndex)
        }
    }
}
