/*
 * Finishes a page turn once job completes. A non-inverted view settles back. Otherwise, after any
 * pending turn completion and unless the turn is cancelled, the view animates to 1 or 0 and then
 * releases the turn bitmaps.
 */
package unnamed

import kotlinx.coroutines.Job

class TurnCoroutine(
    private val job: Job,
    private val view: PageCurlView,
    private val shortTurn: Boolean,
    private val fast: Boolean,
    private val forward: Boolean
) {
    suspend fun run() {
        job.join()
        if (!view.inverted) {
            PageCurlView.settleFrom(view, toward = false)
            return
        }
        view.turnCompletion?.join()
        if (view.cancelled) return
        // A long turn at page index 0 or below takes 550, or 360 when fast; all other turns take
        // 240.
        val duration = if (!shortTurn && view.pageIndex <= 0) {
            if (fast) 360 else 550
        } else 240
        view.animateTo(if (forward) 1f else 0f, duration, fast = fast) {
            view.releaseTurnBitmaps()
        }
    }
}
