package unnamed

/** A node that a FocusRequester reaches (Compose's FocusRequesterModifierNode). */
interface FocusNodeHolder

/** A node that can take focus (Compose's FocusTargetNode); [requestFocus] is given a focus direction. */
abstract class FocusableNode : ModifierNode() {
    abstract fun requestFocus(focusDirection: Int): Boolean
}
