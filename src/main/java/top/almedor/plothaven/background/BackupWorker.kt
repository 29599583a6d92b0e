package top.almedor.plothaven.background

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import unnamed.getAppContainer

class BackupWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        // Passing false to backup is a fixed choice for every scheduled run.
        val backupManager = getAppContainer(applicationContext).backupManager
        // The outcome of the backup does not change the work result.
        backupManager.backup(false)
        return Result.success()
    }
}
