package unnamed

/**
 * Attribute key which distinguishes individual attribute nodes in a tree.
 */
internal class AttributeKey(val key: String) {
    /**
     * Equality and hashing use only key, so two instances built from the same string are
     * interchangeable as map keys.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AttributeKey) return false
        if (key != other.key) return false

        return true
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }

    override fun toString(): String {
        return "AttributeKey(id=$key)"
    }

    companion object {
        /**
         * Instance of [AttributeKey] for the accessibility label.
         */
        val AccessibilityLabel = AttributeKey("accessibilityLabel")
    }
}
