package unnamed

/**
 * Holds nine values for a node of type hc3. create builds a new ui1 from them and update writes
 * them onto an existing node, and equals and hashCode compare those same values.
 */
internal class StyledNodeElement(
    val base: rg5,
    val firstPart: ig5?,
    val secondPart: ig5?,
    val thirdPart: ig5?,
    val startSpec: vi1,
    val endSpec: sm1,
    val context: uq4,
    val callback: kotlin.jvm.functions.Function0<Unit>,
    val handler: ii1,
) : NodeElement4<hc3>() {
    override fun create(): hc3 =
        ui1(base, firstPart, secondPart, thirdPart, startSpec, endSpec, context, callback, handler)

    /**
     * The cast needs the node to be a ui1, as create makes; any other hc3 throws
     * ClassCastException.
     */
    override fun update(node: hc3) {
        val node = node as ui1
        node.w = base
        node.x = firstPart
        node.y = secondPart
        node.z = thirdPart
        node.A = startSpec
        node.B = endSpec
        node.C = context
        node.D = callback
        node.E = handler
    }

    override fun hashCode(): Int {
        var r = base.hashCode()
        r = r * 31 + (firstPart?.hashCode() ?: 0)
        r = r * 31 + (secondPart?.hashCode() ?: 0)
        r = r * 31 + (thirdPart?.hashCode() ?: 0)
        // Only the a field of each spec is hashed, while equals compares the specs as whole
        // objects.
        r = r * 31 + startSpec.a.hashCode()
        r = r * 31 + endSpec.a.hashCode()
        r = r * 31 + callback.hashCode()
        // Here handler is added before the multiply, and context is added last with no multiply,
        // so the order of these steps changes the result.
        r = (r + handler.hashCode()) * 31
        r += context.hashCode()
        return r
    }

    override fun equals(other: Any?): Boolean {
        if (other !is StyledNodeElement) return false
        if (other.base != base) return false
        if (other.firstPart != firstPart) return false
        if (other.secondPart != secondPart) return false
        if (other.thirdPart != thirdPart) return false
        if (other.startSpec != startSpec) return false
        if (other.endSpec != endSpec) return false
        if (other.context != context) return false
        // The callback is compared by identity, so a new lambda with the same body makes the
        // elements unequal.
        if (other.callback !== callback) return false
        if (other.handler != handler) return false
        return true
    }
}
