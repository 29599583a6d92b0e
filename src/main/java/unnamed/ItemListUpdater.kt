/*
 * Returns a copy of the library state where kind 0 adds the shelf, or replaces the one with its
 * id, appending it at the end, and any other kind removes it.
 */
package unnamed

class ItemListUpdater(val query: MagicShelf, val kind: Byte) : Function1<BookLibraryState, BookLibraryState> {
    override fun invoke(q: BookLibraryState): BookLibraryState {
        return when (kind) {
            0.toByte() -> {
                val list = q.magicShelves.filter { it.id != query.id } + query
                q.copy(magicShelves = list)
            }
            else -> {
                // A removed shelf with a serverId is also recorded in removedMagicShelves.
                q.copy(
                    magicShelves = (q.magicShelves - query),
                    removedMagicShelves = if (query.serverId != null) q.removedMagicShelves + query else q.removedMagicShelves
                )
            }
        }
    }
}
