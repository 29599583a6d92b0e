/*
 * Holds one import entry's key, name, state, optional book id and message.
 */
package unnamed

data class ImportItem(
    val key: String, val name: String, val state: ImportState, val bookId: String?,
    val message: String?
)
