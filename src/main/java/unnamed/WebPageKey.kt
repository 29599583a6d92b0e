package unnamed

import android.webkit.WebView

/** One horizontally paged screen of an EPUB document's WebView, as the page curl caches it. */
data class WebPageKey(val url: String, val page: Int, val pageCount: Int, val width: Int)

/** Where a document's WebView stands: the page at [offset] of its [pageCount] view-wide pages. */
class WebPageInfo(val view: WebView, val url: String, val offset: Int, val pageCount: Int)
