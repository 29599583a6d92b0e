/*
 * When the system reports that this app's package was replaced, posts a notification on the
 * updates channel that opens MainActivity.
 */
package top.almedor.plothaven.background

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import top.almedor.plothaven.MainActivity
import top.almedor.plothaven.R
import unnamed.NotificationChannels
import unnamed.NotificationBuilder

class UpdatedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != Intent.ACTION_MY_PACKAGE_REPLACED) return
        NotificationChannels.create(context)
        // Request code 8 keeps this PendingIntent apart from the download notification's code 0.
        // Android ignores extras when it matches PendingIntents, so with the same code both would
        // resolve to the same one.
        val opener = PendingIntent.getActivity(
            context,
            8,
            Intent(context, MainActivity::class.java).addFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP,
            ),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
        val builder = NotificationBuilder(context, "updates")
        builder.notification.icon = R.drawable.ic_stat_plothaven
        builder.contentTitle = NotificationBuilder.limitLength("PlotHaven updated to 1.0.0-beta.4")
        builder.contentText = NotificationBuilder.limitLength("Tap to open. Your books and settings are kept.")
        builder.setFlag(16, true)
        builder.contentIntent = opener
        val notification = builder.build()
        val nm = context.getSystemService(NotificationManager::class.java)!!
        // Clearing ID 42 first removes any notification left from an earlier update before the new
        // one is posted.
        nm.cancel(42)
        // Posting may fail, e.g. without notification permission; that is ignored.
        runCatching {
            nm.notify(42, notification)
        }
    }
}
