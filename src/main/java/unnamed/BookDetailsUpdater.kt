/*
 * Applies a metadata candidate's selected fields to a book, first on the server and then in the
 * local cache. When the client accepts the book, update() overlays the selected fields onto the
 * server's existing metadata through putFields and sends the result with a PUT. On success it
 * stores the reply in the cache. It then refreshes the cache with the field changes, marked by
 * whether the server save succeeded, may replace the cover, fires the library-changed callback and
 * returns a message for the user.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.Request

/**
 * Holds one book, one candidate and the set of fields the user picked, all read-only for update().
 */
class BookDetailsUpdater(private val service: BookSearchClient,
                         private val book: Book,
                         private val metadata: MetadataCandidate,
                         private val fields: Set<MetadataField>) {
    /**
     * Server failures never escape: runCatching turns them into the returned message and the local
     * update still runs. Cover download failures are swallowed too.
     */
    suspend fun update(): String {
        // The book id keys every cache refresh below and names the saved cover file.
        val state = book.id
        val cache = service.cache
        var message = "Details updated."
        // Stays false when the book is not accepted or the PUT fails, and that is what the local
        // refresh receives.
        var savedToServer = false
        if (service.isUsable(book)) {
            // Start from the metadata the server already has and overlay the chosen fields
            val existing = book.serverData?.get("metadata") as? JsonObject ?: JsonObject(emptyMap())
            val merged = buildJsonObject {
                // Existing keys go in first so the later puts replace them, while unselected
                // fields keep their server values.
                existing.forEach { (key, element) -> put(key, element) }
                // Each call does nothing unless its field is selected, so with only TITLE selected
                // only the title key can change.
                putFields(fields, metadata, this, service, MetadataField.TITLE, "title")
                putFields(fields, metadata, this, service, MetadataField.SUBTITLE, "subtitle")
                putFields(fields, metadata, this, service, MetadataField.AUTHORS, "authors")
                putFields(fields, metadata, this, service, MetadataField.PUBLISHER, "publisher")
                putFields(fields, metadata, this, service, MetadataField.PUBLISHED, "publishedDate")
                putFields(fields, metadata, this, service, MetadataField.DESCRIPTION, "description")
                // One field can cover several keys, and each is written on its own, so a missing
                // series number leaves the old one in place.
                putFields(fields, metadata, this, service, MetadataField.SERIES,
                    "seriesName", "seriesNumber", "seriesTotal")
                putFields(fields, metadata, this, service, MetadataField.ISBN, "isbn13", "isbn10")
                putFields(fields, metadata, this, service, MetadataField.PAGES, "pageCount")
                putFields(fields, metadata, this, service, MetadataField.LANGUAGE, "language")
                putFields(fields, metadata, this, service, MetadataField.CATEGORIES, "categories")
                if (MetadataField.COVER in fields) {
                    // A null cover URL leaves any existing thumbnail untouched.
                    metadata.coverUrl?.let { put("thumbnailUrl", it) }
                }
                // Carry over provider ids, ratings and review counts
                metadata.server?.forEach { (key, value) ->
                    if ((key.endsWith("Id") || key.endsWith("Rating") || key.endsWith("ReviewCount"))
                        && value !is JsonNull) put(key, value)
                }
            }
            val result = runCatching {
                val path = "/api/v1/books/${book.serverId}/metadata"
                val body = buildJsonObject {
                    put("metadata", merged)
                    put("clearFlags", buildJsonObject { })
                }
                service.settings.postJson("PUT", path, body)
            }
            if (result.isSuccess) {
                // Only on success is the server reply stored, together with the merged metadata
                // that was sent.
                cache.refresh(state,
                    StoreEventUpdate(result.getOrThrow(), merged))
                message = "Details updated on your PlotHaven account."
                savedToServer = true
            }
            // The wording is chosen from the exception text: a message containing 403 gets the
            // permission wording, and any other failure embeds the raw message.
            result.exceptionOrNull()?.let {
                message = if (it.message?.contains("403") == true) "Your PlotHaven account can't edit this book's details, so they were changed on this phone only."
                else "Couldn't save to your account (${it.message}); changed on this phone."
            }
        }
        // Runs whether or not the server step ran, so the phone copy always gets the selected
        // fields.
        cache.refresh(state, CategoryRenameUpdate(fields, metadata, savedToServer))
        if (MetadataField.COVER in fields) {
            metadata.coverUrl?.let { url ->
                runCatching {
                    // The body goes to a temp file first, so a failed or undecodable download
                    // never overwrites the stored cover.
                    val tmp = File.createTempFile("cover", ".img")
                    try {
                    service.httpClient.newCall(Request.Builder().url(url).build()).execute()
                        .use { response ->
                            if (!response.isSuccessful) error("cover")
                            tmp.outputStream().use {
                                response.body!!.byteStream()
                                    .copyTo(it)
                            }
                        }
                    // An undecodable file makes decodeFile return null, which becomes an error and
                    // skips the write and the CoverCleared refresh.
                    val bm = BitmapFactory.decodeFile(tmp.path) ?: error("cover")
                    // The cover is re-encoded as JPEG at quality 90 under the book id, replacing
                    // any earlier file with that name.
                    File(cache.coversDir as File, "$state.jpg")
                        .outputStream().use { bm.compress(Bitmap.CompressFormat.JPEG, 90, it) }
                    cache.refresh(state, CoverCleared())
                    } finally {
                        // Runs on every path, including when an earlier step throws.
                        tmp.delete()
                    }
                }
            }
        }
        (cache.onLibraryChanged as () -> Unit).invoke()
        return message
    }

    companion object {
        /** Puts each key from the candidate's server data, falling back to the candidate's own value. */
        private fun putFields(fields: Set<MetadataField>, p: MetadataCandidate,
                              merged: JsonObjectBuilder, c: BookSearchClient, field: MetadataField,
                              vararg keys: String) {
            // An unselected field returns at once, leaving whatever the merge already copied.
            if (field !in fields) return
            for (key in keys) {
                val serverValue = p.server?.get(key)
                // A server value always wins; only a missing one falls through to the
                // candidate's own value.
                if (serverValue != null) { merged.put(key, serverValue); continue }
                // Falls back to the candidate's own property for the key. Empty author or category
                // lists count as absent, and an unknown key gives null.
                val value: JsonElement? = when (key) {
                    "title" -> p.title?.let { JsonPrimitive(it) }
                    "subtitle" -> p.subtitle?.let { JsonPrimitive(it) }
                    "authors" -> p.authors.takeIf { it.isNotEmpty() }?.let { j -> JsonArray(j.map { JsonPrimitive(it) }) }
                    "publisher" -> p.publisher?.let { JsonPrimitive(it) }
                    "publishedDate" -> p.published?.let { JsonPrimitive(it) }
                    "description" -> p.description?.let { JsonPrimitive(it) }
                    "seriesName" -> p.seriesName?.let { JsonPrimitive(it) }
                    "seriesNumber" -> p.seriesNumber?.let { j -> JsonPrimitive(j) }
                    "seriesTotal" -> p.seriesTotal?.let { j -> JsonPrimitive(j) }
                    "isbn13" -> p.isbn13?.let { JsonPrimitive(it) }
                    "isbn10" -> p.isbn10?.let { JsonPrimitive(it) }
                    "pageCount" -> p.pages?.let { j -> JsonPrimitive(j) }
                    "language" -> p.language?.let { JsonPrimitive(it) }
                    "categories" -> p.categories.takeIf { it.isNotEmpty() }?.let { l -> JsonArray(l.map { JsonPrimitive(it) }) }
                    else -> null
                }
                // A null fallback writes nothing, so the existing value survives; for example, a
                // candidate with no subtitle leaves the old subtitle.
                if (value != null) merged.put(key, value)
            }
        }
    }
}
