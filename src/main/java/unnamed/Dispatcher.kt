package unnamed

// Delivers a batch of queued callbacks; kind 4 runs each as a Runnable.
object Dispatcher {
    @JvmStatic
    fun deliver(batch: ArrayList<*>, kind: Int) {
        for (item in batch) {
            when (item) {
                is Runnable -> item.run()
                is Function0<*> -> item.invoke()
                else -> throw IllegalArgumentException("kind $kind cannot deliver $item")
            }
        }
    }
}
