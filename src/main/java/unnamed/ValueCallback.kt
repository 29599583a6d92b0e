package unnamed

/** A handler called with a node's current value. */
fun interface ValueCallback {
    fun invoke(value: Any?)
}

/** The node holding a handler and the last value it was given; attached while in a live modifier chain. */
class HandlerNode(@JvmField var handler: ValueCallback) : ModifierNode() {
    @JvmField var attached: Boolean = false
    @JvmField var value: Any? = null
}
