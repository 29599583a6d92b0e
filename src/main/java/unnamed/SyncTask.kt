/*
 * Suspend helpers that sequence session events and model work, each finishing a prior step (a job,
 * an active task, a current session) before starting the next.
 */
package unnamed

import kotlinx.coroutines.Job
import unnamed.EventBus as SyncCallback
import unnamed.TaskModel as ViewStateModel
import unnamed.JobStopper as ViewModelOwner

class SyncTask {

    suspend fun startThenStop(job: Job, delayMillis: Long, callback: SyncCallback) {
        // Both events are emitted only after the job completes.
        job.join()
        val sessionStartEvent = SessionStartEvent(delayMillis)
        val sessionStopEvent = SessionStopEvent(sessionStartEvent)
        callback.emitEvent(sessionStartEvent)
        callback.emitEvent(sessionStopEvent)
    }

    suspend fun runWithModel(model: ViewStateModel, runner: ModelAction, state: ModelInput) {
        val activeTask = model.activeTask
        var pendingTask: ViewModelOwner? = null
        if (activeTask != null) {
            pendingTask = ViewModelOwner(activeTask.target)
        }
        // With an active task, a stopper for its target runs before the runner; with none, only
        // the runner runs.
        pendingTask?.run()
        runner.runSuspend(state)
    }

    suspend fun pauseThenStart(
        state: androidx.compose.runtime.MutableState<SessionStartEvent?>,
        delayMillis: Long,
        callback: SyncCallback?,
    ) {
        val currentValue = state.value
        if (currentValue != null) {
            val sessionPauseEvent = SessionPauseEvent(currentValue)
            callback?.emitEvent(sessionPauseEvent)
            state.value = null
        }
        val newEvent = SessionStartEvent(delayMillis)
        callback?.emitEvent(newEvent)
        // The new event is stored after it is emitted, so listeners of the new start still see
        // null in state; with a null callback, state is still updated.
        state.value = newEvent
    }
}
