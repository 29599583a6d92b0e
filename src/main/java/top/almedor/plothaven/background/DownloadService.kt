/*
 * Runs the manga download queue as a foreground service. Each start posts an indeterminate
 * notification and enters the foreground in the way the API level allows. It then cancels any
 * earlier run and launches processQueue, stopping the service when that returns. Tapping the
 * notification opens MainActivity at the downloads view, and onDestroy cancels the whole scope.
 */
package top.almedor.plothaven.background

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import top.almedor.plothaven.MainActivity
import top.almedor.plothaven.R
import unnamed.NotificationChannels
import unnamed.ForegroundStarter
import unnamed.NotificationBuilder
import unnamed.getAppContainer

class DownloadService : Service() {
    /**
     * SupervisorJob keeps one failed child from cancelling the scope, so later starts can still
     * launch; the work starts on the main thread.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    var downloadJob: Job? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        NotificationChannels.create(this)
        val sdk = Build.VERSION.SDK_INT
        val type =
            if (sdk >= 29) ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            else 0
        val notification = buildNotification(
            title = "Preparing downloads…",
            progress = 0,
            max = 0,
            text = null,
        )
        // API 29+ starts the foreground service with its type.
        if (sdk >= 34) {
            ForegroundStarter.startApi34(this, notification, type)
        } else if (sdk >= 29) {
            ForegroundStarter.startApi29(this, notification, type)
        } else {
            startForeground(DOWNLOAD_NOTIFICATION_ID, notification)
        }
        // Cancellation is cooperative. A run cancelled here that ends with CancellationException
        // never reaches its stopSelf, so only the new run stops the service.
        downloadJob?.cancel()
        downloadJob = scope.launch {
            getAppContainer(applicationContext).mangaDownloads.processQueue()
            stopSelf()
        }
        // START_NOT_STICKY means the system does not recreate the service on its own if the
        // process is killed.
        return START_NOT_STICKY
    }

    fun buildNotification(
        title: String,
        progress: Int,
        max: Int,
        text: String?,
    ): Notification {
        val builder = NotificationBuilder(this, "downloads")
        builder.notification.icon = R.drawable.ic_stat_plothaven
        builder.contentTitle = NotificationBuilder.limitLength(title)
        builder.contentText = NotificationBuilder.limitLength(text)
        builder.setFlag(2, true)
        builder.setFlag(8, true)
        builder.silent = true
        // A max of 0 shows an indeterminate progress bar.
        val indeterminate = max == 0
        builder.progressMax = max
        builder.progress = progress
        builder.progressIndeterminate = indeterminate
        // With request code 0 and FLAG_UPDATE_CURRENT, a matching earlier PendingIntent gets this
        // intent's extras. SINGLE_TOP with CLEAR_TOP brings back an existing MainActivity instead
        // of stacking a new one.
        builder.contentIntent = PendingIntent.getActivity(
            this,
            0,
            Intent(this, MainActivity::class.java)
                .putExtra("open", "manga?view=downloads")
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
        return builder.build()
    }

    override fun onDestroy() {
        // Cancelling the scope's SupervisorJob also cancels downloadJob.
        scope.coroutineContext[Job]?.cancel()
        super.onDestroy()
    }

    companion object {
        const val DOWNLOAD_NOTIFICATION_ID = 41
    }
}
