package unnamed

/** What a back gesture would reveal: the entry on top when the handler was made. */
open class BackGestureInfo(val entry: Any?)

/** One step of a predictive back gesture: its progress 0..1 and the edge it started from. */
class BackGestureEvent(@JvmField val progress: Float, @JvmField val swipeEdge: Int)

/** A back-gesture handler: [isActive] gates it; subclasses react to the start, progress, end and cancel of the gesture. */
abstract class BackGestureHandler(var info: BackGestureInfo, var isActive: Boolean, val priority: Int) {
    /** The caller's enabled flag, set on each composition; [isActive] goes off when the handler is disposed. */
    var stateEnabled = true
    open fun onDragStart(event: BackGestureEvent) {}
    open fun onFling(event: BackGestureEvent) {}
    open fun onDragStop() {}
    open fun onDragCancel() {}
}
