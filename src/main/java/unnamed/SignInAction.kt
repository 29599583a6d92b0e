/*
 * Signs in to a sync server by posting credentials to its login endpoint and storing the returned
 * tokens through auth.credentialHolder. It then loads the current user's profile with the new
 * bearer token and builds an Account from it. Both HTTP calls use blocking OkHttp execute inside
 * the suspend invoke. The tokens are saved before the profile request, so they stay stored even if
 * that request fails.
 */
package unnamed

import java.io.IOException
import java.net.HttpURLConnection
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

internal class SignInAction(
    private val serverUrl: String,
    private val  auth: SyncServerApi,
    private val username: String,
    private val password: String,
) {
    @Throws(IOException::class, InvalidCredentialsException::class)
    suspend operator fun invoke(): Account {
        val base = serverUrl.trim().trimEnd('/')

        // Log in to the server with the given credentials.
        val body = buildJsonObject {
            // The username is trimmed, but the password is sent unchanged, so any leading or
            // trailing spaces stay part of it.
            put("username", username.trim())
            put("password", password)
        }.toString().toRequestBody( auth.jsonMediaType)
        val client = auth.httpClient
        val session = client.newCall(Request.Builder().url("$base/api/v1/auth/login").post(body).build())
            .execute()
            .use { resp ->
                if (resp.code == HttpURLConnection.HTTP_UNAUTHORIZED || resp.code == HttpURLConnection.HTTP_FORBIDDEN)
                    // The 401 and 403 checks come before isSuccessful, so rejected credentials
                    // raise InvalidCredentialsException rather than the generic IOException.
                    throw InvalidCredentialsException("That username or password isn't right.")
                if (!resp.isSuccessful) throw IOException("PlotHaven couldn't be reached (HTTP ${resp.code}).")
                AppJson.json.parseToJsonElement(resp.body.string()).jsonObject
            }
        // If accessToken is missing, the !! throws, while a missing refreshToken becomes an empty
        // string.
        val tokens = AuthSession(
            accessToken = session["accessToken"]!!.jsonPrimitive.content,
            refreshToken = session["refreshToken"]?.jsonPrimitive?.content.orEmpty(),
        )
        // Save the tokens.
        auth.credentialHolder.writeAccount(tokens)

        // Pull the signed-in profile to confirm the token works and capture id / name.
        val profile = client.newCall(
            Request.Builder()
                .url("$base/api/v1/users/me")
                .header("Authorization", "Bearer ${tokens.accessToken}")
                .build(),
        ).execute().use { resp ->
            if (!resp.isSuccessful) throw IOException("Signed in, but your profile couldn't be loaded.")
            AppJson.json.parseToJsonElement(resp.body.string()).jsonObject
        }

        // A missing username becomes empty, and the name falls back to it when absent or blank, so
        // a name of "" with username "ann" gives "ann". The userId falls back to 0 when id is
        // missing or not numeric.
        val resolvedUsername = profile["username"]?.jsonPrimitive?.content.orEmpty()
        return Account(
            serverUrl = base,
            username = resolvedUsername,
            name = profile["name"]?.jsonPrimitive?.content?.ifBlank { resolvedUsername } ?: resolvedUsername,
            userId = profile["id"]?.jsonPrimitive?.longOrNull ?: 0L,
            canSubmit = true,
            canUpload = true,
            canAdmin = true,
            isOidcManaged = false,
        )
    }
}
