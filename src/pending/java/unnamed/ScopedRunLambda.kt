/*
 * Runs ScopedBlock2 with these arguments in a new coroutineScope, returning once all its children
 * finish.
 */
package unnamed

import kotlinx.coroutines.coroutineScope

suspend fun scopedRunLambda(
    firstValue: Any?,
    secondValue: Any?,
    target: DeferredTarget,
    registry: ListenerRegistry,
    value: Float
) {
    coroutineScope(ScopedBlock2(firstValue, secondValue, target, registry, value))
}
