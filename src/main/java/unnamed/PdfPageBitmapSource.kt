/*
 * Produces bitmaps of pages relative to the current one, either by drawing the visible WebView
 * content or by rendering pages with PdfRenderer. getPage checks the mode's cache first and
 * renders on a miss, then stores the result and trims the cache around the current page.
 * Scheduling goes through a main-looper Handler, gated by pendingRequests: cancelPending raises
 * the count and drops the queued task, and onScrollIdle lowers it and reposts. No task is posted
 * until the count is back to zero. clear recycles every cached bitmap of the active mode.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import java.io.File
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Bitmap source for the page curl.
 *
 * Two modes, both debouncing fast flips through [pendingRequests]:
 *  - Web: samples the WebView content into a bitmap at the view size. Pages past
 *    the current WebView are taken from the neighbouring document's WebView.
 *  - PDF: renders pages of the opened document at the PDFView's current zoom
 *    and caches them by (page, zoom, viewport).
 */
class PageBitmapSource : PageCollection {
    /**
     * The view tree searched for WebViews or the PDF view. Its width and height also set the size
     * of every returned bitmap.
     */
    private val root: PageCurlView
    /**
     * Invoked on each render; the result is cast to Number and used as the ARGB fill behind the
     * page.
     */
    private val backgroundProvider: Function0<*>
    /**
     * Bound to the main looper, so posted tasks run on the UI thread, where the views they read
     * live.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * 0 selects the web branches. Every other value takes the PDF branches.
     */
    private val mode: Byte

    // PDF mode; null if the file could not be opened
    private val renderer: PdfRenderer?

    // Web mode; maps a document url to its index
    private val pageIndexOf: PageIndexLookup?

    var pendingRequests = 0

    // Web mode: the publication's resource reader, set by the ebook reader
    var resourceReader: (suspend (String) -> ByteArray?)? = null

    /**
     * With radius 3 the web cache holds at most 2 * 3 + 1 = 7 bitmaps. The PDF cache keeps pages
     * at most 3 away from the current one.
     */
    override val prefetchRadius get() = 3

    // ---- Web mode ----
    val cache = LinkedHashMap<WebPageKey, Bitmap>()

    /**
     * Holds the last posted web task so it can be removed before a new one is posted.
     */
    var renderTask: TaskRunner? = null

    // ---- PDF mode ----
    val renderCache = HashMap<String, Bitmap>()

    /**
     * The PDF counterpart of renderTask.
     */
    var retryTask: TaskRunner? = null

    /** PDF mode */
    constructor(root: PageCurlView, file: File, backgroundProvider: BackgroundColorProvider) {
        mode = 1
        this.root = root
        this.backgroundProvider = backgroundProvider
        // If opening fails the renderer stays null, and renderPdfPage then returns null for every
        // page.
        renderer = runCatching { PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)) }.getOrNull()
        pageIndexOf = null
    }

    /** Web mode */
    constructor(root: PageCurlView, backgroundProvider: ColorProvider) {
        mode = 0
        this.root = root
        this.backgroundProvider = backgroundProvider
        renderer = null
        pageIndexOf = PageIndexLookup(26)
    }

    /**
     * A remove followed by a put moves the key to the end of the LinkedHashMap's insertion order
     * and recycles any old bitmap. trimWebCache can therefore drop the least recently stored pages
     * first.
     */
    override fun getPage(offset: Int): Bitmap? = when (mode) {
        0.toByte() -> {
            val t = resolveAdjacentPage(offset)
            if (t == null) null else {
                val hit = cache[t]
                if (hit != null && !hit.isRecycled) hit else {
                    val bmp = renderWebPage(t)
                    if (bmp != null) {
                        cache.remove(t)?.recycle()
                        cache[t] = bmp
                        trimWebCache()
                    }
                    bmp
                }
            }
        }
        else -> {
            val info = createPdfInfo()
            if (info == null) {
                null
            } else {
                // For example, current page 5 with offset -2 targets page 3. A result below zero
                // or at or past the page count read from the view gives null.
                val target = info.currentPage() + offset
                if (target < 0 || target >= (info.callMethod("getPageCount") as Int)) {
                    null
                } else {
                    // The key includes zoom and viewport, so after a zoom change the old entries
                    // miss and the page is rendered again.
                    renderCache[cacheKey(target, info)]?.takeIf { !it.isRecycled } ?: run {
                        val bmp = renderPdfPage(target, info)
                        if (bmp != null) { renderCache[cacheKey(target, info)] = bmp; trimRenderCache(info) }
                        bmp
                    }
                }
            }
        }
    }

    /**
     * Bitmaps returned earlier from getPage are recycled too, so callers must not keep drawing
     * them after clear.
     */
    override fun clear() {
        when (mode) {
            0.toByte() -> {
                cache.values.forEach { it.recycle() }
                cache.clear()
            }
            else -> {
                renderCache.values.forEach { it.recycle() }
                renderCache.clear()
            }
        }
    }

    override fun scheduleRenderSoon() {
        when (mode) {
            0.toByte() -> scheduleRender(200)
            else -> scheduleRetry(200)
        }
    }

    /**
     * The floor at zero stops extra idle calls from driving the count negative, which would let a
     * later cancelPending leave it at zero.
     */
    override fun onScrollIdle() {
        when (mode) {
            0.toByte() -> {
                pendingRequests = (pendingRequests - 1).coerceAtLeast(0)
                scheduleRender(250)
            }
            else -> {
                pendingRequests = (pendingRequests - 1).coerceAtLeast(0)
                scheduleRetry(250)
            }
        }
    }

    // Replaces any queued task; nothing is posted while requests are pending
    fun scheduleRender(delayMs: Long) {
        // The queued task is removed before the pending check, so while requests are pending a
        // call only cancels and posts nothing.
        renderTask?.let { handler.removeCallbacks(it) }
        if (pendingRequests > 0) return
        val task = TaskRunner(this, 9)
        renderTask = task
        handler.postDelayed(task, delayMs)
    }

    fun scheduleRetry(delayMs: Long) {
        retryTask?.let { handler.removeCallbacks(it) }
        if (pendingRequests > 0) return
        val task = TaskRunner(this, 29)
        retryTask = task
        handler.postDelayed(task, delayMs)
    }

    /**
     * Each call expects a matching onScrollIdle. After two cancels, for example, two idle calls
     * are needed before a task is posted again.
     */
    override fun cancelPending() {
        when (mode) {
            0.toByte() -> { pendingRequests++; renderTask?.let { handler.removeCallbacks(it) }; renderTask = null }
            else -> { pendingRequests++; retryTask?.let { handler.removeCallbacks(it) }; retryTask = null }
        }
    }

    // ================================================================
    // Web implementation
    // ================================================================

    // Keeps at most the pages within the prefetch radius on either side; the oldest go first
    private fun trimWebCache() {
        val it = cache.keys.iterator()
        // The iterator walks in insertion order, so with 8 entries and a limit of 7 the
        // first-stored entry is removed.
        while (cache.size > 2 * prefetchRadius + 1) { it.next(); it.remove() }
    }

    /**
     * The current document is the first WebView showing more than half its width. For example, at
     * column 3 of 5 with offset +4 the target is 7, which is past the end. The next document is
     * then used with t = 7 - 5 = 2. With target -1 it becomes the previous document's last page.
     */
    fun resolveAdjacentPage(offset: Int): WebPageKey? {
        val webViews = ArrayList<View>()
        collectWebViews(root, webViews)
        val primary = webViews.firstOrNull { wv ->
            val r = Rect()
            (wv as WebView).getGlobalVisibleRect(r) && r.width() > wv.width / 2
        } as WebView? ?: return null
        val cur = describeWebPage(primary) ?: return null
        val target = cur.offset + offset
        if (target in 0 until cur.pageCount) return WebPageKey(cur.url, target, cur.pageCount, cur.view.width)

        // Cross page-count boundary into the neighbouring document
        val idx = (pageIndexOf!!.invoke(cur.url) as Number).toInt()
        if (idx < 0) return null
        val dir = if (target >= 0) 1 else -1
        val adjacent = ArrayList<View>().also { collectWebViews(root, it) }
            .mapNotNull { describeWebPage(it as WebView) }
            .firstOrNull { (pageIndexOf.invoke(it.url) as Number).toInt() == idx + dir }
            ?: return null
        // Only one document boundary is crossed. A target that also falls outside the neighbour's
        // pages gives null.
        val t = if (dir > 0) target - cur.pageCount else target + adjacent.pageCount
        if (t < 0 || t >= adjacent.pageCount) return null
        return WebPageKey(adjacent.url, t, adjacent.pageCount, adjacent.view.width)
    }

    fun renderWebPage(t: WebPageKey): Bitmap? {
        val wv = ArrayList<View>().also { collectWebViews(root, it) }
            .firstOrNull { (it as WebView).url == t.url } as WebView? ?: return null
        val rw = root.width; val rh = root.height
        // Zero sizes mean layout has not happened yet, and Bitmap.createBitmap would reject a zero
        // dimension.
        if (rw == 0 || rh == 0 || wv.width == 0) return null

        SystemClock.elapsedRealtime()
        val bmp = Bitmap.createBitmap(rw, rh, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        canvas.drawColor((backgroundProvider() as Number).toInt())

        val wvLoc = IntArray(2).also { wv.getLocationInWindow(it) }
        val rootLoc = IntArray(2).also { root.getLocationInWindow(it) }
        val delta = Math.floorMod(wvLoc[0] - rootLoc[0], rw)
        // floorMod puts delta in [0, rw). Values past half the width become negative: with rw
        // 1000, delta 900 gives shift -100.
        val shift = if (delta > rw / 2) delta - rw else delta
        canvas.translate(shift.toFloat(), (wvLoc[1] - rootLoc[1]).toFloat())
        // Moves the requested column into view. With width 1000 and page 2 the canvas shifts by
        // -2000.
        canvas.translate(-(wv.width * t.page).toFloat(), 0f)
        wv.draw(canvas)

        SystemClock.elapsedRealtime()
        return bmp
    }

    // ================================================================
    // PDF implementation
    // ================================================================

    // Keeps only pages near the current one at the current zoom and viewport
    private fun trimRenderCache(info: PageSource) {
        val cur = info.currentPage()
        // Keys look like "idx:scale:WxH", so the suffix after the first ':' is "scale:WxH". At
        // current page 10, "14:1.5:1080x1920" is dropped because 4 exceeds the radius of 3.
        val suffix = cacheKey(cur, info).substringAfter(':')
        renderCache.keys.retainAll { k ->
            k.substringAfter(':') == suffix && abs(k.substringBefore(':').toInt() - cur) <= prefetchRadius
        }
    }

    fun createPdfInfo(): PageSource? {
        val v = findPdfView(root) ?: return null
        // Reading the scale up front rejects views whose state cannot be read
        return runCatching { PageSource(v).also { it.scale() } }.getOrNull()
    }

    fun renderPdfPage(idx: Int, info: PageSource): Bitmap? {
        val pr = renderer ?: return null
        if (root.width == 0 || root.height == 0 || idx >= pr.pageCount) return null
        val s = info.scale()
        val (ow, oh) = info.pageSize(idx)
        val pageW = ow * s; val pageH = oh * s
        val curSize = info.pageSize(info.currentPage())
        // The horizontal offset uses the current page's width rather than this page's width. With
        // root width 1080, width 600 and scale 1.5 it gives (1080 - 900) / 2 = 90.
        val xOffset = (root.width - curSize.first * s) / 2f
        val yOffset = (root.height - pageH) / 2f
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val cvs = Canvas(bmp)
        cvs.drawColor((backgroundProvider() as Number).toInt())
        // Each side is at least 1 pixel, because createBitmap rejects zero. The white erase makes
        // transparent page areas show as paper rather than as the background colour.
        val pb = Bitmap.createBitmap(pageW.toInt().coerceAtLeast(1), pageH.toInt().coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        pb.eraseColor(Color.WHITE)
        // PdfRenderer allows only one open page at a time, so rendering holds the renderer's lock.
        synchronized(pr) {
            pr.openPage(idx).use { page ->
                page.render(pb, null, Matrix().apply {
                    setScale(pb.width.toFloat() / page.width, pb.height.toFloat() / page.height)
                }, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            }
        }
        cvs.drawBitmap(pb, xOffset, yOffset, null)
        pb.recycle()
        return bmp
    }

    companion object {
        @JvmStatic
        fun cacheKey(idx: Int, info: PageSource): String {
            val s = info.scale()
            val v = info.view
            // For example, page 4 at scale 1.5 in a 1080x1920 view gives "4:1.5:1080x1920".
            return "$idx:$s:${v.width}x${v.height}"
        }

        @JvmStatic
        fun collectWebViews(view: View, out: ArrayList<View>) {
            if (view is WebView) out += view
            if (view is ViewGroup) for (i in 0 until view.childCount) collectWebViews(view.getChildAt(i), out)
        }

        @JvmStatic
        fun describeWebPage(view: WebView): WebPageInfo? {
            val url = view.url ?: return null
            if (view.width == 0) return null
            val contentW = try {
                View::class.java.getDeclaredMethod("computeHorizontalScrollRange")
                    .apply { isAccessible = true }.invoke(view) as Int
            } catch (e: Exception) {
                view.width
            }
            // Rounds to the nearest whole page and gives at least 1. A range of 2600 in a
            // 1000-wide view gives (2600 + 500) / 1000 = 3. When reflection fails the range equals
            // the width, which gives 1 page.
            val pages = ((contentW + view.width / 2) / view.width).coerceAtLeast(1)
            return WebPageInfo(
                view,
                url,
                (view.scrollX.toFloat() / view.width).roundToInt(),
                pages,
            )
        }

        @JvmStatic
        fun findPdfView(view: View): View? {
            // Matches by class-name suffix and returns the first match in depth-first order.
            if (view.javaClass.name.endsWith(".PDFView")) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) findPdfView(view.getChildAt(i))?.let { return it }
            return null
        }
    }
}
