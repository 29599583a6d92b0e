package unnamed

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import kotlinx.coroutines.CancellableContinuation

/** The pointer-event wait of Compose's handler coroutine (its pointerAwaiter, read through the accessor Compose compiles for it). */
@Suppress("UNCHECKED_CAST")
val AwaitPointerEventScope.continuation: CancellableContinuation<Any?>?
    get() = runCatching { javaClass.getMethod("access\$getPointerAwaiter\$p", javaClass).invoke(null, this) }.getOrNull() as CancellableContinuation<Any?>?

/** The asset retrieval by URL ([DocumentImporter.fetchResource]) in its compiled form. */
internal fun DocumentImporter.importDocument(url: ResourceUrls?, hints: FormatHints?, continuation: DocumentImportContinuation): Any? =
    reenter(continuation.label, continuation.result, continuation) { fetchResource(url!!, hints!!) }

typealias TraversalResult = androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction

typealias NodeValue = Any

/** A traversed node that hands a value to the collecting visitor. */
interface NodeWithValue {
    val value: NodeValue
}

/** kotlinx's tree encoder keeps the encoded element in the caller's ref (its writeJson result lambda). */
object TreeJsonEncoderKt {
    @JvmStatic
    fun a(ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>, element: kotlinx.serialization.json.JsonElement) {
        ref.element = element
    }
}

/** A task ActionCoroutine hands to the IO dispatcher; await blocks until its result is ready. */
interface BlockingTask {
    fun await(): Any?
}

/** A host whose cached items ActionCoroutine empties. */
interface SuspendHost {
    val cache: SuspendHostCache
}

class SuspendHostCache {
    val items: MutableList<Any?> = mutableListOf()
}

/** The resource's whole content (its read without a range). */
suspend fun StepProvider.readAllBytes(): ResultWrapper<*> = read(null)
