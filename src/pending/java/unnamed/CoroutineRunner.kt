/*
 * Holds a target and its arguments so that run hands enabled and a new ControllerBlock built from
 * them to target.runBlock.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class CoroutineRunner(
    @JvmField val target: Controller,
    @JvmField val function: Function1<*, *>,
    @JvmField val enabled: Boolean,
    @JvmField val force: Boolean
) {
    suspend fun run(scope: CoroutineScope): Any? {
        return target.runBlock(enabled, ControllerBlock(target, null, function, force, enabled))
    }
}
