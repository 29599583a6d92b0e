/*
 * Runs one sync through SyncCoroutine on the container's component; a false result returns
 * Result.retry, so WorkManager runs it again after backoff.
 */
package top.almedor.plothaven.background

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import unnamed.SyncCoroutine
import unnamed.getAppContainer

class SyncWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val synced = SyncCoroutine(getAppContainer(applicationContext).component).invoke()
        return if (synced) Result.success() else Result.retry()
    }
}
