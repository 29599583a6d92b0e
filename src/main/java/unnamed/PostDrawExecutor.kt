/*
 * Runs a submitted command during the next draw of the activity's window, keeping a draw listener
 * attached until the activity's fully-drawn reporter has reported or ten seconds pass. Only one
 * command is held; a second execute before a draw replaces the first.
 */
package unnamed

import android.os.Looper
import androidx.activity.ComponentActivity as HostActivity
import android.os.SystemClock
import android.view.View
import android.view.ViewTreeObserver
import java.util.concurrent.Executor
import androidx.activity.FullyDrawnReporter as DrawReporter

class PostDrawExecutor(val activity: HostActivity) : ViewTreeObserver.OnDrawListener, Executor, Runnable {
    val deadline: Long = SystemClock.uptimeMillis() + 10000

    var drawScheduled: Boolean = false

    var pendingRunnable: Runnable? = null
    fun attach(view: View) {
        if (!drawScheduled) {
            drawScheduled = true
            view.viewTreeObserver.addOnDrawListener(this)
        }
    }

    override fun onDraw() {
        val runnable = pendingRunnable
        if (runnable != null) {
            runnable.run()
            pendingRunnable = null
            val reporter = activity.drawReporter.value as DrawReporter
            // The reported flag is read under the reporter's own lock.
            val reported = synchronized(reporter.lock) { reporter.reported }
            if (reported) {
                drawScheduled = false
                // The listener is removed in a posted run rather than here, since a
                // ViewTreeObserver does not allow removing draw listeners while it dispatches
                // onDraw.
                activity.window.decorView.post(this)
            }
        } else if (SystemClock.uptimeMillis() > deadline) {
            drawScheduled = false
            activity.window.decorView.post(this)
        }
    }

    override fun run() {
        activity.window.decorView.viewTreeObserver.removeOnDrawListener(this)
    }

    override fun execute(command: Runnable) {
        pendingRunnable = command
        val decorView = activity.window.decorView
        if (drawScheduled) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                decorView.invalidate()
            } else {
                decorView.postInvalidate()
            }
        } else {
            // With no listener attached yet, RenderTask2 is posted for the next animation frame
            // instead of forcing a redraw.
            decorView.postOnAnimation(RenderTask2(this, 11))
        }
    }
}
