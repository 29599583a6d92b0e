package unnamed

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.Operation
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

/** The app's handle on WorkManager for its periodic jobs. */
class WorkScheduler(val workManager: WorkManager) {

    // KEEP: enqueueing on every app start must not reset a schedule already in place.
    fun enqueueUnique(name: String, request: PeriodicWorkRequest): Operation =
        workManager.enqueueUniquePeriodicWork(name, ExistingPeriodicWorkPolicy.KEEP, request)

    companion object {
        @JvmStatic
        fun getInstance(context: Context): WorkScheduler = WorkScheduler(WorkManager.getInstance(context))
    }
}
