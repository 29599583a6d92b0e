package unnamed

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job

/** A call that a new start restarts: [branch] holds the job of the run in progress, if any. */
class RestartableCall(private val block: suspend () -> Any?) {
    val branch = AtomicReference<Job?>(null)

    suspend fun call(): Any? = block()
}
