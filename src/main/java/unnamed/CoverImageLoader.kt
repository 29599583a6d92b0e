/*
 * Downloads a request's image on the IO dispatcher into a file named by the SHA-1 hex of source
 * id, chapter URL, index and URL. The same page therefore maps to the same file, and a non-empty
 * file is returned without a request.
 */
package unnamed

import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/** Fetches an image by plain GET into a folder, once: a file already there is reused. */
class CoverImageLoader(val client: OkHttpClient) {
    suspend fun fetch(request: PageRequest, dir: File): File = withContext(Dispatchers.IO) {
        val key = "${request.sourceId}|${request.chapterUrl}|${request.index}|${request.url}"
        val target = File(dir, MessageDigest.getInstance("SHA-1").digest(key.toByteArray()).joinToString("") { "%02x".format(it) })
        if (target.length() > 0L) return@withContext target
        // The body is written to a .part file and renamed in, so a download cut off midway leaves
        // no non-empty file under the target name.
        val part = File(dir, target.name + ".part")
        client.newCall(Request.Builder().url(request.url).build()).execute().use { response ->
            check(response.isSuccessful) { "HTTP ${response.code}" }
            part.outputStream().use { response.body.byteStream().copyTo(it) }
        }
        if (!part.renameTo(target)) error("Couldn't save ${request.url}")
        target
    }
}
