package unnamed

import java.util.concurrent.Executor

// Runs submitted tasks one at a time, in order, on the backing executor (WorkManager's serial executor).
class SerialExecutor(private val backing: Executor) : Executor {
    val lock = Any()
    private val tasks = ArrayDeque<Runnable>()
    private var active: Runnable? = null

    override fun execute(command: Runnable) {
        synchronized(lock) {
            // DispatchRunnable kind 1 runs the task, then schedules the next one even if it threw.
            tasks.addLast(DispatchRunnable(this, command, 1.toByte()))
            if (active == null) scheduleNext()
        }
    }

    fun scheduleNext() {
        synchronized(lock) {
            val next = tasks.removeFirstOrNull()
            active = next
            if (next != null) backing.execute(next)
        }
    }
}
