package unnamed

import android.view.ScrollCaptureSession
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope

/** What a scroll-to-item request acts on. */
interface ScrollTarget

fun interface IndexHolder2 {
    fun index(): Int
}

/** A lazy list's first visible item and its offset (Compose's LazyListScrollPosition). */
interface ListScrollPosition2 {
    val indexState: IndexHolder2
    val offsetState: IndexHolder2
    var lastKey: Any?
    fun requestPosition(index: Int, offset: Int)
}

/** The lazy list's prefetch of upcoming items. */
interface ListPrefetcher2 {
    var pending: Any?
    fun cancel()
}

/** A lazy list state as the scroll-to-item coroutine sees it (Compose's LazyListState). */
interface IntPair : ScrollTarget {
    val scrollPosition: ListScrollPosition2
    val prefetcher: ListPrefetcher2
    val remeasurement: Any?
}

/** The view model an item selection is reported to. */
abstract class SelectableOwner : ViewModel() {
    abstract suspend fun onSelected(index: Int)
}

fun interface AnyFlow {
    fun owner(): SelectableOwner
}

typealias ScopeProvider = ViewModelScopes

/** A drag node's stop handling (Compose's DraggableNode). */
interface DraggableNodeState {
    val onDragStopped: suspend (CoroutineScope, Float) -> Unit
    val reverseDirection: Boolean
}

/** Captures one region of a scrolling container for the platform's scroll capture. */
interface ScrollCaptureHandler {
    suspend fun captureImage(session: ScrollCaptureSession, region: CaptureRegion): CaptureRegion
}

/** An axis and the offset along it that content is arranged at. */
class OffsetArrangement(val orientation: AxisOrientation, val offset: Float)

/** The state a ViewStateModel node is bound to; the element hands it over on create and update. */
interface ViewModelOwner
