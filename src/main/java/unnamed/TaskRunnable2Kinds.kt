/*
 * Helpers grouped by the task kind that uses them: Guava future failures, AppCompat's overflow
 * popup, activity lifecycle watching, font callbacks, WorkManager scheduling and constraint
 * tracking, and a small PDF page view. In the PDF view, k picks the current page, and onDraw draws
 * a cached bitmap for that page at scale s. The cache is a PdfPageCache whose priority queue is
 * ordered by cache order, and makeRoom recycles bitmaps from the front of that queue.
 * WorkProcessor stops foreground work once its constraints stop being met. DescriptionBuilder
 * prints a linked list of entries as Name{v1, v2}.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.service.media.MediaBrowserService
import android.util.SizeF
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.core.content.res.ResourcesCompat
import androidx.work.impl.Processor
import androidx.work.impl.Scheduler
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.ConstraintsState
import androidx.work.impl.constraints.OnConstraintsStateChangedListener
import androidx.work.impl.constraints.WorkConstraintsTracker
import androidx.work.impl.constraints.listen
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.model.generationalId
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import com.google.common.util.concurrent.internal.InternalFutureFailureAccess
import com.google.common.util.concurrent.internal.InternalFutures
import java.util.PriorityQueue
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job

// Kind 0: Guava's fast path to a future's failure.
typealias FailureAware = InternalFutureFailureAccess

/**
 * Null when no failure can be read from the future through Guava's fast path.
 */
fun FailureAware.peekFailure(): Throwable? = InternalFutures.tryInternalFastPathGetFailure(this)

// An ExecutionException's cause goes on to the callback; Guava's null-marked onFailure takes no null, so the exception stands in.
fun ResultCallback2.onFailure(failure: Throwable?) = onFailure(failure ?: java.util.concurrent.ExecutionException(null as Throwable?))

// Kind 1: AppCompat's overflow popup, shown at its anchor when the menu view is attached.
class OverflowPopup(@JvmField val helper: MenuPopupHelper, @JvmField val anchor: View?) {
    // MenuPopupHelper's tryShow returns false and shows nothing while no anchor view is set.
    fun tryShow(): Boolean = helper.tryShow()

    // x and y reach the popup only when useOffsets is true; otherwise it shows at its default
    // place.
    fun show(x: Int, y: Int, useOffsets: Boolean, showTitle: Boolean) {
        // A null anchor keeps whatever anchor the helper already has.
        anchor?.let(helper::setAnchorView)
        if (useOffsets) helper.show(x, y) else helper.show()
    }
}

// The menu's mode change reaches its callback through MenuBuilder itself.
val MenuBuilder.callback: MenuBuilder get() = this

/**
 * Changes the mode of the menu passed in, not the mode of the receiver.
 */
fun MenuBuilder.onMenuChanged(menu: MenuBuilder) = menu.changeMenuMode()

// Kinds 2 and 3: the activity being recreated, watched through the application's callbacks.
class ActivityRef(@JvmField var activity: Any?) : Application.ActivityLifecycleCallbacks {
    // Only destruction matters to this holder; the other callbacks do nothing.
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    // Compared by identity, so only the held activity's destruction clears the field; other
    // activities leave it as it is.
    override fun onActivityDestroyed(activity: Activity) {
        if (this.activity === activity) this.activity = null
    }
}

// Kind 5: a font load's result handed to its ResourcesCompat callback.
typealias TypefaceListener = ResourcesCompat.FontCallback

class TypefaceHolder(@JvmField val callback: TypefaceListener?)

/**
 * Hands the typeface to onFontRetrieved, the success path of ResourcesCompat's callback.
 */
fun TypefaceListener.onTypefaceLoaded(typeface: android.graphics.Typeface) = onFontRetrieved(typeface)

// Kind 6: delayed work handed to the immediate scheduler once due.
class WorkSchedulerHolder(@JvmField val scheduler: Scheduler) {
    companion object {
        @JvmField val TAG: String = WorkLogger.tagWithPrefix("DelayedWorkTracker")
    }
}

// Kind 7: a browser service's root extras that wait for the session's binder.
class SessionBrowserState(@JvmField val service: MediaBrowserService) {
    /**
     * Starts empty; extras collect here in the order they arrive.
     */
    @JvmField val pendingExtras: MutableList<Bundle> = ArrayList()
}

// Kind 8: a client's disconnect, removed from the registry by its binder.
typealias ConnectionRegistry2 = ConnectionRegistry

val ConnectionState.owner: ConnectionRegistry get() = registry

// Kinds 9 and 10: a rendered PDF page stored in the view's cache.
class PdfRenderHolder(@JvmField val pdfView: PdfRenderView)

/**
 * g indexes sizes directly, so a page outside 0 until sizes.size throws instead of being clamped.
 */
class PdfPageSizes(@JvmField val c: Int, private val sizes: List<SizeF>) {
    fun g(page: Int): SizeF = sizes[page]
}

/**
 * Ordered by cacheOrder for the priority queue but equal by page and thumbnail flag, so two tasks
 * for the same page and kind are equal even with different cache orders.
 */
class RenderTask(@JvmField val page: Int, @JvmField val bitmap: Bitmap, @JvmField val thumbnail: Boolean, @JvmField val cacheOrder: Int) : Comparable<RenderTask> {
    override fun compareTo(other: RenderTask): Int = cacheOrder.compareTo(other.cacheOrder)
    override fun equals(other: Any?): Boolean = other is RenderTask && other.page == page && other.thumbnail == thumbnail
    /**
     * Built from the same two fields as equals: page 3 as a thumbnail hashes to 7, and page 3
     * full-size hashes to 6.
     */
    override fun hashCode(): Int = page * 2 + if (thumbnail) 1 else 0
}

class PdfPageCache(private val limit: Int) {
    @JvmField val payload: Any = ArrayList<RenderTask>()
    @JvmField val queueLock: Any = Any()
    /**
     * Typed Any; makeRoom and onDraw cast it back to a PriorityQueue of RenderTask, whose head has
     * the lowest cacheOrder.
     */
    @JvmField val queue: Any = PriorityQueue<RenderTask>()

    /**
     * Removes tasks from the lowest cacheOrder up, recycling each bitmap, until fewer than limit
     * remain so one more fits. With limit 120 and 120 queued, one is removed, leaving 119.
     */
    fun makeRoom() {
        val pages = queue as PriorityQueue<RenderTask>
        while (pages.size >= limit) pages.poll()?.bitmap?.recycle()
    }
}

class FitRequest(@JvmField val screen: Any?, @JvmField val page: Int)

class PdfRenderingHandler {
    @JvmField var payload: Any? = null
}

class PdfRenderView(context: Context, @JvmField var o: PdfPageSizes) : View(context) {
    @JvmField var R = 0
    /**
     * The scale onDraw applies to the bitmap; 1 draws it unscaled.
     */
    @JvmField var s = 1f
    @JvmField var currentPage = 0
    @JvmField val y = PdfRenderingHandler()
    /**
     * The page cache keeps at most 120 rendered tasks.
     */
    @JvmField val e = PdfPageCache(120)

    /**
     * Clamps the page to 0 through c - 1 and then redraws. With c = 10, page 12 becomes 9 and -1
     * becomes 0; with c = 0 the page is 0.
     */
    fun k(page: Int, animated: Boolean) {
        currentPage = page.coerceIn(0, maxOf(0, o.c - 1))
        invalidate()
    }

    /**
     * Draws the first task for the current page, thumbnail or full, in the queue's iteration
     * order, which a PriorityQueue does not sort; nothing is drawn when no task for the page is
     * queued.
     */
    override fun onDraw(canvas: Canvas) {
        (e.queue as PriorityQueue<RenderTask>).firstOrNull { it.page == currentPage }?.let {
            // save and restore keep the scale from carrying over to later drawing on the same
            // canvas.
            canvas.save()
            canvas.scale(s, s)
            canvas.drawBitmap(it.bitmap, 0f, 0f, null)
            canvas.restore()
        }
    }
}

internal class PdfScreen(@JvmField val pdfView: PdfRenderView, @JvmField val settings: PdfiumPreferences)

internal val PdfiumPreferences.fitMode: FitMode2? get() = fit

class PageErrorEvent(@JvmField val page: Int, @JvmField val cause: Throwable?)

// Kind 12: WorkManager's serial executor moves to its next task.
typealias SyncOwner = SerialExecutor

// Other kinds: foreground work's constraints tracked while it runs.
val TaskExecutor.dispatcher: CoroutineDispatcher get() = taskCoroutineDispatcher

/**
 * The processor object itself is the monitor to synchronize on.
 */
val Processor.lock: Any get() = this

/**
 * Null when no worker with that id is running.
 */
fun Processor.findRunningWorker(workSpecId: String): WorkSpec? = getRunningWorkSpec(workSpecId)

val WorkSpec.spec: WorkSpec get() = this

object WorkIds {
    fun idOf(spec: WorkSpec): WorkGenerationalId = spec.generationalId()
}

object WorkJobs {
    /**
     * Returns the listening job; cancelling it ends the constraint updates for that spec.
     */
    fun listen(tracker: WorkConstraintsTracker, spec: WorkSpec, dispatcher: CoroutineDispatcher, listener: OnConstraintsStateChangedListener): Job =
        tracker.listen(spec, dispatcher, listener)
}

class WorkProcessor(@JvmField val workManager: WorkManagerImpl, @JvmField val constraintsTracker: WorkConstraintsTracker) : OnConstraintsStateChangedListener {
    @JvmField val lock = Any()
    @JvmField val taskExecutor: TaskExecutor = workManager.workTaskExecutor
    /**
     * The specs and their listening jobs are keyed by the same generational id.
     */
    @JvmField val specsById = HashMap<WorkGenerationalId, WorkSpec>()
    @JvmField val jobsById = HashMap<WorkGenerationalId, Job>()

    /**
     * Only an unmet state acts, stopping the work with the tracker's reason; a met state changes
     * nothing.
     */
    override fun onConstraintsStateChanged(workSpec: WorkSpec, state: ConstraintsState) {
        if (state is ConstraintsState.ConstraintsNotMet) {
            workManager.stopForegroundWork(workSpec.generationalId(), state.reason)
        }
    }
}

// toString of kind 0: Guava's "Name{value}" helper.
class DescriptionEntry(@JvmField val kind: Byte, @JvmField val named: Boolean) {
    /**
     * Entries form a singly linked list that starts at the builder's head.
     */
    @JvmField var next: DescriptionEntry? = null
    @JvmField var value: Any? = null
}

class DescriptionBuilder(private val className: String, kind: Byte) {
    /**
     * head is a sentinel: toString starts from head.next, so its own value is never printed.
     */
    private val head = DescriptionEntry(kind, false)
    @JvmField var last: Any = head

    /**
     * Joins the entry values with ", " inside braces. Class name Foo with values 1 and null gives
     * Foo{1, null}; with no entries it gives Foo{}.
     */
    override fun toString(): String {
        val text = StringBuilder(className).append('{')
        var entry = head.next
        var separator = ""
        while (entry != null) {
            text.append(separator).append(entry.value)
            separator = ", "
            entry = entry.next
        }
        return text.append('}').toString()
    }
}
