package unnamed

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import androidx.core.view.WindowInsetsAnimationCompat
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

    /** The curve the keyboard's insets are shown with (core's Impl21 show interpolator). */
    @JvmField
    val INTERPOLATOR = PathInterpolator(0f, 1.1f, 0f, 1f)

    /**
     * Hands one frame of the [running] insets animations to the callbacks attached in [view]'s tree
     * (core's Impl21.dispatchOnProgress): each callback may change the insets its subtree gets, and
     * one that stops dispatch keeps them from its subtree.
     */
    @JvmStatic
    fun applyInsets(view: View, insets: WindowInsetsCompat, running: List<*>) {
        val platform = insets.toWindowInsets() ?: return
        dispatchProgress(view, androidx.core.view.WindowInsetsCompat.toWindowInsetsCompat(platform, view),
            running.map { (it as AnimationState3).animation })
    }

    private fun dispatchProgress(view: View, insets: androidx.core.view.WindowInsetsCompat, running: List<WindowInsetsAnimationCompat>) {
        var current = insets
        val callback = AnimationState3.callbacks[view]
        if (callback != null) {
            current = callback.onProgress(current, running)
            if (callback.dispatchMode == WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_STOP) return
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) dispatchProgress(view.getChildAt(i), current, running)
        }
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
