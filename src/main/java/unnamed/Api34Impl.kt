package unnamed

import android.app.PendingIntent

object Api34Impl {
    @JvmStatic
    fun sendPendingIntent(pendingIntent: PendingIntent) = PendingIntentSender.send(pendingIntent)
}
