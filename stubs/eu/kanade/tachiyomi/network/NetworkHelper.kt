// Stands in for eu.kanade.tachiyomi.network.NetworkHelper of the Tachiyomi extension API (not
// served): the shared OkHttp client, with a disk cache and the app's user agent.
package eu.kanade.tachiyomi.network

import android.content.Context
import eu.kanade.tachiyomi.network.interceptor.CloudflareInterceptor
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient

class NetworkHelper(val context: Context, private val userAgentProvider: () -> String) {
    fun userAgent(): String = userAgentProvider()

    val client: OkHttpClient = OkHttpClient.Builder()
        .cache(Cache(File(context.cacheDir, "network_cache"), 5L * 1024 * 1024))
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .callTimeout(2, TimeUnit.MINUTES)
        .addInterceptor { chain ->
            val request = chain.request()
            // A source's own User-Agent header is kept.
            if (request.header("User-Agent") != null) chain.proceed(request)
            else chain.proceed(request.newBuilder().header("User-Agent", userAgent()).build())
        }
        .addInterceptor(CloudflareInterceptor())
        .build()
}
