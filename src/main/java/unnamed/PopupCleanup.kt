/*
 * Ends a page turn on the curl view: it waits for the running turn job, may replay the pending
 * move with the direction flag flipped, waits one frame, then frees the snapshots and dismisses
 * the popup.
 */
package unnamed

import kotlinx.coroutines.android.awaitFrame

internal class PopupCleanup { private val immediate: Boolean; var host: PageCurlView
    constructor(host: PageCurlView, immediate: Boolean) { this.host = host; this.immediate = immediate }

    suspend fun run() {
        host.turnJob?.join()
        host.apply {
            if (!immediate && pendingFinish) move.invoke(!turnForward)
            awaitFrame()
            turning = false
            inverted = false
            snapshotA?.recycle()
            snapshotB?.recycle()
            snapshotA = null
            snapshotB = null
            popupWindow?.dismiss()
            pages?.reset()
            var index = pageIndex
            // In immediate mode a positive pageIndex drops by one and another turn starts toward
            // queuedTarget.
            if (immediate && index > 0) { pageIndex = index - 1; startTurn(queuedTarget, true, true) } else pageIndex = 0
        }
    }
}
