/*
 * Node element that creates a RequestTarget holding the event bus and passes the bus to existing
 * nodes on update. Equality and hashing depend only on the bus, so elements with equal buses
 * compare equal.
 */
package unnamed

internal class ModifierNodeElement(
    private val eventBus: EventBus?,
) : NodeElement4<RequestTarget>() {
    override fun create() = RequestTarget(eventBus, 1, null)

    override fun update(node: RequestTarget) {
        node.update(eventBus)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModifierNodeElement) return false
        return eventBus == other.eventBus
    }

    override fun hashCode(): Int = eventBus?.hashCode() ?: 0
}
