// Stands in for Readium's org.readium.r2.navigator.R2WebView (the navigator is not served): the
// reflowable-resource WebView paged horizontally, one column of the view's width per page.
package org.readium.r2.navigator

import android.content.Context
import android.util.AttributeSet
import kotlin.math.ceil

class R2WebView(context: Context, attrs: AttributeSet? = null) : R2BasicWebView(context, attrs) {
    var mCurItem: Int = 0
        set(value) {
            field = value
            if (width > 0 && !scrollMode) scrollTo(value * width, 0)
        }

    val numPages: Int
        get() = if (width <= 0) 1 else maxOf(1, ceil(computeHorizontalScrollRange().toDouble() / width).toInt())

    companion object {
        /** Ends a scroll by settling on the current page. */
        @JvmStatic
        fun j(webView: R2WebView) {
            webView.mCurItem = webView.mCurItem.coerceIn(0, webView.numPages - 1)
        }
    }
}
