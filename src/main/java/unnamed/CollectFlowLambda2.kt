/*
 * Collects the flow built from the source function and hands each value to the action through a
 * collector that gets a fresh, shared job holder and this scope.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref

internal class CollectFlowLambda2(
    private val source: () -> Any?,
    private val action: suspend (Any? ) -> Unit
) {

    suspend fun CoroutineScope.collectSource() {
        val jobHolder = Ref.ObjectRef<Job?>()
        observeAsFlow(source).collect( LatestJobCollector(jobHolder, this, action as Function2<Any?, Any?, Any?>))
    }
}
