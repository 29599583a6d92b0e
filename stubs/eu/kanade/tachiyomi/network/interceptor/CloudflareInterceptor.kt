// Stands in for eu.kanade.tachiyomi.network.interceptor.CloudflareInterceptor of the Tachiyomi
// extension API (not served). The original solves the challenge in a WebView; here a challenge
// page is reported as a failed browser check.
package eu.kanade.tachiyomi.network.interceptor

import android.webkit.WebView
import java.io.IOException
import kotlin.jvm.internal.Ref
import okhttp3.Interceptor
import okhttp3.Response

class CloudflareInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.code in intArrayOf(403, 503) && response.header("Server") in SERVER_CHECK) {
            response.close()
            throw IOException("Failed to bypass Cloudflare: the site needs a browser check")
        }
        return response
    }

    companion object {
        private val SERVER_CHECK = arrayOf("cloudflare-nginx", "cloudflare")

        /** Stops and destroys the challenge WebView held in [webView], if one was made. */
        @JvmStatic
        fun cleanUp(webView: Ref.ObjectRef<*>) {
            (webView.element as? WebView)?.run {
                stopLoading()
                destroy()
            }
            webView.element = null
        }
    }
}
