/*
 * Wraps authorized HTTP calls to a sync server whose base URL comes from the app settings account
 * and whose tokens are kept in the credential holder. Every public call goes through
 * requestWithRefresh, which builds the request through executeAuthorized. On a 401 it refreshes
 * the token pair once under a lock and then retries. Callers get parsed JSON, a saved file, or an
 * IOException for a non-success status, while a missing server, a missing account or a failed
 * refresh surfaces as InvalidCredentialsException.
 */
package unnamed

import eu.kanade.tachiyomi.network.NetworkHelper
import java.io.File
import java.io.IOException
import java.net.URLEncoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

class SyncServerApi(
    private val appHost: AppHost,
    val credentialHolder: ComponentHolder,
) {
    /**
     * Uses the client held by the injected NetworkHelper rather than building its own.
     */
    val httpClient: OkHttpClient = Injekt.get<NetworkHelper>().client
    val jsonMediaType = "application/json".toMediaType()

    /** Sends a request with the stored access token; on 401 refreshes the session once and retries. */
    fun requestWithRefresh(
        path: String,
        build: (Request.Builder) -> Any?,
    ): Response {
        // The value here is the server base URL, not a token, and having no configured server is
        // treated as being signed out.
        val baseUrl = getAccessToken() ?: throw InvalidCredentialsException("Not signed in.")
        val first = executeAuthorized(path, baseUrl, build)
        if (first.code != 401) {
            return first
        }
        // The 401 response is closed before the refresh so that its connection is released.
        first.close()
        // The lock runs this instance's refreshes one at a time, and a false result from any step
        // means the refresh failed.
        val refreshed = synchronized(this) {
            val server = getAccessToken() ?: return@synchronized false
            val session = credentialHolder.readAccount() ?: return@synchronized false
            val body = buildJsonObject { put("refreshToken", session.refreshToken) }
                .toString()
                .toRequestBody(jsonMediaType)
            httpClient.newCall(Request.Builder().url("$server/api/v1/auth/refresh").post(body).build())
                .execute()
                .use { resp ->
                    if (!resp.isSuccessful) {
                        return@use false
                    }
                    val json = AppJson.json.parseToJsonElement(resp.body.string()).jsonObject
                    val accessToken = json["accessToken"]!!.jsonPrimitive.content
                    // If the response has no new refresh token, the old one is kept.
                    val refreshToken = json["refreshToken"]?.jsonPrimitive?.content ?: session.refreshToken
                    credentialHolder.writeAccount(AuthSession(accessToken, refreshToken))
                    true
                }
        }
        if (!refreshed) {
            throw InvalidCredentialsException("Your Shelfwise session has ended. Sign in again to keep syncing.")
        }
        // The retry reuses the base URL read at the start and is returned as it is, even if it is
        // another 401.
        return executeAuthorized(path, baseUrl, build)
    }

    fun getJson(path: String): JsonElement =
        requestWithRefresh(path, ResponseCallbackLambda(18)).use { resp ->
            if (!resp.isSuccessful) {
                throw IOException("HTTP ${resp.code} for $path")
            }
            AppJson.json.parseToJsonElement(resp.body.string())
        }

    fun postJson(method: String, path: String, body: JsonObject?): JsonElement? =
        requestWithRefresh(path, TaggedDispatchLambda(method, body, this, 4)).use { resp ->
            if (!resp.isSuccessful) {
                throw IOException("HTTP ${resp.code} for $method $path")
            }
            val text = resp.body.string()
            // A blank or unparseable body yields null rather than an error.
            if (text.isBlank()) return null
            runCatching { AppJson.json.parseToJsonElement(text) }.getOrNull()
        }

    fun downloadFile(dest: File, path: String) {
        requestWithRefresh(path, ResponseCallbackLambda(19)).use { resp ->
            if (!resp.isSuccessful) {
                throw IOException("HTTP ${resp.code} downloading")
            }
            // The copy goes to a sibling .part file first (book.epub gives book.epub.part), so
            // dest only appears once the copy has finished and the rename succeeds.
            val tmp = File(dest.parentFile, "${dest.name}.part")
            tmp.outputStream().use { resp.body.byteStream().copyTo(it) }
            if (!tmp.renameTo(dest)) {
                throw IOException("Couldn't save the file.")
            }
        }
    }

    fun uploadFile(file: File, path: String, fileName: String) {
        // The file is sent in a single form field named file, as generic binary data.
        val multipart = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", fileName, file.asRequestBody("application/octet-stream".toMediaType()))
            .build()
        requestWithRefresh(path, UploadRequestLambda(multipart, 17)).use { resp ->
            if (!resp.isSuccessful) {
                throw IOException("Upload failed (HTTP ${resp.code}).")
            }
            val responseBody = resp.body.string()
            if (responseBody.isNotBlank()) {
                runCatching { AppJson.json.parseToJsonElement(responseBody) }
            }
        }
    }

    /** Executes a request carrying the access token; media paths also get it as a query parameter. */
    fun executeAuthorized(
        path: String,
        baseUrl: String,
        build: (Request.Builder) -> Any?,
    ): Response {
        // The token is read on each call, so a retry after a refresh picks up the newly written
        // access token.
        val token = credentialHolder.readAccount()?.accessToken
            ?: throw InvalidCredentialsException("Not signed in.")
        // Media paths also carry the token in the query, joined with & if a query already exists.
        // For example, /api/v1/media/7?w=2 becomes /api/v1/media/7?w=2&token=…, while
        // /api/v1/media/7 gets ?token=….
        val url = if (path.startsWith("/api/v1/media/")) {
            baseUrl + path + (if (path.contains('?')) "&" else "?") + "token=" + URLEncoder.encode(token, "UTF-8")
        } else {
            baseUrl + path
        }
        val builder = Request.Builder().url(url).header("Authorization", "Bearer $token")
        // The caller's callback runs after the URL and the Authorization header are set, so it can
        // add a method, a body or further headers.
        build(builder)
        return httpClient.newCall(builder.build()).execute()
    }

    fun getAccessToken(): String? {
        val host = appHost.getSettings().account
        return host?.server
    }
}
