/*
 * Looks up book metadata on Google Books and Open Library and turns each hit into a
 * MetadataCandidate. A companion parser does the same for a JSON object the caller already holds.
 * Both search methods build a query URL, pass it to fetchJsonObject, and map the returned array
 * through the shared getString and getStringList helpers. fetchJsonObject runs the request
 * synchronously on a client that carries an extra ProviderRedirect interceptor, so every search
 * blocks the calling thread until the response is parsed.
 */
package unnamed

import eu.kanade.tachiyomi.network.NetworkHelper
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get
import java.io.IOException

class BookSearchClient(
    val settings: SyncServerApi,
    val prefsStore: AppHost,
    val cache: LibraryRepository,
) {
    /**
     * newBuilder copies the shared NetworkHelper client's settings, so adding ProviderRedirect
     * here leaves the shared client unchanged. cache.app must really be a Context, or the cast
     * throws ClassCastException while the object is being built.
     */
    val httpClient: OkHttpClient = Injekt.get<NetworkHelper>().client.newBuilder()
        .addInterceptor(ProviderRedirect(cache.app as android.content.Context)).build()
    val jsonMediaType: MediaType = "application/json".toMediaType()

    /**
     * Whether the given book has a server id and a session token is present.
     */
    fun isUsable(book: Book): Boolean =
        book.serverId != null && settings.credentialHolder.readAccount()?.accessToken != null

    /**
     * execute() blocks, and use closes the response even when an exception is thrown. A non-2xx
     * status becomes an IOException such as "HTTP 404". Network failures propagate as IOException.
     * A body whose top level is not a JSON object makes jsonObject throw.
     */
    fun fetchJsonObject(url: HttpUrl): JsonObject {
        val request = Request.Builder().url(url).build()
        return httpClient.newCall(request).execute().use {
            if (!it.isSuccessful) throw IOException("HTTP ${it.code}")
            AppJson.json.parseToJsonElement(it.body.string()).jsonObject
        }
    }

    /**
     * Query Google Books for [title]/[author] (or a direct [isbn] lookup).
     */
    fun searchGoogleBooks(title: String, author: String, isbn: String): List<MetadataCandidate> {
        // An ISBN overrides title and author. With title "Dune", author "Herbert" and a blank
        // isbn, the query is "intitle:Dune inauthor:Herbert". Blank fields are dropped, so three
        // blank inputs send an empty q.
        val query = if (isbn.isNotBlank()) {
            "isbn:$isbn"
        } else {
            listOfNotNull(
                title.takeIf { it.isNotBlank() }?.let { "intitle:$it" },
                author.takeIf { it.isNotBlank() }?.let { "inauthor:$it" },
            ).joinToString(" ")
        }
        // addQueryParameter percent-encodes the spaces and colons in the query, and the result
        // count is capped at five.
        val url = "https://www.googleapis.com/books/v1/volumes".toHttpUrl().newBuilder()
            .addQueryParameter("q", query)
            .addQueryParameter("maxResults", "5")
            .build()
        val root = fetchJsonObject(url)
        // A response with no "items" key, as for zero hits, yields an empty list rather than an
        // error.
        val items = root["items"]?.jsonArray.orEmpty()
        // Entries without a volumeInfo object are skipped. Every other field below becomes null or
        // empty when it is missing or blank.
        return items.mapNotNull { it.jsonObject["volumeInfo"] as? JsonObject }
            .map { volume ->
                val identifiers = (volume["industryIdentifiers"] as? JsonArray)?.map { it.jsonObject }.orEmpty()
                val imageLinks = volume["imageLinks"] as? JsonObject
                MetadataCandidate(
                    provider = "Google",
                    title = getString(volume, "title"),
                    subtitle = getString(volume, "subtitle"),
                    authors = getStringList(volume, "authors"),
                    publisher = getString(volume, "publisher"),
                    published = getString(volume, "publishedDate"),
                    description = getString(volume, "description"),
                    isbn13 = identifiers.firstOrNull { getString(it, "type") == "ISBN_13" }?.let { getString(it, "identifier") },
                    isbn10 = identifiers.firstOrNull { getString(it, "type") == "ISBN_10" }?.let { getString(it, "identifier") },
                    pages = (volume["pageCount"] as? JsonPrimitive)?.intOrNull,
                    language = getString(volume, "language"),
                    categories = getStringList(volume, "categories"),
                    coverUrl = imageLinks?.let {
                        val thumbnail = (getString(it, "thumbnail") ?: getString(it, "smallThumbnail"))
                        thumbnail?.replace("http://", "https://")?.replace("&edge=curl", "")
                    },
                    rating = (volume["averageRating"] as? JsonPrimitive)?.doubleOrNull,
                )
            }
    }

    /**
     * Query Open Library for [title]/[author] (or a direct [isbn] lookup).
     */
    fun searchOpenLibrary(title: String, author: String, isbn: String): List<MetadataCandidate> {
        // An ISBN lookup replaces the title and author parameters. "fields" limits each returned
        // doc to the listed keys.
        val url = "https://openlibrary.org/search.json".toHttpUrl().newBuilder().apply {
            if (isbn.isNotBlank()) {
                addQueryParameter("isbn", isbn)
            } else {
                if (title.isNotBlank()) addQueryParameter("title", title)
                if (author.isNotBlank()) addQueryParameter("author", author)
            }
            addQueryParameter("limit", "5")
            addQueryParameter(
                "fields",
                "title,subtitle,author_name,publisher,first_publish_year,isbn," +
                    "number_of_pages_median,cover_i,language,subject,key",
            )
        }.build()
        val root = fetchJsonObject(url)
        // A missing "docs" key yields an empty list.
        val docs = root["docs"]?.jsonArray.orEmpty()
        // Unlike the Google path, every doc is mapped, and an element that is not an object makes
        // jsonObject throw.
        return docs.map { it.jsonObject }.map { doc ->
            val isbns = getStringList(doc, "isbn")
            // The numeric year is read as text, so 1965 becomes "1965". Three-letter language
            // codes are mapped to two-letter ones, and unlisted codes such as "kor" pass through
            // unchanged. Subjects are cut to six. A cover id of 12345 becomes
            // ".../b/id/12345-L.jpg".
            MetadataCandidate(
                provider = "OpenLibrary",
                title = getString(doc, "title"),
                subtitle = getString(doc, "subtitle"),
                authors = getStringList(doc, "author_name"),
                publisher = getStringList(doc, "publisher").firstOrNull(),
                // First-publish year is used as the published date.
                published = (doc["first_publish_year"] as? JsonPrimitive)?.contentOrNull,
                isbn13 = isbns.firstOrNull { it.length == 13 },
                isbn10 = isbns.firstOrNull { it.length == 10 },
                pages = (doc["number_of_pages_median"] as? JsonPrimitive)?.intOrNull,
                language = getStringList(doc, "language").firstOrNull()?.let { iso639 ->
                    when (iso639) {
                        "eng" -> "en"
                        "fre", "fra" -> "fr"
                        "ger", "deu" -> "de"
                        "spa" -> "es"
                        "ita" -> "it"
                        "jpn" -> "ja"
                        "por" -> "pt"
                        "rus" -> "ru"
                        "chi", "zho" -> "zh"
                        else -> iso639
                    }
                },
                categories = getStringList(doc, "subject").take(6),
                coverUrl = (doc["cover_i"] as? JsonPrimitive)?.contentOrNull
                    ?.let { "https://covers.openlibrary.org/b/id/$it-L.jpg" },
            )
        }
    }

    /**
     * parseBookMetadata falls back to its default provider name when "provider" is missing or
     * blank. It keeps the whole source object in server. Numeric fields that are absent or
     * non-numeric come out as null.
     */
    companion object {
        /**
         * [MetadataCandidate] from a PlotHaven response object.
         */
        @JvmStatic
        fun parseBookMetadata(json: JsonObject): MetadataCandidate = MetadataCandidate(
            provider = getString(json, "provider") ?: "PlotHaven",
            title = getString(json, "title"),
            subtitle = getString(json, "subtitle"),
            authors = getStringList(json, "authors"),
            publisher = getString(json, "publisher"),
            published = getString(json, "publishedDate"),
            description = getString(json, "description"),
            isbn13 = getString(json, "isbn13"),
            isbn10 = getString(json, "isbn10"),
            pages = (json["pageCount"] as? JsonPrimitive)?.intOrNull,
            language = getString(json, "language"),
            categories = getStringList(json, "categories"),
            seriesName = getString(json, "seriesName"),
            seriesNumber = (json["seriesNumber"] as? JsonPrimitive)?.doubleOrNull,
            seriesTotal = (json["seriesTotal"] as? JsonPrimitive)?.intOrNull,
            coverUrl = getString(json, "thumbnailUrl"),
            rating = (json["rating"] as? JsonPrimitive)?.doubleOrNull,
            server = json,
        )

        /**
         * A missing key or non-array value gives an empty list. JSON nulls and nested arrays or
         * objects are dropped. Blank strings are kept, unlike in getString.
         */
        @JvmStatic
        fun getStringList(json: JsonObject, key: String): List<String> {
            val arr = json[key] as? JsonArray ?: return emptyList()
            return arr.mapNotNull { (it as? JsonPrimitive)?.contentOrNull }
        }

        /**
         * A missing key, a JSON null, a nested array or object, or a blank string such as "  " all
         * give null.
         */
        @JvmStatic
        fun getString(json: JsonObject, key: String): String? =
            (json[key] as? JsonPrimitive)?.contentOrNull?.takeIf { it.isNotBlank() }
    }
}
