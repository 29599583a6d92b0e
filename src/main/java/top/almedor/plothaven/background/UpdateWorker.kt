package top.almedor.plothaven.background

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import unnamed.getAppContainer

class UpdateWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        // A failed run is dropped; the work still counts as done.
        runCatching {
            val downloadManager = getAppContainer(applicationContext).downloadManager
            downloadManager.runUpdates(false)
        }
        return Result.success()
    }
}
