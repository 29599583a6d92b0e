package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/** SwitchCallable's kind 4: the child's bounds as the parent sees them. */
typealias NodeRectLambda = SwitchCallable

fun ScopedTaskRunner.Companion.childBounds(v: ScopedTaskRunner, tl: Measurement, f: ActionTask): FloatRect? = tryResolve(v, tl, f)

/** A coordinator's tail node ([Y0]) and whether a node is attached ([v]), as ActionTask names them. */
fun Measurement.Y0(): ModifierNode = tailNode()

val ModifierNode.v: Boolean get() = isAttached

/** The packed size of the coordinator. */
val Measurement.d: Long get() = size

/**
 * ScopedTaskRunner's bring-into-view: queues the child's bounds with this node's scrolling state
 * until they are visible, and asks the nearest ancestor runner to show [parentRect].
 */
class FolderImportAction(
    private val runner: ScopedTaskRunner,
    private val child: Measurement,
    private val bounds: ActionTask,
    private val parentRect: () -> Any?,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val localRect = { ScopedTaskRunner.tryResolve(runner, child, bounds) }
        runner.state?.let { host ->
            scope.launch {
                if (localRect() != null) {
                    suspendCancellableCoroutine<Unit> { host.pendingRequests.vector.add(Job3(localRect, it)) }
                }
            }
        }
        val parent = ancestorRunner(runner) ?: return
        val coordinates = NodeLookup.requireCoordinates(runner) as Measurement
        scope.launch { parent.runScoped(coordinates, ActionTask(parentRect, coordinates, 17)) }
    }

    private fun ancestorRunner(node: ModifierNode): ScopedRunnable? {
        var current: ModifierNode? = node.node.parent
        var layoutNode = node.node.layoutNode
        while (true) {
            while (current != null) {
                if (current is ScopedRunnable && current.isAttached) return current
                current = current.parent
            }
            layoutNode = layoutNode?.parent() ?: return null
            current = layoutNode.nodes.tail
        }
    }
}
