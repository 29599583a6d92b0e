package unnamed

import kotlinx.serialization.json.JsonObject

/** Keeps the server's answer to a metadata save as the book's server data. */
class StoreEventUpdate(val response: Any?, val metadata: JsonObject) : (Book) -> Book {
    override fun invoke(book: Book): Book {
        val server = response as? JsonObject ?: JsonObject((book.serverData ?: JsonObject(emptyMap())) + ("metadata" to metadata))
        return book.copy(serverData = server)
    }
}
