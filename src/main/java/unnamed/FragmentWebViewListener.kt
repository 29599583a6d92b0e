package unnamed

/** The listener a navigator fragment gives its resource WebViews; page turns reach the fragment through [owner]. */
interface FragmentWebViewListener : WebViewListener {
    val owner: EpubReaderFragment
}
