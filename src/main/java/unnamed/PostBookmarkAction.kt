/*
 * Posts a bookmark for a book to the server and, when the reply carries a numeric id, records a
 * sync event in the library store. Building the body, the call and parsing the id all run inside
 * runCatching, so any failure there only skips the store update.
 */
package unnamed

import androidx.media3.exoplayer.ExoPlayer
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put

class PostBookmarkAction(
    private val bookmarkCache: PlotHavenPlaybackController,
    private val bookId: Long,
    private val title: String,
    private val settings: AudioInfo,
    private val player: ExoPlayer,
    private val fallbackPositionMs: Long,
    private val book: BookItem,
) {
    suspend operator fun invoke() {
        val id = runCatching {
            val client = bookmarkCache.apiClient
            val body = buildJsonObject {
                put("bookId", bookId)
                put("title", title)
                val folderBased = settings.folderBased
                // Folder-based audio sends the live player position and adds the track index;
                // otherwise the stored fallback position is sent with no track index.
                val positionMs = if (folderBased) player.currentPosition else fallbackPositionMs
                put("positionMs", positionMs)
                if (settings.folderBased) {
                    put("trackIndex", player.currentMediaItemIndex)
                }
            }
            val response = client.postJson("POST", "/api/v1/bookmarks", body)
            val jsonObject = response?.jsonObject
            val idElement = jsonObject?.get("id")
            val primitive = idElement as? JsonPrimitive
            primitive?.longOrNull
        }.getOrNull()
        // A null id covers a failed request, a null reply and a reply whose id is missing or not a
        // long.
        if (id != null) {
            val bookKey = book.id
            val event = SyncTimeEvent(id, 1.toByte())
            val repository = bookmarkCache.bookRepository
            (repository.libraryStore as EventSink).updateState(StateTransform(1.toByte(), bookKey, event))
        }
    }
}
