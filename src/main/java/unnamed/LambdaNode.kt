package unnamed

/** Node that hands an event to its callback. */
class LambdaNode : ModifierNode() {
    @JvmField var callback: ((Any?) -> Unit)? = null
}
