package unnamed

/** A waiter completed without a value when its task has run. */
typealias CompletionSignal = kotlinx.coroutines.CompletableDeferred<Any?>

/** Hands a state code to each listener of a list. */
object Dispatcher {
    @JvmStatic
    fun deliver(listeners: ArrayList<*>, code: Int) {
        for (listener in listeners) {
            @Suppress("UNCHECKED_CAST")
            (listener as (Int) -> Unit)(code)
        }
    }
}
