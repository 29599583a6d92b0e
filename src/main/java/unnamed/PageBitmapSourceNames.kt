/*
 * Each extension forwards one-to-one to a single PageBitmapSource or PageSource member, adding no
 * logic, so behaviour lives in those members.
 */
package unnamed

import android.graphics.Bitmap

// The page-curl bitmap source's render passes (TaskRunner kinds 9 and 29) read it under these names.
typealias PdfPageBitmapSource = PageBitmapSource
typealias TileKey = WebPageKey

val PageBitmapSource.pauseCount: Int get() = pendingRequests
/**
 * Looks up the page key at an offset from the current page.
 */
fun PageBitmapSource.tileAt(offset: Int): WebPageKey? = resolveAdjacentPage(offset)
fun PageBitmapSource.renderTile(key: WebPageKey): Bitmap? = renderWebPage(key)
fun PageBitmapSource.scheduleTiles(delayMs: Long) = scheduleRender(delayMs)
fun PageBitmapSource.currentDocument(): PageSource? = createPdfInfo()
fun PageBitmapSource.renderPage(index: Int, info: PageSource): Bitmap? = renderPdfPage(index, info)
fun PageBitmapSource.schedulePages(delayMs: Long) = scheduleRetry(delayMs)
/**
 * Builds the cache key through the companion's cacheKey.
 */
fun PageBitmapSource.Companion.pageKey(index: Int, info: PageSource): String = cacheKey(index, info)
fun PageSource.call(name: String): Any? = callMethod(name)
