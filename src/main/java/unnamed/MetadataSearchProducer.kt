/*
 * Produces metadata candidates for a book into a channel and serves as a producer block. When the
 * client can use the book, it reads the enabled provider names from the server settings, posts a
 * prospective-metadata request and forwards each parsed candidate from the streamed response.
 * Otherwise it launches two ProviderSearchTask coroutines on the same scope and waits for both. In
 * both cases the channel is closed when the search ends, and the block then finishes in
 * awaitClose.
 */
package unnamed

import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import okhttp3.RequestBody.Companion.toRequestBody

internal class MetadataSearchProducer(
    @JvmField val client: BookSearchClient,
    @JvmField val book: Book,
    @JvmField val title: String,
    @JvmField val author: String,
    @JvmField val isbn: String,
) : suspend (ProducerScope<MetadataCandidate>) -> Unit {

    override suspend fun invoke(scope: ProducerScope<MetadataCandidate>) {
        val bookId = book.serverId
        if (client.isUsable(book)) {
            // Enabled provider names from the server settings, first letter capitalized.
            val providers =
                runCatching {
                    // A missing or non-object metadataProviderSettings entry gives an empty map,
                    // which then leads to the no-providers error below.
                    val providerSettings =
                        client.settings.getJson("/api/v1/settings").jsonObject["metadataProviderSettings"] as? JsonObject
                            ?: emptyMap<String, JsonElement>()
                    // A provider counts as enabled only when the content of its enabled field is
                    // the text true. For example, {"enabled": true} passes because a JSON
                    // boolean's content is "true", and a missing or false value drops the
                    // provider.
                    providerSettings
                        .filter { (_, value) ->
                            ((value as? JsonObject)?.get("enabled") as? JsonPrimitive)?.contentOrNull == "true"
                        }.keys
                        .map { name ->
                            if (name.isNotEmpty()) {
                                // For example, google becomes Google; Locale.ROOT keeps the result
                                // the same on every device locale.
                                name[0].toString().uppercase(Locale.ROOT) + name.substring(1)
                            } else {
                                name
                            }
                        }
                }.getOrThrow()
            // error throws IllegalStateException, so no request is sent and nothing reaches the
            // channel.
            if (providers.isEmpty()) {
                error("No metadata providers are turned on in your PlotHaven settings.")
            }
            val request =
                buildJsonObject {
                    put("bookId", bookId)
                    put("providers", buildJsonArray { providers.forEach { add(JsonPrimitive(it)) } })
                    // A blank title, author or isbn is left out of the request rather than sent as
                    // an empty string.
                    if (title.isNotBlank()) put("title", title)
                    if (author.isNotBlank()) put("author", author)
                    if (isbn.isNotBlank()) put("isbn", isbn)
                }.toString().toRequestBody(client.jsonMediaType)
            val response = client.settings.requestWithRefresh("/api/v1/books/$bookId/metadata/prospective", RequestSetup(request, 7))
            // A failed response is closed before the throw so its connection is released. A 403
            // gets its own message; any other code goes into the text, so 500 gives "Metadata
            // search failed (HTTP 500)."
            if (!response.isSuccessful) {
                response.close()
                throw IOException(
                    if (response.code == 403) {
                        "Your PlotHaven account can't fetch metadata for this book."
                    } else {
                        "Metadata search failed (HTTP ${response.code})."
                    },
                )
            }
            // The server streams one candidate per "data:" line; unreadable lines are skipped.
            response.body!!.source().use { source ->
                while (!source.exhausted()) {
                    // A null line means the stream has ended.
                    val line = source.readUtf8Line() ?: break
                    if (line.startsWith("data:")) {
                        // The text after the prefix is trimmed and parsed as a JSON object. A
                        // parse failure or a value that is not an object gives null, and that line
                        // is dropped.
                        val candidate =
                            runCatching {
                                BookSearchClient.parseBookMetadata(
                                    AppJson.json.parseToJsonElement(line.removePrefix("data:").trim()).jsonObject,
                                )
                            }.getOrNull()
                        if (candidate != null) {
                            // send suspends until the channel can accept the candidate.
                            scope.send(candidate)
                        }
                    }
                }
            }
        } else {
            // Both tasks get the same arguments except the last one, 0 or 1, and both send into
            // this scope.
            val jobs =
                listOf(
                    scope.launch(block = ProviderSearchTask(client, title, author, isbn, scope, null, 0)),
                    scope.launch(block = ProviderSearchTask(client, title, author, isbn, scope, null, 1)),
                )
            // Joining each job in turn means both searches finish before the channel is closed.
            for (job in jobs) {
                job.join()
            }
        }
        // The channel is closed here because the search is finished; no more candidates follow.
        scope.close()
        // The channel is already closed, so awaitClose resumes at once and then runs the
        // ChannelCallback(10) block.
        scope.awaitClose(ChannelCallback(10))
    }
}
