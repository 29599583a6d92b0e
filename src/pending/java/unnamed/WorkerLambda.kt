package unnamed

// Runs the worker's suspending task.
class WorkerLambda(val worker: Worker, val variant: Byte) {

    suspend fun run() {
        worker.process()
    }
}
