package unnamed

import androidx.work.ListenableWorker
import androidx.work.WorkInfo

/** The worker a WorkerWrapper waits on. */
typealias BackgroundTask = ListenableWorker

/** Stops the worker when the wait for it is cancelled; no more specific reason is known there. */
fun BackgroundTask.stop() = stop(WorkInfo.STOP_REASON_UNKNOWN)
