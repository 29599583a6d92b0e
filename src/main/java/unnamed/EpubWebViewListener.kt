package unnamed

/**
 * The listener of an EPUB resource WebView, which also takes the drags its script reports.
 */
interface EpubWebViewListener : WebViewListener {
    /** Whether the drag was handled. */
    fun onDrag(phase: DragPhase, event: DragEvent2): Boolean
}
