package unnamed

/** Drops the page cache's bitmaps after a turn (PageSwapCoroutine copies its snapshots so a later reset can't recycle them): the collection's clear(). */
fun PageCollection.reset() = clear()

/** Direction of the turn queued behind a running one: the view's enabled. */
val PageCurlView.queuedTarget: Boolean
    get() = enabled

/** Starts a turn the way the view's own buttons and settle do: turnPage. */
fun PageCurlView.startTurn(forward: Boolean, animate: Boolean, moveMouse: Boolean) = turnPage(forward, animate, moveMouse)
