// Stands in for Readium's org.readium.r2.navigator.R2BasicWebView (the navigator is not served): the
// WebView that shows one EPUB resource and hands requests, links and taps to its listener.
package org.readium.r2.navigator

import android.content.Context
import android.util.AttributeSet
import android.view.ActionMode
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import unnamed.WebViewListener
import unnamed.WrappingActionModeCallback

open class R2BasicWebView(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {
    var listener: WebViewListener? = null
    var scrollMode: Boolean = false
    var disablePageTurnsWhileScrolling: Boolean = false

    /** The reader's menu for a text selection; null leaves the platform's own. */
    var selectionActionModeCallback: ActionMode.Callback? = null

    /** A selection's menu is the reader's, placed where the platform's callback puts it. */
    override fun startActionMode(callback: ActionMode.Callback, type: Int): ActionMode? {
        val menu = selectionActionModeCallback ?: return super.startActionMode(callback, type)
        return super.startActionMode(WrappingActionModeCallback(menu, callback as? ActionMode.Callback2), type)
    }

    override fun startActionMode(callback: ActionMode.Callback): ActionMode? = startActionMode(callback, ActionMode.TYPE_PRIMARY)

    fun runJavaScript(javascript: String, callback: ((String) -> Unit)? = null) {
        evaluateJavascript(javascript) { callback?.invoke(it ?: "") }
    }

    /** shouldInterceptRequest: a favicon is answered empty, anything else goes to the listener. */
    open fun e(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        if (!request.isForMainFrame && request.url.path?.endsWith("/favicon.ico") == true) {
            return WebResourceResponse("image/png", null, null)
        }
        return listener?.shouldInterceptRequest(view, request)
    }

    /** shouldOverrideUrlLoading: the resource itself loads here, other links are the listener's. */
    open fun f(request: WebResourceRequest): Boolean {
        if (request.url.toString() == url) return false
        return listener?.shouldOverrideUrlLoading(this, request) ?: false
    }
}
