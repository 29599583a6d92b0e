/*
 * Gives equality and hashing for image models based on six chosen fields instead of the model's
 * own equals, and falls back to plain equality and hashing for anything else.
 */
package unnamed

object ImageModelEqualityDelegate {

    fun equals(a: Any?, b: Any?): Boolean {
        return b === this || when {
            // Scale and precision are compared by reference, the other four fields with ==.
            a is ImageModel && b is ImageModel -> {
                a.context == b.context &&
                    a.data == b.data &&
                    a.memoryCacheKey == b.memoryCacheKey &&
                    a.sizeResolver == b.sizeResolver &&
                    a.scale === b.scale &&
                    a.precision === b.precision
            }

            else -> a == b
        }
    }

    /**
     * Hashes the same six fields that equals compares, so models that are equal here also hash
     * alike; null hashes to 0.
     */
    fun hashCode(a: Any?): Int {
        return when (a) {
            is ImageModel -> {
                var result = a.context.hashCode()
                result = 31 * result + a.data.hashCode()
                // fields that are always null here contribute 0
                result = 31 * result
                result = 31 * result + a.memoryCacheKey.hashCode()
                result = 31 * result
                result = 31 * result + a.sizeResolver.hashCode()
                result = 31 * result + a.scale.hashCode()
                result = 31 * result + a.precision.hashCode()
                result
            }

            else -> a?.hashCode() ?: 0
        }
    }

    /**
     * Prints a fixed label instead of any field values.
     */
    override fun toString(): String = "AsyncImageModelEqualityDelegate.Default"
}
