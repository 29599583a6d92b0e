package unnamed

import androidx.compose.runtime.collection.MutableVector
import kotlinx.coroutines.CancellableContinuation

/** The queue of pending bring-into-view requests, oldest first. */
typealias RequestVector = MutableVector<Any?>

/** One bring-into-view request: the bounds to show (null once gone) and the caller to resume when they are visible. */
class Job3(val bounds: () -> Any?, val continuation: CancellableContinuation<Unit>)
