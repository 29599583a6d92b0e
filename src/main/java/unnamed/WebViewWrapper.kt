/*
 * Ties a script scope to a single web view. Two wrappers are equal, and hash alike, exactly when
 * their web views are equal.
 */
package unnamed

import org.readium.r2.navigator.R2BasicWebView

class WebViewWrapper(
    val webView: R2BasicWebView,
) : ScriptScope() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WebViewWrapper) return false
        if (webView != other.webView) return false
        return true
    }

    override fun hashCode(): Int = webView.hashCode()

    override fun toString(): String = "WebView(webView=$webView)"
}
