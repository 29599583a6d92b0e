package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.view.View

/**
 * Draws the running turn of [host] over its pages: the earlier page curls away from the outer
 * edge (the right one, the left one in right-to-left books) and uncovers the later page.
 */
class CurlOverlayView(context: Context, private val host: PageCurlView) : View(context) {
    private val renderer = PageCurlRenderer()

    init {
        // The host does not take this view as a child, so it sits in the host's overlay, above the
        // navigator's pages, at the host's size.
        host.overlay.add(this)
        host.addOnLayoutChangeListener { _, left, top, right, bottom, _, _, _, _ -> layout(0, 0, right - left, bottom - top) }
    }

    override fun onDraw(canvas: Canvas) {
        if (!host.turning || width == 0 || height == 0) return
        val forward = host.turnForward
        // Progress counts toward the later page, so it is how far the earlier page has curled away.
        val earlier = (if (forward) host.snapshotA else host.snapshotB) ?: host.paperPage()
        val later = (if (forward) host.snapshotB else host.snapshotA) ?: host.paperPage()
        val rtl = host.rtl()
        val w = width.toFloat()
        val h = height.toFloat()
        var bounds = RectF(0f, 0f, w, h)
        var front = earlier
        var under = later
        if (host.twoColumns()) {
            // Only the outer column curls; the inner one keeps the earlier page until the turn ends.
            val inner = if (rtl) RectF(w / 2f, 0f, w, h) else RectF(0f, 0f, w / 2f, h)
            bounds = if (rtl) RectF(0f, 0f, w / 2f, h) else RectF(w / 2f, 0f, w, h)
            canvas.drawBitmap(host.crop(earlier, inner), null, inner, null)
            front = host.crop(earlier, bounds)
            under = host.crop(later, bounds)
        }
        val amount = host.turnProgress.coerceIn(0f, 1f)
        val pageHeight = bounds.height()
        // The corner nearer the finger lifts and is carried inward toward the finger's height; at
        // full progress the fold has passed the far edge of the page.
        val cornerY = if (host.touchYRatio >= 0.5f) pageHeight else 0f
        val carriedY = cornerY + (host.touchYRatio * pageHeight - cornerY) * amount
        val params = CurlParams(bounds, 0f, cornerY, amount * 2.2f * bounds.width(), carriedY, !rtl)
        renderer.drawPageCurl(canvas, params, front, under, bounds, null, host.paperColor(), null)
    }
}
