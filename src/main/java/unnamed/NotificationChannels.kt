package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

/** The app's notification channels; creating an existing channel again changes nothing. */
object NotificationChannels {
    fun create(context: Context) {
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        manager.createNotificationChannels(
            listOf(
                // Download progress updates often, so it makes no sound.
                NotificationChannel("downloads", "Downloads", NotificationManager.IMPORTANCE_LOW),
                NotificationChannel("updates", "App updates", NotificationManager.IMPORTANCE_DEFAULT),
            ),
        )
    }
}
