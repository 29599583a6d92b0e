package unnamed

/** The drag-start and drag-stop callbacks under the names the node element sets them by. */
var TimedFlowCollector.onStartFilter: Function3<*, *, *, *>?
    get() = onTimeoutHandler
    set(value) { onTimeoutHandler = value }

var TimedFlowCollector.onEndFilter: Function3<*, *, *, *>?
    get() = onItemHandler
    set(value) { onItemHandler = value }
