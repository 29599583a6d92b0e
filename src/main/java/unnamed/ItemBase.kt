package unnamed

/** MappingFunction kind 9's item: an active flag, and the listener told when it is refreshed. */
open class ItemBase(var active: Boolean = true, val onRefresh: (ItemBase) -> Unit = {})

object ItemUpdates {
    fun refresh(item: ItemBase) = item.onRefresh(item)
}
