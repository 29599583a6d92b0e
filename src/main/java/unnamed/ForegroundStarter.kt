package unnamed

import android.app.Notification
import android.app.Service
import androidx.annotation.RequiresApi

/** Starts the download service in the foreground with its service type; one helper per API level. */
object ForegroundStarter {
    const val DOWNLOAD_NOTIFICATION_ID = 41

    @RequiresApi(34)
    fun startApi34(service: Service, notification: Notification, type: Int) =
        service.startForeground(DOWNLOAD_NOTIFICATION_ID, notification, type)

    @RequiresApi(29)
    fun startApi29(service: Service, notification: Notification, type: Int) =
        service.startForeground(DOWNLOAD_NOTIFICATION_ID, notification, type)
}
