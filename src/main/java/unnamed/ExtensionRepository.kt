/*
 * Fetches a protobuf extension catalog and downloads files over HTTP through one OkHttpClient.
 * loadIndex reads the index via fetchBytes, which unpacks gzip bodies, and decodes it as a
 * ProtoStore. It then maps each catalog entry to a TrackDto, resolving relative icon and apk paths
 * with resolveUrl. downloadFile copies a response body into a sibling ".part" file and renames it
 * to the target name afterwards.
 */
package unnamed

import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.util.zip.GZIPInputStream

import kotlinx.serialization.decodeFromByteArray
import kotlinx.serialization.protobuf.ProtoBuf

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

class ExtensionRepository(val client: OkHttpClient) {

    @Throws(IOException::class)
    fun downloadFile(file: File, url: String) {
        // The target name is only reached by the rename after the copy completes, so an exception
        // during the copy never leaves a half-written file under that name.
        val partFile = File(file.parentFile, "${file.name}.part")
        val request = Request.Builder().url(url).build()
        client.newCall(request).execute().use { response ->
            check(response.isSuccessful) { "HTTP ${response.code}" }
            partFile.outputStream().use { response.body!!.byteStream().copyTo(it) }
        }
        // A failed rename reports and throws an IOException; the ".part" file is left behind.
        if (!partFile.renameTo(file)) {
            Logger2.report("Could not save ${file.name}")
            throw IOException("Could not save ${file.name}")
        }
    }

    @Throws(IOException::class)
    fun loadIndex(): PlaylistDto {
        val pb = ProtoBuf.Default
        val root = pb.decodeFromByteArray<ProtoStore>(fetchBytes(INDEX_URL))
        // The inline extensionList wins; otherwise extensionListUrl is fetched as a second
        // request, resolved against the index; if neither is present, the catalog is an empty
        // list.
        val catalog = root.extensionList
            ?: root.extensionListUrl?.let { pb.decodeFromByteArray<ProtoExtensionList>(fetchBytes(resolveUrl(it))) }
            ?: ProtoExtensionList(emptyList())
        val extras = root.name
        val locale = root.badgeLabel.lowercase()
        val entries = catalog.extensions.map { entry ->
            TrackDto(
                name = entry.title.removePrefix("Tachiyomi: "),
                origin = entry.url,
                iconOrigin = resolveUrl(entry.type.iconUrl),
                fallbackIconOrigin = resolveUrl(entry.type.apkUrl),
                revision = entry.author.toDoubleOrNull() ?: 0.0,
                id = entry.id,
                host = entry.artist,
                posture = when (entry.mode) {
                    Status.NSFW -> ContentRating.NSFW
                    Status.MIXED -> ContentRating.MIXED
                    else -> ContentRating.SAFE
                },
                languages = (entry.tags as List<ProtoSource>).map { artwork -> ArtworkDto(artwork.name, artwork.language, artwork.id, artwork.homeUrl) },
            )
        }
        return PlaylistDto(extras, locale, entries)
    }

    @Throws(IOException::class)
    fun fetchBytes(url: String): ByteArray {
        val request = Request.Builder().url(url).build()
        // A non-success status throws IllegalStateException from check, not IOException, and use
        // still closes the response.
        return client.newCall(request).execute().use { response ->
            check(response.isSuccessful) { "HTTP ${response.code} for catalog" }
            val bytes = response.body!!.bytes()
            // gzip magic bytes
            if (bytes.size > 2 && bytes[0] == 0x1f.toByte() && bytes[1] == 0x8b.toByte())
                // Bodies without the 0x1f 0x8b header are returned unchanged, so both plain and
                // gzip-compressed indexes decode.
                GZIPInputStream(ByteArrayInputStream(bytes)).use { it.readBytes() }
            else bytes
        }
    }

    companion object {
        private const val INDEX_URL = "https://raw.githubusercontent.com/keiyoushi/extensions/repo/index.pb"

        // Relative paths resolve against the index location.
        @JvmStatic
        fun resolveUrl(url: String): String =
            if (url.startsWith("http://") || url.startsWith("https://")) url
            else INDEX_URL.toHttpUrl().resolve(url)?.toString() ?: url
    }
}
