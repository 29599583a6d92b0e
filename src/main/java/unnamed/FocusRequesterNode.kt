package unnamed

/** The node of Modifier.focusRequester: while attached, its requester reaches the focus targets below it. */
class FocusRequesterNode : ModifierNode(), FocusNodeHolder {
    lateinit var focusRequester: FocusRequester

    override fun onAttach() {
        focusRequester.focusRequesterNodes.add(this)
    }

    override fun onDetach() {
        focusRequester.focusRequesterNodes.remove(this)
    }
}

val FocusRequester.focusRequesterNodes: ComposeList<FocusNodeHolder> get() = focusNodes
