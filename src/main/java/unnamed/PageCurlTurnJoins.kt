package unnamed

import kotlinx.coroutines.launch

/** The turn's snapshots are in place (PageSwapCoroutine sets it, PopupCleanup clears it): the view's snapshotPending. */
var PageCurlView.inverted: Boolean
    get() = snapshotPending
    set(value) { snapshotPending = value }

/** Ends the turn the way the view's own animations do: settle(commit). */
fun PageCurlView.Companion.settleFrom(view: PageCurlView, toward: Boolean) = view.settle(toward)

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
