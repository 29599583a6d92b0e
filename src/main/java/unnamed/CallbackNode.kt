package unnamed

import kotlin.jvm.functions.Function1

/** Node that hands an event to its callback. */
class CallbackNode : ModifierNode() {
    @JvmField var callback: Function1<Any?, Unit>? = null
}
