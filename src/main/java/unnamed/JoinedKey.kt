package unnamed

class JoinedKey(val left: Any?, val right: Any?) {
    override fun equals(other: Any?) =
        this === other || (other is JoinedKey && left == other.left && right == other.right)

    // Enum keys hash by ordinal so the value stays stable across runs
    override fun hashCode(): Int {
        // A null left or a null right hashes as 0; e.g. ordinals 2
        // and 5 give 2*31+5 = 67.
        val leftHash = if (left is Enum<*>) left.ordinal else left?.hashCode() ?: 0
        val rightHash = if (right is Enum<*>) right.ordinal else right?.hashCode() ?: 0
        return leftHash * 31 + rightHash
    }

    override fun toString() = "JoinedKey(left=$left, right=$right)"
}
