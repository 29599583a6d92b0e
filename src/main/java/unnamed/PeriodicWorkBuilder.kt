package unnamed

import androidx.work.ListenableWorker
import androidx.work.PeriodicWorkRequest
import java.util.concurrent.TimeUnit

/** PeriodicWorkRequest.Builder whose work spec fields are set directly, as WorkManager keeps its own spec internal. */
class PeriodicWorkBuilder(
    workerClass: Class<out ListenableWorker>,
    repeatInterval: Long,
    repeatIntervalTimeUnit: TimeUnit,
) {
    private val builder = PeriodicWorkRequest.Builder(workerClass, repeatInterval, repeatIntervalTimeUnit)
    val workSpec = Spec()

    fun build(): PeriodicWorkRequest = builder.setConstraints(workSpec.constraints).build()

    class Spec {
        var constraints: WorkConstraints = WorkConstraints.NONE
    }
}
