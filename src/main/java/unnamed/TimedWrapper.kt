/*
 * Wraps an interceptor so that each model it produces comes back inside a DelayedAnimationSpec
 * with delayMillis as its offset.
 */
package unnamed

class TimedWrapper(
    private val upstream: DefaultModelInterceptor,
    private val delayMillis: Long,
) : ModelInterceptor {
    override fun intercept(pair: FunctionPair): Model {
        return DelayedAnimationSpec(
            delegate = upstream.intercept(pair),
            offset = delayMillis,
        )
    }

    /**
     * Two wrappers are equal when their upstream and delay match, the same two values hashCode
     * combines.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is TimedWrapper) return false
        return other.delayMillis == delayMillis && other.upstream == upstream
    }

    override fun hashCode(): Int {
        var result = upstream.hashCode()
        result = 31 * result + delayMillis.hashCode()
        return result
    }
}
