/*
 * Collects a notification's fields in plain properties and a framework Notification, then copies
 * them into a NotificationCompat.Builder on build(). Flags are kept as bits in notification.flags
 * through setFlag. build() reads back only the ongoing, alert-once and auto-cancel bits, so other
 * flag bits are not carried over.
 */
package unnamed

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat

/**
 * Callers set the fields of a notification directly; build() hands them to the real
 * NotificationCompat.Builder. [notification] carries the small icon and the flags.
 */
class NotificationBuilder(context: Context, channelId: String) {
    private val builder = NotificationCompat.Builder(context, channelId)
    val notification = Notification()
    var contentTitle: CharSequence? = null
    var contentText: CharSequence? = null
    var contentIntent: PendingIntent? = null
    var silent = false
    var progressMax = 0
    var progress = 0
    var progressIndeterminate = false

    fun setFlag(mask: Int, value: Boolean) {
        // Sets or clears only the mask's bits. For example, flags 0b0110 with mask 0b0010 and
        // false gives 0b0100.
        notification.flags = if (value) notification.flags or mask else notification.flags and mask.inv()
    }

    fun build(): Notification {
        val flags = notification.flags
        // The small icon is read from notification.icon.
        return builder.setSmallIcon(notification.icon)
            .setContentTitle(contentTitle)
            .setContentText(contentText)
            .setContentIntent(contentIntent)
            .setSilent(silent)
            .setProgress(progressMax, progress, progressIndeterminate)
            .setOngoing(flags and Notification.FLAG_ONGOING_EVENT != 0)
            .setOnlyAlertOnce(flags and Notification.FLAG_ONLY_ALERT_ONCE != 0)
            .setAutoCancel(flags and Notification.FLAG_AUTO_CANCEL != 0)
            .build()
    }

    companion object {
        /**
         * 5 * 1024 is 5120 characters; limitLength keeps the first 5120 and returns shorter text
         * and null unchanged.
         */
        private const val MAX_LENGTH = 5 * 1024

        /** Cuts texts longer than the framework keeps, as NotificationCompat does. */
        fun limitLength(text: CharSequence?): CharSequence? =
            if (text != null && text.length > MAX_LENGTH) text.subSequence(0, MAX_LENGTH) else text
    }
}
