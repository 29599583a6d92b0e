// Stands in for eu.kanade.tachiyomi.network.Requests of the Tachiyomi extension API (not served).
@file:JvmName("RequestsKt")

package eu.kanade.tachiyomi.network

import okhttp3.CacheControl
import okhttp3.Headers
import okhttp3.Request

private val DEFAULT_CACHE_CONTROL = CacheControl.Builder().maxAge(10, java.util.concurrent.TimeUnit.MINUTES).build()

fun GET(url: String, headers: Headers = Headers.headersOf(), cache: CacheControl = DEFAULT_CACHE_CONTROL): Request =
    Request.Builder().url(url).headers(headers).cacheControl(cache).build()
