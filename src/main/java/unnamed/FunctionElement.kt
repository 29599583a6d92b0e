/*
 * Carries a callback into a FunctionNode. create builds a new node and update rewrites an existing
 * one. Both store the callback and reset previousSize to the same sentinel. Two elements are equal
 * only when they hold the very same function object.
 */
package unnamed

internal class FunctionElement(
    val function: Function1<Any, Any>
) : NodeElement4<FunctionNode>() {

    // -9223372034707292160L packs Int.MIN_VALUE into both halves: no previous size yet
    override fun create(): FunctionNode = FunctionNode().also {
        it.callback = function
        it.previousSize = -9223372034707292160L
    }

    /**
     * Resetting previousSize here as well as in create makes a reused node start over as if it had
     * no previous size.
     */
    override fun update(hc: FunctionNode) {
        hc.callback = function
        hc.previousSize = -9223372034707292160L
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FunctionElement) return false

        val b = other

        // A reference check, so two distinct lambdas with identical bodies count as different.
        if (function !== b.function) return false

        return true
    }

    override fun hashCode(): Int {
        var result = function.hashCode()
        return result
    }
}
