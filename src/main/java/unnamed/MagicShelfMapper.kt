/*
 * One mapper whose kind byte chooses the job. Kinds 0 and 1 fill a DrawScope with a colour built
 * from now, using an alpha read from a State or a lambda. Kind 2 gives the matching shelf a server
 * id, and any other kind merges magic shelves from server JSON into the library state. Drawing
 * kinds return Unit, and the state kinds return a new BookLibraryState copy.
 */
package unnamed

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonPrimitive
import java.util.UUID
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

class MagicShelfMapper(
    val now: Long,
    val source: Any,
    val kind: Byte,
) : Function1<Any, Any> {
    /**
     * Takes the same fields with source first; the kind argument is passed through unchanged.
     */
    constructor(source: Any, now: Long, kind2: Byte) : this(now, source, kind2)

    override fun invoke(q: Any): Any {
        when (kind.toInt()) {
            // The State value is clamped to 0..1 here, while kind 1 passes its lambda's value
            // through unclamped.
            0 -> { val alpha = ((source as State<*>).value as Number).toFloat().coerceIn(0.0f, 1.0f); (q as DrawScope).drawRect(Color(now.toULong()), alpha = alpha) }
            1 -> { val alpha = ((source as () -> Any?).invoke() as Number).toFloat(); (q as DrawScope).drawRect(Color(now.toULong()), alpha = alpha) }
            2 -> {
                val shelf = source as Shelf
                val bookLibraryState = q as BookLibraryState
                // Here now is the server id handed to copyWithServerId, and it is applied to every
                // shelf whose id equals the given shelf's.
                return bookLibraryState.copy(shelves = bookLibraryState.shelves.map { if (it.id == shelf.id) it.copyWithServerId(now) else it })
            }
            else -> {
                val list = source as List<JsonObject>
                val bookLibraryState = q as BookLibraryState
                val bookQuerys = bookLibraryState.magicShelves
                val withServerId = ArrayList<MagicShelf>()
                for (element in bookQuerys) {
                    if (element.serverId != null) withServerId.add(element)
                }
                // Sizes the map for about 75% load with a floor of 16, so 30 shelves give 30 /
                // 0.75 + 1 = 41. A repeated serverId keeps the last shelf.
                val byServerId = LinkedHashMap<Any?, MagicShelf>(withServerId.size.let { if (it < 3) it + 1 else (it / 0.75f).toInt() + 1 }.coerceAtLeast(16))
                for (element in withServerId) {
                    val serverId = element.serverId
                    byServerId[serverId] = element
                }
                val synced = ArrayList<MagicShelf>()
                for (element in list) {
                    // An entry without a readable id yields null and is dropped.
                    val serverId = JsonUtils.longOrNull(element, "id")
                    val existing = serverId?.let { byServerId[serverId] }
                    val bookQuery = if (serverId != null) {
                        val localId = existing?.id
                        // Reuses the local id of the known shelf when it has one; otherwise a
                        // random UUID is made.
                        val id = if (existing == null || localId == null) UUID.randomUUID().toString() else localId
                        val name = JsonUtils.stringOrNull(element, "name") ?: "Magic shelf"
                        val icon = JsonUtils.stringOrNull(element, "icon") ?: "pi pi-bolt"
                        val filterJson = JsonUtils.stringOrNull(element, "filterJson") ?: "{}"
                        val elem = (element as Map<String, JsonElement?>)["isPublic"]
                        val prim = elem?.jsonPrimitive
                        val bool = prim?.booleanOrNull
                        val fresh = MagicShelf(id, name, icon, filterJson, bool ?: false, serverId, now, now)
                        // a local copy changed after its last sync is kept
                        if (existing == null || existing.updatedAt <= existing.syncedAt) fresh else existing
                    } else null
                    if (bookQuery != null) synced.add(bookQuery)
                }

                // Local-only shelves follow the server ones. A shelf that has a serverId the list
                // no longer contains is left out of the result.
                val localOnly = ArrayList<MagicShelf>()
                for (element in bookQuerys) {
                    if (element.serverId == null) localOnly.add(element)
                }

                val combi = synced + localOnly
                return bookLibraryState.copy(magicShelves = combi)
            }
        }
        return Unit
    }
}
