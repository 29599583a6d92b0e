/*
 * A suspend lambda that processes pending events through the owner's owner, using eventDelegate
 * for kind 0 and eventManager otherwise.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class SuspendTaskLambda(private val owner: ContentWrapper, private val kind: Byte) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        when (kind) {
            0.toByte() -> owner.owner.eventDelegate.processEvents()
            else -> owner.owner.eventManager.processEvents()
        }
    }
}
