package unnamed

// Runs the worker's suspending task.
class WorkerLambda(val worker: androidx.work.CoroutineWorker, val variant: Byte) {

    suspend fun run() {
        worker.doWork()
    }
}
