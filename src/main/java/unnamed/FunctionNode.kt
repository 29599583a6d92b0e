package unnamed

/** Node reporting size changes or running a block: its callback, the last size seen, its block. */
class FunctionNode : ModifierNode() {
    @JvmField var callback: Function1<Any, Any>? = null
    @JvmField var previousSize: Long = 0L
    @JvmField var block: Function1<*, *>? = null
}
