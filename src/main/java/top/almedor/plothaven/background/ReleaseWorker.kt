package top.almedor.plothaven.background

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import unnamed.getAppContainer

class ReleaseWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val container = getAppContainer(applicationContext)
        // The check runs as its own job; the worker waits for it to finish.
        val job = container.mangaDownloads.checkReleases(container.mangaDownloads.mangaStore.state.value.prefs.enabledSources)
        job.join()
        return Result.success()
    }
}
