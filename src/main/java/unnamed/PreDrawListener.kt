package unnamed

import android.view.ViewTreeObserver
import coil3.size.Size
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

// Waits for a pre-draw pass in which the view's size resolves, then hands that size on once.
class PreDrawListener(
    private val resolver: RealViewSizeResolver,
    private val observer: ViewTreeObserver,
    private val continuation: CancellableContinuation<Size>,
) : ViewTreeObserver.OnPreDrawListener {
    private var resumed = false

    override fun onPreDraw(): Boolean {
        val size = resolver.measureSize()
        if (size != null) {
            // A dead observer cannot take a removal, so the view's current observer is used instead.
            val liveObserver = if (observer.isAlive) observer else resolver.view.viewTreeObserver
            liveObserver.removeOnPreDrawListener(this)
            if (!resumed) {
                resumed = true
                continuation.resume(size)
            }
        }
        return true
    }
}
