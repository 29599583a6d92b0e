package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Runs updateOffset once with the two offsets packed together.
 */
class SizeUpdateCoroutine(
    private val target: SizeTarget,
    private val offsetX: Float,
    private val offsetY: Float
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Both floats packed into one long, x in the high half
        val packed = (offsetX.toRawBits().toLong() shl 32) or (offsetY.toRawBits().toLong() and 0xffffffffL)
        updateOffset(target.state, packed)
    }
}
