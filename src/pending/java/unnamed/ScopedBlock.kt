/*
 * Runs a payload in a given coroutine scope, through BlockRunners.runBlock for variant 0 or
 * through the owner's exclusive run otherwise.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class ScopedBlock(
    private val variant: Byte,
    private val owner: BlockRunner,
    private val payload: TaskPayload,
) {
    suspend fun run(scope: CoroutineScope) {
        // Any nonzero variant needs owner to be an ExclusiveBlockRunner, or the cast throws.
        when (variant) {
            0x0.toByte() -> BlockRunners.runBlock(owner, ScopedTask(scope, payload, null))
            else -> (owner as ExclusiveBlockRunner).runExclusive(ExclusiveScopedTask(scope, payload, null))
        }
    }
}
