package unnamed

// A frame task: kind 11 runs the draw executor's pending command on this frame.
class RenderTask2(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            11 -> {
                val executor = target as PostDrawExecutor
                executor.pendingRunnable?.let {
                    it.run()
                    executor.pendingRunnable = null
                }
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
