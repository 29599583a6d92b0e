package unnamed

import android.graphics.Rect
import android.view.View
import java.util.UUID

object TransitionHelper {
    /** Puts the view's bounds on screen into [rect], the epicenter of a fragment transition. */
    @JvmStatic
    fun applyBounds(rect: Rect, view: View) {
        if (!view.isAttachedToWindow) return
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        rect.set(location[0], location[1], location[0] + view.width, location[1] + view.height)
    }
}

object WorkCancellation {
    /** Cancels the work with the given id. */
    @JvmStatic
    fun cancelById(scheduler: WorkScheduler, id: String) {
        scheduler.workManager.cancelWorkById(UUID.fromString(id))
    }
}

/** A lifecycle observer told of every event, as the callers write it in lambda form. */
fun interface LifecycleEventCallback : androidx.lifecycle.LifecycleEventObserver
