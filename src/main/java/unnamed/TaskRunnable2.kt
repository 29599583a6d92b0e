/*
 * Runs one of several unrelated posted actions, chosen by the byte `kind`, on the two untyped
 * payloads `first` and `second`. Each branch casts those payloads to the types it expects, so a
 * payload that does not match its kind fails with a ClassCastException. Kind 0 reports a finished
 * future to a callback, and kinds 1 through 12 handle popups, activity references, typefaces, work
 * scheduling, session binders, PDF pages, consumers and serial tasks. Any other kind tracks
 * constraints for a running work item. `toString` describes only kind 0.
 */
package unnamed

import android.app.Application
import android.graphics.Typeface
import android.os.Bundle
import android.os.Messenger
import android.view.View
import java.util.PriorityQueue
import java.util.concurrent.Future

class TaskRunnable2(val first: Any?, val second: Any?, val kind: Byte) : Runnable {
    // Same fields as the primary constructor, taken in the opposite order
    constructor(second: Any?, first: Any?, swapped: Boolean, kind: Byte) : this(first, second, kind)

    /**
     * Kinds 0 through 12 have their own branches, and every other value falls through to the
     * work-tracking `else` branch.
     */
    override fun run() {
        when (kind.toInt()) {
            0 -> {
                val callback = second as ResultCallback2
                val future = first as Future<*>
                // A failure the future can report directly is passed on before the value is read.
                if (future is FailureAware) {
                    val failure = future.peekFailure()
                    if (failure != null) {
                        callback.onFailure(failure)
                        return
                    }
                }
                // An ExecutionException is unwrapped so the callback receives its cause, and any
                // other throwable, such as a cancellation, goes to `onFailure` unchanged.
                val result: Any? = try {
                    FutureUtils.getDone(future)
                } catch (exception: java.util.concurrent.ExecutionException) {
                    callback.onFailure(exception.cause)
                    return
                } catch (throwable: Throwable) {
                    callback.onFailure(throwable)
                    return
                }
                // `onSuccess` is called outside the try, so an exception thrown by the callback
                // itself is never reported back as `onFailure`.
                callback.onSuccess(result)
            }
            1 -> {
                val stateHolder = first as OverflowPopup
                val holder = second as ViewHolderState
                // The menu's callback, if one is set, is told about the change before the popup is
                // shown.
                val listenerHolder = holder.menu
                if (listenerHolder != null) {
                    val listener = listenerHolder.callback
                    if (listener != null) {
                        listener.onMenuChanged(listenerHolder)
                    }
                }
                val attachedView = holder.menuView
                // A view with no window token is not attached to a window, so nothing is shown
                // until the view is attached.
                if (attachedView != null && attachedView.windowToken != null) {
                    // `tryShow` is tried first, and `show(0, 0, false, false)` is used only if
                    // that fails and an anchor exists; `activePopup` is set only when one of these
                    // paths runs.
                    if (stateHolder.tryShow()) {
                        holder.activePopup = stateHolder
                    } else if (stateHolder.anchor != null) {
                        stateHolder.show(0, 0, false, false)
                        holder.activePopup = stateHolder
                    }
                }
                // The pending request is cleared in every case, whether or not a popup was shown.
                holder.pendingShow = null
            }
            2 -> {
                val activityRef = first as ActivityRef
                // `second` may be null, which clears the stored activity.
                activityRef.activity = second
            }
            3 -> {
                val application = first as Application
                application.unregisterActivityLifecycleCallbacks(second as ActivityRef)
            }
            4 -> {
                val target = first
                val activityToken = second
                try {
                    // The overload that takes a reason string is preferred; the shorter
                    // `performStop` overload is used only when that method is null.
                    val stopMethod = ActivityRecreator.performStopWithReason
                    if (stopMethod != null) {
                        stopMethod.invoke(target, activityToken, false, "AppCompat recreation")
                    } else {
                        ActivityRecreator.performStop.invoke(target, activityToken, false)
                    }
                } catch (runtimeException: RuntimeException) {
                    // Only an exception of exactly class RuntimeException whose message starts
                    // with "Unable to stop" is rethrown. Other runtime exceptions are swallowed
                    // without logging, and all remaining throwables are logged.
                    if (runtimeException.javaClass == RuntimeException::class.java) {
                        val message = runtimeException.message
                        if (message != null && message.startsWith("Unable to stop")) {
                            throw runtimeException
                        }
                    }
                } catch (throwable: Throwable) {
                    android.util.Log.e("ActivityRecreator", "Exception while invoking performStopActivity", throwable)
                }
            }
            5 -> {
                val typefaceHolder = first as TypefaceHolder
                val loadedTypeface = second as Typeface
                val listener = typefaceHolder.callback
                // With no callback set, the loaded typeface is dropped.
                listener?.onTypefaceLoaded(loadedTypeface)
            }
            6 -> {
                WorkLogger.get().debug(
                    WorkSchedulerHolder.TAG,
                    "Scheduling work " + (first as WorkSpec).id
                )
                (second as WorkSchedulerHolder).scheduler.schedule(first)
            }
            7 -> {
                val session = first as SessionSource
                val state = second as SessionBrowserState
                val pendingBundles = state.pendingExtras
                // The binder is added to each pending bundle only if the session returns one. The
                // list is cleared either way, so the same bundles are not processed twice.
                if (!pendingBundles.isEmpty()) {
                    val binder = session.sessionBinder()
                    if (binder != null) {
                        for (extrasBundle in pendingBundles) {
                            extrasBundle.putBinder("extra_session_binder", binder.asBinder())
                        }
                    }
                    pendingBundles.clear()
                }
                // The session token is passed to the service whether or not any bundles were
                // pending.
                state.service.setSessionToken(session.token)
            }
            8 -> {
                val registry = (second as ConnectionState).owner
                val binder = ((first as MessengerHolder).messenger as Messenger).binder
                // The connection is looked up by the messenger's binder, and the death recipient
                // is unlinked only if an entry was actually removed.
                val recipient = registry.connections.remove(binder) as ClientConnection?
                if (recipient != null) {
                    binder.unlinkToDeath(recipient, 0)
                }
            }
            9 -> {
                val pdfViewRef = (second as PdfRenderHolder).pdfView
                val renderTask = first as RenderTask
                // State 2 becomes 3 on the first render result, so the fit request below runs only
                // once.
                if (pdfViewRef.R == 2) {
                    pdfViewRef.R = 3
                    val renderingHandler = pdfViewRef.y
                    pdfViewRef.o.c
                    val startTask = renderingHandler.payload as FitRequest?
                    if (startTask != null) {
                        val fitPolicy = startTask.screen as PdfScreen
                        val targetPage = startTask.page
                        if (fitPolicy.settings.fitMode == FitMode2.WIDTH) {
                            val hostPdfView = fitPolicy.pdfView
                            if (hostPdfView.R != 3) {
                                android.util.Log.e("PDFView", "Cannot fit, document not rendered yet")
                            } else {
                                // The scale equals view width divided by page width, for example
                                // 1080 / 540 gives 2.0.
                                hostPdfView.s = hostPdfView.width.toFloat() / hostPdfView.o.g(targetPage).width
                                hostPdfView.k(targetPage, false)
                            }
                            fitPolicy.pdfView.k(targetPage, false)
                        }
                    }
                }
                val pagePool = pdfViewRef.e
                if (renderTask.thumbnail) {
                    synchronized(pagePool.payload as ArrayList<RenderTask>) {
                        // Thumbnails are capped at eight; the oldest ones are recycled first
                        while (pagePool.payload.size >= 8) {
                            // Index 0 holds the oldest entry because new thumbnails are appended
                            // at the end.
                            val leastUsedTask = pagePool.payload.removeAt(0)
                            leastUsedTask.bitmap.recycle()
                        }
                        // Eviction runs before this duplicate check, so a full pool loses its
                        // oldest entry even when the incoming task is already present.
                        var shouldAddToPool = true
                        val taskIterator = pagePool.payload.iterator()
                        while (taskIterator.hasNext()) {
                            val poolTask = taskIterator.next()
                            // A task equal to one already pooled is not added, and its bitmap is
                            // recycled instead.
                            if (poolTask == renderTask) {
                                shouldAddToPool = false
                                break
                            }
                        }
                        if (shouldAddToPool) {
                            pagePool.payload.add(renderTask)
                        } else {
                            renderTask.bitmap.recycle()
                        }
                    }
                } else {
                    val taskCache = pagePool.queueLock
                    synchronized(taskCache) {
                        // Room is made in the queue under the same lock before the new task is
                        // offered.
                        pagePool.makeRoom()
                        (pagePool.queue as PriorityQueue<RenderTask>).offer(renderTask)
                    }
                }
                // A redraw is requested for both thumbnail and regular results.
                pdfViewRef.invalidate()
            }
            10 -> {
                val pdfViewRef = (second as PdfRenderHolder).pdfView
                val errorEvent = first as PageErrorEvent
                pdfViewRef.y
                // A page error is only logged; nothing else in the view changes.
                android.util.Log.e("PDFView", "Cannot open page " + errorEvent.page, errorEvent.cause)
            }
            11 -> {
                val action = first as Consumer3
                action.accept(second)
            }
            12 -> {
                // The `finally` block makes sure the next task is scheduled even when this one
                // throws, and that scheduling happens under the owner's lock.
                try {
                    (second as Runnable).run()
                } finally {
                    synchronized((first as SyncOwner).lock) {
                        first.scheduleNext()
                    }
                }
            }
            else -> {
                val workProcessor = second as WorkProcessor
                val targetWorkId = first as String
                val registry = workProcessor.workManager.processor
                val lockObject = registry.lock
                var nextScheduledTask: WorkSpec? = null
                // The spec is copied out under the registry lock, so this method never holds the
                // registry lock and the processor lock at the same time.
                synchronized(lockObject) {
                    val registeredNode = registry.findRunningWorker(targetWorkId)
                    if (registeredNode != null) {
                        nextScheduledTask = registeredNode.spec
                    }
                }
                // A missing worker, or one whose constraints equal `NONE`, is not tracked.
                if (nextScheduledTask != null && WorkConstraints.NONE != nextScheduledTask.constraints) {
                    val processorLock = workProcessor.lock
                    synchronized(processorLock) {
                        // The spec and its listening job are stored under the same id within one
                        // locked block, so the two maps stay in step.
                        workProcessor.specsById[WorkIds.idOf(nextScheduledTask)] = nextScheduledTask
                        val activeJob = WorkJobs.listen(
                            workProcessor.constraintsTracker,
                            nextScheduledTask,
                            workProcessor.taskExecutor.dispatcher,
                            workProcessor
                        )
                        workProcessor.jobsById[WorkIds.idOf(nextScheduledTask)] = activeJob
                    }
                }
            }
        }
    }

    /**
     * Kinds other than 0 use the default `Object` description.
     */
    override fun toString(): String {
        if (kind.toInt() != 0) {
            return super.toString()
        }
        val appender = DescriptionBuilder(javaClass.simpleName, 26.toByte())
        val callback = second as ResultCallback2
        val nextField = DescriptionEntry(26.toByte(), false)
        (appender.last as DescriptionEntry).next = nextField
        appender.last = nextField
        nextField.value = callback
        return appender.toString()
    }
}
