/*
 * Runs one page turn on a PageCurlView. It captures the current page and, when the page cache has
 * one, the neighbouring page into snapshotA and snapshotB. It then shows the curl view in a popup
 * over the host, calls move, and either animates back or finishes the turn. leftJob completes once
 * the current snapshot is set or capture fails. rightJob completes once the other snapshot is set
 * or no longer needed.
 */
package unnamed

import android.graphics.Bitmap
import android.widget.PopupWindow
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PageSwapCoroutine(
    val host: PageCurlView,
    val leftJob: CompletableJob,
    val rightJob: CompletableJob,
    val forward: Boolean
) {
    suspend fun run() {
        val view = host.curlView
        host.run {
            // With the controls shown the current page bitmap is reused; otherwise the
            // controls are cleared first and the window is captured.
            val controlsBitmap = if (controlsShown()) {
                // Index 0 is the current page. Copying gives a separate immutable ARGB_8888
                // bitmap, apart from the cached one.
                pages?.bitmapAt(0)?.copy(Bitmap.Config.ARGB_8888, false)
            } else {
                null
            }

            val captureCurrent = controlsBitmap ?: run {
                clearControls()
                captureWindow()
            }

            // The UI is dismissed asynchronously, and only when the page bitmap was reused.
            if (controlsBitmap != null) scope.launch { dismissUi() }

            // Capture failed, so both waiters are released and the turn state is reset before
            // leaving.
            if (captureCurrent == null) {
                leftJob.complete()
                rightJob.complete()
                turning = false
                pages?.reset()
                return@run
            }

            // The paper colour is sampled at pixel (2, 2), so the capture must be at least 3x3.
            paperColorOverride = captureCurrent.getPixel(2, 2)
            // The neighbour index is 1 when going forward and -1 when going back.
            val capturePeer = pages?.bitmapAt(if (forward) 1 else -1)?.copy(Bitmap.Config.ARGB_8888, false)

            // In both directions snapshotA holds the earlier page and snapshotB the later one.
            if (forward) {
                snapshotA = captureCurrent
                snapshotB = capturePeer
            } else {
                snapshotB = captureCurrent
                snapshotA = capturePeer
            }
            if (capturePeer != null) rightJob.complete()

            inverted = true
            // The popup needs an attached window and a nonzero size. It is created once, kept in
            // popupWindow, and moved to the host's screen position if it is already showing.
            if (isAttachedToWindow && width != 0 && height != 0) {
                val origin = IntArray(2)
                getLocationOnScreen(origin)
                val popup = popupWindow ?: PopupWindow(view, width, height, false).also {
                    it.isTouchable = false
                    it.isClippingEnabled = false
                    it.animationStyle = 0
                    it.setBackgroundDrawable(null)
                    popupWindow = it
                }
                if (popup.isShowing) {
                    popup.update(origin[0], origin[1], width, height)
                } else {
                    popup.showAtLocation(this, 0, origin[0], origin[1])
                }
            }
            view.invalidate()
            leftJob.complete()
            // Waits one frame so the popup and the invalidated view are drawn before the turn
            // begins.
            awaitFrame()
            if (dragging) settleView()

            // Turn the page
            pendingFinish = move(forward)
            if (!pendingFinish) { // no turn happened: animate back
                cancelled = true
                rightJob.complete()
                if (!dragging) animateTo(if (lifelike) 0f else 1f, 180, true,
                    SettleListener(this, false, 0))
                return@run
            }
            if (capturePeer != null) {
                // The neighbouring page is already available.
                val count = turnCount
                scope.launch { settleTurn(count, captureCurrent, forward) }
                return@run
            }
            // No neighbouring page: capture again until the frame differs from the current
            // one (or is no longer blank), at most 40 more tries.
            var next = captureWindow()
            if (next == null) { rightJob.complete(); return@run }
            var tries = 0
            // If the frame still matches after 40 tries (at least 2 s of 50 ms delays), the loop
            // stops and the last capture is used anyway.
            while ((PageCurlView.isSameBitmap(captureCurrent, next) ||
                    (PageCurlView.isBlank(next) && !PageCurlView.isBlank(captureCurrent))) && tries < 40) {
                PageCurlView.invalidateTree(this)
                delay(50)
                // The previous capture is recycled before it is replaced, because it is never
                // stored.
                next.recycle()
                // The plain return leaves run entirely after releasing rightJob, so no snapshot is
                // assigned.
                next = captureWindow() ?: run { rightJob.complete(); return }
                tries++
            }
            // The new frame fills whichever snapshot the neighbouring page would have taken.
            if (forward) snapshotB = next else snapshotA = next
            rightJob.complete()
            view.invalidate()
        }
    }
}
