package unnamed

import android.graphics.Bitmap

/**
 * The page bitmaps a [PageCurlView] curls between: the page at an offset from the current one,
 * rendered ahead of time while scrolling is idle.
 */
interface PageCollection {
    /** How many pages on each side are kept rendered. */
    val prefetchRadius: Int

    fun getPage(offset: Int): Bitmap?

    fun clear()

    fun scheduleRenderSoon()

    fun onScrollIdle()

    fun cancelPending()

    /** Turns that may queue up behind a running one: no more than the pages rendered ahead. */
    fun maxPendingTurns(): Int = prefetchRadius

    fun onTurnStarted() {}
}
