/*
 * Carries an offset function into an ImageSpec node that is always marked RTL-aware; update asks
 * for a new layout only when the function instance changes or the flag was off.
 */
package unnamed

private class OffsetPxModifier(val offset: (Any?) -> Any?, info: ElementInfo) : NodeElement4<ImageSpec>() {
    override fun create(): ImageSpec = ImageSpec().also {
        it.offset = offset
        it.rtlAware = true
    }

    override fun update(node: ImageSpec) {
        val current = node.offset
        if (current !== offset || !node.rtlAware) {
            NodeUtils.requireLayout(node).invalidate(false)
        }
        node.offset = offset
        node.rtlAware = true
    }

    override fun hashCode(): Int = offset.hashCode() * 31 + true.hashCode()
    /**
     * Compares offset by identity, matching the check in update.
     */
    override fun equals(other: Any?): Boolean =
        this === other || (other is OffsetPxModifier && offset === other.offset)

    override fun toString(): String = "OffsetPxModifier(offset=$offset, rtlAware=true)"
}
