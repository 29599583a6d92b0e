/*
 * A page container that turns reader pages with an animated curl, either from edge taps or from a
 * horizontal drag that tracks the finger. Every turn goes through beginTurn, which grabs the
 * screen, calls move to change the page, then grabs the screen again. It then waits on a handoff
 * job until settle completes it. turnProgress, turnForward and touchYRatio are shared with the
 * overlay, which is redrawn on each change. Taps that arrive during a turn are counted in
 * pageIndex and started one after another from settle.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.PixelCopy
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.PopupWindow

import kotlin.coroutines.resume
import kotlin.math.abs
import kotlin.math.min

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

import top.almedor.plothaven.feature.reader.EbookReaderActivity

/**
 * Reader page container that turns pages with a curl drawn by [CurlOverlayView].
 * Taps near the left or right edge turn a page (when [tapTurns] allows it); a horizontal drag
 * starts a turn that follows the finger and settles on release.
 */
class PageCurlView(
    activity: EbookReaderActivity,
    val scope: CoroutineScope,
) : FrameLayout(activity) {

    /**
     * Touch handling only runs while this returns true; otherwise onInterceptTouchEvent returns
     * false at once.
     */
    var lifelike: () -> Boolean = { false }
    var rtl: () -> Boolean = { false }
    var paperColor: () -> Int = { Color.WHITE }
    /**
     * Moves the content one page forward (true) or back (false) and returns whether a page change
     * really happened; that result decides whether a second snapshot is taken and whether a
     * cancelled drag is undone.
     */
    var move: suspend (Boolean) -> Boolean = { false }
    var settleView: suspend () -> Unit = {}

    // Direction of a turn queued while another turn is still running.
    internal var enabled: Boolean = true

    var clearControls: suspend () -> Unit = {}
    var controlsShown: () -> Boolean = { false }

    private val turnState = CurlState()
    /**
     * Scaled down to make drag detection more sensitive; taps tolerate twice this value in each
     * axis.
     */
    private val touchSlop = ViewConfiguration.get(activity).scaledTouchSlop * 0.75f
    private val longPressTimeout = ViewConfiguration.getLongPressTimeout().toLong()
    /**
     * Vertical point of the curl as a fraction of height; drags clamp it to 0.05–0.95 and taps set
     * it to 0.88.
     */
    internal var touchYRatio: Float = 0.85f
    internal var turnForward = true

    private val curlView = CurlOverlayView(activity, this).apply {
        // Nearly opaque; 0.995 still looks solid.
        alpha = 0.995f
    }

    var tapTurns: () -> Boolean = { false }
    var twoColumns: () -> Boolean = { false }

    var pages: PageCollection? = null

    // Number of turns queued while another turn is still running.
    var pageIndex: Int = 0

    var turning = false

    /**
     * snapshotA holds the screen before move runs, and snapshotB holds it after; snapshotB is null
     * when move reported no change.
     */
    internal var snapshotPending = false
    internal var snapshotA: Bitmap? = null
    internal var snapshotB: Bitmap? = null

    // Progress of the active turn, 0 = not turned, 1 = fully turned.
    internal var turnProgress = 0f
    internal var pendingFinish = false
    internal var cancelled = false
    private var turnCount = 0
    private var turnMoved = false
    private var turnAnimator: ValueAnimator? = null
    internal var turnJob: Job? = null
    private var paperColorOverride: Int? = null
    /**
     * Completed by settle, which lets the turnJob started in beginTurn finish.
     */
    internal var turnCompletion: CompletableJob? = null

    private var downX = 0f
    private var downY = 0f
    private var downTime = 0L
    private var dragging = false
    private var velocityTracker: VelocityTracker? = null
    internal var popupWindow: PopupWindow? = null

    // Blank page in the paper color, reused while the view size stays the same.
    private var paperBitmap: Bitmap? = null

    /**
     * Ends the current turn. A turn that is not committed but did move the content is reversed
     * with move(!turnForward) before the handoff is released. After that, any queued turn is
     * started, so queued taps run one at a time.
     */
    internal fun settle(commit: Boolean) {
        scope.launch {
            if (!commit && turnMoved) {
                move(!turnForward)
                settleView()
            }
            turnCompletion?.complete()
            turning = false
            curlView.invalidate()
            // Each finished turn uses up one queued turn, which then starts animated in the queued
            // direction.
            if (pageIndex > 0) {
                pageIndex--
                turnPage(enabled, true, false)
            }
        }
    }

    /**
     * Only one animation runs at a time; starting a new one cancels the previous one, and the
     * cancel flag stops that old animation's onEnd from firing.
     */
    fun animateTo(target: Float, duration: Int, decelerate: Boolean, onEnd: () -> Unit) {
        turnAnimator?.cancel()
        val animator = ValueAnimator.ofFloat(turnProgress, target)
        // Duration grows with distance but never goes below a quarter of the base. Example: 0.6→1
        // at 280 ms gives 112 ms, and 0.9→1 gives 70 ms.
        animator.duration = (abs(target - turnProgress).coerceAtLeast(0.25f) * duration).toLong()
        // Drag releases ease out (decelerate); tap turns ease in and out.
        animator.interpolator = if (decelerate) PathInterpolator(0f, 0f, 0.35f, 1f)
            else PathInterpolator(0.37f, 0f, 0.63f, 1f)
        animator.addUpdateListener {
            turnProgress = it.animatedValue as Float
            curlView.invalidate()
        }
        var wasCancelled = false
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                wasCancelled = true
            }
        })
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (!wasCancelled) onEnd()
            }
        })
        animator.start()
        turnAnimator = animator
    }

    /**
     * Starts a turn from a tap or a call. If a turn is already running, a turn in the same
     * direction is queued instead, and one in the opposite direction is dropped.
     */
    fun turnPage(forward: Boolean, animate: Boolean, moveMouse: Boolean) {
        if (turning) {
            // Queue a further turn in the same direction, up to the limit the pages allow.
            if (forward == turnForward) {
                // With no pages set, at most one turn can be queued.
                if (pageIndex < (pages?.maxPendingTurns() ?: 1)) {
                    pageIndex++
                    enabled = forward
                }
            }
            return
        }
        turnForward = forward
        touchYRatio = 0.88f
        // A forward turn runs progress 0→1 and a backward turn runs 1→0.
        turnProgress = if (forward) 0f else 1f
        val ready = beginTurn(forward)
        scope.launch {
            // Waits for both snapshots and the page move before anything animates.
            ready.join()
            if (moveMouse) clearControls()
            val target = if (forward) 1f else 0f
            if (animate) {
                animateTo(target, 450, false) { settle(true) }
            } else {
                turnProgress = target
                settle(true)
            }
        }
    }

    /**
     * Resets the per-turn flags and starts the job that captures the screen, moves the page and
     * captures again. The returned job completes once the snapshots are ready. turnJob itself
     * keeps running until settle completes the handoff.
     */
    fun beginTurn(forward: Boolean): CompletableJob {
        turning = true
        pendingFinish = false
        cancelled = false
        turnMoved = false
        turnCount++
        val ready = Job()
        val handoff = Job()
        turnCompletion = handoff
        pages?.onTurnStarted()
        turnJob = scope.launch {
            snapshotA = captureWindow()
            turnMoved = move(forward)
            // A second capture is only useful when the content changed; settleView is awaited so
            // the capture shows the new page.
            snapshotB = if (turnMoved) {
                settleView()
                captureWindow()
            } else null
            ready.complete()
            handoff.join()
        }
        return ready
    }

    /**
     * Reuses the blank page while its size matches the view and it is not recycled; a zero-sized
     * view still gets a 1×1 bitmap.
     */
    fun paperPage(): Bitmap {
        val cached = paperBitmap
        if (cached != null) {
            if (cached.width == width && cached.height == height && !cached.isRecycled) {
                return cached
            }
        }
        val bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        // A set paperColorOverride takes precedence over the paperColor callback.
        bitmap.eraseColor(paperColorOverride ?: paperColor())
        paperBitmap = bitmap
        return bitmap
    }

    /** Copies what this view currently shows on screen, or null if that is not possible. */
    suspend fun captureWindow(): Bitmap? {
        // Capture needs an Activity window and a laid-out view; otherwise null is returned.
        val activity = context as? Activity ?: return null
        val window = activity.window
        if (window == null || width == 0 || height == 0) return null
        val location = IntArray(2)
        getLocationInWindow(location)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // PixelCopy copies the view's rectangle in window coordinates, and the result is delivered
        // on the main looper to resume the coroutine.
        val copied = suspendCancellableCoroutine<Boolean> { continuation ->
            val rect = Rect(location[0], location[1], width + location[0], height + location[1])
            PixelCopy.request(
                window,
                rect,
                bitmap,
                { result -> continuation.resume(result == PixelCopy.SUCCESS) },
                Handler(Looper.getMainLooper()),
            )
        }
        if (copied) return bitmap
        // A failed copy frees the bitmap it allocated rather than returning it.
        bitmap.recycle()
        return null
    }

    fun crop(bitmap: Bitmap, region: RectF): Bitmap {
        val rect = cropRect(bitmap, region)
        // The width is kept at least 1, because createBitmap rejects a zero-width crop.
        return Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width().coerceAtLeast(1), rect.height())
    }

    /** Maps a horizontal region in view coordinates onto the full height of [bitmap]. */
    fun cropRect(bitmap: Bitmap, region: RectF): Rect {
        // Scales x by bitmap width over view width. Example: with a 2160-wide bitmap and a
        // 1080-wide view, region 0–540 maps to 0–1080.
        return Rect(
            (region.left * bitmap.width / width).toInt(), 0,
            (region.right * bitmap.width / width).toInt(), bitmap.height,
        )
    }

    override fun onDetachedFromWindow() {
        // The popup is dismissed and dropped on detach.
        popupWindow?.dismiss()
        popupWindow = null
        super.onDetachedFromWindow()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!lifelike()) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                downTime = ev.eventTime
                dragging = false
                // While a turn is running, the whole gesture is taken from the children.
                return turning
            }
            MotionEvent.ACTION_UP -> {
                val fraction = ev.x / width
                // A tap is a release within the long-press timeout in the outer 30% of either
                // side. With rtl the side meanings swap: a right tap turns back.
                if (tapTurns() && (fraction > 0.7f || fraction < 0.3f) && ev.eventTime - downTime < longPressTimeout) {
                    val slop = touchSlop * 2f
                    if (abs(ev.x - downX) < slop && abs(ev.y - downY) < slop) {
                        turnPage(forward = fraction > 0.7f != rtl(), animate = true, moveMouse = false)
                        return true
                    }
                }
                return false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - downX
                val dy = ev.y - downY
                // A drag starts only before the long-press timeout, past the slop, with one
                // pointer, and with |dx| more than 1.4 × |dy|.
                if (ev.eventTime - downTime >= longPressTimeout || !(abs(dx) > touchSlop) ||
                    !(abs(dx) > abs(dy) * 1.4f) || ev.pointerCount != 1
                ) {
                    return false
                }
                if (!turning) {
                    var intentForward = dx < 0f
                    if (rtl()) intentForward = !intentForward
                    turnForward = intentForward
                    dragging = true
                    velocityTracker = VelocityTracker.obtain().also { it.addMovement(ev) }
                    touchYRatio = (ev.y / height).coerceIn(0.05f, 0.95f)
                    turnProgress = if (!turnForward) 1f else 0f
                    beginTurn(turnForward)
                    // Re-anchors downX so travel is measured from where the drag was recognised.
                    downX = ev.x
                    return true
                }
                return true
            }
            else -> return false
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!dragging) {
            // During a turn that this view did not start by dragging, edge taps can still queue
            // another turn.
            if (turning && event.actionMasked == MotionEvent.ACTION_UP && tapTurns()) {
                val slop = touchSlop * 2f
                if (abs(event.x - downX) < slop && abs(event.y - downY) < slop) {
                    val fraction = event.x / width
                    if (fraction > 0.7f || fraction < 0.3f) {
                        turnPage(forward = fraction > 0.7f != rtl(), animate = true, moveMouse = false)
                    }
                }
            }
            // Returning turning keeps the touch stream only while a turn is running.
            return turning
        }
        velocityTracker?.addMovement(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                val pageWidth = if (twoColumns()) width / 2f else width.toFloat()
                val travel = if (turnForward != rtl()) downX - event.x else event.x - downX
                // Travel is scaled by 1.4 × the smaller of page width and height. Example: width
                // 1080, one column and height 2000 give 1512, so 756 px of travel gives 0.5.
                val fraction = (travel / (min(pageWidth, height.toFloat()) * 1.4f)).coerceIn(0f, 1f)
                turnProgress = if (!turnForward) 1f - fraction else fraction
                touchYRatio = (event.y / height).coerceIn(0.05f, 0.95f)
                curlView.invalidate()
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                velocityTracker?.computeCurrentVelocity(1000)
                val xVelocity = velocityTracker?.xVelocity ?: 0f
                velocityTracker?.recycle()
                velocityTracker = null
                dragging = false
                val forward = turnForward
                // Progress in the turn's own direction, so 0 means untouched for both directions.
                val progress = if (!forward) 1f - turnProgress else turnProgress
                // Page widths per second, positive in the turn's direction.
                val velocity = (if (forward != rtl()) -xVelocity else xVelocity) / width
                // Commit when the fling is faster than 0.45 page widths per second, or when
                // progress is at least 0.38 and the backward speed is no more than 0.35. Example:
                // progress 0.5 at −0.2 commits, and 0.3 at 0.1 does not. ACTION_CANCEL never
                // commits.
                val commit = event.actionMasked == MotionEvent.ACTION_UP && progress >= 0.02f &&
                    (velocity > 0.45f || velocity >= -0.35f && progress >= 0.38f)
                // The target is the finished end when committing and the starting end otherwise.
                // For a backward turn those ends are 0 and 1.
                animateTo(if (commit == turnForward) 1f else 0f, 280, true) { settle(commit) }
                return true
            }
            else -> return true
        }
    }

    companion object {
        @JvmField
        val IDLE = 0

        /**
         * Invalidates the view and, recursively, every descendant.
         */
        @JvmStatic
        fun invalidateTree(view: View) {
            view.invalidate()
            if (view is ViewGroup) {
                for (index in 0 until view.childCount) {
                    invalidateTree(view.getChildAt(index))
                }
            }
        }

        /** True when sampled points all match the pixel near the top-left corner. */
        @JvmStatic
        fun isBlank(bitmap: Bitmap): Boolean {
            // A recycled bitmap counts as blank. Otherwise 24 columns × 37 rows are sampled,
            // skipping the top rows, against the pixel at (2, 2).
            if (!bitmap.isRecycled) {
                val corner = bitmap.getPixel(2, 2)
                for (column in 1 until 25) {
                    for (row in 4 until 41) {
                        if (bitmap.getPixel(bitmap.width * column / 25, bitmap.height * row / 41) != corner) {
                            return false
                        }
                    }
                }
            }
            return true
        }

        /** Compares two bitmaps of equal size on a sampled grid. */
        @JvmStatic
        fun looksSame(first: Bitmap, second: Bitmap): Boolean {
            // Bitmaps that differ in size or are recycled never match; matching ones are compared
            // on a 24 × 40 grid.
            if (!first.isRecycled && !second.isRecycled && first.width == second.width &&
                first.height == second.height
            ) {
                for (column in 1 until 25) {
                    for (row in 1 until 41) {
                        val x = first.width * column / 25
                        val y = second.height * row / 41
                        if (first.getPixel(x, y) != second.getPixel(x, y)) {
                            return false
                        }
                    }
                }
                return true
            }
            return false
        }
    }
}
