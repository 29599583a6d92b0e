/*
 * An element that builds a ViewStateModel from its ViewState, and on update writes that ViewState
 * into an existing node's model.
 */
package unnamed

private class ValueNodeElement2(val value: ViewState) :
    NodeElement4<ViewStateModel>()
{
    override fun create(): ViewStateModel = ViewStateModel(value)

    override fun update(node: ViewStateModel) {
        node.model = value
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ValueNodeElement2) return false
        // Only the same ViewState instance counts as equal, even if another instance has equal
        // contents.
        return value === other.value
    }

    override fun hashCode(): Int = value.hashCode()
}
