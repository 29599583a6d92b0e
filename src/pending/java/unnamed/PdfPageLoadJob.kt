/*
 * Opens the PDF behind the owner's asset URL and configures the owner's PDF view to show it from a
 * requested page. When the owner is reversed, pages are listed last to first and the page index is
 * mirrored to match. Load failures go to ErrorText and LogSink instead.
 */
package unnamed

import android.content.Context
import kotlin.collections.toIntArray
import kotlin.math.roundToInt
import kotlin.ranges.downTo

class PdfPageLoadJob(
    private val owner: FitPolicy,
    private val context: Context,
    private val pageIndex: Int
) {
    suspend fun run() {
        // Throws IllegalStateException if the asset URL resolves to no path.
        val path = checkNotNull(owner.loader.resolve(owner.assetUrl))
        when (val load = PdfDocumentLoader(context).loadDocument(path)) {
            is WebServer.LoadResult.Opened -> {
                val document = load.document
                // Set before mirroring, since the reversed page index is computed from it.
                owner.pageCount = document.descriptor
                val storedPage = if (owner.isReversed()) {
                    // Example: with 10 pages and pageIndex 2, the reversed view opens at stored
                    // page 7.
                    owner.pageCount - 1 - pageIndex
                } else {
                    pageIndex
                }
                val pdfView = owner.pdfView
                pdfView.q()
                PdfConfigurator(pdfView, DelayedJsRunner(document, 7)).apply {
                    if (owner.isReversed()) {
                        // For 10 pages this gives [9, 8, ..., 0], matching the mirrored default
                        // page.
                        pages = (owner.pageCount - 1 downTo 0).toList().toIntArray()
                    }
                    pageFit = LayoutUtils.pageFitOf(owner.fitState)
                    spacing = owner.fitState.spacing.roundToInt()
                    pageSnap = !owner.fitState.continuous
                    // Flinging follows snapping, so both are on only in non-continuous mode.
                    pageFling = pageSnap
                    defaultPage = storedPage
                    onLoad = FitState(owner, storedPage, 5)
                    onPageChange = PageCallbacks(owner)
                    onError = PageCallbacks(owner)
                    this.load()
                }
            }

            is WebServer.LoadResult.Failed -> {
                ErrorText.of(load.error)
                LogSink.instance.log()
            }
        }
    }
}
