/*
 * Key object that compares and hashes its key through an ImageModelEqualityDelegate, and also
 * matches on the delegate and the ImageLoader.
 */
package unnamed

class StrategyKey(
    val key: Any?,
    val strategy: ImageModelEqualityDelegate,
    val options: ImageLoader,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is StrategyKey) {
            return false
        }
        // Keys are compared through strategy rather than with ==, so two different key objects can
        // still match.
        return strategy == other.strategy &&
            strategy.equals(key, other.key) &&
            options == other.options
    }

    override fun hashCode(): Int {
        var result = strategy.hashCode()
        result = 31 * result + strategy.hashCode(key)
        result = 31 * result + options.hashCode()
        return result
    }
}
