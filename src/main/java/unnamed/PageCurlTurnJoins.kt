package unnamed

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.launch

// TurnCoroutine reads PageCurlView's turn state, which the view keeps private: these hand on to
// those very fields and to its settle(commit).

private fun curlField(name: String) = PageCurlView::class.java.getDeclaredField(name).apply { isAccessible = true }

/** The turn's snapshots are in place (PageSwapCoroutine sets it, PopupCleanup clears it): the view's snapshotPending. */
var PageCurlView.inverted: Boolean
    get() = curlField("snapshotPending").getBoolean(this)
    set(value) = curlField("snapshotPending").setBoolean(this, value)

val PageCurlView.turnCompletion: CompletableJob?
    get() = curlField("turnCompletion").get(this) as CompletableJob?

val PageCurlView.cancelled: Boolean
    get() = curlField("cancelled").getBoolean(this)

/** Ends the turn the way the view's own animations do: settle(commit). */
fun PageCurlView.Companion.settleFrom(view: PageCurlView, toward: Boolean) {
    PageCurlView::class.java.getDeclaredMethod("settle", Boolean::class.javaPrimitiveType)
        .apply { isAccessible = true }.invoke(view, toward)
}

/** The committed turn settles, then its two page snapshots are dropped (the overlay stops drawing them once the turn is over). */
fun PageCurlView.releaseTurnBitmaps() {
    PageCurlView.settleFrom(this, toward = true)
    scope.launch {
        snapshotA = null
        snapshotB = null
    }
}

fun PageCurlView.animateTo(target: Float, duration: Int, fast: Boolean, onEnd: () -> Unit) =
    animateTo(target, duration, decelerate = fast, onEnd = onEnd)
