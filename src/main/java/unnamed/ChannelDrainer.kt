/*
 * Suspend function object that runs a ChannelBlock over the owner's channel inside a fresh
 * coroutineScope and returns that block's result.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class ChannelDrainer(val owner: GestureTracker) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? =
        coroutineScope(ChannelBlock(owner.channel, null))
}
