/*
 * runFlow hands this runner, with its mutex and current-job reference, and the block to
 * ExclusiveRunBlock, which runs as the body of a coroutineScope.
 */
package unnamed

import androidx.compose.foundation.MutatePriority
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex

public class ExclusiveRunner {
    val mutex = Mutex()
    val currentJob = AtomicReference<Any?>(null)

    suspend fun runFlow(block: (Any?) -> Any?): Any? {
        val priority = MutatePriority.Default
        return coroutineScope(ExclusiveRunBlock(this@ExclusiveRunner, block, null))
    }
}
