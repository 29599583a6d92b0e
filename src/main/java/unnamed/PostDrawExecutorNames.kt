package unnamed

// The draw executor's one pending task, under the name its posted runnable reads.
var PostDrawExecutor.pendingTask: Runnable?
    get() = pendingRunnable
    set(value) { pendingRunnable = value }
