package unnamed

import org.readium.r2.navigator.R2BasicWebView

/** The listener a navigator fragment gives its resource WebViews; page turns reach the fragment through [owner]. */
interface FragmentWebViewListener : WebViewListener {
    val owner: EpubReaderFragment

    /** The web view finished loading the resource of [link]. */
    fun onPageLoaded(webView: R2BasicWebView, link: ChapterRef)

    /** The loaded resource of [link] is ready to be shown. */
    fun onPageReady(webView: R2BasicWebView, link: ChapterRef)
}
