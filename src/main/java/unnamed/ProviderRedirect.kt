package unnamed

import android.content.Context
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends metadata-provider requests (Google Books, Open Library and its covers) to the server named
 * by the "metadata_server" setting instead, when one is set; other requests pass unchanged.
 */
class ProviderRedirect(val context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val server = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null)
        if (server.isNullOrBlank() || request.url.host !in PROVIDER_HOSTS) return chain.proceed(request)
        val target = server.toHttpUrl()
        val url = request.url.newBuilder().scheme(target.scheme).host(target.host).port(target.port).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }

    companion object {
        const val PREFS = "settings"
        const val KEY = "metadata_server"
        val PROVIDER_HOSTS = setOf("www.googleapis.com", "openlibrary.org", "covers.openlibrary.org")
    }
}
