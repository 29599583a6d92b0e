package unnamed

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

/**
 * The listener of a resource WebView: serves its requests and takes its links.
 */
interface WebViewListener : NavigatorListener {
    fun shouldInterceptRequest(webView: WebView, request: WebResourceRequest): WebResourceResponse? = null

    fun shouldOverrideUrlLoading(webView: WebView, request: WebResourceRequest): Boolean = false
}
